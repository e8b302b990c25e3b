/*
 * Holds the current color and brush id, pushes each change onto the chosen brush in the library,
 * then tells every registered listener.
 */
package drawing.brush;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class BrushSettings {
    public final BrushLibrary library;
    public int color = Color.BLACK;
    public int brushIndex = 1;
    public final List<Listener> listeners = new ArrayList<>();

    public BrushSettings(BrushLibrary library) {
        this.library = library;
    }

    public final void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onChange();
        }
    }

    public void setColor(int color) {
        this.color = color;
        library.getBrush(brushIndex).setColor(color);
        notifyListeners();
    }

    public void setSize(float size) {
        // Size is a 0 to 1 fraction that becomes the brush's progress; 0.5 gives the midpoint
        // size.
        if (size > 1 || size < 0) {
            throw new IllegalArgumentException("Size must be between 0 and 1");
        }
        library.getBrush(brushIndex).setProgress(size);
        notifyListeners();
    }

    public void setBrushId(int id) {
        this.brushIndex = id;
        // Switching brush reapplies the stored color, so the new brush draws in the current color.
        library.getBrush(brushIndex).setColor(color);
        notifyListeners();
    }

    public interface Listener {
        void onChange();
    }
}
