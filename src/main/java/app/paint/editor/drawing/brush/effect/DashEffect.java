/*
 * A stroke brush drawn as a dashed line whose dash and gap lengths follow the current brush size.
 */
package app.paint.editor.drawing.brush.effect;

import android.graphics.DashPathEffect;
import android.graphics.PathEffect;

public class DashEffect extends StrokeEffect {

    public DashEffect(int minSize, int maxSize) {
        super(minSize, maxSize);
        // Intervals come from size, so setProgress rebuilds them whenever the size changes.
        PathEffect dashEffect = new DashPathEffect(new float[]{size, size * 2}, 0);
        paint.setPathEffect(dashEffect);

    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        // Must run after super.setProgress so the intervals use the new size: size 12 gives dashes
        // of 12 and gaps of 24.
        applyDashEffect();
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
