/*
 * Click handler for the color picker's close button; onClick dismisses the ColorPickerFragment
 * passed to its constructor.
 */
package app.brush.ui;

import android.view.View;

public final class CloseColorPickerListener implements View.OnClickListener {
    public final ColorPickerFragment colorFragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        colorFragment.dismiss();
    }

    public CloseColorPickerListener(ColorPickerFragment colorPickerFragment) {
        this.colorFragment = colorPickerFragment;
    }
}
