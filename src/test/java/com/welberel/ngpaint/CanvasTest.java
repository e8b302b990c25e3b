/*
 * Drives the drawing view of a freshly launched MainActivity under Robolectric and checks the
 * results on its bitmap's pixels and its undo and redo stacks. Before each test, start() gives a
 * new activity and view, with random brush colour switched off so that brush() can pin the colour
 * to red. Gestures go through AppStart.drag as x, y pairs, or through raw MotionEvents where the
 * state between down and up matters. The last test calls GeometryUtil's snap and distance
 * directly.
 */
package com.welberel.ngpaint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.common.graphics.math.GeometryUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.paint.ui.canvas.DrawingView;

/** The canvas from MainActivity's start: brushes on real pixels, fill, undo and redo, clear, zoom. */
@RunWith(RobolectricTestRunner.class)
public class CanvasTest {
    MainActivity main;
    DrawingView view;

    @Before
    public void start() throws Exception {
        main = AppStart.launch();
        view = main.drawingView;
        // Random colour is on at a fresh launch, as MainScreenTest shows, so it is turned off here
        // to keep strokes at the colour that brush() sets.
        view.setRandomBrushColor(false);
    }

    void brush(int id) {
        // Selects a brush by its numeric id and then sets red, so pixel checks can compare against
        // Color.RED.
        view.getBrushSettings().setBrushId(id);
        view.getBrushSettings().setColor(Color.RED);
    }

    int alpha(int x, int y) {
        // Alpha of one drawing-bitmap pixel. The tests read 0 at every spot no brush reached.
        return Color.alpha(view.drawingBitmap.getPixel(x, y));
    }

    @Test
    public void strokeStampAndShapeBrushesDrawWhenTheFingerLifts() {
        // Brush 1 draws a line along y 100, so its middle (150, 100) is red while a point 30
        // pixels below stays empty.
        brush(1);
        AppStart.drag(view, 50, 100, 150, 100, 250, 100);
        assertEquals(Color.RED, view.drawingBitmap.getPixel(150, 100));
        assertEquals(0, alpha(150, 130));

        // Brush 6 only has to leave some ink on its path, so the test checks for alpha above 0
        // rather than an exact colour.
        brush(6);
        AppStart.drag(view, 50, 200, 150, 200, 250, 200);
        assertTrue(alpha(150, 200) > 0);

        // With brush 22 the first and last points span x 50 to 250 and y 250 to 350. The left edge
        // at (50, 300) turns red while the centre (150, 300) stays empty, so the shape is an
        // outline.
        brush(22);
        AppStart.drag(view, 50, 250, 150, 300, 250, 350);
        assertEquals(Color.RED, view.drawingBitmap.getPixel(50, 300));
        assertEquals(0, alpha(150, 300));
        // a tap on an empty spot makes no shape
        AppStart.drag(view, 150, 400);
        assertEquals(0, alpha(150, 400));
        // Four gestures, the shapeless tap included, give four undo entries.
        assertFalse(view.cleared);
        assertEquals(4, view.actionStack.undoStack.size());
    }

