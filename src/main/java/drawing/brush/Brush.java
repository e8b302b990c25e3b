/*
 * Holds a paint and maps a 0 to 1 progress onto a size between minSize and maxSize; subclasses set
 * color and effects on the shared paint.
 */
package drawing.brush;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

public abstract class Brush {
    public Paint paint;

    public int size;

    public int minSize;
    public int maxSize;
    public float progress;

    public Brush(int minSize, int maxSize) {
        paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        this.minSize = minSize;
        // Bounds below 1 are raised to 1.
        if (minSize < 1) {
            this.minSize = 1;
        }

        this.maxSize = maxSize;
        if (maxSize < 1) {
            this.maxSize = 1;
        }

    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Linear map truncated to int: min 4, max 20, progress 0.5 gives 12; progress 0 gives min,
        // 1 gives max.
        this.size = (int) ((maxSize - minSize) * progress + minSize);
    }

    public int getSize() {
        return size;
    }

    public abstract void setColor(int color);

    public float getSpacing() {
        // Never below 1: size 12 gives 2.4, size 3 gives 1.
        return Math.max(size / 5.0F, 1.0F);
    }

    public void applyDashEffect() {
        PathEffect dashEffect = new DashPathEffect(new float[]{size, size * 2}, 0);
        paint.setPathEffect(dashEffect);
    }
}
