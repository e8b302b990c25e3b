/*
 * Runs the setup that puts the drawing view into the layout and configures the current brush from
 * stored preferences. It inserts the view at index 0 and posts LoadInitialImageTask to run 500 ms
 * later. It then sets the brush id, size and color and the brush button icon, and adds a paint
 * effect for a few brush ids. The icon table and the brush library are both indexed by
 * activity.currentBrush, so that value must be a valid index into each.
 */
package app.ui;

import android.graphics.BlurMaskFilter;
import android.graphics.DiscretePathEffect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;

import app.dialog.ResourceIds;

import com.welberel.ngpaint.MainActivity;

import app.paint.ui.canvas.DrawingView;
import drawing.brush.Brush;
import drawing.brush.BrushSettings;

/** Adds the drawing view to the layout, schedules loading of the initial image and sets up the brush. */
public final class BrushSetupTask implements Runnable {
    public final MainActivity activity;
    public final RelativeLayout layout;

    public BrushSetupTask(MainActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void run() {

        DrawingView drawingView = activity.drawingView;

        // Index 0 puts the canvas beneath every child already in the layout, so those children
        // draw on top of it.
        layout.addView(drawingView, 0);

        // The load is queued on a Handler for the current thread's looper, so it runs later and
        // not inside this call.
        new Handler().postDelayed(new LoadInitialImageTask(activity), 500L);


        // The stored value is divided by 100, so 50 becomes 0.5f; a missing or zero value falls
        // back to 0.2f.
        float size = activity.settings.preferences.getFloat("brush_size", 0) / 100.0f;
        if (size == 0f) {
            size = 0.2f;
        }
        int selectedColor = activity.settings.preferences.getInt("drawing_brush_color", 0);
        BrushSettings brushSettings = activity.drawingView.getBrushSettings();
        int brushId = activity.currentBrush;
        brushSettings.setBrushId(brushId);
        brushSettings.setSize(size);
        // A stored color of 0 counts as unset and leaves the brush's existing color in place.
        if (selectedColor != 0)
            brushSettings.setColor(selectedColor);
        Drawable drawable = AppCompatResources.getDrawable(activity.getApplicationContext(), ResourceIds.drawableIds[activity.currentBrush]);
        activity.brushButton.setImageDrawable(drawable);
        Brush brush = activity.drawingView.getBrushSettings().library.getBrush(activity.currentBrush);

        // special handling for certain brushes
        int id = activity.currentBrush;
        // At most one effect is applied, because ids 15 and 4 return right after theirs; each
        // effect uses brush.size as it stands at this point.
        if (id == 15) {
            brush.applyDashEffect();
            return;
        }

        if (id == 4) {
            brush.paint.setMaskFilter(new BlurMaskFilter(brush.size, BlurMaskFilter.Blur.OUTER));
            return;
        }

        if (id == 13) {
            brush.paint.setPathEffect(new DiscretePathEffect(brush.size, brush.size));
        }
    }
}
