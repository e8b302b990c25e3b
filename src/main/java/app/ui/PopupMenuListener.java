package app.ui;

import b.b.h.t0;

import com.welberel.ngpaint.MainActivity;

/**
 * Holds the activity reference and declares no methods of its own.
 */
public final class PopupMenuListener implements t0.a_2 {

    public final MainActivity activity;

    public PopupMenuListener(MainActivity activity) {
        this.activity = activity;
    }
}
