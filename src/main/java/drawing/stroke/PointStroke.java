/*
 * Draws a circle outline centred on the first point, with the radius from GeometryUtil.distance of
 * the two points, in the STROKE style and size-wide line that BaseStroke sets.
 */
package drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.common.graphics.math.GeometryUtil;

public class PointStroke extends BaseStroke {

    public PointStroke(int minSize, int maxSize) {
        super(minSize, maxSize);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void drawSegment(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint) {
        float radius = GeometryUtil.distance(x1, y1, x2, y2);
        canvas.drawCircle(x1, y1, radius, paint);
    }
}
