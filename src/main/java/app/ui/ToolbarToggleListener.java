/*
 * Toggles both toolbars with a 200 ms animation whose direction comes from the top toolbar's
 * visibility. Hiding fades the home button to half opacity, fades both bars out and slides each
 * one off its own edge by its height. It marks the bars hidden and stores the preference only in
 * ToolbarAnimationListener, once the animation ends. Showing plays the reverse, but it calls
 * setToolbarsHidden(false) and stores the preference before the animation starts.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.welberel.ngpaint.MainActivity;

/**
 * Shows or hides the toolbars with an animation.
 */
public final class ToolbarToggleListener implements View.OnClickListener {

    public final MainActivity activity;

    public ToolbarToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnimatorSet animatorSet;
        // The top toolbar's visibility alone decides the direction for both bars.
        boolean toolbarsVisible = activity.topToolbar.getVisibility() == View.VISIBLE;
        if (toolbarsVisible) {
            animatorSet = new AnimatorSet();
            float[] toggleAlpha = {1.0f, 0.5f};
            animatorSet.play(ObjectAnimator.ofFloat(activity.homeButton, "alpha", toggleAlpha));
            float[] toolbarAlpha = {1.0f, 0.0f};
            // Heights are read at click time, so a 120 px top bar moves from 0 to -120; a bar that
            // has not been measured has height 0 and does not slide.
            float[] topTranslation = {0.0f, -activity.topToolbar.getHeight()};
            // The with calls give all four animators a common start, and the earlier play of the
            // home button has no ordering against them, so everything runs at the same time.
            animatorSet.play(ObjectAnimator.ofFloat(activity.topToolbar, "alpha", toolbarAlpha)).with(ObjectAnimator.ofFloat(activity.topToolbar, "translationY", topTranslation)).with(ObjectAnimator.ofFloat(activity.bottomToolbar, "alpha", toolbarAlpha)).with(ObjectAnimator.ofFloat(activity.bottomToolbar, "translationY", new float[]{0.0f, activity.bottomToolbar.getHeight()}));
            animatorSet.addListener(new ToolbarAnimationListener(activity));
        } else {
            activity.setToolbarsHidden(false);
            // On this path the state is saved at once, whereas the hide path saves it only when
            // its animation ends.
            activity.settings.preferences.edit().putBoolean("hide_show_toolbars", false).apply();
            animatorSet = new AnimatorSet();
            float[] toggleAlpha = {0.5f, 1.0f};
            animatorSet.play(ObjectAnimator.ofFloat(activity.homeButton, "alpha", toggleAlpha));
            float[] toolbarAlpha = {0.0f, 1.0f};
            // Showing starts from the offsets where hiding ends, so each bar slides back in from
            // the same edge it left by.
            float[] topTranslation = {-activity.topToolbar.getHeight(), 0.0f};
            animatorSet.play(ObjectAnimator.ofFloat(activity.topToolbar, "alpha", toolbarAlpha)).with(ObjectAnimator.ofFloat(activity.topToolbar, "translationY", topTranslation)).with(ObjectAnimator.ofFloat(activity.bottomToolbar, "alpha", toolbarAlpha)).with(ObjectAnimator.ofFloat(activity.bottomToolbar, "translationY", new float[]{activity.bottomToolbar.getHeight(), 0.0f}));
        }
        animatorSet.setDuration(200L);
        animatorSet.start();
    }
}
