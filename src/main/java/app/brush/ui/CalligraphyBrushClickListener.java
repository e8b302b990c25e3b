/*
 * Handles a tap on one brush-panel button by calling BrushPanelFragment.selectBrush with brush id
 * 0 and the stored FrameLayout, which then takes the active highlight.
 */
package app.brush.ui;

import android.view.View;
import android.widget.FrameLayout;

public final class CalligraphyBrushClickListener implements View.OnClickListener {
    public final BrushPanelFragment fragment;
    public final FrameLayout button;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        fragment.selectBrush(0, this.button);
    }

    public CalligraphyBrushClickListener(BrushPanelFragment brushPanelFragment, FrameLayout frameLayout) {
        this.fragment = brushPanelFragment;
        this.button = frameLayout;
    }
}
