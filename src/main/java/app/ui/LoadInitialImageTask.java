/*
 * Loads one starting image into the drawing view, trying three sources in turn. The first is an
 * image shared with ACTION_SEND, the second a file path passed in the ImageUri extra, and the
 * third images/tmp.png in the cache directory of the drawing saver's context. The
 * isLoadedFromShareIntent flag is set when either of the first two sources succeeds, and it gates
 * each later step. As a result, only the first source that yields a bitmap is used, and a failure
 * in one source falls through to the next.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import app.dialog.BitmapSaver;

import com.welberel.ngpaint.MainActivity;

import java.io.File;
import java.io.IOException;

/** Loads the initial image on activity start. */
public final class LoadInitialImageTask implements Runnable {
    public final MainActivity activity;

    public LoadInitialImageTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        Bitmap loadedBitmap;


        // check target intent (e.g. share)
        boolean isLoadedFromShareIntent = false;
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // The intent must carry both the send action and a MIME type starting with image/; the
        // EXTRA_STREAM extra holds the image URI.
        if (Intent.ACTION_SEND.equals(action) && type != null)
            if (type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    try {
                        // A read failure throws IOException, which is ignored and leaves the flag
                        // false, so the next source is tried.
                        loadedBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
                        if (loadedBitmap != null) {
                            activity.drawingView.loadBitmap(loadedBitmap);
                            isLoadedFromShareIntent = true;
                        }
                    } catch (IOException ignored) {
                    }
                }
            }

        // Lade das übergebene Bild aus der Galerie
        if (!isLoadedFromShareIntent) {
            try {
                Bundle extras = activity.getIntent().getExtras();
                //Checking null to avoid NullPointerException
                if (extras != null) {
                    final String imageFilePath = extras.getString("ImageUri");
                    // If the ImageUri key is absent, getString returns null and the equals call
                    // throws into the catch below, which falls through to the cache file; an empty
                    // string skips the decode directly.
                    if (!imageFilePath.equals("")) {
                        loadedBitmap = BitmapFactory.decodeFile(new File(imageFilePath).getAbsolutePath());

                        if (loadedBitmap != null) {
                            // decodeFile returns an immutable bitmap by default, so this makes a
                            // mutable ARGB_8888 copy; copy can return null, which is why the check
                            // below repeats.
                            loadedBitmap = loadedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        }

                        if (loadedBitmap != null) {
                            activity.drawingView.loadBitmap(loadedBitmap);
                            isLoadedFromShareIntent = true;
                        }
                    }
                }
            } catch (Exception ignored) {
                //Activity was started without a Bitmap
            }
        }

        if (!isLoadedFromShareIntent) {
            // lade letzes Bild
            BitmapSaver bitmapSaver = activity.drawingSaver;
            File imagesDir = new File(bitmapSaver.context.getCacheDir(), "images");
            // decodeFile returns null when tmp.png is missing or unreadable, and in that case the
            // view is left unchanged.
            loadedBitmap = BitmapFactory.decodeFile(new File(imagesDir, "tmp.png").getAbsolutePath());
            if (loadedBitmap != null) {
                loadedBitmap = loadedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            if (loadedBitmap != null) {
                activity.drawingView.loadBitmap(loadedBitmap);
            }
        }
    }
}
