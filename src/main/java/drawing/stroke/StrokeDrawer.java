/*
 * Tracks the start point and the latest point of a drag and draws one shape between them with a
 * BaseStroke. addStroke only records points, and draw has the stroke render the current shape, so
 * setBrush must run before draw.
 */
package drawing.stroke;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.paint.editor.drawing.PathData;
import drawing.brush.Brush;
import drawing.brush.BrushRenderer;

public class StrokeDrawer implements BrushRenderer {

    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public Paint paint;
    public BaseStroke stroke;
    public Bitmap bitmap;

    @Override
    public void addStroke(PathData data) {
        float[] path = data.points;
        int length = data.count;
        // Only the last pair of the batch is used, so count must be at least 2.
        endX = path[length - 2];
        endY = path[length - 1];
        // action 0 starts a new shape at the current point
        if (data.action == 0) {
            startX = endX;
            startY = endY;
        }
    }

    @Override
    public void setBrush(Brush brush) {
        this.stroke = (BaseStroke) brush;
        this.paint = brush.paint;
    }

    @Override
    public void draw(android.graphics.Canvas canvas) {
        float deltaX = Math.abs(endX - startX);
        float deltaY = Math.abs(endY - startY);

        // skip shapes smaller than 4 pixels on both axes
        if (deltaX < 4 && deltaY < 4) {
            return;
        }

        stroke.drawSegment(startX, startY, endX, endY, canvas, paint);
    }
}
