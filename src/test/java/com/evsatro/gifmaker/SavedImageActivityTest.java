/*
 * Checks SavedImageActivity against GIF files written into the "Gif Maker" folder on Robolectric's
 * external storage. It also holds the static helpers that PickActivityTest imports: writing sized
 * image files, polling the main looper, and locating that folder and the dialog's image view. The
 * tests cover the two-column grid and its thumbnails, a tapped GIF playing in a dialog, long-press
 * reporting, the toast shown when the folder is missing, and a MAKE_GIF broadcast that loads the
 * preview only when success is true.
 */
package com.evsatro.gifmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SavedImageActivityTest {

    static File image(File file, String format, int width, int height) throws IOException {
        // Creates the parent folders, so a test can write straight into folder() before the
        // activity starts.
        file.getParentFile().mkdirs();
        // A new BufferedImage is all black; only its size and format matter to the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, file);
        return file;
    }

    /** Runs the main looper for up to two seconds, until done. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds with a 10 ms sleep give about two seconds. The sleep lets other threads, such
        // as the one makeGif runs on, make progress between idles.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more so a condition that turned true during the last round still counts.
        return done.getAsBoolean();
    }

    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Gif Maker");
    }

    static ImageView imageIn(Dialog dialog) {
        return dialog.findViewById(R.id.captured_image);
    }

    @Test
    public void listsEntriesInTwoColumnsAndOpensTappedGif() throws Exception {
        image(new File(folder(), "a.gif"), "gif", 40, 20);
        image(new File(folder(), "b.gif"), "gif", 20, 20);
        SavedImageActivity activity = Robolectric.buildActivity(SavedImageActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_saved_images);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        SavedImagesAdapter.ItemHolder holder = (SavedImagesAdapter.ItemHolder) grid.findViewHolderForAdapterPosition(1);
        Bitmap thumbnail = ((BitmapDrawable) holder.imageView.getDrawable()).getBitmap();
        // The test does not fix the order of dataList, so the expected ratio comes from the file
        // at position 1. a.gif is 40 by 20, and 40 / 20 is 2; b.gif is 20 by 20, giving 1. Integer
        // division keeps this true for any scaled thumbnail with the same ratio.
        int aspect = SavedImageActivity.dataList.get(1).endsWith("a.gif") ? 2 : 1;
        assertEquals(aspect, thumbnail.getWidth() / thumbnail.getHeight());

        // A tap opens a dialog whose GIF loads asynchronously, so the test idles until the
        // drawable becomes a GifDrawable.
        holder.itemView.performClick();
        ImageView played = imageIn(ShadowDialog.getLatestDialog());
        assertTrue(idleUntil(() -> played.getDrawable() instanceof GifDrawable));
        Bitmap frame = ((GifDrawable) played.getDrawable()).getFirstFrame();
        assertEquals(aspect, frame.getWidth() / frame.getHeight());

        // -2 is a value no adapter position can take, including NO_POSITION (-1), so it shows no
        // long press was reported yet.
        int[] longPressed = {-2};
        ((SavedImagesAdapter) grid.getAdapter()).setOnItemClickListener(new SavedImagesAdapter.OnItemClickListener() {
            public void onItemClick(SavedImagesAdapter.ItemHolder item, int position) {
            }

            public void onItemLongClick(int position, View v) {
                longPressed[0] = position;
            }
        });
        holder.itemView.performLongClick();
        assertEquals(1, longPressed[0]);

        // showDialog must display that very Bitmap object, which assertSame checks by identity.
        holder.showDialog(activity, thumbnail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(thumbnail, ((BitmapDrawable) imageIn(dialog).getDrawable()).getBitmap());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingFolderToastsAndUpGoesBack() {
        SavedImageActivity activity = Robolectric.buildActivity(SavedImageActivity.class).setup().get();
        // The folder was never created in this test, so the activity must report that no images
        // are saved.
        assertEquals("No Images Saved", ShadowToast.getTextOfLatestToast());
        // android.R.id.home is the action bar's Up item.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void madeGifLoadsPreviewOnlyOnSuccessAndOnlyWhileOpen() throws Exception {
        String gif = image(new File(folder(), "new.gif"), "gif", 20, 20).getAbsolutePath();
        ActivityController<SavedImageActivity> controller = Robolectric.buildActivity(SavedImageActivity.class).setup();
        ImageView preview = controller.get().findViewById(R.id.captured_image);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(controller.get());
        Intent made = new Intent("com.evsatro.gifmaker.action.MAKE_GIF").putExtra("file", gif);

        // A broadcast with success false must leave the preview empty for the full two-second
        // wait.
        broadcasts.sendBroadcast(new Intent(made).putExtra("success", false));
        assertFalse(idleUntil(() -> preview.getDrawable() != null));
        broadcasts.sendBroadcast(new Intent(made).putExtra("success", true));
        // The same file with success true must load as an animated preview.
        assertTrue(idleUntil(() -> preview.getDrawable() instanceof GifDrawable));

        // After destroy, the test only requires that a further broadcast and an idle throw
        // nothing.
        controller.pause().stop().destroy();
        broadcasts.sendBroadcast(made.putExtra("success", true));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
