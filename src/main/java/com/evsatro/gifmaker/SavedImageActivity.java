/*
 * Lists the files in a "Gif Maker" folder on external storage as a two-column staggered grid and
 * opens a dialog that plays a tapped file as an animated GIF. onCreate sets up the banner, starts
 * a fresh static path list and calls getSavedImages, which fills the list, passes it to a
 * SavedImagesAdapter and registers this activity as the item listener. onItemClick reads the path
 * at the tapped position from that same list. A local broadcast receiver is registered in onCreate
 * and unregistered in onDestroy; it loads the file named in a successful MAKE_GIF broadcast into
 * the captured_image view.
 */
package com.evsatro.gifmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evsatro.gifmaker.ads.AdIntegration;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class SavedImageActivity extends AdIntegration implements View.OnClickListener,SavedImagesAdapter.OnItemClickListener{


    private ImageView capturedImage;
private    RecyclerView recyclerView;
/**
 * Static and replaced in each onCreate; the adapter is given this same list, so an adapter
 * position is also an index into it.
 */
public static    ArrayList<String> dataList ;
SavedImagesAdapter adapter;
    LinearLayout bannerlayout;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast with no "success" extra reads as false and is ignored, so only
            // successful results try to load a file.
            boolean success = intent.getBooleanExtra("success", false);
            if (success) {
                String file = intent.getStringExtra("file");
                Glide.with(SavedImageActivity.this).asGif().load(new File(file)).into(capturedImage);

            }
        }
    };


@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_saved_image);
    bannerlayout=findViewById(R.id.banner_saved_images);
    super.showAdd(this,bannerlayout);
        capturedImage = findViewById(R.id.captured_image);
// A new list on each creation keeps paths from an earlier instance of this screen out of the
// static field.
dataList = new ArrayList<>();
        setTitle("Saved Gifs");
        recyclerView=findViewById(R.id.rv_saved_images);
        // Two columns, laid out top to bottom; cells may differ in height to follow each image.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL) ;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
getSavedImages();
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
// Registered here and unregistered in onDestroy, so the receiver only acts while this activity
// exists.
LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("com.evsatro.gifmaker.action.MAKE_GIF"));
}

    private void getSavedImages() {

        File storage = Environment.getExternalStorageDirectory();
        File gifFolder = new File(storage, "Gif Maker");
        File files[] = gifFolder.listFiles();

        // listFiles() returns null when the folder is missing or unreadable
        if((gifFolder.length())==0 || files == null){
            // Shown when the listing is null or the folder length check is 0; the adapter below is
            // still attached, with an empty list.
            Toast.makeText(this, "No Images Saved", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Adds the absolute path of every entry in the folder, subfolders included, in the
            // order listFiles returns them.
            for(int i = 0 ; i<files.length; i++)
            {
                dataList .add(files[i].getAbsolutePath());
            }
        }
        // The listener is set after the adapter is attached; this works because holders ask the
        // adapter for the listener only when tapped.
        adapter = new SavedImagesAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


/**
 * Opens a plain Dialog with view_layout and plays the file as an animated GIF; Glide is bound to
 * this activity, not the activity passed in.
 */
public void showDialog(Activity activity,String imagepath){
    final Dialog dialog = new Dialog(activity);
    dialog.setContentView(R.layout.view_layout);
    ImageView image = dialog.findViewById(R.id.captured_image);

    Glide.with(this).asGif().load(new File(imagepath)).into(image);
dialog.show();

    }




    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(SavedImagesAdapter.ItemHolder item, int position) {

        // The position comes from the adapter, which shows dataList, so it indexes the tapped path
        // directly.
        showDialog(this,dataList.get(position));
    }

    @Override
    public void onItemLongClick(int position, View v) {

    }
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

             // The up arrow enabled in onCreate acts as Back; the item is then still passed on to
             // the superclass.
             case android.R.id.home:
            onBackPressed();
            break;
        }
        return super.onOptionsItemSelected(item);
    }

}
