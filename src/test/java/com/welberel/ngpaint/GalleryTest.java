/*
 * Checks the gallery screen reached from MainActivity's gallery button against PNG files that the
 * tests write into Paint under the public Pictures directory. drawing() writes each file. open()
 * launches MainActivity, clicks the button and follows the activity it starts. cell() fetches a
 * card's view holder from the recycler view by adapter position. Tests cover listing with
 * thumbnails, opening a drawing, long-press selection, deletion and leaving.
 */
package com.welberel.ngpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.gallery.GalleryAdapter;

/** The gallery of saved drawings, opened from MainActivity's gallery button. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    File folder() {
        // This is the folder that MainScreenTest's save targets through RELATIVE_PATH
        // Pictures/Paint.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Paint");
    }

    File drawing(String name, int color) throws Exception {
        // The folder must exist before the first file is opened for writing. mkdirs does nothing
        // when it is already there.
        folder().mkdirs();
        File file = new File(folder(), name);
        // The image is a single colour at 50 x 40, and PNG is lossless, so any pixel of the
        // thumbnail or of the reopened canvas can be compared with that colour.
        Bitmap bitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    GalleryViewActivity open() throws Exception {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.drawing_gallery_button).performClick();
        return (GalleryViewActivity) AppStart.follow(main);
    }

    GalleryAdapter.GalleryViewHolder cell(GalleryViewActivity gallery, int position) {
        RecyclerView list = gallery.findViewById(R.id.card_recycler_view);
        // RecyclerView returns null here for a position whose card has not been laid out.
        return (GalleryAdapter.GalleryViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsEachPngWithItsThumbnailAndATapOpensIt() throws Exception {
        File red = drawing("red.png", Color.RED);
        // The upper-case extension still counts while the text file does not, which makes 2 items.
        drawing("blue.PNG", Color.BLUE);
        new File(folder(), "notes.txt").createNewFile();
        GalleryViewActivity gallery = open();
        assertEquals(2, gallery.adapter.getItemCount());

        // The tests do not fix the list order, so the red file's position is looked up.
        int position = gallery.items.get(0).path.equals(red.getPath()) ? 0 : 1;
        GalleryAdapter.GalleryViewHolder holder = cell(gallery, position);
        // The thumbnail arrives later. Up to 100 rounds each sleep 20 ms of real time and then run
        // the looper 50 ms, until the image has a drawable.
        for (int i = 0; i < 100 && holder.drawingImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            AppStart.idle(50);
        }
        Bitmap thumbnail = ((BitmapDrawable) holder.drawingImage.getDrawable()).getBitmap();
        // The thumbnail is sized to the gallery_img_width dimension, and its centre keeps the
        // file's colour.
        int side = (int) gallery.getResources().getDimension(R.dimen.gallery_img_width);
        assertEquals(side, thumbnail.getWidth());
        assertEquals(Color.RED, thumbnail.getPixel(side / 2, side / 2));

        holder.drawingImage.performClick();
        Intent intent = shadowOf(gallery).peekNextStartedActivity();
        // The tap's intent carries the file path under the ImageUri extra. Following it,
        // MainActivity loads the 50-pixel-wide file as its canvas.
        assertEquals(red.getPath(), intent.getStringExtra("ImageUri"));
        MainActivity main = (MainActivity) AppStart.follow(gallery);
        assertEquals(50, main.drawingView.drawingBitmap.getWidth());
        assertEquals(Color.RED, main.drawingView.drawingBitmap.getPixel(25, 20));
    }

    @Test
    public void longPressSelectsTapTogglesAndBackClearsBeforeClosing() throws Exception {
        drawing("a.png", Color.RED);
        drawing("b.png", Color.GREEN);
        GalleryViewActivity gallery = open();

        // A long press checks the first card and shows its mark. After that a tap toggles a card's
        // check instead of starting an activity.
        cell(gallery, 0).drawingImage.performLongClick();
        AppStart.idle(0);
        assertTrue(gallery.items.get(0).checked);
        assertEquals(View.VISIBLE, cell(gallery, 0).checkImage.getVisibility());
        cell(gallery, 1).drawingImage.performClick();
        AppStart.idle(0);
        assertTrue(gallery.items.get(1).checked);
        assertEquals(null, shadowOf(gallery).peekNextStartedActivity());
        cell(gallery, 1).drawingImage.performClick();
        assertFalse(gallery.items.get(1).checked);

        // The first back press with cards checked only unchecks them and hides their marks. The
        // second, with nothing checked, finishes.
        gallery.onBackPressed();
        AppStart.idle(0);
        assertFalse(gallery.items.get(0).checked);
        assertEquals(View.GONE, cell(gallery, 0).checkImage.getVisibility());
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void deleteRemovesEveryCheckedDrawingAndItsCell() throws Exception {
        drawing("a.png", Color.RED);
        drawing("b.png", Color.GREEN);
        drawing("c.png", Color.BLUE);
        GalleryViewActivity gallery = open();
        // Cards 0 and 2 get checked, so card 1's path is the one that must survive.
        cell(gallery, 0).drawingImage.performLongClick();
        AppStart.idle(0);
        cell(gallery, 2).drawingImage.performClick();
        String kept = gallery.items.get(1).path;

        gallery.findViewById(R.id.delete_button).performClick();
        // The confirm dialog's title is read from the AppCompat alert title view.
        assertEquals(gallery.getString(R.string.delete_from_gallery),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        AppStart.press(DialogInterface.BUTTON_POSITIVE);
        // Confirming removes both the checked cards and their files, leaving one card and one
        // file.
        assertEquals(1, gallery.adapter.getItemCount());
        assertEquals(kept, gallery.items.get(0).path);
        assertEquals(1, folder().list().length);

        gallery.findViewById(R.id.back_button).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aMissingFolderOpensAnEmptyGallery() throws Exception {
        // Nothing is written to the folder first, so the gallery opens with no items and a single
        // back press finishes it.
        GalleryViewActivity gallery = open();
        assertEquals(0, gallery.adapter.getItemCount());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }
}
