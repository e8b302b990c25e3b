/*
 * Two parallel static tables for the brush buttons: index i of drawableIds is the icon for the
 * brush whose button has the id viewIds[i]. Both hold 30 entries in the same brush order and are
 * filled once, when the class is first used.
 */
package app.dialog;

import com.welberel.ngpaint.R;

public class ResourceIds {
   /**
    * These fields are not final, so any code can replace or edit the arrays; the pairing only
    * holds while both change together.
    */
   public static int[] drawableIds;
   public static int[] viewIds;

   static {
      // Adding, removing or moving a brush here needs the same edit at the same index in viewIds.
      // Otherwise icons land on the wrong buttons, and arrays of different lengths cause index
      // errors when read in step.
      drawableIds = new int[]{
         R.drawable.ic_brush_calligraphy, R.drawable.ic_brush_pen, R.drawable.ic_brush_fill,
         R.drawable.ic_brush_eraser, R.drawable.ic_brush_glow, R.drawable.ic_brush_inner_glow,
         R.drawable.ic_brush_air_brush, R.drawable.ic_brush_pencil, R.drawable.ic_brush_stamp1,
         R.drawable.ic_brush_stamp2, R.drawable.ic_brush_stamp3, R.drawable.ic_brush_stamp4,
         R.drawable.ic_brush_emboss, R.drawable.ic_brush_discrete, R.drawable.ic_brush_stamp5,
         R.drawable.ic_brush_dash_pen, R.drawable.ic_brush_flood_fill, R.drawable.ic_brush_rainbow,
         R.drawable.ic_brush_gradient, R.drawable.ic_brush_air_brush_balloon,
         R.drawable.ic_brush_line, R.drawable.ic_brush_dotted_line, R.drawable.ic_brush_rectangle,
         R.drawable.ic_brush_square, R.drawable.ic_brush_circle,
         R.drawable.ic_brush_air_brush_oval, R.drawable.ic_brush_air_brush_square,
         R.drawable.ic_brush_rectangle_fill, R.drawable.ic_brush_square_fill,
         R.drawable.ic_brush_circle_fill};
      // The order matches drawableIds, from calligraphy first to circle fill last.
      viewIds = new int[]{
         R.id.calligraphy_brush_button, R.id.pen_brush_button, R.id.fill_brush_button,
         R.id.eraser_brush_button, R.id.glow_brush_button, R.id.inner_glow_brush_button,
         R.id.air_brush_button, R.id.pencil_brush_button, R.id.stamp1_brush_button,
         R.id.stamp2_brush_button, R.id.stamp3_brush_button, R.id.stamp4_brush_button,
         R.id.emboss_brush_button, R.id.discrete_brush_button, R.id.stamp5_brush_button,
         R.id.dash_pen_brush_button, R.id.flood_fill_brush_button, R.id.rainbow_brush_button,
         R.id.gradient_brush_button, R.id.air_brush_balloon_button, R.id.line_brush_button,
         R.id.dotted_line_brush_button, R.id.rectangle_brush_button, R.id.square_brush_button,
         R.id.circle_brush_button, R.id.air_brush_oval_button, R.id.air_brush_square_button,
         R.id.rectangle_fill_brush_button, R.id.square_fill_brush_button,
         R.id.circle_fill_brush_button};
   }
}
