/*
 * Increments the stored launch count and records the first-launch time only once, when none is
 * stored, both in the "apprater" preferences that MainActivity reads. It then starts MainActivity
 * and finishes, so back does not return here.
 */
package com.welberel.ngpaint;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.ui.TooltipActivity;

public class SplashActivity extends TooltipActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences appRaterPrefs = getSharedPreferences("apprater", MODE_PRIVATE);
        final SharedPreferences.Editor editor = appRaterPrefs.edit();

        long launchCount = appRaterPrefs.getLong("launch_count", 0) + 1;

        long dateFirstLaunch = appRaterPrefs.getLong("date_firstlaunch", 0);

        editor.putLong("launch_count", launchCount);

        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
        }

        editor.apply();

        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        this.finish();
    }
}
