/*
 * A stroke brush with an emboss mask filter whose light direction, ambient and specular levels and
 * blur radius are fixed, so the relief does not scale with size.
 */
package app.paint.editor.drawing.brush.effect;

import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;

public class EmbossEffect extends StrokeEffect {

    public EmbossEffect(int minSize, int maxSize) {
        super(minSize, maxSize);
        MaskFilter emboss = new EmbossMaskFilter(new float[]{0.3f, 1, 1}, 0.3f, 2, 20);
        paint.setMaskFilter(emboss);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
