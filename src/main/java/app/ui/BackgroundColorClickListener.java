/*
 * Applies the background color picked from a list dialog: the tapped ColorItem's color goes to the
 * drawing, its preview view and the stored preferences, and then the dialog closes.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import app.model.ColorItem;

import com.welberel.ngpaint.MainActivity;

public final class BackgroundColorClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public BackgroundColorClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        // The adapter item at this position must be a ColorItem, or the cast throws.
        int color = ((ColorItem) parent.getItemAtPosition(position)).color;

        activity.drawingView.setDrawingBackground(color);
        activity.backgroundColorView.setBackgroundColor(color);
        // Saved under drawing_background_color so the choice can be read back later; apply writes
        // it asynchronously.
        activity.settings.preferences.edit().putInt("drawing_background_color", color).apply();
        dialog.dismiss();
    }
}
