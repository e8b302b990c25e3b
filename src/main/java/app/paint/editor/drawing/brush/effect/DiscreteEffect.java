/*
 * A stroke brush whose path is chopped into segments of length 10, each randomly offset by up to
 * 10, for a jagged line.
 */
package app.paint.editor.drawing.brush.effect;

import android.graphics.DiscretePathEffect;

public class DiscreteEffect extends StrokeEffect {

    public DiscreteEffect(int minSize, int maxSize) {
        super(minSize, maxSize);
        paint.setPathEffect(new DiscretePathEffect(10, 10));
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
