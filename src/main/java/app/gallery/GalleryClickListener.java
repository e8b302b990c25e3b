/*
 * Handles a tap on a gallery thumbnail. In selection mode it toggles the item's check; otherwise
 * it opens the drawing in MainActivity.
 */
package app.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.ImageItem;

import com.welberel.ngpaint.MainActivity;

public final class GalleryClickListener implements View.OnClickListener {
   public final GalleryAdapter adapter;
   public final GalleryAdapter.GalleryViewHolder holder;

   public GalleryClickListener(GalleryAdapter adapter, GalleryAdapter.GalleryViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      // The item is looked up at tap time from the holder's current position.
      ImageItem item = adapter.images.get(holder.getAdapterPosition());
      if(GalleryAdapter.anyChecked(adapter.images)) {
         // in selection mode a tap toggles the item
         item.checked ^= true;
         // Rebinds every row so the check marks match the flags.
         adapter.notifyDataSetChanged();
      } else {
         Intent intent = new Intent(adapter.context, MainActivity.class);
         // NEW_TASK with CLEAR_TASK ends the current task first, so MainActivity starts alone and
         // Back does not return to the gallery.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         Bundle extras = new Bundle();
         // MainActivity must read the file path from the ImageUri extra.
         extras.putString("ImageUri", item.path);
         intent.putExtras(extras);
         adapter.context.startActivity(intent);
      }

   }
}
