package com.welberel.ngpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher opens SplashActivity, which counts the launch and hands on to
 * MainActivity. Run alone, it is the README's start command and leaves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensMainScreenThroughSplash() throws Exception {
        MainActivity main = AppStart.launch();

        SharedPreferences rater = main.getSharedPreferences("apprater", 0);
        assertEquals(1, rater.getLong("launch_count", 0));
        assertTrue(rater.getLong("date_firstlaunch", 0) > 0);
        assertSame(main.findViewById(R.id.container_slate), main.drawingView.getParent());
        assertNotNull(main.drawingView.drawingBitmap);
        AppStart.screenshot(main, "target/main-screen.png");
    }
}
