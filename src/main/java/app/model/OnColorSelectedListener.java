/*
 * Callback that receives the color a user picked, as a packed int.
 */
package app.model;

public interface OnColorSelectedListener {
   void onColorSelected(int color);
}
