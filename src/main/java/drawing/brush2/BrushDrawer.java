/*
 * Turns batches of touch points into brush stamps on canvas through an AbstractBrush. The first
 * point of a stroke only seeds lastPoint; each later point has the brush stamp from lastPoint
 * toward it, once far enough, and advance lastPoint. Action 1 handles the final point so that a
 * stamp is made even when the move to it was too short. draw copies buffer onto the given canvas.
 */
package drawing.brush2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import app.paint.editor.drawing.PathData;
import drawing.brush.Brush;
import drawing.brush.BrushRenderer;

public class BrushDrawer implements BrushRenderer {

    public float[] lastPoint;

    public AbstractBrush brush;
    public Bitmap buffer;
    public Canvas canvas;

    @Override
    public void addStroke(PathData data) {
        // action 0 starts a new stroke on a cleared buffer
        if (data.action == 0) {
            lastPoint = null;
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

        final float[] path = data.points;
        final int length = data.count;

        int pointIndex;
        // Walks every x,y pair except the last, which is handled below; count 6 visits indices 0
        // and 2 and leaves 4 and 5.
        for (pointIndex = 0; pointIndex + 1 < length - 2; pointIndex += 2) {
            float x = path[pointIndex];
            float y = path[pointIndex + 1];
            addPoint(x, y);
        }

        if (length == 0) {
            return;
        }

        float x = path[length - 2];
        float y = path[length - 1];

        if (data.action != 1) {
            addPoint(x, y);
        } else {
            float fx = lastPoint[0];
            float fy = lastPoint[1];
            brush.drawAlongPath(canvas, lastPoint, x, y);
            // nothing was stamped along the path, so stamp once at the end point
            if (fx == lastPoint[0] && fy == lastPoint[1]) {
                brush.drawAt(canvas, x, y);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(buffer, 0, 0, null);
    }

    @Override
    public void setBrush(Brush brush) {
        // Passing any brush that is not an AbstractBrush makes this cast throw ClassCastException.
        this.brush = (AbstractBrush) brush;
    }

    public final void addPoint(float x, float y) {
        if (lastPoint == null) {
            lastPoint = new float[]{x, y};
        } else {
            brush.drawAlongPath(canvas, lastPoint, x, y);
        }
    }
}
