/*
 * Closes the dialog through cancel rather than dismiss, so a cancel listener on the dialog, if one
 * is set, also fires.
 */
package app.ui;

import android.content.DialogInterface;

public final class CloseBackgroundColorListener implements DialogInterface.OnClickListener {
    public static final CloseBackgroundColorListener INSTANCE = new CloseBackgroundColorListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
