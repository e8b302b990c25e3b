package app.paint.editor.drawing.brush.effect;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;

/**
 * Rainbow stroke: the colours of the rainbow through a shader, repeated every 120 px.
 */
public class RainbowEffect extends StrokeEffect {
    public RainbowEffect(int minSize, int maxSize) {
        super(minSize, maxSize);

        int[] colors = {Color.RED, Color.parseColor("#FF7F00"), Color.YELLOW, Color.GREEN,
                Color.BLUE, Color.parseColor("#4B0082"), Color.parseColor("#8B00FF")};

        // Runs from y 0 to 120 and then mirrors; the 45-degree rotation makes the bands diagonal.
        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f, 120.0f,
                colors, null, Shader.TileMode.MIRROR);
        Matrix localMatrix = new Matrix();
        localMatrix.setRotate(45);
        shader.setLocalMatrix(localMatrix);
        paint.setShader(shader);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
