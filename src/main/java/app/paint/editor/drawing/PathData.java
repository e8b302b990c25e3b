package app.paint.editor.drawing;

/**
 * One batch of touch points for a BrushRenderer: count floats of points, read as x,y pairs, and
 * the MotionEvent action they came with (0 down, 2 move, 1 up).
 */
public class PathData {
    public float[] points;
    public int count;
    public int action;

    public PathData(float[] points, int count, int action) {
        this.points = points;
        this.count = count;
        this.action = action;
    }
}
