package app.paint.ui.canvas;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The pixels of one rect of the drawing, as they were when the snapshot was taken.
 */
public class CanvasSnapshot {
    public final Bitmap bitmap;
    public final Rect rect;

    public CanvasSnapshot(Bitmap bitmap, Rect rect) {
        this.bitmap = bitmap;
        this.rect = rect;
    }
}
