package app.ui;

import android.content.DialogInterface;

/**
 * A shared, stateless instance. dismiss() closes the dialog without running its cancel listener.
 */
public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    public static final DismissClickListener2 INSTANCE = new DismissClickListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
