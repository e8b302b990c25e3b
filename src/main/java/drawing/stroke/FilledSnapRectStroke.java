/*
 * Draws a filled rectangle between the end point and a corner derived from the start point through
 * GeometryUtil.snap.
 */
package drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.common.graphics.math.GeometryUtil;

public class FilledSnapRectStroke extends BaseStroke {

    public FilledSnapRectStroke(int minSize, int maxSize) {
        super(minSize, maxSize);
        // FILL overrides the STROKE style BaseStroke sets.
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void drawSegment(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint) {
        // x comes from the first snap, y from a second snap that starts at the snapped x
        float snappedX = GeometryUtil.snap(x1, y1, x2, y2)[0];
        float snappedY = GeometryUtil.snap(snappedX, y1, x2, y2)[1];
        // x2 and y2 stay one fixed corner, and min and max order the edges whichever side the
        // snapped corner lands on.
        float right = Math.max(snappedX, x2);
        float left = Math.min(snappedX, x2);
        float bottom = Math.max(snappedY, y2);
        float top = Math.min(snappedY, y2);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
