package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** Interstitial ads under the remote record's rules, and the wait screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Device device = new Device();
    private final SharedPreferences prefs = device.prefs();
    private File db;
    /**
     * Written as "redirected" and raised on each start, so every record written differs from the
     * one before it: 300, then 301, and so on.
     */
    private long stamp = 300;

    @Before
    public void database() throws IOException {
        db = device.database();
        device.launch();
        device.playServices();
    }

    /** Relaunches with a remote record whose given fields hold the given values. */
    private void start(String... fields) throws IOException {
        device.remote(db, record -> {
            record.addProperty("redirected", stamp++);
            // Fields come as name, value pairs, so start("koch", "0") sets edison.koch to "0"; the
            // count of arguments must be even.
            for (int i = 0; i < fields.length; i += 2) record.getAsJsonObject("edison").addProperty(fields[i], fields[i + 1]);
        });
        device.relaunch();
    }

    /**
     * Reads the counter stored under the counter name, then today's date as yyyy-mm-dd with the
     * dashes removed, then the string held at the id key; a missing counter reads as 0.
     */
    private long today(String counter, String id) {
        return prefs.getLong(counter + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "")
                + prefs.getString(id, ""), 0);
    }

    @Test
    public void aRuleWithADelayShowsItsAdAfterTheWaitScreen() throws IOException {
        // Differs from the rules in the next test only in its sixth value, 1000 against 0, and
        // that value comes back as the wait screen's "gabriel" extra.
        start("bookstores21", "5,5,0,1000,1,1000,admob,unit-a");
        Activity wait = device.top();
        assertTrue(wait instanceof typedef);
        assertEquals(1000, wait.getIntent().getLongExtra("gabriel", 0));
        assertEquals(prefs.getString("prophecy", ""), wait.getIntent().getStringExtra("prayer"));
        assertEquals(1, today("borne", "piper"));
        assertEquals(1, today("borne", "explained"));
        assertTrue(device.adsShown().isEmpty());

        // Advancing the clock by the whole 1000 ms lets the wait screen finish, after which settle
        // returns to patricia, where the ad is shown.
        device.waitFor(1000);
        assertTrue(device.top() instanceof patricia);
        assertEquals(prefs.getString("hugh", ""), prefs.getString("gajrup", ""));
        assertEquals(List.of("show unit-a"), device.adsShown());
    }

    @Test
    public void eachNetworkShowsAtOnceWithoutADelay() throws IOException {
        start("bookstores21", "5,5,0,1000,1,0,admob,unit-b");
        start("bookstores21", "5,5,0,1000,1,0,facebook,fb-a");
        start("bookstores21", "5,5,0,1000,1,0,unity,game#place");
        // All three relaunches add to one log; adsShown lists AdMob and Facebook entries before
        // Unity ones, and a Unity placement is logged by its part after '#'.
        assertEquals(List.of("show unit-b", "show fb-a", "show place"), device.adsShown());
        assertTrue(device.top() instanceof patricia);
    }

    @Test
    public void aUnityPlacementThatIsReadyAlreadyShowsAtOnce() throws IOException {
        start("bookstores22", "5,5,0,1000,1,0,unity,game#place");
        assertTrue(device.adsShown().isEmpty());
        // Relaunching does not reset UnityAds' static state, so this start sees whatever the
        // bookstores22 start left for the same placement.
        start("bookstores21", "5,5,0,1000,1,0,unity,game#place");
        assertEquals(List.of("show place"), device.adsShown());
    }

    @Test
    public void thePreloadedAdShowsWhileScrollingReloadsOnReturnAndIsReleased() throws IOException {
        start("bookstores22", "5,5,0,1000,1,0,facebook,fb-b", "koch", "0");
        Activity main = device.top();
        assertTrue(Interstitials.isPreloaded(main));
        // Selecting items 1 and 2 shows nothing; only coming back to item 0 shows the preloaded ad
        // and bumps today's "borne"/"lean" counter.
        device.select(1);
        device.select(2);
        assertTrue(device.adsShown().isEmpty());
        device.select(0);
        assertEquals(List.of("show fb-b"), device.adsShown());
        assertEquals(1, today("borne", "lean"));
        assertFalse(Interstitials.isPreloaded(main));

        // Opening another screen and returning reloads the ad; leaving main with back releases it.
        device.click("infantry");
        device.back();
        assertTrue(Interstitials.isPreloaded(main));
        device.back();
        assertFalse(Interstitials.isPreloaded(main));
    }

    @Test
    public void aRuleThatFailsAGateShowsNothing() throws IOException {
        start("bookstores21", "1,5,0,1000,1,0,admob,once");
        // Only the first start shows an ad: the rerun of the same rule, and each variant that
        // zeroes one value or sets "browning" (the last also with "coarse" at 1), leave the log as
        // it is.
        assertEquals(List.of("show once"), device.adsShown());
        start("bookstores21", "1,5,0,1000,1,0,admob,again");
        start("bookstores21", "5,0,0,1000,1,0,admob,clicks");
        start("bookstores21", "5,5,0,0,1,0,admob,dismissed");
        start("bookstores21", "5,5,0,1000,1,0,admob,archless", "browning", "0");
        prefs.edit().putLong("coarse", 1).commit();
        start("bookstores21", "5,5,0,1000,1,0,admob,rated", "browning", "100");
        assertEquals(List.of("show once"), device.adsShown());
    }

    @Test
    public void anUnknownNetworkToastsWhenSlowed() throws IOException {
        // Besides the rule, this record sets "brokerage" to the local "sudhakar" value; the toast
        // is then checked against the "receptor" preference.
        start("brokerage", prefs.getString("sudhakar", ""), "bookstores32", "5,5,0,1000,1,0,nowhere,x");
        device.click("infantry");
        assertEquals(prefs.getString("receptor", ""), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWaitScreenClosesWithAResultAfterItsDelayOrStays() {
        Intent intent = new Intent(device.app, typedef.class).putExtra("gabriel", 500L).putExtra("prayer", "wait");
        Activity wait = Robolectric.buildActivity(typedef.class, intent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) wait.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("wait", ((TextView) screen.getChildAt(0)).getText().toString());
        // 400 ms falls short of the 500 ms delay and 600 ms in total passes it, which brackets the
        // moment the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(wait.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(wait.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
        assertTrue(shadowOf(wait).getResultIntent().hasExtra(prefs.getString("harriet", "")));

        // Without the extras the screen stays open, even after an hour of looper time.
        Activity plain = Robolectric.buildActivity(typedef.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(plain.isFinishing());
    }
}
