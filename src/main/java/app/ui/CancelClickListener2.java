package app.ui;

import android.content.DialogInterface;

/**
 * A shared, stateless instance that cancels the dialog so its cancel listener runs.
 */
public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    public static final CancelClickListener2 INSTANCE = new CancelClickListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
