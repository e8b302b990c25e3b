/*
 * A brush that fills the area its path encloses instead of outlining it.
 */
package app.paint.editor.drawing.brush.effect;

import android.graphics.Paint;

public class FillEffect extends StrokeEffect {

    public FillEffect(int minSize, int maxSize) {

        super(minSize, maxSize);
        // Must come after super, which sets the STROKE style.
        paint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
