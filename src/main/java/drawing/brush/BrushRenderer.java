/*
 * Contract for turning point batches into drawing on a canvas with a brush's paint.
 */
package drawing.brush;

import android.graphics.Canvas;

import app.paint.editor.drawing.PathData;

public interface BrushRenderer {
    void addStroke(PathData p);

    void draw(Canvas c);

    void setBrush(Brush b);
}
