/*
 * Click handler for the brush panel's close button; onClick dismisses the BrushPanelFragment it
 * was built with.
 */
package app.brush.ui;

import android.view.View;

public final class CloseBrushPanelListener implements View.OnClickListener {
    public final BrushPanelFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        fragment.dismiss();
    }

    public CloseBrushPanelListener(BrushPanelFragment brushPanelFragment) {
        this.fragment = brushPanelFragment;
    }
}
