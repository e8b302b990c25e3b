/*
 * Base for brushes drawn as round-capped, round-joined outlines whose stroke width follows the
 * brush size.
 */
package app.paint.editor.drawing.brush.effect;

import android.graphics.Paint;

import drawing.brush.Brush;

public abstract class StrokeEffect extends Brush {
    public StrokeEffect(int minSize, int maxSize) {

        super(minSize, maxSize);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        paint.setStrokeWidth(size);
    }

    @Override
    public int getSize() {
        // Reports twice the stroke width: size 12 gives getSize 24.
        return super.getSize() * 2;
    }
}
