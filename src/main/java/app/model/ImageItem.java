/*
 * Gallery entry holding a drawing's file path and whether it is checked.
 */
package app.model;

public class ImageItem {
   public boolean checked;
   public String path;
}
