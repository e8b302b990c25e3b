/*
 * Holds the drawing in drawingBitmap and sends each touch either to zoom, which changes
 * scaleFactor and the translation, or to paint. Paint picks a renderer on the down event, feeds it
 * points in bitmap coordinates and commits the stroke onto canvas on the up event. Until
 * onSizeChanged gets a positive size or loadBitmap runs, drawingBitmap is null and touches are
 * refused. With undo enabled, a full copy of the bitmap goes to the ActionStack before each
 * committed stroke or flood fill.
 */
package app.paint.ui.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

import app.paint.editor.drawing.PathData;
import app.paint.editor.drawing.brush.effect.PathRenderer;
import app.paint.editor.drawing.brush.solid.SolidBrush;
import app.paint.ui.model.ColorSelectionCallback;
import drawing.brush.Brush;
import drawing.brush.BrushLibrary;
import drawing.brush.BrushRenderer;
import drawing.brush.BrushSettings;
import drawing.brush2.AbstractBrush;
import drawing.brush2.BrushDrawer;
import drawing.stroke.BaseStroke;
import drawing.stroke.StrokeDrawer;

/**
 * The drawing surface: the background colour, the background image if any and the drawing bitmap,
 * shown under scaleFactor and the drawing translation. A touch draws with the current brush of its
 * BrushSettings, or, in zoom mode, moves and scales the view.
 */
public class DrawingView extends View {
    public final ColorSelectionCallback colorSelectionCallback;
    public final BrushSettings brushSettings;
    /**
     * Null until onSizeChanged or loadBitmap runs; onDraw and onTouchEvent return early while it
     * is null.
     */
    public Bitmap drawingBitmap;
    public Canvas canvas;
    public int backgroundColor = Color.WHITE;
    public Bitmap backgroundBitmap;
    public boolean randomBrushColor;
    public boolean zoomEnabled;
    /**
     * Maps bitmap pixels to view pixels and is applied after the translation; toBitmapX and
     * toBitmapY divide by it.
     */
    public float scaleFactor = 1.0f;
    public float drawingTranslationX;
    public float drawingTranslationY;
    public final TouchState touchState = new TouchState();
    public boolean cleared = true;
    /**
     * Null unless setUndoAndRedoEnable(true) is called, which also points undoListener at the same
     * object.
     */
    public ActionStack actionStack;
    public ActionStack undoListener;

    /** The renderer of the stroke in progress, null between strokes. */
    public BrushRenderer renderer;
    /**
     * These renderers are kept for the view's life and reused; paint picks one for each gesture
     * from the brush type.
     */
    public final PathRenderer pathRenderer = new PathRenderer();
    public final StrokeDrawer strokeDrawer = new StrokeDrawer();
    public final BrushDrawer brushDrawer = new BrushDrawer();
    public final Random random = new Random();

    public static class TouchState {
        public boolean inProgress;
        // zoom mode: the focus, the span of two fingers and how many fingers they were read from
        public float lastX;
        public float lastY;
        public float lastSpan;
        public int pointers;
    }

    public DrawingView(Context context, ColorSelectionCallback colorSelectionCallback) {
        super(context);
        this.colorSelectionCallback = colorSelectionCallback;
        this.brushSettings = new BrushLibrary(getResources()).settings;
    }

    public BrushSettings getBrushSettings() {
        return brushSettings;
    }

    /**
     * Turning undo off drops every snapshot; turning it on again starts from empty stacks.
     */
    public void setUndoAndRedoEnable(boolean enable) {
        actionStack = enable ? new ActionStack() : null;
        undoListener = actionStack;
    }

