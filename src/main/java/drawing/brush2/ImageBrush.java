/*
 * Stamps a tinted, brush-sized copy of a source bitmap centred on each point. setProgress makes a
 * new tile scaled to size, and refreshTile redraws the source into it through paint, whose filter
 * setColor sets, so setProgress must run before setColor.
 */
package drawing.brush2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class ImageBrush extends AbstractBrush {

    public final Canvas scratchCanvas = new Canvas();
    public final Bitmap sourceBitmap;
    public Bitmap tileBitmap;
    public float offsetX;
    public float offsetY;

    public ImageBrush(Bitmap bitmap, int minSize, int maxSize, int spacing) {
        super(minSize, maxSize, spacing);
        sourceBitmap = bitmap;
    }

    @Override
    public void setColor(int color) {
        // SRC_ATOP puts the color only where the source has pixels, keeping the source's shape and
        // transparency.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        paint.setAlpha(Color.alpha(color));

        refreshTile();
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);

        // fit size for tile image
        int width = this.size;
        // Keeps the source aspect ratio, so a 200x100 source at size 40 gives a 40x20 tile.
        int height = (int) (width / ((float) sourceBitmap.getWidth()) * sourceBitmap.getHeight());
        tileBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        scratchCanvas.setBitmap(tileBitmap);

        refreshTile();

        this.offsetX = tileBitmap.getWidth() / 2;
        this.offsetY = tileBitmap.getHeight() / 2;
    }

    @Override
    public void drawAlongPath(Canvas canvas, float[] lastPoint, float x, float y) {
        final float dx = x - lastPoint[0];
        final float dy = y - lastPoint[1];
        final float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // A move that is too short returns without touching lastPoint, so small moves add up until
        // one reaches step.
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
            canvas.drawBitmap(tileBitmap, px - offsetX, py - offsetY, null);
            t += value;
        }
        // t has run past 1, so lastPoint becomes the next stamp position beyond x,y. With distance
        // 25 and step 10, stamps land at 0, 10 and 20 pixels and lastPoint ends 30 pixels along,
        // which keeps the spacing even across calls.
        lastPoint[0] = lastPoint[0] + t * deltaX;
        lastPoint[1] = lastPoint[1] + t * deltaY;
    }

    @Override
    public void drawAt(Canvas canvas, float x, float y) {
        canvas.drawBitmap(tileBitmap, x - offsetX, y - offsetY, null);
    }

    public final void refreshTile() {
        scratchCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        final float sx = tileBitmap.getWidth() / (float) sourceBitmap.getWidth();
        final float sy = tileBitmap.getHeight() / (float) sourceBitmap.getHeight();
        scratchCanvas.scale(sx, sy);
        scratchCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
        scratchCanvas.scale(1 / sx, 1 / sy);
    }
}
