package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welberel.ngpaint.MainActivity;

import java.io.IOException;
import java.util.Objects;

/**
 * Handles the result of picking an image and loads it into the drawing view.
 */
public final class ImagePickedHandler implements ActivityResultCallback<ActivityResult> {

    public final MainActivity activity;

    public ImagePickedHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The image is loaded only when the result code is RESULT_OK. Any other value leaves the
        // canvas unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                // The data must be non-null here, because requireNonNull throws NullPointerException
                // otherwise.
                Uri selectedImage = Objects.requireNonNull(result.getData()).getData();
                Bitmap loadedBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedImage);
                if (loadedBitmap != null) {
                    activity.drawingView.loadBitmap(loadedBitmap);
                }
            } catch (IOException e) {
                // A read failure is only logged, and the current drawing stays unchanged.
                e.printStackTrace();
            }
        }
    }
}