    public void setDrawingBackground(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setRandomBrushColor(boolean randomBrushColor) {
        this.randomBrushColor = randomBrushColor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        invalidate();
    }

    public void setDrawingTranslationX(float drawingTranslationX) {
        this.drawingTranslationX = drawingTranslationX;
        invalidate();
    }

    public void setDrawingTranslationY(float drawingTranslationY) {
        this.drawingTranslationY = drawingTranslationY;
        invalidate();
    }

    /** The largest scale at which a width x height bitmap fits the view. */
    public float getFitScaleFactor(int width, int height) {
        // A 1080x1920 view and a 2160x1080 bitmap give min(0.5, 1.78) = 0.5. Before layout
        // getWidth() is 0, so the result is 0.
        return Math.min(getWidth() / (float) width, getHeight() / (float) height);
    }

    /** The drawing becomes a mutable copy of the bitmap, fitted and centred in the view. */
    public void loadBitmap(Bitmap bitmap) {
        drawingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(drawingBitmap);
        scaleFactor = getFitScaleFactor(drawingBitmap.getWidth(), drawingBitmap.getHeight());
        // Centres the scaled bitmap: for that view and bitmap at scale 0.5, x is (1080 - 1080) / 2
        // = 0 and y is (1920 - 540) / 2 = 690.
        drawingTranslationX = (getWidth() - drawingBitmap.getWidth() * scaleFactor) / 2.0F;
        drawingTranslationY = (getHeight() - drawingBitmap.getHeight() * scaleFactor) / 2.0F;
        // snapshots of the previous bitmap no longer fit this one
        if (actionStack != null) {
            actionStack.undoStack.clear();
            actionStack.redoStack.clear();
        }
        cleared = false;
        invalidate();
    }

    /** The current pixels of the snapshot's rect. */
    public CanvasSnapshot captureSnapshot(CanvasSnapshot snapshot) {
        Rect rect = snapshot.rect;
        // The rect must lie inside drawingBitmap. Only the rect of the snapshot passed in is used,
        // and it is copied so the result does not share it.
        Bitmap pixels = Bitmap.createBitmap(drawingBitmap, rect.left, rect.top, rect.width(), rect.height());
        return new CanvasSnapshot(pixels, new Rect(rect));
    }

    /** Puts the snapshot's pixels back in place of the current ones. */
    public void restoreSnapshot(CanvasSnapshot snapshot) {
        Paint paint = new Paint();
        // SRC replaces pixels, alpha included, so transparent snapshot pixels clear what was drawn
        // since, instead of letting that drawing show through.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawBitmap(snapshot.bitmap, snapshot.rect.left, snapshot.rect.top, paint);
        cleared = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first positive size makes a bitmap, so later size changes keep the drawing at
        // its old size.
        if (drawingBitmap == null && w > 0 && h > 0) {
            drawingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(drawingBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        viewCanvas.drawColor(backgroundColor);
        if (drawingBitmap == null) {
            return;
        }
        viewCanvas.save();
        viewCanvas.translate(drawingTranslationX, drawingTranslationY);
        viewCanvas.scale(scaleFactor, scaleFactor);
        if (backgroundBitmap != null) {
            viewCanvas.drawBitmap(backgroundBitmap, 0, 0, null);
        }
        // The stroke in progress goes over the drawing in a layer of its own, so the eraser
        // clears the drawing and not the background.
        int layer = viewCanvas.saveLayer(0, 0, drawingBitmap.getWidth(), drawingBitmap.getHeight(), null);
        viewCanvas.drawBitmap(drawingBitmap, 0, 0, null);
        if (renderer != null) {
            renderer.draw(viewCanvas);
        }
        viewCanvas.restoreToCount(layer);
        viewCanvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without a bitmap declines the gesture; returning true below keeps the
        // gesture's later events coming to this view.
        if (drawingBitmap == null) {
            return false;
        }
        int action = event.getActionMasked();
        touchState.inProgress = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (zoomEnabled) {
            zoom(event);
        } else {
            paint(event);
        }
        return true;
    }

    /** Two fingers scale about their focus, one finger pans. */
    public void zoom(MotionEvent event) {
        int action = event.getActionMasked();
        int pointers = event.getPointerCount();
        float x = event.getX(0);
        float y = event.getY(0);
        float span = 0;
        // The focus is the midpoint of the first two fingers and span is their distance: (100,
        // 100) and (300, 100) give focus (200, 100) and span 200.
        if (pointers > 1) {
            x = (x + event.getX(1)) / 2;
            y = (y + event.getY(1)) / 2;
            span = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        }
        // A move counts only when it has the same finger count as the previous event, so adding or
        // lifting a finger causes no jump.
        if (action == MotionEvent.ACTION_MOVE && pointers == touchState.pointers) {
            // A span going from 200 to 300 gives factor 1.5. With lastX 200 and translation 0, the
            // new translation is 200 - 200 * 1.5 = -100, and bitmap x 200 still maps to 200 on
            // screen. One finger keeps factor 1 and only pans.
            float factor = pointers > 1 && touchState.lastSpan > 0 ? span / touchState.lastSpan : 1;
            // the drawing point under the last focus stays under the new focus
            drawingTranslationX = x - (touchState.lastX - drawingTranslationX) * factor;
            drawingTranslationY = y - (touchState.lastY - drawingTranslationY) * factor;
            scaleFactor *= factor;
            invalidate();
        }
        // a finger that lifts leaves the next move to start afresh
        touchState.pointers = action == MotionEvent.ACTION_POINTER_UP ? 0 : pointers;
        touchState.lastX = x;
        touchState.lastY = y;
        touchState.lastSpan = span;
    }

    /** Hands the touch, in bitmap coordinates, to the renderer of the current brush. */
    public void paint(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (randomBrushColor) {
                brushSettings.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
            Brush brush = brushSettings.library.getBrush(brushSettings.brushIndex);
            // A SolidBrush flood-fills at the touch point instead of stroking; with renderer null,
            // the rest of the gesture only redraws.
            if (brush instanceof SolidBrush) {
                renderer = null;
                // The int cast truncates toward zero, so bitmap x -0.5 fills from column 0, while
                // -1.5 becomes -1 and fills nothing.
                floodFill((int) toBitmapX(event.getX()), (int) toBitmapY(event.getY()), brush.paint.getColor());
                return;
            }
            if (brush instanceof BaseStroke) {
                renderer = strokeDrawer;
            } else if (brush instanceof AbstractBrush) {
                renderer = brushDrawer;
                // The buffer is remade when it is missing or its size differs from drawingBitmap,
                // as after loading an image of another size.
                if (brushDrawer.buffer == null || brushDrawer.buffer.getWidth() != drawingBitmap.getWidth()
                        || brushDrawer.buffer.getHeight() != drawingBitmap.getHeight()) {
                    brushDrawer.buffer = Bitmap.createBitmap(drawingBitmap.getWidth(), drawingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    brushDrawer.canvas = new Canvas(brushDrawer.buffer);
                }
            } else {
                renderer = pathRenderer;
            }
            renderer.setBrush(brush);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // Cancel drops the stroke without committing it or taking a snapshot.
            renderer = null;
        }
        if (renderer == null || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP)) {
            invalidate();
            return;
        }
        // Only moves carry batched samples, which go oldest first before the current point: 3
        // historical samples make 8 floats, with the current point at 6 and 7.
        int history = action == MotionEvent.ACTION_MOVE ? event.getHistorySize() : 0;
        float[] points = new float[(history + 1) * 2];
        for (int i = 0; i < history; i++) {
            points[2 * i] = toBitmapX(event.getHistoricalX(i));
            points[2 * i + 1] = toBitmapY(event.getHistoricalY(i));
        }
        points[2 * history] = toBitmapX(event.getX());
        points[2 * history + 1] = toBitmapY(event.getY());
        renderer.addStroke(new PathData(points, points.length, action));
        // The snapshot is taken before the stroke is drawn onto canvas, so undo returns the pixels
        // from before it. Clearing renderer stops onDraw from drawing the stroke a second time
        // over the bitmap.
        if (action == MotionEvent.ACTION_UP) {
            addFullSnapshot();
            renderer.draw(canvas);
            renderer = null;
            cleared = false;
        }
        invalidate();
    }

    /** Fills the pixel's connected region of its colour with the given colour. */
    public void floodFill(int x, int y, int color) {
        int width = drawingBitmap.getWidth();
        int height = drawingBitmap.getHeight();
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        drawingBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int target = pixels[y * width + x];
        // Without this check, filled pixels would still equal target and be queued again and
        // again, past the end of the queue.
        if (target == color) {
            return;
        }
        addFullSnapshot();
        // every pixel is coloured when it is queued, so it is queued once
        int[] queue = new int[width * height];
        int head = 0;
        int tail = 0;
        pixels[y * width + x] = color;
        queue[tail++] = y * width + x;
        while (head < tail) {
            int p = queue[head++];
            int px = p % width;
            // Four neighbours, no diagonals. Left and right stop at the row edge so p - 1 does not
            // wrap to the row above, and up and down are dropped by the range check. With width
            // 100, p 200 gives -1, 201, 100 and 300.
            int[] neighbours = {px > 0 ? p - 1 : -1, px < width - 1 ? p + 1 : -1, p - width, p + width};
            for (int n : neighbours) {
                if (n >= 0 && n < pixels.length && pixels[n] == target) {
                    pixels[n] = color;
                    queue[tail++] = n;
                }
            }
        }
        drawingBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        cleared = false;
        invalidate();
    }

    public void addFullSnapshot() {
        // Nothing is stored while undo is off.
        if (undoListener != null) {
            Rect rect = new Rect(0, 0, drawingBitmap.getWidth(), drawingBitmap.getHeight());
            undoListener.addSnapshot(new CanvasSnapshot(Bitmap.createBitmap(drawingBitmap), rect));
        }
    }

    /**
     * The inverse of onDraw's translate then scale: with translation y 690 and scale 0.5, view y
     * 790 maps to bitmap y 200.
     */
    public float toBitmapX(float x) {
        return (x - drawingTranslationX) / scaleFactor;
    }

    public float toBitmapY(float y) {
        return (y - drawingTranslationY) / scaleFactor;
    }
}
