/*
 * Fills a grid with solid color cells of a fixed pixel size. Each cell is the TextView that
 * ArrayAdapter inflates, with its text cleared and painted with the color at the same index in
 * colors. The item count comes from objects, so colors must be at least that long.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.ColorItem;

import java.util.ArrayList;
import java.util.List;

public class ColorGridAdapter extends ArrayAdapter<ColorItem> {
   public final ArrayList<ColorItem> colors;
   public final int cellHeight;
   public final int cellWidth;

   public ColorGridAdapter(Context context, int resource, List<ColorItem> objects, ArrayList<ColorItem> colors, int cellWidth, int cellHeight) {
      super(context, resource, objects);
      this.colors = colors;
      this.cellWidth = cellWidth;
      this.cellHeight = cellHeight;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // With no text field id, ArrayAdapter needs the inflated resource itself to be a TextView.
      TextView cell = (TextView)super.getView(position, convertView, parent);
      ColorItem item = this.colors.get(position);
      cell.setBackgroundColor(item.color);
      // The label is the color's decimal int, which is negative for opaque colors.
      cell.setContentDescription(String.valueOf(item.color));
      cell.setText("");
      // Fresh AbsListView params are set first so the cast below works on any view. Their
      // MATCH_PARENT values are then replaced by the fixed cell size.
      cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
      AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)cell.getLayoutParams();
      layoutParams.width = this.cellWidth;
      layoutParams.height = this.cellHeight;
      cell.setLayoutParams(layoutParams);
      cell.requestLayout();
      return cell;
   }
}
