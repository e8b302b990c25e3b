package app.ui;

import com.welberel.ngpaint.MainActivity;

/**
 * Its only job is to clear MainActivity.exitPending when run.
 */
public final class ResetFlagTask implements Runnable {
    public final MainActivity activity;

    public ResetFlagTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.exitPending = false;
    }
}
