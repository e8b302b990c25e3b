package com.welberel.ngpaint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Does the launcher's part under Robolectric: creates the manifest's content providers as a device
 * would, starts the launcher activity from its intent and follows the intents it starts.
 */
public final class AppStart {
    private AppStart() {
    }

    public static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Starts the app from its launcher intent and returns the activity it ends on. */
    public static MainActivity launch() throws Exception {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity splash = start(launcher);
        return (MainActivity) follow(splash);
    }

    /** Starts the activity an intent names, as the system would, and lets its posted work run. */
    public static Activity start(Intent intent) throws Exception {
        for (ProviderInfo provider : context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            context().getContentResolver().acquireContentProviderClient(provider.authority);
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle(1000);
        return controller.get();
    }

    /** Starts the intent that the activity started last. */
    public static Activity follow(Activity activity) throws Exception {
        return start(shadowOf(activity).getNextStartedActivity());
    }

    public static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(millis));
    }

    /** Writes what the activity's window shows to a PNG file. */
    public static Bitmap screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
