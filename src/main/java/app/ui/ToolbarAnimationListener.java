/*
 * Finishes a hide animation: when it ends, the toolbars are marked hidden and hide_show_toolbars
 * is stored as true. onAnimationEnd also runs after a cancel, so a cancelled hide still hides
 * them.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welberel.ngpaint.MainActivity;

public class ToolbarAnimationListener extends AnimatorListenerAdapter {

    public final MainActivity activity;

    public ToolbarAnimationListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.setToolbarsHidden(true);
        activity.settings.preferences.edit().putBoolean("hide_show_toolbars", true).apply();
    }
}
