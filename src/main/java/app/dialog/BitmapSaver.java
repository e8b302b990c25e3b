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

   /**
    * A null bitmap or context does nothing; every save overwrites the same cache/images/tmp.png,
    * and I/O failures are only logged.
    */
   public void saveBitmap(Context context, Bitmap bitmap) {
      if(bitmap != null) {
         if(context == null) {
            return;
         }

         try {
            File directory = new File(context.getCacheDir(), "images");
            directory.mkdirs();
            StringBuilder pathBuilder = new StringBuilder();
            String path = pathBuilder.append(directory).append("/tmp.png").toString();
            FileOutputStream stream = new FileOutputStream(path);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(format, 100, stream);
            stream.close();
         } catch (IOException e) {
            Log.i("Info", "IOException");
         }
      }

   }
}
