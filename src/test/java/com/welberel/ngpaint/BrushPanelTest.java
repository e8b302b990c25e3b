/*
 * Each test launches the app anew through AppStart.launch and checks the brush settings of
 * MainActivity's drawing view and the values stored through AppPreferences. open clicks a toolbar
 * button and returns the view of the dialog fragment with the given tag. The first test also
 * relaunches to check that the stored brush comes back.
 */
package com.welberel.ngpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.colorpicker.ColorPickerAdapter;
import app.dialog.AppPreferences;
import app.dialog.ResourceIds;
import drawing.brush.Brush;
import drawing.brush.BrushSettings;

/** The brush panel and the colour picker, opened from MainActivity's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class BrushPanelTest {
    MainActivity main;
    BrushSettings settings;
    AppPreferences prefs;

    @Before
    public void start() throws Exception {
        main = AppStart.launch();
        settings = main.drawingView.getBrushSettings();
        prefs = new AppPreferences(main);
    }

    /**
     * idle(0) runs the posted fragment transaction so the fragment can be found; requireView
     * throws if the fragment has no view.
     */
    View open(int button, String tag) {
        main.findViewById(button).performClick();
        AppStart.idle(0);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    /**
     * Returns the resource id the icon's drawable was created from, read through its Robolectric
     * shadow.
     */
    int iconOf(int button) {
        return shadowOf(((android.widget.ImageButton) main.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Works only on ColorDrawable backgrounds; any other drawable fails the cast.
     */
    int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void eachBrushButtonSelectsItsBrushEndToEnd() throws Exception {
        View panel = open(R.id.brush_button, "fragment_brush_view");
        assertEquals(main.getColor(R.color.color_active_brush_button), background(panel.findViewById(ResourceIds.viewIds[0])));
        // Going from 29 down to 0 changes the selection on each click and ends on 0, so button 29
        // must be back to the inactive colour afterwards.
        for (int id = 29; id >= 0; id--) {
            View button = panel.findViewById(ResourceIds.viewIds[id]);
            button.performClick();
            assertEquals(id, settings.brushIndex);
            assertEquals(id, prefs.preferences.getInt("current_brush", -1));
            assertEquals(ResourceIds.drawableIds[id], iconOf(R.id.brush_button));
            assertEquals(main.getColor(R.color.color_active_brush_button), background(button));
        }
        assertEquals(main.getColor(R.color.color_brush_button), background(panel.findViewById(ResourceIds.viewIds[29])));

        // the rectangle brush then draws an outline
        panel.findViewById(R.id.rectangle_brush_button).performClick();
        panel.findViewById(R.id.close_btn).performClick();
        AppStart.idle(0);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("fragment_brush_view"));
        // The assertions read bitmap pixels at view coordinates, which holds while scale is 1 and
        // the translation is 0. The rectangle spans 50 to 250, so (50, 150) lies on its left edge
        // and (150, 150) at its centre stays transparent.
        AppStart.drag(main.drawingView, 50, 50, 150, 150, 250, 250);
        assertEquals(255, Color.alpha(main.drawingView.drawingBitmap.getPixel(50, 150)));
        assertEquals(0, Color.alpha(main.drawingView.drawingBitmap.getPixel(150, 150)));

        // the next start restores it
        MainActivity next = AppStart.launch();
        // The restored brush is the rectangle, which this test expects at id 22.
        assertEquals(22, next.drawingView.getBrushSettings().brushIndex);
        assertEquals(ResourceIds.drawableIds[22], shadowOf(next.brushButton.getDrawable()).getCreatedFromResId());
    }

    /** Pixels of the given colour along row y, from x0 up to x1. */
    static int count(Bitmap bitmap, int y, int x0, int x1, int colour) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            n += bitmap.getPixel(x, y) == colour ? 1 : 0;
        }
        return n;
    }

    @Test
    public void dashPenAndDottedLineLeaveGapsInTheSampleAndOnTheCanvasAtEverySize() {
        // Each drag goes on its own row, 100 px below the last, so no stroke lands on an earlier
        // one.
        int y = 100;
        for (int button : new int[]{R.id.dash_pen_brush_button, R.id.dotted_line_brush_button}) {
            View panel = open(R.id.brush_button, "fragment_brush_view");
            SeekBar bar = panel.findViewById(R.id.size_seek_bar);
            bar.setProgress(20);
            panel.findViewById(button).performClick();
            // At least one grey pixel must stay uncovered between x 10 and 70 on row 24 of the
            // sample.
            assertTrue(count(AppStart.render(panel.findViewById(R.id.brush_view)), 24, 10, 70, Color.LTGRAY) > 0);
            for (int progress : new int[]{20, 90}) {
                bar.setProgress(progress);
                AppStart.drag(main.drawingView, 50, y, 150, y, 250, y);
                // 180 pixels are checked between x 60 and 240; at both sizes some must stay
                // transparent and some must be drawn.
                int blank = count(main.drawingView.drawingBitmap, y, 60, 240, 0);
                assertTrue(blank > 0 && blank < 180);
                y += 100;
            }
            // The panel is closed on each pass so the next open finds a new fragment.
            panel.findViewById(R.id.close_btn).performClick();
            AppStart.idle(0);
        }
    }

    @Test
    public void quickColourChecksItsCellAndColoursTheBrush() {
        View panel = open(R.id.brush_button, "fragment_brush_view");
        RecyclerView row = panel.findViewById(R.id.quick_color_picker_recycler);
        ColorPickerAdapter adapter = (ColorPickerAdapter) row.getAdapter();
        // The fourth entry of the quick colours, which is the cell clicked below.
        int red = main.getResources().obtainTypedArray(R.array.color_picker_colors).getColor(3, 0);

        row.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.colorView).performClick();
        AppStart.idle(0);
        assertTrue(adapter.colors.get(3).selected);
        // A checked cell shows a check mark as its text.
        assertEquals("\u2713", ((TextView) row.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.colorView)).getText().toString());
        assertEquals(red, settings.color);
        assertEquals(red, prefs.preferences.getInt("drawing_brush_color", 0));
        assertFalse(main.drawingView.randomBrushColor);

        // Choosing another cell unchecks the first one.
        row.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.colorView).performClick();
        AppStart.idle(0);
        assertFalse(adapter.colors.get(3).selected);
        assertEquals(1, adapter.selectedPosition);
    }

    @Test
    public void sizeBarResizesTheBrushAndStoresIt() {
        View panel = open(R.id.brush_button, "fragment_brush_view");
        ((SeekBar) panel.findViewById(R.id.size_seek_bar)).setProgress(50);
        Brush brush = settings.library.getBrush(settings.brushIndex);
        // Progress 50 of the bar puts the size midway: minSize 10 and maxSize 90 give 40 + 10 =
        // 50. The stored preference is the progress, not the size.
        assertEquals((brush.maxSize - brush.minSize) / 2 + brush.minSize, brush.size);
        assertEquals(50f, prefs.preferences.getFloat("brush_size", 0), 0);
        assertEquals("50", ((TextView) panel.findViewById(R.id.brush_size_value)).getText().toString());
    }

    @Test
    public void colourPickerSetsTheBrushColourAndCloses() {
        View picker = open(R.id.brush_color_button, "fragment_color_picker");
        ((ColorPickerView) picker.findViewById(R.id.color_picker)).setColor(Color.GREEN, true);
        assertEquals(Color.GREEN, settings.color);
        assertEquals(Color.GREEN, prefs.preferences.getInt("drawing_brush_color", 0));
        assertFalse(main.drawingView.randomBrushColor);

        ((SeekBar) picker.findViewById(R.id.size_seek_bar)).setProgress(80);
        assertEquals(80f, prefs.preferences.getFloat("brush_size", 0), 0);

        picker.findViewById(R.id.close_btn).performClick();
        AppStart.idle(0);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("fragment_color_picker"));
    }
}
