/*
 * Opens the URL from the play_store_url string resource with an ACTION_VIEW intent, which lets the
 * system pick the app that handles it, and then dismisses the rating dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welberel.ngpaint.MainActivity;
import com.welberel.ngpaint.R;

public final class RateAppListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public RateAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.play_store_url))));
        dialog.dismiss();
    }
}
