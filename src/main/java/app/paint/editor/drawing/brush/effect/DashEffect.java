package app.paint.editor.drawing.brush.effect;

import android.graphics.DashPathEffect;
import android.graphics.PathEffect;

public class DashEffect extends StrokeEffect {

    public DashEffect(int minSize, int maxSize) {
        super(minSize, maxSize);
        // Intervals come from size at construction, and later setProgress calls do not rebuild
        // them.
        PathEffect dashEffect = new DashPathEffect(new float[]{size, size * 2}, 0);
        paint.setPathEffect(dashEffect);

    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
