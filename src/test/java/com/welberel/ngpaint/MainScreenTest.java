/*
 * Runs MainActivity's features end to end under Robolectric, each test starting from
 * AppStart.launch or, for an incoming intent, AppStart.start. Tests write settings into the
 * default shared preferences and the rating prompt's "apprater" file before a launch to steer
 * startup, and read them back afterwards. Two nested classes replace platform behaviour.
 * DecodingMedia, registered through @Config, makes MediaStore decode the real stream behind a Uri.
 * MediaProvider records media inserts and serves the files a save writes. find() walks a view tree
 * to reach widgets inside dialogs and popups.
 */
package com.welberel.ngpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** MainActivity's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.DecodingMedia.class)
public class MainScreenTest {
    /** Robolectric's MediaStore gives a blank 100 x 100 bitmap for any Uri; a device decodes the stream. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opens the Uri through the resolver, so the streams the tests register with
            // shadowOf(resolver) are what gets decoded. The stream is closed once decoding
            // returns.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Each button listed here must have a content description and a tooltip equal to it.
     */
    static final int[] TOOLBAR = {R.id.new_button, R.id.save_drawing_button, R.id.share_drawing_button,
            R.id.edit_image_button, R.id.drawing_gallery_button, R.id.undo_button, R.id.redo_button,
            R.id.popup_menu_button, R.id.brush_button, R.id.brush_color_button, R.id.random_brush_color_button,
            R.id.background_color_button, R.id.zoom_in_button, R.id.zoom_out_button};

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppStart.context());
    }

    SharedPreferences rater() {
        // The rating prompt keeps its own preferences file, and mode 0 is MODE_PRIVATE.
        return AppStart.context().getSharedPreferences("apprater", 0);
    }

    int background(View view) {
        // Works only for views whose background is a ColorDrawable, and any other background
        // throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static byte[] png(int width, int height, int color) {
        // Encodes a solid-colour PNG in memory, which the tests register as the content behind
        // made-up content Uris.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void mainScreenTakesTheStoredChoices() throws Exception {
        // With nothing stored, the toolbars are hidden, random colour is on with its button shown
        // pressed, and the background is white.
        MainActivity fresh = AppStart.launch();
        assertEquals(View.GONE, fresh.topToolbar.getVisibility());
        assertEquals(View.GONE, fresh.bottomToolbar.getVisibility());
        assertTrue(fresh.drawingView.randomBrushColor);
        assertEquals(fresh.getColor(R.color.color_btn_toolbar_state_pressed), background(fresh.randomBrushColorButton));
        assertEquals(Color.WHITE, background(fresh.backgroundColorView));
        for (int id : TOOLBAR) {
            View button = fresh.findViewById(id);
            assertNotNull(button.getContentDescription());
            assertEquals(button.getContentDescription(), button.getTooltipText());
        }

        // Here hide_show_toolbars false means the toolbars are shown, as the checks below confirm.
        prefs().edit().putInt("drawing_background_color", Color.BLUE).putBoolean("hide_show_toolbars", false)
                .putBoolean("random_brush_color", false).putInt("current_brush", 7)
                .putInt("drawing_brush_color", Color.GREEN).putFloat("brush_size", 100f).commit();
        MainActivity main = AppStart.launch();
        assertEquals(Color.BLUE, main.drawingView.backgroundColor);
        assertEquals(Color.BLUE, background(main.backgroundColorView));
        assertEquals(View.VISIBLE, main.topToolbar.getVisibility());
        assertEquals(View.VISIBLE, main.bottomToolbar.getVisibility());
        assertFalse(main.drawingView.randomBrushColor);
        assertEquals(7, main.drawingView.getBrushSettings().brushIndex);
        assertEquals(Color.GREEN, main.drawingView.getBrushSettings().color);
        // With brush_size stored as 100, brush 7's size is expected to equal its maxSize.
        assertEquals(main.drawingView.getBrushSettings().library.getBrush(7).maxSize,
                main.drawingView.getBrushSettings().library.getBrush(7).size);
        // The background colour shows in a render of the view at (5, 5), where nothing is drawn.
        assertEquals(Color.BLUE, AppStart.render(main.drawingView).getPixel(5, 5));
    }

    @Test
    public void randomColourToggleFlipsAndIsStored() throws Exception {
        MainActivity main = AppStart.launch();
        // The first click turns random colour off, stores false and gives the button background
        // colour 0. The second click turns it back on with a toast.
        main.randomBrushColorButton.performClick();
        assertFalse(main.drawingView.randomBrushColor);
        assertFalse(prefs().getBoolean("random_brush_color", true));
        assertEquals(0, background(main.randomBrushColorButton));

        main.randomBrushColorButton.performClick();
        assertTrue(main.drawingView.randomBrushColor);
        assertTrue(prefs().getBoolean("random_brush_color", false));
        assertEquals(main.getString(R.string.random_color), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getColor(R.color.color_btn_toolbar_state_pressed), background(main.randomBrushColorButton));
    }

    @Test
    public void backgroundColourFromTheGridIsSetStoredAndCloses() throws Exception {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.background_color_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = find(dialog.getWindow().getDecorView(), GridView.class);
        // Index 4 of color_picker_colors is the colour the fifth grid cell should apply.
        int color = main.getResources().obtainTypedArray(R.array.color_picker_colors).getColor(4, 0);

        // The item's view, position and id all point at item 4.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        assertEquals(color, main.drawingView.backgroundColor);
        assertEquals(color, background(main.backgroundColorView));
        assertEquals(color, prefs().getInt("drawing_background_color", 0));
        assertFalse(dialog.isShowing());
    }

    /** The device's media store, as far as a save needs it: each insert gets a file of its own. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Holds the values of every insert in order. An insert's id is its 1-based place in this
         * list.
         */
        final List<ContentValues> inserted = new ArrayList<>();
        /**
         * When refused is set, insert returns null. When full is set, every opened file is
         * /dev/full, where writes fail for lack of space.
         */
        boolean refused, full;

        File file(Uri uri) {
            // One cache file per inserted id, such as media-1 for the first insert, whose id is
            // the Uri's last path segment.
            return new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // ContentUris.withAppendedId adds the count as the last path segment, so the first
            // insert yields a Uri ending in 1.
            return refused ? null : ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(full ? new File("/dev/full") : file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A save does not use the remaining operations, so they return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void saveWritesTheFlattenedDrawingToPicturesPaint() throws Exception {
        MainActivity main = AppStart.launch();
        main.drawingView.setDrawingBackground(Color.YELLOW);
        main.drawingView.setRandomBrushColor(false);
        main.drawingView.getBrushSettings().setColor(Color.RED);
        AppStart.drag(main.drawingView, 50, 100, 150, 100, 250, 100);

        // Registering under MediaStore's authority sends the save's insert and file writes here.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        main.findViewById(R.id.save_drawing_button).performClick();

        ContentValues values = media.inserted.get(0);
        // The display name is NG, eight digits, a dash, six digits and .png, under the relative
        // path Pictures/Paint.
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("NG\\d{8}-\\d{6}\\.png"));
        assertEquals("Pictures/Paint", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Reads back the file of the first insert, id 1 under the images content Uri.
        Bitmap png = BitmapFactory.decodeFile(media.file(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)).getPath());
        assertEquals(Color.RED, png.getPixel(150, 100));
        // The yellow background is flattened into the saved PNG, shown at (150, 200) away from the
        // stroke.
        assertEquals(Color.YELLOW, png.getPixel(150, 200));
        assertEquals(main.getString(R.string.save_picture), ShadowToast.getTextOfLatestToast());

        // a full disk, then a media store that takes no new entry: no toast says the picture is saved
        ShadowToast.reset();
        // Both failures must pass without any toast, and the final count covers both clicks.
        media.full = true;
        main.findViewById(R.id.save_drawing_button).performClick();
        media.full = false;
        media.refused = true;
        main.findViewById(R.id.save_drawing_button).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void shareOffersTheCachedPngThroughFileProvider() throws Exception {
        // FileProvider keeps its roots in a static cache, which outlives each test's own cache dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Sharing needs no stroke, because the canvas is written out as a PNG either way.
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.share_drawing_button).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.welberel.ngpaint.fileprovider", uri.getAuthority());
        assertEquals("image/png", send.getType());
        // The shared file sits in the cache dir under images/share-image.png and has the canvas's
        // width.
        File file = new File(main.getCacheDir(), "images/share-image.png");
        assertEquals(main.drawingView.drawingBitmap.getWidth(), BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    @Test
    public void editImageLoadsThePickedImageAndACancelKeepsTheCanvas() throws Exception {
        MainActivity main = AppStart.launch();
        Uri picked = Uri.parse("content://pictures/picked.png");
        // The registered stream makes the picked Uri readable, and DecodingMedia turns it into a
        // bitmap.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(40, 30, Color.CYAN)));

        main.findViewById(R.id.edit_image_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick leaves the canvas at the view's width.
        assertEquals(main.drawingView.getWidth(), main.drawingView.drawingBitmap.getWidth());

        main.findViewById(R.id.edit_image_button).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked image replaces the canvas at its own 40 x 30 size, with its centre pixel
        // cyan.
        assertEquals(40, main.drawingView.drawingBitmap.getWidth());
        assertEquals(Color.CYAN, main.drawingView.drawingBitmap.getPixel(20, 15));
    }

    @Test
    public void sharedImageOpensInTheCanvas() throws Exception {
        Uri shared = Uri.parse("content://pictures/shared.png");
        ContentResolver resolver = AppStart.context().getContentResolver();
        // The image arrives as EXTRA_STREAM of an ACTION_SEND intent and becomes the canvas at 60
        // x 20.
        shadowOf(resolver).registerInputStream(shared, new ByteArrayInputStream(png(60, 20, Color.MAGENTA)));
        Intent send = new Intent(Intent.ACTION_SEND).setClass(AppStart.context(), MainActivity.class)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, shared);
        MainActivity main = (MainActivity) AppStart.start(send);
        assertEquals(60, main.drawingView.drawingBitmap.getWidth());
        assertEquals(Color.MAGENTA, main.drawingView.drawingBitmap.getPixel(30, 10));
    }

    @Test
    public void lastDrawingComesBackAndABrokenAutosaveIsIgnored() throws Exception {
        MainActivity main = AppStart.launch();
        main.drawingView.setRandomBrushColor(false);
        main.drawingView.getBrushSettings().setColor(Color.RED);
        AppStart.drag(main.drawingView, 50, 100, 150, 100, 250, 100);
        // The activity is torn down before each relaunch, so the next launch has to restore the
        // drawing.
        AppStart.controller.pause().stop().destroy();

        MainActivity next = AppStart.launch();
        assertEquals(Color.RED, next.drawingView.drawingBitmap.getPixel(150, 100));
        AppStart.controller.pause().stop().destroy();

        // Overwrites images/tmp.png in the cache with bytes that are not a PNG. The next launch
        // still starts, and the stroke's pixel is transparent.
        try (FileOutputStream out = new FileOutputStream(new File(next.getCacheDir(), "images/tmp.png"))) {
            out.write("not a png".getBytes());
        }
        MainActivity broken = AppStart.launch();
        assertEquals(0, broken.drawingView.drawingBitmap.getPixel(150, 100));
    }

    @Test
    public void homeButtonShowsAndHidesBothToolbars() throws Exception {
        MainActivity main = AppStart.launch();
        main.homeButton.performClick();
        // The clock is moved on 500 ms before visibility is checked.
        AppStart.idle(500);
        assertEquals(View.VISIBLE, main.topToolbar.getVisibility());
        assertEquals(View.VISIBLE, main.bottomToolbar.getVisibility());
        assertFalse(prefs().getBoolean("hide_show_toolbars", true));

        main.homeButton.performClick();
        AppStart.idle(500);
        assertEquals(View.GONE, main.topToolbar.getVisibility());
        assertEquals(View.GONE, main.bottomToolbar.getVisibility());
        // The stored flag is true when the toolbars are hidden, and hiding them also dims the home
        // button to alpha 0.5.
        assertTrue(prefs().getBoolean("hide_show_toolbars", false));
        assertEquals(0.5f, main.homeButton.getAlpha(), 0.01);
    }

    @Test
    public void ratingPromptShowsFromTheFourthLaunchOrAfterThreeDays() throws Exception {
        // With the count stored at 2, the next launch shows no prompt and the launch after it
        // does.
        rater().edit().putLong("launch_count", 2).commit();
        AppStart.launch();
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity main = AppStart.launch();
        AppStart.press(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.welberel.ngpaint", store.getDataString());
        assertTrue(rater().getBoolean("dontshowagain", false));

        // A first-launch date 4 days back (4 * 24 * 3600 * 1000 ms) brings the prompt back while
        // the count is low.
        rater().edit().clear().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        AppStart.launch();
        // The negative button dismisses the prompt, resets the launch count to 0 and sets
        // remindmelater.
        assertFalse(AppStart.press(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertEquals(0, rater().getLong("launch_count", -1));
        assertTrue(rater().getBoolean("remindmelater", false));

        rater().edit().putLong("launch_count", 10).commit();
        AppStart.launch();
        // The neutral button sets dontshowagain. With that flag even a count of 10 opens no new
        // dialog, so the latest dialog stays the same object.
        AppStart.press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(rater().getBoolean("dontshowagain", false));
        Dialog last = ShadowDialog.getLatestDialog();
        rater().edit().putLong("launch_count", 10).commit();
        AppStart.launch();
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinThreeSeconds() throws Exception {
        MainActivity main = AppStart.launch();
        // The first press only shows a toast. After 3000 ms a press counts as a first press again,
        // and an immediate second press finishes.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back), ShadowToast.getTextOfLatestToast());
        AppStart.idle(3000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Opens the popup menu and taps its rate item. */
    void rateFromMenu(MainActivity main) {
        main.findViewById(R.id.popup_menu_button).performClick();
        // The popup window's list is found by walking its content view, and its first item must be
        // the rate entry.
        ListView menu = find(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertEquals(main.getString(R.string.ic_rate), ((MenuItem) menu.getAdapter().getItem(0)).getTitle());
        menu.performItemClick(null, 0, 0);
        AppStart.idle(0);
    }

    @Test
    public void popupMenuRateItemOpensTheStorePage() throws Exception {
        MainActivity main = AppStart.launch();
        rateFromMenu(main);
        // The positive button opens play_store_url. Negative and neutral just dismiss, and no
        // activity is started.
        AppStart.press(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(main.getString(R.string.play_store_url), store.getDataString());

        rateFromMenu(main);
        assertFalse(AppStart.press(DialogInterface.BUTTON_NEGATIVE).isShowing());
        rateFromMenu(main);
        assertFalse(AppStart.press(DialogInterface.BUTTON_NEUTRAL).isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns root when it matches. Otherwise it returns the first match
     * among the children in index order, or null when the tree has none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
