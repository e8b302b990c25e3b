/*
 * Handles a tap on one swatch of the quick color picker: it unchecks the previously selected
 * swatch, checks this one, and sends the swatch's color to the hosting activity. Each bound row
 * gets its own instance holding the adapter, the bind-time position and the holder.
 */
package app.colorpicker;

import android.view.View;

import app.brush.ui.BrushPanelFragment;
import app.model.ColorItem;
import app.model.OnColorSelectedListener;

import com.common.graphics.math.GeometryUtil;

import java.util.Objects;

public final class ColorClickListener implements View.OnClickListener {
   public final ColorPickerAdapter adapter;
   public final int position;
   public final ColorPickerAdapter.ColorViewHolder holder;

   public ColorClickListener(ColorPickerAdapter adapter, int position, ColorPickerAdapter.ColorViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      int previous = adapter.selectedPosition;
      // clear the previously selected color
      if(previous != -1 && previous != position) {
         adapter.colors.get(previous).selected = false;
         // Rebinding just that one row redraws it without its check mark.
         adapter.notifyItemRangeChanged(previous, 1);
      }

      adapter.selectedPosition = holder.getAdapterPosition();
      // The reported color comes from GeometryUtil.getColorItems at the bound position, not from
      // adapter.colors, so the two lists must line up by index.
      ColorItem picked = GeometryUtil.getColorItems(adapter.context).get(position);
      adapter.colors.get(position).selected = true;
      adapter.notifyItemRangeChanged(position, 1);
      // The adapter's listener must be a BrushPanelFragment whose activity implements
      // OnColorSelectedListener, or the casts throw; a detached fragment gives null, which
      // requireNonNull turns into an exception.
      OnColorSelectedListener colorListener = (OnColorSelectedListener)((BrushPanelFragment)adapter.listener).getActivity();
      Objects.requireNonNull(colorListener);
      colorListener.onColorSelected(picked.color);
   }
}
