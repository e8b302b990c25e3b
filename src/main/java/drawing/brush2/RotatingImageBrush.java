/*
 * Draws ImageBrush stamps each turned by an angle. Along a path it cycles through a table of 100
 * random angles made once when the class loads, shared by every instance through the static
 * rotationIndex, while a single drawAt stamp takes a fresh random angle.
 */
package drawing.brush2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class RotatingImageBrush extends ImageBrush {

    @Override
    public int getSize() {
        // Reports twice size, but the tile itself is still sized from size in
        // ImageBrush.setProgress.
        return size * 2;
    }

    public static final float[] randomAngles = new float[100];
    public static int rotationIndex = 0;

    static {
        for (int i = 0; i < 100; i++) {
            randomAngles[i] = (float) (Math.random() * 360);
        }
    }

    public RotatingImageBrush(Bitmap bitmap, int minSize, int maxSize, int spacing) {
        super(bitmap, minSize, maxSize, spacing);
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
            // Rotates about the stamp centre, since the tile is drawn centred on px,py, and the
            // opposite rotation after the draw restores the canvas.
            canvas.rotate(randomAngles[rotationIndex], px, py);
            canvas.drawBitmap(tileBitmap, px - offsetX, py - offsetY, null);
            canvas.rotate(-randomAngles[rotationIndex], px, py);
            // Wraps after 99, so the angle sequence repeats every 100 stamps.
            rotationIndex = (rotationIndex + 1) % 100;
            t += value;
        }
        lastPoint[0] = lastPoint[0] + t * deltaX;
        lastPoint[1] = lastPoint[1] + t * deltaY;
    }

    @Override
    public void drawAt(Canvas canvas, float x, float y) {
        final float angle = (float) (Math.random() * 360);
        canvas.rotate(angle, x, y);
        canvas.drawBitmap(tileBitmap, x - offsetX, y - offsetY, null);
        canvas.rotate(-angle, x, y);
    }
}
