/*
 * Lets the user pick one or more images with the system picker and turns them into a looping GIF
 * on a background thread. onCreate launches the picker. onActivityResult collects the chosen Uris,
 * opens SavedImageActivity, starts a thread that runs makeGif, and then finishes. makeGif builds
 * the whole GIF in memory first, writes a file only when at least one frame was added, and reports
 * the outcome in a local MAKE_GIF broadcast carrying "success" and, on success, "file".
 */
package com.evsatro.gifmaker;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the user pick images, opens the Saved Gifs screen and, off the UI thread, writes the picked
 * images as one looping GIF into the "Gif Maker" folder, then sends MAKE_GIF.
 */
public class PickActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // Request code 1 is sent, but onActivityResult reads only the result code and the returned
        // data.
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            final ArrayList<Uri> images = new ArrayList<>();
            // With multi-select the picker returns a ClipData, while a single pick may arrive only
            // through getData.
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                images.add(clip.getItemAt(i).getUri());
            }
            // getData is read only when there is no ClipData, so an image reported both ways is
            // not added twice.
            if (clip == null && data.getData() != null) {
                images.add(data.getData());
            }
            if (!images.isEmpty()) {
                // The application context is kept because the thread outlives this activity, which
                // finishes a few lines below.
                final Context context = getApplicationContext();
                startActivity(new Intent(context, SavedImageActivity.class));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        makeGif(context, images);
                    }
                }).start();
            }
        }
        // Runs on every path, including cancel and an empty pick; on those paths no thread starts
        // and no broadcast is sent.
        finish();
    }

    /**
     * Encodes every picked image that decodes, in the order picked. Where none decodes, no file is
     * written and the broadcast carries success=false.
     */
    static void makeGif(Context context, ArrayList<Uri> images) {
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        encoder.start(gif);
        // Repeat 0 makes the GIF loop forever, and delay 500 shows each frame for half a second.
        encoder.setRepeat(0);
        encoder.setDelay(500);
        boolean success = false;
        for (Uri image : images) {
            try (InputStream in = context.getContentResolver().openInputStream(image)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A null bitmap is skipped before addFrame. Once any frame is added, success stays
                // true: three picks where only the second fails to decode give a two-frame GIF and
                // success true. The first added frame sets the GIF's size.
                success |= bitmap != null && encoder.addFrame(bitmap);
            } catch (IOException e) {
                // An image that can't be read is left out.
            }
        }
        // finish only completes the in-memory buffer; storage is untouched until success is known.
        encoder.finish();

        Intent intent = new Intent("com.evsatro.gifmaker.action.MAKE_GIF");
        if (success) {
            File folder = new File(Environment.getExternalStorageDirectory(), "Gif Maker");
            // The mkdirs result is not checked; if the folder is missing, createTempFile throws,
            // and the catch reports failure.
            folder.mkdirs();
            try {
                // createTempFile picks a new name starting with gif_, so earlier GIFs are never
                // overwritten.
                File file = File.createTempFile("gif_", ".gif", folder);
                try (OutputStream out = new FileOutputStream(file)) {
                    gif.writeTo(out);
                }
                intent.putExtra("file", file.getAbsolutePath());
            } catch (IOException e) {
                success = false;
            }
        }
        intent.putExtra("success", success);
        // This is sent from the worker thread, but LocalBroadcastManager delivers it to receivers
        // on the main thread.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
