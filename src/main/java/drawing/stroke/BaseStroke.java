/*
 * Base for shape tools that draw one shape between two points with paint, stroked with round joins
 * and caps at a width equal to size, which getSize reports as twice size.
 */
package drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import drawing.brush.Brush;

public abstract class BaseStroke extends Brush {

    @Override
    public int getSize() {
        return size * 2;
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        paint.setStrokeWidth(size);
    }

    public BaseStroke(int minSize, int maxSize) {
        super(minSize, maxSize);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public abstract void drawSegment(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint);
}
