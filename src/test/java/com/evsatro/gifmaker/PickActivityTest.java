/*
 * Runs PickActivity under Robolectric against real PNG files in the cache folder and checks the
 * GIF written to external storage. The pick helper collects MAKE_GIF broadcasts into made, starts
 * the activity, checks the picker intent it launched and hands that intent the given result.
 * makeGif runs on its own thread and its broadcast arrives through the main looper, so each test
 * polls with idleUntil before reading made.
 */
package com.evsatro.gifmaker;

import static com.evsatro.gifmaker.SavedImageActivityTest.folder;
import static com.evsatro.gifmaker.SavedImageActivityTest.idleUntil;
import static com.evsatro.gifmaker.SavedImageActivityTest.image;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

@RunWith(RobolectricTestRunner.class)
public class PickActivityTest {
    final Context context = RuntimeEnvironment.getApplication();
    final List<Intent> made = new ArrayList<>();

    PickActivity pick(int resultCode, Intent result) {
        // Registered before the activity starts, so a broadcast from the worker thread cannot
        // arrive first and be missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                made.add(intent);
            }
        }, new IntentFilter("com.evsatro.gifmaker.action.MAKE_GIF"));
        PickActivity pick = Robolectric.buildActivity(PickActivity.class).setup().get();
        Intent picker = shadowOf(pick).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // receiveResult runs onActivityResult at once, so its finish call has already happened by
        // the next line.
        shadowOf(pick).receiveResult(picker, resultCode, result);
        assertTrue(pick.isFinishing());
        return pick;
    }

    @Test
    public void picksTwoImagesIntoOneNewGifAndBroadcastsIt() throws Exception {
        File cache = context.getCacheDir();
        // The sizes differ on purpose, 40 by 30 first and 20 by 20 second, so frame 0 must read
        // back as 40 by 30.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(image(new File(cache, "1.png"), "png", 40, 30)));
        clip.addItem(new ClipData.Item(Uri.fromFile(image(new File(cache, "2.png"), "png", 20, 20))));
        Intent result = new Intent();
        result.setClipData(clip);
        PickActivity pick = pick(Activity.RESULT_OK, result);
        // The saved screen starts before the GIF exists; the file itself is checked only after the
        // broadcast.
        assertEquals(SavedImageActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());

        assertTrue(idleUntil(() -> !made.isEmpty()));
        assertTrue(made.get(0).getBooleanExtra("success", false));
        File gif = new File(made.get(0).getStringExtra("file"));
        // The folder must hold exactly this one file and nothing else.
        assertArrayEquals(new File[] {gif}, folder().listFiles());
        // The first six bytes must be the GIF89a header.
        assertEquals("GIF89a", new String(Files.readAllBytes(gif.toPath()), 0, 6, "US-ASCII"));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(gif));
        // getNumImages(true) scans the whole file, so both frames must have been encoded.
        assertEquals(2, reader.getNumImages(true));
        assertEquals(40, reader.getWidth(0));
        assertEquals(30, reader.getHeight(0));
    }

    @Test
    public void cancelledPickerWritesNothing() throws Exception {
        assertNull(shadowOf(pick(Activity.RESULT_CANCELED, null)).getNextStartedActivity());
        // No broadcast is expected, so idleUntil waits out its full two seconds here.
        assertFalse(idleUntil(() -> !made.isEmpty()));
        assertFalse(folder().exists());
    }

    @Test
    public void imagesThatDoNotDecodeWriteNoFileAndReportFailure() throws Exception {
        File text = new File(context.getCacheDir(), "notes.txt");
        Files.write(text.toPath(), "not an image".getBytes("US-ASCII"));
        // By default Robolectric's BitmapFactory turns any bytes into a bitmap; this setting makes
        // the text file decode to null, so addFrame is never reached.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // A single pick passed through setData with no ClipData covers the getData branch.
        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));

        assertTrue(idleUntil(() -> !made.isEmpty()));
        assertFalse(made.get(0).getBooleanExtra("success", true));
        assertFalse(folder().exists());
    }
}
