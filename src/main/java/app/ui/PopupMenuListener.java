package app.ui;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.welberel.ngpaint.MainActivity;
import com.welberel.ngpaint.R;

/**
 * Acts on the items of the drawing screen's popup menu for the activity it holds.
 */
public final class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final MainActivity activity;

    public PopupMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.rate_app) {
            // rate now opens the store page; later and no thanks only close the dialog
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.ic_rate))
                    .setIcon(R.drawable.ic_star).setMessage(activity.getString(R.string.rate_message))
                    .setPositiveButton(activity.getString(R.string.rate_now), new RateAppListener(activity))
                    .setNegativeButton(activity.getString(R.string.later), RateLaterClickListener.INSTANCE)
                    .setNeutralButton(activity.getString(R.string.no_thanks), RateNoThanksClickListener.INSTANCE)
                    .show();
            return true;
        }
        return false;
    }
}
