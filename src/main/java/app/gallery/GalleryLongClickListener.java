/*
 * A long press with nothing checked checks the pressed item, which starts selection mode, and
 * consumes the event.
 */
package app.gallery;

import android.view.View;

import app.model.ImageItem;

public final class GalleryLongClickListener implements View.OnLongClickListener {
   public final GalleryAdapter adapter;
   public final GalleryAdapter.GalleryViewHolder holder;

   public GalleryLongClickListener(GalleryAdapter adapter, GalleryAdapter.GalleryViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final boolean onLongClick(View view) {
      boolean selectionMode = GalleryAdapter.anyChecked(adapter.images);
      boolean consumed = true;
      if(selectionMode) {
         // In selection mode the long press is left unconsumed, so the ordinary tap handling can
         // still run when the finger lifts and toggle the item there.
         consumed = false;
      } else {
         ImageItem item = adapter.images.get(holder.getAdapterPosition());
         item.checked ^= true;
         adapter.notifyDataSetChanged();
      }

      return consumed;
   }
}
