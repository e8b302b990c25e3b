package drawing.stroke;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

public class DashedLineStroke extends BaseStroke {

    public DashedLineStroke(int minSize, int maxSize) {
        super(minSize, maxSize);

        // Dash equals size and gap is twice size, e.g. size 10 gives 10-pixel dashes and 20-pixel
        // gaps. setProgress rebuilds the pattern whenever the size changes.
        final PathEffect pathEffect = new DashPathEffect(new float[]{this.size, this.size * 2}, 0);
        paint.setPathEffect(pathEffect);
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        applyDashEffect();
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void drawSegment(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }
}
