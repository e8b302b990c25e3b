/*
 * Deletes the file of every checked gallery item, removes those items from the list the adapter
 * shows, and then closes the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import app.model.ImageItem;

import com.welberel.ngpaint.GalleryViewActivity;

import java.util.ArrayList;

public final class GalleryDeleteListener implements DialogInterface.OnClickListener {
    public final GalleryViewActivity activity;

    public GalleryDeleteListener(GalleryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ArrayList<ImageItem> items = activity.items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).checked) {

                // An item is removed only when deleteFile returns true; otherwise it stays in the
                // list, still checked. With [A✓, B✓], removing A shifts B to index 0, and the
                // decrement makes the loop check index 0 again.
                if (activity.deleteFile(items.get(i).path)) {
                    items.remove(items.get(i));
                    // the next item has moved to index i
                    i--;
                }

                activity.adapter.notifyDataSetChanged();
            }
        }

        dialog.dismiss();
    }
}
