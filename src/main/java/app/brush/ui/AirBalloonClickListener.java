/*
 * Handles a tap on one brush-panel button by calling BrushPanelFragment.selectBrush with brush id
 * 19 and the stored FrameLayout, which then takes the active highlight.
 */
package app.brush.ui;

import android.view.View;
import android.widget.FrameLayout;

public final class AirBalloonClickListener implements View.OnClickListener {
    public final BrushPanelFragment fragment;
    public final FrameLayout button;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        fragment.selectBrush(19, this.button);
    }

    public AirBalloonClickListener(BrushPanelFragment brushPanelFragment, FrameLayout frameLayout) {
        this.fragment = brushPanelFragment;
        this.button = frameLayout;
    }
}
