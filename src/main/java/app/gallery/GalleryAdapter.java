package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageItem;

import c.e.a.i;
import c.e.a.n;
import c.e.a.r;
import c.e.a.s;
import c.e.a.u;
import c.e.a.v;
import c.e.a.w;
import c.e.a.z;

import com.welberel.ngpaint.R;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Keeps the caller's list itself, so checks made by the listeners show up for every holder of that
 * list.
 */
public class GalleryAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final ArrayList<ImageItem> images;

   public GalleryAdapter(Context context, ArrayList<ImageItem> images) {
      this.context = context;
      this.images = images;
   }

   /**
    * Stops at the first checked item and skips null entries; an empty list gives false.
    */
   public static boolean anyChecked(ArrayList<ImageItem> items) {
      boolean found = false;
      Iterator<ImageItem> iterator = items.iterator();

      while(iterator.hasNext()) {
         ImageItem item = (ImageItem)iterator.next();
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
      ImageItem item = (ImageItem)this.images.get(position);
      // 0 and 8 are View.VISIBLE and View.GONE, so an unchecked item's mark takes no space.
      holder.checkImage.setVisibility(item.checked?0:8);
      String path = ((ImageItem)this.images.get(position)).path;
      File file = new File(path);
      // Dimensions are truncated to whole pixels, e.g. 120.6 px becomes 120.
      int width = (int)this.context.getResources().getDimension(R.dimen.gallery_img_width);
      int height = (int)this.context.getResources().getDimension(R.dimen.gallery_img_height);
      // lazily create the shared image loader instance
      if(s.b_4 == null) {
         synchronized(s.class) {
            // Checked again under the lock so two threads that pass the first test still build
            // only one instance.
            if(s.b_4 == null) {
               Context providerContext = PicassoProvider.c;
               // Throws IllegalStateException instead of building the loader without a context.
               if(providerContext == null) {
                  throw new IllegalStateException("context == null");
               }
               // The shared instance keeps only the application context, not the context of any
               // one screen.
               Context applicationContext = providerContext.getApplicationContext();
               r downloader = new r(applicationContext);
               n cache = new n(applicationContext);
               u executor = new u();
               s.e_2 transformer = s.e_2.a;
               z stats = new z(cache);
               i dispatcher = new i(applicationContext, executor, s.a, downloader, cache, stats);
               s.b_4 = new s(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false);
            }
         }
      }
      s imageLoader = s.b_4;
      Objects.requireNonNull(imageLoader);
      Uri uri = Uri.fromFile(file);

      w request = new w(imageLoader, uri, 0);

      request.c_4.a(width, height);
      request.c_4.e = true;
      v.b_2 builder = request.c_4;
      builder.f = 17;
      request.a(holder.drawingImage, null);
      // Listeners are rebuilt on every bind and keep the holder, not the bound position.
      holder.drawingImage.setOnClickListener(new GalleryClickListener(this, holder));
      holder.drawingImage.setOnLongClickListener(new GalleryLongClickListener(this, holder));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Passing false lets RecyclerView attach the view itself while the parent still supplies
      // layout params.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_layout, parent, false);
      return new GalleryViewHolder(view);
   }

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
