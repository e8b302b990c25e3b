/*
 * A swatch color as a packed int plus a selected flag. equals compares only the color, so items
 * that differ just in selected are equal.
 */
package app.model;

public class ColorItem {
   public int color;
   public boolean selected;

   public ColorItem(int color, boolean selected) {
      this.color = color;
      this.selected = selected;
   }

   @Override
   public boolean equals(Object other) {
      boolean same;
      if(other instanceof ColorItem && ((ColorItem)other).color == this.color) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }
}
