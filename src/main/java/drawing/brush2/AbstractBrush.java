/*
 * Derives the pixel distance between brush stamps from the brush size, and recomputes it whenever
 * setProgress resizes the brush; subclasses do the stamping.
 */
package drawing.brush2;

import android.graphics.Canvas;
import drawing.brush.Brush;

public abstract class AbstractBrush extends Brush {

    public final int spacing;
    public float step;

    public AbstractBrush(int minSize, int maxSize, int spacing) {
        super(minSize, maxSize);
        this.spacing = spacing;
        // This divides in whole numbers, so size 25 with spacing 10 gives 2, and any size below
        // spacing gives 0, which is raised to 1.
        step = this.size / spacing;
        if (step < 1) {
            step = 1;
        }
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        step = size / spacing;
        if (step < 1) {
            step = 1;
        }
    }

    @Override
    public float getSpacing() {
        return step;
    }

    public abstract void drawAlongPath(Canvas canvas, float[] lastPoint, float x, float y);

    public abstract void drawAt(Canvas canvas, float x, float y);
}
