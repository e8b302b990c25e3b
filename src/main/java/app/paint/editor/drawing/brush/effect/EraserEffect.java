/*
 * A stroke brush that clears covered pixels to transparent through the CLEAR transfer mode, so its
 * paint color has no effect on the result.
 */
package app.paint.editor.drawing.brush.effect;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

public class EraserEffect extends StrokeEffect {

    public EraserEffect(int minSize, int maxSize) {
        super(minSize, maxSize);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setColor(int color) {

        // Color changes are dropped; only a warning is logged.
        Log.w("Eraser", "Eraser does not has a color ");
    }
}
