/*
 * Accepts any activity result and does nothing with it, so one shared INSTANCE can be passed
 * wherever a result callback is required but no result handling is needed.
 */
package app.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** No-op activity result callback. */
public final class ActivityResultIgnorer implements ActivityResultCallback<ActivityResult> {
    public static final ActivityResultIgnorer INSTANCE = new ActivityResultIgnorer();

    @Override
    public final void onActivityResult(ActivityResult result) {
        // the result is ignored
    }
}
