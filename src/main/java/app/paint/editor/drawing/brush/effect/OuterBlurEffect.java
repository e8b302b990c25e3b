/*
 * A stroke brush that draws only a blur of radius 20 outside the stroke's edge, leaving its
 * interior empty.
 */
package app.paint.editor.drawing.brush.effect;

import android.graphics.BlurMaskFilter;

public class OuterBlurEffect extends StrokeEffect {

    public OuterBlurEffect(int minSize, int maxSize) {

        super(minSize, maxSize);
        paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.OUTER));

    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
