package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.welberel.ngpaint.MainActivity;

import java.io.IOException;
import java.util.Objects;

/**
 * Handles the result of picking an image and loads it into the drawing view.
 */
public final class ImagePickedHandler implements b.a.e.b_2 {

    public final MainActivity activity;

    public ImagePickedHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        MainActivity ngPaintActivity = activity;
        b.a.e.a_2 result = (b.a.e.a_2) obj;
        // The image is loaded only when c_4 is -1. Any other value leaves the canvas unchanged.
        if (result.c_4 == -1) {
            try {
                // d must be non-null here, because requireNonNull throws NullPointerException
                // otherwise.
                Uri selectedImage = ((Intent) Objects.requireNonNull(result.d)).getData();
                Bitmap loadedBitmap = MediaStore.Images.Media.getBitmap(ngPaintActivity.getContentResolver(), selectedImage);
                if (loadedBitmap != null) {
                    ngPaintActivity.drawingView.loadBitmap(loadedBitmap);
                }
            } catch (IOException e) {
                // A read failure is only logged, and the current drawing stays unchanged.
                e.printStackTrace();
            }
        }
    }
}
