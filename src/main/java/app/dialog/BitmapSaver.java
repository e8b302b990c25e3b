/*
 * Writes a bitmap as a PNG to a fixed file in the app's cache directory. A null bitmap or null
 * context writes nothing.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
   public Context context;

   public BitmapSaver(Context context) {
      this.context = context;
   }

   public void saveBitmap(Context context, Bitmap bitmap) {
      if(bitmap != null) {
         if(context == null) {
            return;
         }

         try {
            File directory = new File(context.getCacheDir(), "images");
            directory.mkdirs();
            // Every call overwrites the same images/tmp.png; mkdirs does no harm when the folder
            // already exists.
            String path = directory + "/tmp.png";
            FileOutputStream stream = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
         } catch (IOException e) {
            // A failed write is only logged, and the caller gets no signal.
            Log.i("Info", "IOException");
         }
      }

   }
}
