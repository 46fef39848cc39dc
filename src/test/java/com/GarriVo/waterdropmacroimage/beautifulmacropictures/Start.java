/*
 * Runs the app under Robolectric as a scripted session: options come from property "device", steps
 * from property "steps", and the screen is printed after launch and after each step. It ends by
 * printing stored counters, the settings record and its stamp, two flags, the wallpaper, files in
 * Downloads, media store rows and each intent sent to another app.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command (see README): launches the app as Android does and prints each screen. Not a
 * test: surefire only runs it when asked with -Dtest=Start. Properties: device (comma-separated:
 * playservices, store, offline), steps (comma-separated: select:N, click:ID, grant, deny, menu:ID,
 * back, wait:MS), firebase.database (the database file).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        Device device = new Device();
        String options = System.getProperty("device", "");
        // Play services and offline mode are set before launch(), the store app only after it;
        // options match as substrings, so "offline,store" sets both.
        if (options.contains("playservices")) device.playServices();
        if (options.contains("offline")) device.offline();
        device.launch();
        if (options.contains("store")) device.store();
        System.out.print("== launched\n" + device.screen());
        // Empty entries are skipped, so an unset property or a trailing comma runs no steps;
        // "click:liked,back" clicks liked, then goes back.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) continue;
            // Limit 2 keeps any further colon inside the argument; a step that needs an argument
            // but has none throws ArrayIndexOutOfBoundsException.
            String[] part = step.split(":", 2);
            switch (part[0]) {
                case "select": device.select(Integer.parseInt(part[1])); break;
                case "click": device.click(part[1]); break;
                case "grant": device.answer(true); break;
                case "deny": device.answer(false); break;
                case "menu": device.menu(part[1]); break;
                case "back": device.back(); break;
                case "wait": device.waitFor(Long.parseLong(part[1])); break;
                // An unknown step ends the run with this exception.
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            System.out.print("== " + step + "\n" + device.screen());
        }
        System.out.println("== state");
        // Counters are longs; a missing one prints 0.
        for (String key : new String[]{"oliver", "dividends", "lebanese", "carson", "clicking", "coarse", "epinions"}) {
            System.out.println("  " + key + " = " + device.prefs().getLong(key, 0));
        }
        System.out.println("  settings record (stamp " + device.prefs().getLong("thursdays", 0) + "): " + device.prefs().getString("kamukh", "none"));
        System.out.println("  arch = " + device.prefs().getBoolean("arch", false) + ", slowed = " + device.prefs().getBoolean("slowed", false));
        System.out.println("  wallpaper: " + Device.describe(
                shadowOf(WallpaperManager.getInstance(device.app)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        // listFiles returns null when the folder is missing, which is treated as no files.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        for (File file : saved == null ? new File[0] : saved) System.out.println("  saved: " + file + " (" + file.length() + " bytes)");
        for (android.content.ContentValues row : device.media) System.out.println("  media store row: " + row);
        for (android.content.Intent intent : device.outside) System.out.println("  sent to another app: " + intent + " " + intent.getExtras());
    }
}
