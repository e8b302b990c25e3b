package app.paint.ui.model;

/**
 * The screen that owns a DrawingView; the view is handed it at construction.
 */
public interface ColorSelectionCallback {
}
