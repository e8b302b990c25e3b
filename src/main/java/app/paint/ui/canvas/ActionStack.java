package app.paint.ui.canvas;

import java.util.Stack;

/**
 * Undo and redo snapshots of a DrawingView.
 */
public class ActionStack {
    public final Stack<CanvasSnapshot> undoStack = new Stack<>();
    public final Stack<CanvasSnapshot> redoStack = new Stack<>();

    public void push(Stack<CanvasSnapshot> stack, CanvasSnapshot snapshot) {
        stack.push(snapshot);
    }

    public CanvasSnapshot pop(Stack<CanvasSnapshot> stack) {
        return stack.pop();
    }

    /**
     * A new change: its snapshot can be undone, and what was undone before can no longer be redone.
     */
    public void addSnapshot(CanvasSnapshot snapshot) {
        push(undoStack, snapshot);
        redoStack.clear();
    }
}
