package app.ui;

import android.content.DialogInterface;

import app.model.ImageItem;

import com.welberel.ngpaint.GalleryViewActivity;

import java.util.ArrayList;

/**
 * Deletes the file of every checked gallery item and removes that item from the list.
 */
public final class GalleryDeleteListener implements DialogInterface.OnClickListener {
    public final GalleryViewActivity activity;

    public GalleryDeleteListener(GalleryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        GalleryViewActivity activity = this.activity;

        ArrayList<ImageItem> tmp = activity.items;
        for (int i = 0; i < tmp.size(); i++) {
            if (tmp.get(i).checked) {

                // When deletion fails, the item stays in the list, still checked, and i is not
                // stepped back.
                if (activity.deleteFile(tmp.get(i).path)) {
                    tmp.remove(tmp.get(i));
                    // the next item has moved to index i
                    i--;
                }

                activity.adapter.notifyDataSetChanged();
            }
        }

        dialog.dismiss();
    }
}
