package app.model;

/**
 * The brush panel that a ColorPickerAdapter reports its quick colours to.
 */
public interface BrushSelectionListener {
}
