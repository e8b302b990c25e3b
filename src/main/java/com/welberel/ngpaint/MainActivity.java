/*
 * Hosts the drawing screen: onCreate restores saved preferences (brush index, background color,
 * random-color mode, toolbar visibility) into a DrawingView and wires each toolbar button to this
 * activity's single onClick dispatcher. onClick branches on the view id to run undo/redo, zoom,
 * color and brush dialogs, sharing, the gallery and saving. saveDrawing and the gallery branch may
 * first ask for storage permissions, and onRequestPermissionsResult repeats the action once they
 * are granted. The drawing bitmap is handed to BitmapSaver on pause and on state save. A rating
 * prompt is driven by launch counters that SplashActivity writes to the "apprater" preferences.
 */
package com.welberel.ngpaint;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import app.ui.BrushSetupTask;
import app.ui.ImagePickedHandler;
import app.ui.ClearCanvasListener;
import app.ui.ToolbarToggleListener;
import app.ui.CancelClickListener;
import app.ui.CloseBackgroundColorListener;
import app.ui.ActivityResultIgnorer;
import app.ui.TooltipActivity;
import app.ui.ResetFlagTask;
import app.ui.PopupMenuListener;
import app.ui.BackgroundColorClickListener;
import app.brush.ui.BrushPanelFragment;
import app.brush.ui.ColorPickerFragment;
import app.paint.ui.canvas.ActionStack;
import app.paint.ui.canvas.CanvasSnapshot;
import app.paint.ui.canvas.DrawingView;
import app.model.ColorItem;
import app.paint.ui.model.ColorSelectionCallback;
import app.model.OnColorSelectedListener;
import app.dialog.ColorGridAdapter;
import app.dialog.BitmapSaver;
import app.dialog.AppPreferences;
import app.dialog.ResourceIds;
import app.dialog.RateClickListener;
import app.dialog.RemindLaterClickListener;
import app.dialog.NeverShowClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends TooltipActivity implements View.OnClickListener, ColorSelectionCallback,
        OnColorSelectedListener {
    /**
     * Sentinel shared by the int preference reads below; a stored value equal to 0 is treated as
     * "nothing stored".
     */
    public static final int DEFAULT_FLAG = 0;
    public DrawingView drawingView;
    public BitmapSaver drawingSaver;
    public AppPreferences settings;
    public ImageButton brushButton;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public ImageButton zoomInButton;
    /**
     * Set by the first back press; a second press while it is still true leaves the screen.
     */
    public boolean exitPending = false;

    public FrameLayout backgroundColorButton;
    public View backgroundColorView;
    public ImageButton randomBrushColorButton;

    public LinearLayout topToolbar;
    public LinearLayout bottomToolbar;
    public FrameLayout homeButton;


    /**
     * Both launchers are registered in the constructor because registerForActivityResult must be
     * called before the activity reaches the STARTED state.
     */
    public ActivityResultLauncher<Intent> openDocumentLauncher;
    public ActivityResultLauncher<Intent> pickImageLauncher;

    /**
     * Index into ResourceIds.drawableIds, read from "current_brush" in onCreate.
     */
    public int currentBrush;

    public MainActivity() {
        openDocumentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                ActivityResultIgnorer.INSTANCE
        );
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ImagePickedHandler(this)
        );
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        // store a reference to the application's preferences
        settings = new AppPreferences(this.getApplicationContext());

        // initializes the drawing view
        drawingView = new DrawingView(this, this);
        // The undo and redo branches of onClick throw IllegalStateException when actionStack is
        // null, so this call must happen before those buttons can be pressed.
        drawingView.setUndoAndRedoEnable(true);

        RelativeLayout drawingContainer = (RelativeLayout) findViewById(R.id.container_slate);

        // The stored value, or 0 when nothing is stored. The value indexes
        // ResourceIds.drawableIds below, so whatever is written under "current_brush" must stay
        // within that array's range.
        currentBrush = settings.preferences.getInt("current_brush", DEFAULT_FLAG);

        drawingSaver = new BitmapSaver(MainActivity.this.getApplicationContext());

        // The task runs later on the UI thread, after onCreate has returned and the container is
        // attached.
        drawingContainer.post(new BrushSetupTask(this, drawingContainer));

        backgroundColorButton = (FrameLayout) findViewById(R.id.background_color_button);
        backgroundColorButton.setOnClickListener(this);
        showTooltip(backgroundColorButton);

        backgroundColorView = findViewById(R.id.background_color_view);

        randomBrushColorButton = (ImageButton) findViewById(R.id.random_brush_color_button);
        randomBrushColorButton.setOnClickListener(this);
        showTooltip(randomBrushColorButton);

        // 0 means no color was chosen: the swatch shows white and the drawing background is left
        // as DrawingView sets it. A stored color whose int value is 0 (fully transparent black)
        // cannot be told apart from "unset".
        int bkColor = settings.preferences.getInt("drawing_background_color", DEFAULT_FLAG);

        backgroundColorView.setBackgroundColor(bkColor == DEFAULT_FLAG ? Color.WHITE : bkColor);

        if (bkColor != DEFAULT_FLAG) {
            this.drawingView.setDrawingBackground(bkColor);
        }

        // Random brush color defaults to on, and its button is shown in the pressed color to
        // match.
        boolean enableRandomColor = settings.preferences.getBoolean("random_brush_color", true);
        this.drawingView.setRandomBrushColor(enableRandomColor);
        if (enableRandomColor) {
            randomBrushColorButton.setBackgroundColor(getResources().getColor(R.color.color_btn_toolbar_state_pressed));
        }

        Drawable currentBrushDrawable = AppCompatResources.getDrawable(this.getApplicationContext(), ResourceIds.drawableIds[currentBrush]);

        brushButton = (ImageButton) findViewById(R.id.brush_button);
        brushButton.setOnClickListener(this);
        brushButton.setImageDrawable(currentBrushDrawable);

        showTooltip(brushButton);

        ImageButton brushBtn = (ImageButton) findViewById(R.id.brush_color_button);
        brushBtn.setOnClickListener(this);
        showTooltip(brushBtn);

        this.topToolbar = (LinearLayout) findViewById(R.id.toolbar_top);
        this.bottomToolbar = (LinearLayout) findViewById(R.id.bottom_toolbar);

        // Defaults to true, so on a first run both toolbars start hidden until the home button
        // toggles them.
        boolean toolbarsHidden = settings.preferences.getBoolean("hide_show_toolbars", true);
        this.setToolbarsHidden(toolbarsHidden);

        homeButton = findViewById(R.id.home_button);
        homeButton.setOnClickListener(new ToolbarToggleListener(this));

        // retrieve new button reference and setup click listener
        ImageButton newBtn = (ImageButton) findViewById(R.id.new_button);
        newBtn.setOnClickListener(this);
        showTooltip(newBtn);

        // retrieve save button reference and setup click listener
        ImageButton saveBtn = (ImageButton) findViewById(R.id.save_drawing_button);
        saveBtn.setOnClickListener(this);
        showTooltip(saveBtn);


        undoButton = (ImageButton) findViewById(R.id.undo_button);
        undoButton.setOnClickListener(this);
        showTooltip(undoButton);

        redoButton = (ImageButton) findViewById(R.id.redo_button);
        redoButton.setOnClickListener(this);
        showTooltip(redoButton);

        zoomInButton = (ImageButton) findViewById(R.id.zoom_in_button);
        zoomInButton.setOnClickListener(this);
        showTooltip(zoomInButton);

        ImageButton zoomOutButton = (ImageButton) findViewById(R.id.zoom_out_button);
        zoomOutButton.setOnClickListener(this);
        showTooltip(zoomOutButton);

        ImageButton editImageButton = (ImageButton) findViewById(R.id.edit_image_button);
        editImageButton.setOnClickListener(this);
        showTooltip(editImageButton);

        ImageButton shareDrawingButton = (ImageButton) findViewById(R.id.share_drawing_button);
        shareDrawingButton.setOnClickListener(this);
        showTooltip(shareDrawingButton);

        ImageButton drawingGalleryButton = (ImageButton) findViewById(R.id.drawing_gallery_button);
        drawingGalleryButton.setOnClickListener(this);
        showTooltip(drawingGalleryButton);

        ImageButton menuPopupButton = (ImageButton) findViewById(R.id.popup_menu_button);
        menuPopupButton.setOnClickListener(this);
        showTooltip(menuPopupButton);


        //APP RATING

        final SharedPreferences appRaterPrefs = getSharedPreferences("apprater", MODE_PRIVATE);
        final SharedPreferences.Editor editor = appRaterPrefs.edit();
        boolean dontShowAgain = appRaterPrefs.getBoolean("dontshowagain", false);

        // The prompt is considered on every launch until a listener marks "dontshowagain".
        if (!dontShowAgain) {
            // SplashActivity has already stored this launch's count, so the +1 here runs one
            // ahead: a stored 4 gives 5 and shows the dialog.
            long launchCount = appRaterPrefs.getLong("launch_count", 0) + 1;

            long dateFirstLaunch = appRaterPrefs.getLong("date_firstlaunch", 0);

            // The dialog shows when the count reaches 5 or three days have passed since first
            // launch; 3 * 24 * 60 * 60 * 1000L is 259,200,000 ms. If "date_firstlaunch" was never
            // written it reads as 0, so the time test passes at once.
            if (launchCount >= 5) {
                showAppRatingDialog(editor);
            } else if (System.currentTimeMillis() >= dateFirstLaunch +
                    (3 * 24 * 60 * 60 * 1000L)) {
                showAppRatingDialog(editor);
            }
            editor.apply();
        }

        // Initializes the mobile ads SDK before the banner's request is built and loaded.
        MobileAds.initialize(this);

        // Load the banner ad
        AdView adView = (AdView) findViewById(R.id.bannerAdView);

        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());

    }

    /**
     * Builds a cancelable three-button dialog and passes the same editor to each button's
     * listener, so whatever they write goes through that editor.
     */
    private void showAppRatingDialog(final SharedPreferences.Editor editor) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.ic_rate)).setIcon(R.drawable.ic_star)
                .setMessage(getString(R.string.rate_message)).setCancelable(true)
                .setPositiveButton(getString(R.string.rate_now),
                        new RateClickListener(this, editor))
                .setNegativeButton(getString(R.string.later), new RemindLaterClickListener(editor)).setNeutralButton
                        (getString(R.string.no_thanks),
                                new NeverShowClickListener(editor)).show();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the bitmap reaches BitmapSaver even when the activity is later
        // killed without further callbacks.
        drawingSaver.saveBitmap(getApplicationContext(), this.drawingView.drawingBitmap);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onSaveInstanceState can run before onCreate has created drawingView, hence the null
        // check.
        if (drawingView != null)
            drawingSaver.saveBitmap(getApplicationContext(), this.drawingView.drawingBitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.new_button) {
            // Showing a dialog while the activity is finishing would attach it to a window that is
            // going away; the same guard is used for the background-color dialog.
            if (!isFinishing()) {
                AlertDialog.Builder clearCanvasBuilder = new AlertDialog.Builder(this);
                String title = getResources().getString(R.string.new_drawing);
                clearCanvasBuilder.setTitle(title);
                clearCanvasBuilder.setIcon(R.drawable.ic_new_file);
                clearCanvasBuilder.setMessage(R.string.new_drawing_msg);
                // The canvas is cleared only from ClearCanvasListener on "yes"; "no" uses a shared
                // CancelClickListener instance.
                clearCanvasBuilder.setPositiveButton(R.string.yes, new ClearCanvasListener(this));
                clearCanvasBuilder.setNegativeButton(R.string.no, CancelClickListener.INSTANCE);
                clearCanvasBuilder.show();
            }
        } else if (id == R.id.save_drawing_button) {
            saveDrawing();
        } else if (id == R.id.brush_button) {
            // The fragment receives drawingView directly, so brush changes made in the panel act
            // on this activity's view.
            DialogFragment brushPickerDialog = new BrushPanelFragment(drawingView);
            brushPickerDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Markers_Dialog_FullScreen);
            brushPickerDialog.show(getSupportFragmentManager(), "fragment_brush_view");
        } else if (id == R.id.background_color_button) {
            if (!isFinishing()) {

                // Dimensions are read in pixels and truncated to int; AUTO_FIT with
                // STRETCH_COLUMN_WIDTH fits as many columns of that width as the dialog allows and
                // spreads leftover space across them.
                int padding = (int) getResources().getDimension(R.dimen.color_picker_grid_view_padding);
                int width = (int) getResources().getDimension(R.dimen.color_picker_grid_view_width);
                int height = (int) getResources().getDimension(R.dimen.color_picker_grid_view_height);
                GridView gridView = new GridView(MainActivity.this);
                gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                gridView.setNumColumns(GridView.AUTO_FIT);
                gridView.setColumnWidth(width);
                gridView.setHorizontalSpacing(padding);
                gridView.setVerticalSpacing(padding);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                gridView.setBackgroundColor(Color.TRANSPARENT);
                gridView.setPadding(padding, padding, padding, padding);
                gridView.setGravity(Gravity.CENTER);

                TypedArray colorPickerColors = getResources().obtainTypedArray(R.array.color_picker_colors);
                ArrayList<ColorItem> colorItems = new ArrayList<>();
                // Each array entry becomes an unselected ColorItem; an entry that is not a color
                // falls back to Color.TRANSPARENT.
                for (int i = 0; i < colorPickerColors.length(); i++) {
                    colorItems.add(new ColorItem(colorPickerColors.getColor(i, Color.TRANSPARENT), false));
                }
                // The TypedArray must be recycled after reading and not used afterwards; the
                // colors have already been copied into colorItems.
                colorPickerColors.recycle();

                ColorGridAdapter adapter = new ColorGridAdapter(MainActivity.this, android.R.layout.simple_list_item_1, colorItems, colorItems, width, height);
                gridView.setAdapter(adapter);

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                String title = getResources().getString(R.string.background_color);
                builder.setTitle(title).setView(gridView).setIcon(R.drawable.ic_fill_color).
                        setNegativeButton(R.string.close, CloseBackgroundColorListener.INSTANCE);
                AlertDialog dialog = builder.create();
                dialog.show();
                // The item listener is attached after create(), since BackgroundColorClickListener
                // is constructed with the dialog instance.
                gridView.setOnItemClickListener(new BackgroundColorClickListener(this, dialog));
            }
        } else if (id == R.id.brush_color_button) {
            DialogFragment colorPickerFragment = new ColorPickerFragment(drawingView);
            colorPickerFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Markers_Dialog_FullScreen);
            colorPickerFragment.show(getSupportFragmentManager(), "fragment_color_picker");
        } else if (id == R.id.random_brush_color_button) {
            // Flips the view's random-color flag, then syncs the button background and the
            // "random_brush_color" preference to the new value so the next onCreate restores the
            // same mode.
            this.drawingView.setRandomBrushColor(!this.drawingView.randomBrushColor);

            if (this.drawingView.randomBrushColor) {
                this.randomBrushColorButton.setBackgroundColor(getResources().getColor(R.color.color_btn_toolbar_state_pressed));
                Toast.makeText(this, getResources().getString(R.string.random_color),
                        Toast.LENGTH_SHORT).show();
                settings.preferences.edit().putBoolean("random_brush_color", true).apply();
            } else {
                this.randomBrushColorButton.setBackgroundColor(getResources().getInteger(R.integer.transparent_color));

                settings.preferences.edit().putBoolean("random_brush_color", false).apply();
            }

        } else if (id == R.id.undo_button) {
            DrawingView undoView = this.drawingView;
            ActionStack actionStack = undoView.actionStack;
            if (actionStack == null) {
                throw new IllegalStateException("Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
            }
            // Undo is skipped while the user is still drawing
            if (actionStack.undoStack.size() != 0 && !undoView.touchState.inProgress) {
                try {
                    CanvasSnapshot action = actionStack.pop(actionStack.undoStack);
                    CanvasSnapshot redoAction = undoView.captureSnapshot(action);
                    Log.d("ActionStack", "Add getAction to redo stack: " + redoAction);
                    actionStack.push(actionStack.redoStack, redoAction);
                    undoView.restoreSnapshot(action);
                } catch (Exception e) {
                }
            }
            ActionStack updatedStack = this.drawingView.actionStack;
            if (updatedStack == null) {
                throw new IllegalStateException("Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
            }
            // Checked after the undo attempt, so with one entry left the undo runs and the "no
            // more undo" toast is shown in the same click.
            if (updatedStack.undoStack.size() == 0) {
                Toast.makeText(this, R.string.no_more_undo,
                        Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.redo_button) {
            DrawingView redoView = this.drawingView;
            ActionStack actionStack = redoView.actionStack;
            if (actionStack == null) {
                throw new IllegalStateException("Redo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
            }
            // Redo is skipped while the user is still drawing
            if (actionStack.redoStack.size() != 0 && !redoView.touchState.inProgress) {
                try {
                    CanvasSnapshot action = actionStack.pop(actionStack.redoStack);
                    CanvasSnapshot undoAction = redoView.captureSnapshot(action);
                    Log.d("ActionStack", "Add getAction to undo stack: " + undoAction);
                    actionStack.push(actionStack.undoStack, undoAction);
                    redoView.restoreSnapshot(action);
                } catch (Exception e) {
                }
            }
            ActionStack updatedStack = this.drawingView.actionStack;
            if (updatedStack == null) {
                throw new IllegalStateException("Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
            }
            if (updatedStack.redoStack.size() == 0) {
                Toast.makeText(this, R.string.no_more_redo,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.zoom_in_button) {
            // Toggles zoom mode; turning it off is always allowed, but turning it on is refused
            // while a stroke is in progress.
            if (this.drawingView.zoomEnabled) {
                this.zoomInButton.setBackgroundColor(getResources().getInteger(R.integer.transparent_color));
                this.drawingView.zoomEnabled = false;
            } else {
                if (!this.drawingView.touchState.inProgress) {
                    this.zoomInButton.setBackgroundColor(getResources().getColor(R.color.color_btn_toolbar_state_pressed));
                    this.drawingView.zoomEnabled = true;
                }
            }
        } else if (id == R.id.zoom_out_button) {
            // Animate back to the scale and offset that fit the whole drawing into the view
            DrawingView view = this.drawingView;
            // Centers the fitted bitmap: with a 1000x2000 bitmap in a 1080x1920 view and a fit
            // scale of 0.96, it becomes 960x1920, so translationX = (1080 - 960) / 2 = 60 and
            // translationY = 0.
            float fitScale = view.getFitScaleFactor(view.drawingBitmap.getWidth(), view.drawingBitmap.getHeight());
            float fitTranslationX = (view.getWidth() - view.drawingBitmap.getWidth() * fitScale) / 2.0F;
            float fitTranslationY = (view.getHeight() - view.drawingBitmap.getHeight() * fitScale) / 2.0F;
            // ObjectAnimator finds setters by property name, so DrawingView needs setScaleFactor,
            // setDrawingTranslationX and setDrawingTranslationY for these animations to have any
            // effect.
            ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view, "scaleFactor",
                    view.scaleFactor, fitScale);
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "drawingTranslationX",
                    view.drawingTranslationX, fitTranslationX);
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, "drawingTranslationY",
                    view.drawingTranslationY, fitTranslationY);
            AnimatorSet animatorSet = new AnimatorSet();
            // All three properties animate together, so scale and offset stay consistent
            // throughout the transition.
            animatorSet.playTogether(scaleAnimator, translationXAnimator, translationYAnimator);
            animatorSet.start();
        } else if (id == R.id.edit_image_button) {
            // Lets the user pick any openable image; the pickImageLauncher's ImagePickedHandler
            // receives the result.
            Intent editPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            editPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            editPickerIntent.setType("image/*");
            pickImageLauncher.launch(editPickerIntent, null);
        } else if (id == R.id.share_drawing_button) {
            Bitmap bitmap = this.drawingView.drawingBitmap;
            BitmapSaver saver = drawingSaver;
            try {
                // The image is written to a fixed name in the app cache, so each share overwrites
                // the previous file; if compress fails or an IOException occurs, the branch
                // returns without sharing.
                File cachePath = new File(saver.context.getCacheDir(), "images");
                cachePath.mkdirs();
                FileOutputStream stream = new FileOutputStream(cachePath + "/share-image.png");
                boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.close();
                if (!written) {
                    return;
                }
            } catch (IOException e) {
                return;
            }
            File imagePath = new File(saver.context.getCacheDir(), "images");
            File sharedFile = new File(imagePath, "share-image.png");
            // The authority string must match the FileProvider declared in the manifest, and its
            // paths configuration must cover cache/images, or getUriForFile throws.
            Uri imageUri = FileProvider.getUriForFile(saver.context, "com.welberel.ngpaint.fileprovider", sharedFile);
            if (imageUri != null) {
                Intent sharePictureIntent = new Intent();
                sharePictureIntent.setAction(Intent.ACTION_SEND);
                //temporarily grants read permission for the content URI
                sharePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharePictureIntent.setDataAndType(imageUri, getContentResolver().getType(imageUri));
                sharePictureIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(sharePictureIntent,
                        getResources().getString(R.string.share_drawing)));
            }
        } else if (id == R.id.drawing_gallery_button) {
            // Only API 29 exactly takes the system document picker for PNGs; every other level
            // opens GalleryViewActivity.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                Intent openDocument = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                openDocument.addCategory(Intent.CATEGORY_OPENABLE);
                openDocument.setType("image/png");
                openDocumentLauncher.launch(openDocument, null);
            } else {
                boolean havePermission = true;
                // The runtime request is made only below API 30; on API 30 and above
                // havePermission stays true, so the gallery opens even when hasStoragePermission()
                // is false. Request code 151 sends a granted result back to the gallery in
                // onRequestPermissionsResult.
                if (!hasStoragePermission() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 151);
                    havePermission = false;
                }
                if (havePermission) {
                    Intent drawingGalleryIntent = new Intent(this, GalleryViewActivity.class);
                    startActivity(drawingGalleryIntent);
                }
            }
        } else if (id == R.id.popup_menu_button) {
            PopupMenu popup = new PopupMenu(this, this.findViewById(R.id.popup_menu_button));

            try {
                // Looks up "setOptionalIconsVisible" by reflection on the menu's concrete class
                // and calls it with true; if the lookup or call fails, the stack trace is printed
                // and the popup is still shown.
                Method setForceIconsMethod = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                setForceIconsMethod.setAccessible(true);
                setForceIconsMethod.invoke(popup.getMenu(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            popup.getMenuInflater().inflate(R.menu.drawing_view_menu, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenuListener(this));
            popup.show();
        }
    }


    /**
     * Writes the flattened drawing as a PNG into Pictures/Paint, through MediaStore on API 29+ or
     * a direct file on older levels, and toasts only when every step reports success.
     */
    public final void saveDrawing() {

        // From API 29 the MediaStore path needs no storage permission; below that, missing
        // permissions trigger a request with code 150 and the method returns, to be called again
        // from onRequestPermissionsResult once granted.
        boolean hasPermission = hasStoragePermission() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    150);
            return;
        }

        boolean saved = true;

        BitmapSaver saver = drawingSaver;
        DrawingView view = this.drawingView;

        // Flatten background color, background image and drawing into one bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.drawingBitmap.getWidth(), view.drawingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(view.backgroundColor);
        Bitmap backgroundBitmap = view.backgroundBitmap;
        OutputStream stream = null;
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, null);
        }
        canvas.drawBitmap(view.drawingBitmap, 0.0F, 0.0F, null);

        // The pattern appends a quoted ".png" literal after the timestamp; Locale.ENGLISH keeps
        // the digits ASCII. Two saves within the same second produce the same name.
        String fileName = "NG" + new SimpleDateFormat("yyyyMMdd-HHmmss'.png'",
                Locale.ENGLISH).format(new Date());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // RELATIVE_PATH places the entry under Pictures/Paint in shared storage.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Paint");
            ContentResolver resolver = saver.context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try {
                stream = resolver.openOutputStream(uri);
            } catch (Exception e) {
                saved = false;
            }
            try {
                // compress reports a failed write, such as a full disk, by returning false
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
            } catch (Exception e) {
                saved = false;
            } finally {
                try {
                    stream.close();
                } catch (Exception e) {
                    saved = false;
                }
            }
        } else {
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File folder = new File(picturesDir, "Paint");
            // If the folder already exists, saved stays true; otherwise it takes the result of
            // mkdirs, and a false value skips the write.
            if (!folder.exists()) {
                saved = folder.mkdirs();
            }
            File imageFile = new File(folder, fileName);
            OutputStream fileStream = null;
            try {
                fileStream = new FileOutputStream(imageFile);
            } catch (Exception e) {
                saved = false;
            }
            if (saved) {
                try {
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
                    fileStream.flush();
                } catch (Exception e) {
                    saved = false;
                } finally {
                    try {
                        fileStream.close();
                    } catch (Exception e) {
                        saved = false;
                    }
                }
                MediaScannerConnection.scanFile(saver.context, new String[0], new String[]{"image/png"}, null);
                // Broadcasting the file URI asks the media scanner to index the new PNG so it
                // appears in gallery apps.
                saver.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            }
        }

        if (saved) {
            Toast.makeText(MainActivity.this,
                    getResources().getString(R.string.save_picture),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * On API 30+ this tests all-files access through isExternalStorageManager; below that, both
     * read and write permissions must be granted.
     */
    public final boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int write = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED;
        }
    }


    /**
     * Both toolbars always get the same visibility; GONE also removes them from layout, which lets
     * the drawing container expand.
     */
    public void setToolbarsHidden(boolean hidden) {
        int visibility;
        if (hidden) {
            visibility = View.GONE;
            this.topToolbar.setVisibility(visibility);
        } else {
            visibility = View.VISIBLE;
            this.topToolbar.setVisibility(visibility);

        }
        this.bottomToolbar.setVisibility(visibility);
    }

    @Override
    public void onColorSelected(int color) {
        // Choosing an explicit color turns random mode off in the view, on the button and in the
        // preferences, and persists the color under "drawing_brush_color".
        this.drawingView.getBrushSettings().setColor(color);
        this.settings.preferences.edit().putInt("drawing_brush_color", color).apply();
        this.drawingView.setRandomBrushColor(false);
        this.randomBrushColorButton.setBackgroundColor(getResources().getInteger(R.integer.transparent_color));
        settings.preferences.edit().putBoolean("random_brush_color", false).apply();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 150) {
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because of the
            // order in both request arrays; if the user denies, nothing further happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveDrawing();
            }
        } else if (requestCode == 151) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent drawingGalleryIntent = new Intent(this, GalleryViewActivity.class);
                startActivity(drawingGalleryIntent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Double-press to exit: the first press only warns and arms exitPending, and ResetFlagTask
        // is posted to run 3000 ms later.
        if (exitPending) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            this.exitPending = true;
            Toast.makeText(this, getResources().getString(R.string.press_back),
                    Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new ResetFlagTask(this), 3000);
        }
    }
}
