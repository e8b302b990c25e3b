/*
 * A stroke brush with no extra effect: a round-capped, round-joined line in the chosen color.
 */
package app.paint.editor.drawing.brush.effect;

public class PlainEffect extends StrokeEffect {

    public PlainEffect(int minSize, int maxSize) {
        super(minSize, maxSize);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
