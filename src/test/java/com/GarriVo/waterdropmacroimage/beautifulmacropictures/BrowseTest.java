/*
 * Launches the app through Device and checks three things: the "calcium" gallery lays out three
 * items with drawables, selecting item 2 shows wall3 in "couch", and the preferences are written
 * at start.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start and browse. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Test
    public void launchLoadsSettingsAndShowsEachFullImage() {
        Device device = new Device();
        patricia activity = (patricia) device.launch();

        Gallery gallery = activity.findViewById(R.id.calcium);
        assertEquals(3, gallery.getCount());
        assertEquals(3, gallery.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) gallery.getChildAt(i)).getDrawable());
        }
        device.select(2);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.couch)).getDrawable()).getBitmap();
        // sameAs compares pixels, so the image shown must match the full resource decoded afresh.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.wall3)));

        assertEquals(1, device.prefs().getLong("oliver", 0));
        assertTrue(Long.parseLong(device.prefs().getString("cleaned", "")) > 0);
        // The "kamukh" preference holds the local record as JSON; Gson parses it so that its
        // brokerage field can be matched against "michael".
        AppConfig record = new com.google.gson.Gson().fromJson(device.prefs().getString("kamukh", ""), AppConfig.class);
        assertEquals(device.prefs().getString("michael", ""), record.brokerage);
    }
}
