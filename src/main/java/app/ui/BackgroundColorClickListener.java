package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.ColorItem;

import com.welberel.ngpaint.MainActivity;

/**
 * Sets the tapped color as the canvas background and on the background view, saves it, then closes
 * the dialog.
 */
public final class BackgroundColorClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;
    public final b.b.c.g dialog;

    public BackgroundColorClickListener(MainActivity activity, b.b.c.g dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        MainActivity ngPaintActivity = activity;
        b.b.c.r dialog = this.dialog;

        int color = ((ColorItem) parent.getItemAtPosition(position)).color;

        ngPaintActivity.drawingView.setDrawingBackground(color);
        ngPaintActivity.backgroundView.setBackgroundColor(color);
        // apply() writes asynchronously. Reading "drawing_background_color" later restores this
        // color.
        ngPaintActivity.settings.prefs.edit().putInt("drawing_background_color", color).apply();
        dialog.dismiss();
    }
}
