/*
 * Stamps filled, anti-aliased ovals tilted 45 degrees counterclockwise along a path, spaced by
 * step the same way as ImageBrush; each oval is size wide and a quarter of that tall.
 */
package drawing.brush2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class OvalBrush extends AbstractBrush {

    public final RectF bounds = new RectF();
    public float radiusX;
    public float radiusY;

    public OvalBrush(int minSize, int maxSize, int spacing) {
        super(minSize, maxSize, spacing);

        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setAntiAlias(true);
        // SRC makes each oval replace the pixels under it instead of blending, so overlapping
        // stamps of a translucent color do not build up.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        // This is integer division, so size 40 gives radii 20 and 5, a 40x10 oval.
        radiusY = size / 8;
        radiusX = size / 2;
    }

    @Override
    public void drawAlongPath(Canvas canvas, float[] lastPoint, float x, float y) {
        final float dx = x - lastPoint[0];
        final float dy = y - lastPoint[1];
        final float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance < step) {
            return;
        }
        float value = (step / distance);

        float px, py;
        float t = 0.0F;

        final float deltaX = x - lastPoint[0];
        final float deltaY = y - lastPoint[1];
        while (t <= 1) {
            px = lastPoint[0] + t * deltaX;
            py = lastPoint[1] + t * deltaY;
            // Rotating about the stamp centre tilts the oval in place, and the rotate by 45 below
            // restores the canvas for the next stamp and for other drawing.
            canvas.rotate(-45, px, py);
            bounds.left = px - radiusX;
            bounds.top = py - radiusY;
            bounds.right = px + radiusX;
            bounds.bottom = py + radiusY;
            canvas.drawOval(bounds, paint);
            canvas.rotate(45, px, py);
            t += value;
        }
        // Leaves lastPoint one step past the last stamp so the next call continues the same
        // spacing.
        lastPoint[0] = lastPoint[0] + t * deltaX;
        lastPoint[1] = lastPoint[1] + t * deltaY;
    }

    @Override
    public void drawAt(Canvas canvas, float x, float y) {
        canvas.rotate(-45, x, y);
        bounds.left = x - radiusX;
        bounds.top = y - radiusY;
        bounds.right = x + radiusX;
        bounds.bottom = y + radiusY;
        canvas.drawOval(bounds, paint);
        canvas.rotate(45, x, y);
    }
}
