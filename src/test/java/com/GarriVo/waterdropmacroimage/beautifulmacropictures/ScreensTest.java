/*
 * Drives the result screen (summarizes) and the more-apps screen (vanguard) through a Device,
 * checking which views show and which intent each button sends to another app. Expected texts,
 * links and package names are read from the shared preferences the Device returns, and counters
 * such as "coarse" are preset there to steer the flow. A test that needs a remote settings record
 * installs Play services, edits the record in the database file and relaunches before clicking.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

/** The result screen and the "more apps" screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * JUnit builds a new instance for each test, so every test starts from its own Device.
     */
    private final Device device = new Device();
    private final SharedPreferences prefs = device.prefs();
    private File db;

    @Before
    public void database() throws IOException {
        db = device.database();
        device.launch();
    }

    /**
     * Throws ClassCastException when the view is not a TextView, and NullPointerException when the
     * top screen has no view with that id.
     */
    private String text(int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        // INVISIBLE and GONE both count as not shown.
        return device.top().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent lastOutside() {
        // Throws IndexOutOfBoundsException if nothing has been sent yet.
        return device.outside.get(device.outside.size() - 1);
    }

    /** The link a store entry opens: the store app's page when it is installed, else the web page. */
    private void assertOpens(String app, boolean store) {
        Intent link = lastOutside();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // With the store app the data is "recent" plus the package and the intent targets the
        // package in "limitation"; without it, "hottie" plus the package and no explicit
        // component.
        assertEquals(prefs.getString(store ? "recent" : "hottie", "") + app, link.getDataString());
        assertEquals(store ? prefs.getString("limitation", "") : null,
                link.getComponent() == null ? null : link.getComponent().getPackageName());
    }

    @Test
    public void theResultScreenAsksForARatingOnceThenOpensMoreApps() {
        device.click("infantry");
        assertTrue(device.top() instanceof summarizes);
        assertEquals(prefs.getString("teamed", ""), text(R.id.rotary));
        assertEquals(prefs.getString("links", ""), text(R.id.forehead));
        assertEquals(prefs.getString("wandering", ""), text(R.id.nithilan));
        // The first visit shows both buttons, logitech and wales.
        assertTrue(shown(R.id.logitech) && shown(R.id.wales));

        // The first press of liked opens the app's own web page and sets "coarse" to 1.
        device.click("liked");
        assertOpens(device.app.getPackageName(), false);
        assertEquals(1, prefs.getLong("coarse", 0));
        // Back returns to the result screen, which stays open after the link.
        device.back();
        assertTrue(device.top() instanceof summarizes);
        device.click("chaturbhuj");
        // On the second visit nithilan shows the "wholesale" text and logitech is hidden; with
        // "coarse" at 1, liked now opens more apps, whose hungarian button leads to patricia.
        device.click("infantry");
        assertEquals(prefs.getString("wholesale", ""), text(R.id.nithilan));
        assertTrue(!shown(R.id.logitech));
        device.click("liked");
        assertTrue(device.top() instanceof vanguard);
        device.click("hungarian");
        assertTrue(device.top() instanceof patricia);
    }

    @Test
    public void theRatingWithTheStoreAppInstalledOpensItsPageAndASecondWallpaperCentresTheButton() {
        // The store app is installed before the first visit, so the later rating link targets its
        // page.
        device.store();
        device.click("infantry");
        device.back();
        // Leaving and reopening the result screen makes a second visit, where wales is hidden and
        // liked is centred: CENTER_IN_PARENT set, ALIGN_PARENT_RIGHT cleared.
        device.click("infantry");
        assertTrue(!shown(R.id.wales));
        RelativeLayout.LayoutParams centred = (RelativeLayout.LayoutParams) device.top().findViewById(R.id.liked).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, centred.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, centred.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs.getLong("epinions", 0));
        device.click("liked");
        assertOpens(device.app.getPackageName(), true);
    }

    @Test
    public void aLinkRecordOpensItsLinkAndTheScreenClosesOnReturn() throws IOException {
        device.playServices();
        // The record is edited in the database file with stamp 300 and a boise value equal to the
        // upper-cased "mrna" string, then taken by the relaunch.
        device.remote(db, record -> {
            record.addProperty("redirected", 300);
            record.getAsJsonObject("edison").addProperty("boise", prefs.getString("mrna", "").toUpperCase());
        });
        device.relaunch();
        // With "coarse" at 1 liked would open more apps; the link record sends it to the link
        // instead, with the flags stored in "antarctica".
        prefs.edit().putLong("coarse", 1).commit();
        device.click("infantry");
        device.click("liked");
        Intent link = lastOutside();
        assertEquals(prefs.getString("filthy", "") + prefs.getString("suspected", ""), link.getDataString());
        assertEquals(Integer.parseInt(prefs.getString("antarctica", "")), link.getFlags());
        // Returning from the link closes the result screen onto patricia.
        device.back();
        assertTrue(device.top() instanceof patricia);
    }

    @Test
    public void theSecondButtonShowsThePreloadedAdOrCloses() throws IOException {
        device.click("infantry");
        // Without an ad rule, wales closes the result screen straight to patricia.
        device.click("wales");
        assertTrue(device.top() instanceof patricia);

        device.playServices();
        device.remote(db, record -> {
            record.addProperty("redirected", 300);
            // Fields in AdRule order: caps 5 and 5, offset 0, dismissal limit 1000, interval 1,
            // delay 0, network admob, unit "result"; offset 0 and interval 1 make the first press
            // due.
            record.getAsJsonObject("edison").addProperty("bookstores32", "5,5,0,1000,1,0,admob,result");
        });
        device.relaunch();
        device.click("infantry");
        device.click("wales");
        // The AdMob interstitial logs "show " plus its unit, so one entry means the ad was shown
        // once; the result screen stays on top.
        assertEquals(java.util.List.of("show result"), device.adsShown());
        assertTrue(device.top() instanceof summarizes);
    }

    @Test
    public void moreAppsShowsItsEntriesOpensEachAndSharesTheAppLink() {
        // Presetting "coarse" to 1 makes liked open more apps rather than the rating page.
        prefs.edit().putLong("coarse", 1).commit();
        device.click("infantry");
        device.click("liked");
        assertEquals(prefs.getString("actors", ""), text(R.id.ocean));
        assertEquals(prefs.getString("agreeing", ""), text(R.id.diaz));
        assertEquals(prefs.getString("offers", ""), text(R.id.saul));
        String[] images = {"issn", "stuttgart", "mating", "chlorine", "sendmail", "horse", "damn", "bond"};
        String[] apps = {"prairie", "neelotpal", "ernest", "velan", "suman", "pushpak", "onset", "zones"};
        // Each image opens its paired app, first without the store app and then with it; the
        // second pass expects the store link for all eight.
        for (int store = 0; store < 2; store++) {
            if (store == 1) device.store();
            for (int i = 0; i < 8; i++) {
                device.click(images[i]);
                assertOpens(prefs.getString(apps[i], ""), store == 1);
                device.back();
            }
        }
        // The share item sends ACTION_SEND of type "fantasies" whose text is the web link,
        // "hottie" plus the package.
        device.menu("action_share");
        Intent share = lastOutside();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(prefs.getString("fantasies", ""), share.getType());
        assertEquals(prefs.getString("hottie", "") + device.app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // Back leaves the share and returns to more apps, whose hungarian button leads to
        // patricia.
        device.back();
        device.click("hungarian");
        assertTrue(device.top() instanceof patricia);
    }
}
