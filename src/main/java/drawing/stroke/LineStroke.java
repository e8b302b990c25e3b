/*
 * Draws a straight line between the two points, using BaseStroke's stroke width of size and its
 * round caps.
 */
package drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LineStroke extends BaseStroke {

    public LineStroke(int minSize, int maxSize) {
        super(minSize, maxSize);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void drawSegment(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }
}
