/*
 * Draws a filled axis-aligned rectangle with the two points as opposite corners.
 */
package drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FilledRectStroke extends BaseStroke {

    public FilledRectStroke(int minSize, int maxSize) {
        super(minSize, maxSize);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void drawSegment(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint) {
        // min and max order the corners for any drag direction, so (50,80) to (10,20) gives left
        // 10, top 20, right 50 and bottom 80.
        float right = Math.max(x1, x2);
        float left = Math.min(x1, x2);
        float bottom = Math.max(y1, y2);
        float top = Math.min(y1, y2);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
