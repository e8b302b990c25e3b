/*
 * Registers with the DrawingView's BrushSettings listeners in setDrawingView, redraws on each
 * onChange and unregisters when detached from the window. onDraw fetches the current brush every
 * time, so the sample holds no brush state of its own.
 */
package com.welberel.ngpaint.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import app.paint.editor.drawing.brush.solid.SolidBrush;
import app.paint.ui.canvas.DrawingView;
import drawing.brush.Brush;
import drawing.brush.BrushSettings;
import drawing.brush2.AbstractBrush;

/**
 * A sample of the drawing view's current brush at its current size and colour, drawn again
 * whenever the brush settings change.
 */
public class BrushView extends View implements BrushSettings.Listener {
    public DrawingView drawingView;

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawingView(DrawingView drawingView) {
        this.drawingView = drawingView;
        drawingView.getBrushSettings().listeners.add(this);
        invalidate();
    }

    @Override
    public void onChange() {
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view stays null if setDrawingView was never called, so there is nothing to remove.
        if (drawingView != null) {
            drawingView.getBrushSettings().listeners.remove(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawingView == null) {
            return;
        }
        BrushSettings settings = drawingView.getBrushSettings();
        Brush brush = settings.library.getBrush(settings.brushIndex);
        // The sample runs along the middle row from 1/8 to 7/8 of the width; a 400 px wide view
        // draws from 50 to 350.
        float y = getHeight() / 2f;
        float left = getWidth() / 8f;
        float right = getWidth() - left;
        // a layer of its own, so the eraser's sample clears only the grey band
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(Color.LTGRAY);
        if (brush instanceof AbstractBrush) {
            ((AbstractBrush) brush).drawAlongPath(canvas, new float[]{left, y}, right, y);
        } else if (brush instanceof SolidBrush) {
            // A SolidBrush shows as a dot at the centre whose diameter is the brush size.
            canvas.drawCircle(getWidth() / 2f, y, brush.size / 2f, brush.paint);
        } else {
            canvas.drawLine(left, y, right, y, brush.paint);
        }
        canvas.restoreToCount(layer);
    }
}
