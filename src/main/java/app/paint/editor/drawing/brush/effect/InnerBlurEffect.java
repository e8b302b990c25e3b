/*
 * A stroke brush blurred inward with a fixed radius of 50: the blur shows only inside the stroke's
 * edge, whatever the brush size.
 */
package app.paint.editor.drawing.brush.effect;

import android.graphics.BlurMaskFilter;

public class InnerBlurEffect extends StrokeEffect {

    public InnerBlurEffect(int minSize, int maxSize) {
        super(minSize, maxSize);
        paint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.INNER));
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
