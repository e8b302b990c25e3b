/*
 * Collects point batches into one Path and draws it with the brush's own Paint object, so later
 * changes to that brush show on the next draw; setBrush must come before draw.
 */
package app.paint.editor.drawing.brush.effect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.paint.editor.drawing.PathData;
import drawing.brush.Brush;
import drawing.brush.BrushRenderer;

public class PathRenderer implements BrushRenderer {
    public Paint paint;
    public Path path;

    public PathRenderer() {
        path = new Path();
    }

    @Override
    public void setBrush(Brush b) {
        this.paint = b.paint;
    }

    @Override
    public void addStroke(PathData p) {
        int n = p.count;
        switch (p.action) {
            case 0:
                // starts a new path at the first point
                path.reset();
                path.moveTo(p.points[0], p.points[1]);
                // Points are x,y pairs and count is the number of floats: count 6 moves to
                // (points[0], points[1]) and adds two lines; a lone trailing value is skipped.
                for (int i = 2; i + 1 < n; i += 2)
                    path.lineTo(p.points[i], p.points[i + 1]);
                break;
            case 1:
            // Action 2 is handled like 1; any other action leaves the path unchanged.
            case 2:
                // continues the current path
                for (int i = 0; i + 1 < n; i += 2) {
                    path.lineTo(p.points[i], p.points[i + 1]);
                }
                break;
        }
    }

    @Override
    public void draw(Canvas c) {

            c.drawPath(path, paint);

    }
}
