/*
 * Clears the drawing when the dialog button is pressed. If the canvas is not already cleared, a
 * copy of the full bitmap goes to the undo listener first. The bitmap is then erased to
 * transparent and the view is redrawn. The cleared flag stops repeated clears from stacking
 * identical snapshots.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.welberel.ngpaint.MainActivity;

import app.paint.ui.canvas.CanvasSnapshot;
import app.paint.ui.canvas.DrawingView;

public final class ClearCanvasListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ClearCanvasListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        DrawingView drawingView = activity.drawingView;
        if (!drawingView.cleared) {


            Rect rect = new Rect(0, 0, drawingView.drawingBitmap.getWidth(), drawingView.drawingBitmap.getHeight());
            if (drawingView.undoListener != null) {


                // The copy is taken before drawColor erases the pixels, so undo can bring them
                // back; the rect covers the whole bitmap.
                CanvasSnapshot canvasSnapshot = new CanvasSnapshot(Bitmap.createBitmap(drawingView.drawingBitmap), rect);
                drawingView.undoListener.addSnapshot(canvasSnapshot);
            }
            drawingView.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            drawingView.invalidate();
            drawingView.cleared = true;
        }
        dialog.dismiss();
    }
}
