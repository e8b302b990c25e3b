/*
 * A stroke brush painted with a fixed multicolor linear gradient shader instead of a single flat
 * color.
 */
package app.paint.editor.drawing.brush.effect;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;

public class GradientEffect extends StrokeEffect {
    public GradientEffect(int minSize, int maxSize) {
        super(minSize, maxSize);

        int[] color = {Color.parseColor("#a811da"), Color.WHITE, Color.WHITE,
                Color.parseColor("#20BDFF"), Color.WHITE, Color.WHITE,
                Color.parseColor("#F30060"), Color.WHITE, Color.WHITE,
                Color.parseColor("#C6CD01"), Color.WHITE, Color.WHITE,
                Color.parseColor("#0BE31A"), Color.WHITE, Color.WHITE
        };

        // Positions are null, so the 15 colors are spaced evenly from y 0 to 90, and MIRROR
        // reflects that band beyond the range.
        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f, 90.0f,
                color, null, Shader.TileMode.MIRROR);
        Matrix localMatrix = new Matrix();
        // The 90-degree rotation about the origin turns the gradient from running along y to
        // running along x.
        localMatrix.setRotate(90);
        shader.setLocalMatrix(localMatrix);
        paint.setShader(shader);

    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
