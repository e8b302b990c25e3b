package app.ui;

import android.content.DialogInterface;

/**
 * A shared, stateless instance that only cancels the dialog.
 */
public final class CancelClickListener3 implements DialogInterface.OnClickListener {
    public static final CancelClickListener3 INSTANCE = new CancelClickListener3();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
