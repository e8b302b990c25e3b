/*
 * Handles the later button by cancelling the dialog, so a cancel listener on it, if one is set,
 * runs as well.
 */
package app.ui;

import android.content.DialogInterface;

public final class RateLaterClickListener implements DialogInterface.OnClickListener {
    public static final RateLaterClickListener INSTANCE = new RateLaterClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