    @Test
    public void strokeShowsWhileMovingAndEraserClearsPixels() {
        brush(1);
        // Raw events are sent so the test can look at the view between ACTION_MOVE and ACTION_UP.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 5, MotionEvent.ACTION_MOVE, 250, 100, 0));
        assertTrue(view.touchState.inProgress);
        // Mid-stroke the bitmap is still untouched while a full render of the view shows red. The
        // live stroke is drawn over the bitmap and reaches it only on ACTION_UP.
        assertEquals(0, alpha(150, 100));
        assertEquals(Color.RED, AppStart.render(view).getPixel(150, 100));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 250, 100, 0));
        assertFalse(view.touchState.inProgress);
        assertEquals(Color.RED, view.drawingBitmap.getPixel(150, 100));

        // Brush 3 runs from x 40 to 260 over the red line and leaves its middle at alpha 0.
        brush(3);
        AppStart.drag(view, 40, 100, 150, 100, 260, 100);
        assertEquals(0, alpha(150, 100));
    }

    @Test
    public void floodFillFillsTheTouchedRegionOnce() {
        brush(22);
        // A shape from (50, 50) to (250, 250) encloses the point (150, 150).
        AppStart.drag(view, 50, 50, 150, 150, 250, 250);
        brush(16);
        view.getBrushSettings().setColor(Color.BLUE);
        // A tap inside with brush 16 turns the inside blue. The edge at (50, 150) stays red and
        // (20, 20), outside the shape, stays transparent. The shape plus the fill make two undo
        // entries.
        AppStart.drag(view, 150, 150);
        assertEquals(Color.BLUE, view.drawingBitmap.getPixel(150, 150));
        assertEquals(Color.RED, view.drawingBitmap.getPixel(50, 150));
        assertEquals(0, alpha(20, 20));
        assertEquals(2, view.actionStack.undoStack.size());

        // the region has the fill colour already: nothing changes and nothing is stacked
        AppStart.drag(view, 150, 150);
        assertEquals(2, view.actionStack.undoStack.size());
    }

    @Test
    public void undoAndRedoSwapTheStrokeWithToastsAtTheEnds() {
        brush(1);
        AppStart.drag(view, 50, 100, 150, 100, 250, 100);

        main.findViewById(R.id.undo_button).performClick();
        // Undoing the only stroke empties the undo stack, which raises the no_more_undo toast.
        // Redoing it likewise raises no_more_redo.
        assertEquals(0, alpha(150, 100));
        assertEquals(main.getString(R.string.no_more_undo), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.redo_button).performClick();
        assertEquals(Color.RED, view.drawingBitmap.getPixel(150, 100));
        assertEquals(main.getString(R.string.no_more_redo), ShadowToast.getTextOfLatestToast());

        // a new stroke makes what was undone before no longer redoable
        main.findViewById(R.id.undo_button).performClick();
        AppStart.drag(view, 50, 200, 250, 200);
        assertTrue(view.actionStack.redoStack.isEmpty());
    }

    @Test
    public void newDrawingClearsOnYesUndoablyAndKeepsOnNo() {
        brush(1);
        AppStart.drag(view, 50, 100, 150, 100, 250, 100);

        // The negative button keeps the drawing. The positive one dismisses the dialog, clears the
        // bitmap and sets cleared, and an undo brings both the stroke and the flag back.
        main.findViewById(R.id.new_button).performClick();
        AppStart.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.RED, view.drawingBitmap.getPixel(150, 100));

        main.findViewById(R.id.new_button).performClick();
        assertFalse(AppStart.press(DialogInterface.BUTTON_POSITIVE).isShowing());
        assertEquals(0, alpha(150, 100));
        assertTrue(view.cleared);

        main.findViewById(R.id.undo_button).performClick();
        assertEquals(Color.RED, view.drawingBitmap.getPixel(150, 100));
        assertFalse(view.cleared);
    }

    @Test
    public void zoomModeMovesAndScalesWithoutDrawingAndZoomOutFits() {
        brush(1);
        main.findViewById(R.id.zoom_in_button).performClick();
        assertTrue(view.zoomEnabled);

        AppStart.drag(view, 100, 100, 130, 140);
        // In zoom mode a one-finger drag from (100, 100) to (130, 140) pans by (30, 40) and draws
        // nothing.
        assertEquals(30, view.drawingTranslationX, 0.01);
        assertEquals(40, view.drawingTranslationY, 0.01);
        assertEquals(0, alpha(100, 100));

        long time = SystemClock.uptimeMillis();
        // The action code carries pointer index 1 in its index bits, which marks the second finger
        // going down.
        view.dispatchTouchEvent(AppStart.twoFingers(time, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200));
        view.dispatchTouchEvent(AppStart.twoFingers(time, MotionEvent.ACTION_MOVE, 50, 200, 250, 200));
        // Finger spacing grows from 100 (x 100 to 200) to 200 (x 50 to 250), so the scale doubles.
        // The new translation is focus minus (focus minus old translation) times scale: 150 - 120
        // * 2 = -90.
        assertEquals(2, view.scaleFactor, 0.01);
        // the focus (150, 200) stays over the same drawing point
        assertEquals(150 - (150 - 30) * 2, view.drawingTranslationX, 0.01);

        // A second tap on zoom-in leaves zoom mode. Zoom-out then resets to scale 1 with no pan
        // once the looper has run 1000 ms.
        main.findViewById(R.id.zoom_in_button).performClick();
        assertFalse(view.zoomEnabled);
        main.findViewById(R.id.zoom_out_button).performClick();
        AppStart.idle(1000);
        assertEquals(1, view.scaleFactor, 0.01);
        assertEquals(0, view.drawingTranslationX, 0.01);
        assertEquals(0, view.drawingTranslationY, 0.01);
    }

    @Test
    public void loadBitmapFitsAndCentresTheImage() {
        // The image is twice the view's width and exactly the view's height.
        view.loadBitmap(android.graphics.Bitmap.createBitmap(view.getWidth() * 2, view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Fitting by width gives scale 0.5 and x offset (w - 2w * 0.5) / 2 = 0. The scaled height
        // h/2 is centred with a top offset of (h - h/2) / 2 = h/4.
        assertEquals(0.5f, view.scaleFactor, 0.001);
        assertEquals(view.getHeight() / 4f, view.drawingTranslationY, 0.5);
        assertTrue(view.drawingBitmap.isMutable());
        // a touch maps from view to bitmap coordinates
        brush(1);
        // With scale 0.5 and offset (0, h/4), view x 10 to 100 maps to bitmap x 20 to 200, and
        // view y h/2 maps to (h/2 - h/4) / 0.5 = h/2. Bitmap pixel (100, h/2) therefore lies on
        // the stroke.
        AppStart.drag(view, 10, view.getHeight() / 2f, 100, view.getHeight() / 2f);
        assertEquals(Color.RED, view.drawingBitmap.getPixel(100, view.getHeight() / 2));
    }

    @Test
    public void snapMakesTheShapeASquareInEveryDirection() {
        float[][] drags = {{0, 0, 30, 10}, {0, 0, -30, 10}, {0, 0, 10, -30}, {0, 0, -10, -30}};
        for (float[] d : drags) {
            // For the first drag the corner x stays 0 and snap(0, 0, 30, 10) gives y -20. Both
            // sides then measure 30: |30 - 0| = |10 - (-20)|.
            float x = GeometryUtil.snap(d[0], d[1], d[2], d[3])[0];
            float y = GeometryUtil.snap(x, d[1], d[2], d[3])[1];
            assertEquals(Math.abs(d[2] - x), Math.abs(d[3] - y), 0.001);
            // A zero side would pass the equality trivially, so it is ruled out.
            assertNotEquals(0, Math.abs(d[2] - x), 0.001);
        }
        // A 3-4-5 right triangle: legs 3 and 4 give hypotenuse 5.
        assertEquals(5, GeometryUtil.distance(1, 1, 4, 5), 0.001);
        assertArrayEquals(new float[]{0, -20}, GeometryUtil.snap(0, 0, 30, 10), 0.001f);
    }
}
