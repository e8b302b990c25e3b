/*
 * Shows saved drawings as thumbnails in a RecyclerView and supports picking several at once. Each
 * row loads its file through Picasso, scaled and cropped to the gallery dimensions, and shows a
 * check mark when its item is checked. Selection mode is not stored anywhere: it is on whenever
 * anyChecked finds a checked item. GalleryClickListener and GalleryLongClickListener both call
 * anyChecked to decide what a tap or long press does.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageItem;

import com.welberel.ngpaint.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class GalleryAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final ArrayList<ImageItem> images;

   public GalleryAdapter(Context context, ArrayList<ImageItem> images) {
      this.context = context;
      this.images = images;
   }

   /**
    * Stops at the first non-null checked item. An empty list, or one with only null or unchecked
    * items, gives false.
    */
   public static boolean anyChecked(ArrayList<ImageItem> items) {
      boolean found = false;
      Iterator<ImageItem> iterator = items.iterator();

      while(iterator.hasNext()) {
         ImageItem item = iterator.next();
         if(item != null && item.checked) {
            found = true;
            break;
         }
      }

      return found;
   }

   @Override
   public int getItemCount() {
      return this.images.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      GalleryViewHolder holder = (GalleryViewHolder)viewHolder;
      ImageItem item = this.images.get(position);
      // An unchecked item's mark is GONE, so it takes no space.
      holder.checkImage.setVisibility(item.checked?View.VISIBLE:View.GONE);
      String path = item.path;
      File file = new File(path);
      // getDimension returns pixels for the current density as a float, and the cast drops the
      // fraction.
      int width = (int)this.context.getResources().getDimension(R.dimen.gallery_img_width);
      int height = (int)this.context.getResources().getDimension(R.dimen.gallery_img_height);
      // lazily create the shared image loader instance: Picasso.get() builds it once from
      // PicassoProvider's application context, and throws IllegalStateException without one.
      Picasso imageLoader = Picasso.get();
      Objects.requireNonNull(imageLoader);
      Uri uri = Uri.fromFile(file);

      RequestCreator request = imageLoader.load(uri);

      request.resize(width, height);
      // Picasso needs resize before centerCrop. The image is scaled to fill width by height, and
      // the overflow is cut evenly from both sides.
      request.centerCrop(Gravity.CENTER);
      // With a null callback, no success or error hook runs.
      request.into(holder.drawingImage, null);
      // The listeners hold the holder, not the bound position, so they look up the row's current
      // position when pressed.
      holder.drawingImage.setOnClickListener(new GalleryClickListener(this, holder));
      holder.drawingImage.setOnLongClickListener(new GalleryLongClickListener(this, holder));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_layout, parent, false);
      return new GalleryViewHolder(view);
   }

   /**
    * The gallery_layout layout must contain the ImageViews drawing_img and check_image_view.
    */
   public static class GalleryViewHolder extends RecyclerView.ViewHolder {
      public ImageView checkImage;
      public ImageView drawingImage;

      public GalleryViewHolder(View view) {
         super(view);
         this.drawingImage = (ImageView)view.findViewById(R.id.drawing_img);
         this.checkImage = (ImageView)view.findViewById(R.id.check_image_view);
      }
   }
}
