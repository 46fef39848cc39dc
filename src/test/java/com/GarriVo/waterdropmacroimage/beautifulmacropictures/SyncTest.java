/*
 * Checks the settings sync run on each launch, with the remote record kept in a database file that
 * Device.remote edits between launches. The local copy is the JSON in prefs "kamukh" with its
 * stamp in "thursdays"; after each relaunch the tests read these and the flags "slowed" and "arch"
 * to tell whether a record was taken, kept or not fetched.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The settings sync on every launch, against a database file. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final Device device = new Device();
    private final SharedPreferences prefs = device.prefs();
    private File db;

    @Before
    public void database() throws IOException {
        db = device.database();
        // Play services is installed for every test so the sync reads the database.
        device.playServices();
    }

    private AppConfig local() {
        // Gson yields null for an empty string, when no local record is stored.
        return new Gson().fromJson(prefs.getString("kamukh", ""), AppConfig.class);
    }

    @Test
    public void firstLaunchPublishesTheLocalRecordAndALaterLaunchTakesAChangedOne() throws IOException {
        // The first launch publishes the local record: its stamp equals the number in "cleaned"
        // and brokerage equals "michael".
        device.launch();
        device.remote(db, record -> {
            assertEquals(Long.parseLong(prefs.getString("cleaned", "")), record.get("redirected").getAsLong());
            assertEquals(prefs.getString("michael", ""), record.getAsJsonObject("edison").get("brokerage").getAsString());
            // Stamp 300 and koch 7 make the relaunch replace the local copy and its stamp.
            record.addProperty("redirected", 300);
            record.getAsJsonObject("edison").addProperty("koch", 7);
        });
        device.relaunch();
        assertEquals(7, local().koch);
        assertEquals(300, prefs.getLong("thursdays", 0));
    }

    @Test
    public void aCurrentLocalCopyIsAppliedOnEqual999CancelledOfflineAndWithoutPlayServices() throws IOException {
        device.launch();
        device.remote(db, record -> {
            record.addProperty("redirected", 300);
            record.getAsJsonObject("edison").addProperty("brokerage", prefs.getString("sudhakar", ""));
        });
        device.relaunch();
        assertTrue(prefs.getBoolean("slowed", false));

        // A stamp equal to the local 300, or 999, is not taken: koch stays 3 and the stamp 300,
        // while slowed stays set.
        for (long stamp : new long[]{300, 999}) {
            device.remote(db, record -> {
                record.addProperty("redirected", stamp);
                record.getAsJsonObject("edison").addProperty("koch", 9);
            });
            device.relaunch();
            assertTrue(prefs.getBoolean("slowed", false));
            assertEquals(300, prefs.getLong("thursdays", 0));
            assertEquals(3, local().koch);
        }

        // Kept to show that neither the offline launch nor the one without Play services writes
        // the file.
        String before = Files.readString(db.toPath());
        device.offline();
        device.relaunch();
        assertTrue(prefs.getBoolean("slowed", false));
        shadowOf(device.app.getPackageManager()).deletePackage("com.google.android.gms");
        device.relaunch();
        assertTrue(prefs.getBoolean("slowed", false));
        assertEquals(before, Files.readString(db.toPath()));
    }

    @Test
    public void aFailedReadAppliesOnlyACurrentLocalCopy() throws IOException {
        device.launch();
        for (long stamp : new long[]{300, 50}) {
            device.remote(db, record -> {
                record.addProperty("redirected", stamp);
                record.getAsJsonObject("edison").addProperty("brokerage", prefs.getString("sudhakar", ""));
            });
            device.relaunch();
            // The good text is restored at the end of the loop so the next remote edit can parse
            // the file.
            String good = Files.readString(db.toPath());
            // Unparseable text makes the read fail, so the listener is cancelled; slowed then
            // holds only when the stamp is at least the "cleaned" number.
            Files.writeString(db.toPath(), "{ not json");
            device.relaunch();
            assertEquals(stamp >= Long.parseLong(prefs.getString("cleaned", "")), prefs.getBoolean("slowed", false));
            Files.writeString(db.toPath(), good);
        }
    }

    @Test
    public void aRecordWhoseBrowningIsBelowTheDrawClearsArch() throws IOException {
        device.launch();
        // The first launch sets arch; a record with browning 0 clears it on relaunch.
        assertTrue(prefs.getBoolean("arch", false));
        device.remote(db, record -> {
            record.addProperty("redirected", 300);
            record.getAsJsonObject("edison").addProperty("browning", 0);
        });
        device.relaunch();
        assertFalse(prefs.getBoolean("arch", false));
    }
}
