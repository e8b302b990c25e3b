/*
 * A brush that only sets its paint color and adds no style or effect of its own.
 */
package app.paint.editor.drawing.brush.solid;

import drawing.brush.Brush;

public class SolidBrush extends Brush {
    public SolidBrush(int minSize, int maxSize) {
        super(minSize, maxSize);

    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
