/*
 * Binds a list of ColorItems to buttons in a RecyclerView. Each button is tinted with its color,
 * shows a check mark in white or black when its item is selected, and gets a ColorClickListener.
 * The selected flag lives on the items and selectedPosition holds its index; ColorClickListener
 * changes both and rebinds the affected rows.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BrushSelectionListener;
import app.model.ColorItem;

import com.welberel.ngpaint.R;

import java.util.ArrayList;

public class ColorPickerAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final ArrayList<ColorItem> colors;
   public final BrushSelectionListener listener;
   /**
    * Stays -1 until the first tap; ColorClickListener skips the uncheck step while it is -1.
    */
   public int selectedPosition = -1;

   public ColorPickerAdapter(Context context, ArrayList<ColorItem> colors, BrushSelectionListener listener) {
      this.context = context;
      this.colors = colors;
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      return this.colors.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ColorViewHolder holder = (ColorViewHolder)viewHolder;
      ColorItem item = this.colors.get(position);
      int color = item.color;
      int red = Color.red(color);
      int green = Color.green(color);
      int blue = Color.blue(color);
      // perceived brightness decides between a white or black check mark
      boolean isDark;
      // The weights sum to 1000, so the result stays within 0..255. For example, pure red gives
      // 76245/1000 = 76, below 192, so it gets a white mark, while yellow gives 225 and a black
      // one.
      if((red * 299 + green * 587 + blue * 114) / 1000 < 192) {
         isDark = true;
      } else {
         isDark = false;
      }

      int textColor;
      if(isDark) {
         textColor = Color.WHITE;
      } else {
         textColor = Color.BLACK;
      }

      if(item.selected) {
         // From Android M the mark is built from an HTML entity; older versions use a literal
         // character.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.button.setText(Html.fromHtml("&#x2713;"));
         } else {
            holder.button.setText("\u2714");
         }
      } else {
         holder.button.setText("");
      }

      holder.button.setTextColor(textColor);
      // Gives an accessibility label in hex padded to at least two digits: 10 becomes "a", then
      // "0a".
      String hex = Integer.toString(item.color, 16);
      if(hex.length() < 2) {
         hex = "0" + hex;
      }

      holder.button.setContentDescription(hex);
      // SRC_IN keeps the background's shape and fills it with the item color.
      holder.button.getBackground().setColorFilter(item.color, PorterDuff.Mode.SRC_IN);
      // A new listener is attached on every bind so it carries the position of this bind.
      holder.button.setOnClickListener(new ColorClickListener(this, position, holder));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_quick_color_picker, parent, false);
      return new ColorViewHolder(view);
   }

   public class ColorViewHolder extends RecyclerView.ViewHolder {
      public AppCompatButton button;

      public ColorViewHolder(View view) {
         super(view);
         // The inflated layout must contain an AppCompatButton with the id colorView.
         this.button = (AppCompatButton)view.findViewById(R.id.colorView);
      }
   }
}
