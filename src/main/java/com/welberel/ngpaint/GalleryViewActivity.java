/*
 * Lists the PNG files in a "Paint" folder under the public Pictures directory, wraps each path in
 * an unchecked ImageItem and shows the items in a three-column grid through GalleryAdapter, then
 * loads a banner ad. The items' checked flags are the shared selection state: a back press clears
 * them when any is set, and only otherwise leaves the screen. The delete button asks for
 * confirmation and hands the positive choice to a GalleryDeleteListener built on this activity.
 */
package com.welberel.ngpaint;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryAdapter;
import app.model.ImageItem;
import app.ui.DismissClickListener;
import app.ui.GalleryDeleteListener;
import app.ui.PngFileFilter;
import app.ui.TooltipActivity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;

public class GalleryViewActivity extends TooltipActivity implements View.OnClickListener
{
    public static final int DEFAULT_INDEX = 0;


    // RECYCLER VIEW
    public ArrayList<ImageItem> items;

    /**
     * The adapter showing the drawings
     */
    public GalleryAdapter adapter;

    /**
     * The image paths
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();

    @Override
    public void onBackPressed()
    {
        // Null entries are skipped here, and the scan stops at the first checked item.
        boolean isselected = false;
        for (ImageItem item : items) {
            if(item!=null)
                if(item.checked) {
                    isselected = true;
                    break;
                }
        }
        if (isselected) {
            // Clears every flag so one back press drops the whole selection rather than closing
            // the activity.
            for (int  i= 0; i < items.size(); i++) {
                items.get(i).checked = false;
            }
            // The adapter is told the data changed so the grid redraws the cleared flags.
            adapter.notifyDataSetChanged();
        } else {
            // Nothing is selected, so the dispatcher's default back handling runs.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    //region View Listeners
    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {

            case R.id.delete_button:
                AlertDialog.Builder dlg= new AlertDialog.Builder(this);
               String s = getResources().getString(R.string.delete_from_gallery);
                dlg.setTitle(s);
                dlg.setMessage(getString(R.string.delete_from_gallery_msg));
                dlg.setIcon(R.drawable.ic_delete);
                dlg.setPositiveButton(getString(R.string.delete), new GalleryDeleteListener(this));
                dlg.setNegativeButton(getString(R.string.cancel), DismissClickListener.INSTANCE);
                dlg.create().show();
                break;

            case R.id.back_button:
                // Closes the screen directly, so any current selection is not cleared first.
                finish();
                break;
        }
    }


    //endregion

    //region Creation and Destruction
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawings_view);
        File appfolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Paint");


        // If the folder does not exist, imagePaths stays empty and the grid shows nothing.
        if (appfolder.isDirectory()) {
            // Only files accepted by PngFileFilter are kept, in the order listFiles returns them.
            File images[] = appfolder.listFiles(PngFileFilter.INSTANCE);
            for (File f : images) {
                imagePaths.add(f.getAbsolutePath());
            }
        }

        //region OnClickListeners

        ((ImageButton)this.findViewById(R.id.back_button)).setOnClickListener(this);
        ((ImageButton)this.findViewById(R.id.delete_button)).setOnClickListener(this);




        //endregion
        final RecyclerView listView = findViewById(R.id.card_recycler_view);
        listView.setHasFixedSize(true);

        // The grid has three columns, scrolls vertically and is not reversed.
        final GridLayoutManager layoutManager = new GridLayoutManager(this.getApplicationContext(),3,RecyclerView.VERTICAL, false);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(layoutManager);

        // Adding Items to RecyclerView
        final ArrayList<ImageItem> items = new ArrayList<>();



        for (int i = 0; i < imagePaths.size(); i++) {
            final ImageItem item = new ImageItem();
            item.path = imagePaths.get(i);
            item.checked = false;
            items.add(item);
        }

        // The field and the adapter hold the same list object, so onBackPressed reads and clears
        // the flags on the items the grid shows.
        this.items= items;

        adapter = new GalleryAdapter(this, items);
        listView.setAdapter(adapter);
        // The Mobile Ads SDK is initialized before the banner's request is built and loaded.
        MobileAds.initialize(this);
//ads
        AdView bannerAdView = (AdView) findViewById(R.id.bannerAdView);
        AdRequest.Builder builder = new AdRequest.Builder();
        final AdRequest adRequest = builder.build();
        bannerAdView.loadAd(adRequest);
    }



    //endregion


    //region Delete a drawing
    @Override
    public boolean deleteFile(String path)
    {
        // Returns false for a null path or a missing file, and otherwise returns the result of
        // File.delete.
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }


    //EndRegion

}
