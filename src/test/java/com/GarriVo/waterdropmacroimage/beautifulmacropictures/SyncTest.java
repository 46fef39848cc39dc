package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Consumer;

/** Job 5: the settings sync on every launch, against a database file. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final Device device = new Device();
    private final SharedPreferences prefs = device.prefs();
    private File db;

    @Before
    public void database() throws IOException {
        db = File.createTempFile("database", ".json");
        System.setProperty("firebase.database", db.getPath());
        device.playServices();
    }

    @After
    public void forget() {
        System.clearProperty("firebase.database");
    }

    private void relaunch() {
        while (device.top() != null) device.back();
        device.launch();
    }

    /** Changes the remote record in the file. */
    private void edit(Consumer<JsonObject> change) throws IOException {
        JsonObject tree = JsonParser.parseString(Files.readString(db.toPath())).getAsJsonObject();
        JsonObject node = tree;
        for (String part : (prefs.getString("dramatic", "") + prefs.getString("kitchens", "")).split("/")) {
            node = node.getAsJsonObject(part);
        }
        change.accept(node);
        Files.writeString(db.toPath(), tree.toString());
    }

    private strippers local() {
        return new Gson().fromJson(prefs.getString("kamukh", ""), strippers.class);
    }

    @Test
    public void firstLaunchPublishesTheLocalRecordAndALaterLaunchTakesAChangedOne() throws IOException {
        device.launch();
        edit(record -> {
            assertEquals(Long.parseLong(prefs.getString("cleaned", "")), record.get("redirected").getAsLong());
            assertEquals(prefs.getString("michael", ""), record.getAsJsonObject("edison").get("brokerage").getAsString());
            record.addProperty("redirected", 300);
            record.getAsJsonObject("edison").addProperty("koch", 7);
        });
        relaunch();
        assertEquals(7, local().koch);
        assertEquals(300, prefs.getLong("thursdays", 0));
    }

    @Test
    public void aCurrentLocalCopyIsAppliedOnEqual999CancelledOfflineAndWithoutPlayServices() throws IOException {
        device.launch();
        edit(record -> {
            record.addProperty("redirected", 300);
            record.getAsJsonObject("edison").addProperty("brokerage", prefs.getString("sudhakar", ""));
        });
        relaunch();
        assertTrue(prefs.getBoolean("slowed", false));

        for (long stamp : new long[]{300, 999}) {
            edit(record -> {
                record.addProperty("redirected", stamp);
                record.getAsJsonObject("edison").addProperty("koch", 9);
            });
            relaunch();
            assertTrue(prefs.getBoolean("slowed", false));
            assertEquals(300, prefs.getLong("thursdays", 0));
            assertEquals(3, local().koch);
        }

        String before = Files.readString(db.toPath());
        device.offline();
        relaunch();
        assertTrue(prefs.getBoolean("slowed", false));
        shadowOf(device.app.getPackageManager()).deletePackage("com.google.android.gms");
        relaunch();
        assertTrue(prefs.getBoolean("slowed", false));
        assertEquals(before, Files.readString(db.toPath()));
    }

    @Test
    public void aFailedReadAppliesOnlyACurrentLocalCopy() throws IOException {
        device.launch();
        for (long stamp : new long[]{300, 50}) {
            edit(record -> {
                record.addProperty("redirected", stamp);
                record.getAsJsonObject("edison").addProperty("brokerage", prefs.getString("sudhakar", ""));
            });
            relaunch();
            String good = Files.readString(db.toPath());
            Files.writeString(db.toPath(), "{ not json");
            relaunch();
            assertEquals(stamp >= Long.parseLong(prefs.getString("cleaned", "")), prefs.getBoolean("slowed", false));
            Files.writeString(db.toPath(), good);
        }
    }

    @Test
    public void aRecordWhoseBrowningIsBelowTheDrawClearsArch() throws IOException {
        device.launch();
        assertTrue(prefs.getBoolean("arch", false));
        edit(record -> {
            record.addProperty("redirected", 300);
            record.getAsJsonObject("edison").addProperty("browning", 0);
        });
        relaunch();
        assertFalse(prefs.getBoolean("arch", false));
    }
}
