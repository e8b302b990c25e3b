/*
 * Draws a filled circle centred on the first point, with the radius GeometryUtil.distance gives
 * for the two points.
 */
package drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.common.graphics.math.GeometryUtil;

public class FilledPointStroke extends BaseStroke {

    public FilledPointStroke(int minSize, int maxSize) {
        super(minSize, maxSize);
        // FILL replaces the STROKE style BaseStroke sets, so the stroke width does not affect the
        // disc.
        paint.setStyle(Paint.Style.FILL);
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
