/*
 * Handles the no-thanks button by dismissing the dialog without any cancel callback; nothing else
 * is recorded here.
 */
package app.ui;

import android.content.DialogInterface;

public final class RateNoThanksClickListener implements DialogInterface.OnClickListener {
    public static final RateNoThanksClickListener INSTANCE = new RateNoThanksClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
