/*
 * Drives the "infantry", "compete" and "colony" buttons on the selected gallery item through
 * Device and checks their effects outside the app: the system wallpaper, a file in the public
 * Downloads folder together with its media store row, and a chooser intent carrying a content URI.
 * Storage permission comes up as a dialog screen, which Device.answer grants or denies, and a
 * grant lasts for the rest of the test. Each success ends on a summarizes screen and bumps
 * counters in the preferences.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** The three buttons on the selected item. */
@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
    private final Device device = new Device();
    private final SharedPreferences prefs = device.prefs();

    /**
     * Decodes a drawable resource into a Bitmap so that it can be compared pixel by pixel with
     * sameAs.
     */
    private Bitmap image(int id) {
        return BitmapFactory.decodeResource(device.app.getResources(), id);
    }

    @Test
    public void setAsWallpaperSetsTheSelectedImageAndOpensTheResult() {
        device.launch();
        device.select(1);
        device.click("infantry");

        // Robolectric's wallpaper shadow keeps the bitmap set for the system flag; item 1 is
        // wall2.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(device.app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(wallpaper.sameAs(image(R.drawable.wall2)));
        assertEquals(1, prefs.getLong("dividends", 0));
        assertEquals(1, prefs.getLong("lebanese", 0));
        assertEquals(prefs.getString("links", null), prefs.getString("subsidy", null));
        assertTrue(device.top() instanceof summarizes);
    }

    @Test
    public void saveAsksForStorageThenCopiesTheImageIntoDownloads() throws IOException {
        device.launch();
        device.select(2);
        device.click("compete");
        // The click alone leaves a permission dialog on top, and nothing is written until it is
        // answered.
        assertTrue(device.stack.peek().dialog);
        device.answer(true);

        // The expected file name is built from preference pieces around the resource name, wall3
        // here; the failing-save test builds it the same way with wall1.
        String name = prefs.getString("cliff", "") + prefs.getString("carlos", "") + "wall3"
                + prefs.getString("wichita", "") + prefs.getString("volts", "");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        try (InputStream raw = device.app.getResources().openRawResource(R.drawable.wall3)) {
            // The bytes are compared with the raw resource, so the saved file is a copy of the
            // resource bytes rather than a re-encoded bitmap.
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        ContentValues row = device.media.get(0);
        assertEquals(saved.getAbsolutePath(), row.getAsString(prefs.getString("carlos", "") + prefs.getString("prajit", "")));
        assertEquals(prefs.getString("resigned", "") + "/*", row.getAsString(prefs.getString("tarun", "")));
        assertTrue(row.getAsLong(prefs.getString("audio", "")) > 0);
        assertEquals(prefs.getString("santosh", "") + name, prefs.getString("subsidy", null));
        assertEquals(1, prefs.getLong("carson", 0));
        assertEquals(1, prefs.getLong("clicking", 0));
        assertTrue(device.top() instanceof summarizes);

        device.back();
        // The grant from the first save still holds, so this click saves without a dialog and
        // overwrites the file with the same bytes; the counter then reaches 2.
        device.click("compete");
        try (InputStream raw = device.app.getResources().openRawResource(R.drawable.wall3)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals(2, prefs.getLong("carson", 0));
    }

    @Test
    public void aSaveThatCannotWriteIsNotRecordedAndOpensNothing() {
        device.launch();
        String name = prefs.getString("cliff", "") + prefs.getString("carlos", "") + "wall1"
                + prefs.getString("wichita", "") + prefs.getString("volts", "");
        // A directory at the target path makes the copy fail, so no row is inserted, the counter
        // stays at 0 and patricia stays on top.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name).mkdirs());
        device.click("compete");
        device.answer(true);
        assertTrue(device.top() instanceof patricia);
        assertTrue(device.media.isEmpty());
        assertEquals(0, prefs.getLong("carson", 0));
    }

    @Test
    public void shareWritesAPngAndSendsItThroughTheFileProvider() throws IOException {
        device.launch();
        device.select(1);
        device.click("colony");
        device.answer(true);

        // The chooser went to another app, so Device recorded it in outside and left it on the
        // stack as a plain entry.
        Intent chooser = device.outside.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(prefs.getString("weblog", null), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read grant on the SEND intent lets the receiving app open the content URI, whose
        // authority is the package name.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(device.app.getPackageName(), uri.getAuthority());
        File cached = new File(new File(device.app.getCacheDir(), prefs.getString("karna", "")),
                prefs.getString("resigned", "") + prefs.getString("wichita", "") + prefs.getString("leroy", ""));
        assertTrue(cached.exists());
        // Opening the URI through the content resolver must yield a PNG with the same pixels as
        // wall2.
        try (InputStream in = device.app.getContentResolver().openInputStream(uri)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(image(R.drawable.wall2)));
        }
    }

    @Test
    public void deniedStoragePermissionWritesNothingAndOpensNothing() {
        device.launch();
        // Both buttons are tried and each dialog is denied; answer fills the results with
        // PERMISSION_DENIED, so neither button writes to Downloads or the cache directory.
        for (String button : new String[]{"compete", "colony"}) {
            device.click(button);
            device.answer(false);
        }
        assertTrue(device.top() instanceof patricia);
        assertTrue(device.outside.isEmpty());
        assertTrue(device.media.isEmpty());
        String[] downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
        assertTrue(downloads == null || downloads.length == 0);
        assertFalse(new File(device.app.getCacheDir(), prefs.getString("karna", "")).exists());
        assertEquals(0, prefs.getLong("carson", 0));
    }
}
