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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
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

    /** The controller of the activity started last, for its lifecycle. */
    public static ActivityController<? extends Activity> controller;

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
        // a device has its shared storage
        ShadowEnvironment.addExternalDir("storage");
        for (ProviderInfo provider : context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            context().getContentResolver().acquireContentProviderClient(provider.authority);
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, intent).setup();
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

    /** Presses a button of the dialog shown last and lets its click run. */
    public static AlertDialog press(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle(0);
        return dialog;
    }

    /** A finger that goes down on the first x, y pair, moves through the others and lifts on the last. */
    public static void drag(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + xy.length, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
    }

    /** Two fingers at (x0, y0) and (x1, y1). */
    public static MotionEvent twoFingers(long time, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xy = {x0, y0, x1, y1};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** What the view shows. */
    public static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes what the activity's window shows to a PNG file. */
    public static void screenshot(Activity activity, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            render(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
