/*
 * Checks how AdRule parses its comma-separated line of eight fields, and how Interstitials.isDue
 * gates an ad by call count, offset, interval and a stored dismissal count.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad rule record and the frequency rule that every ad gate rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void aRuleReadsEightFieldsAndKeepsTheIntervalAtLeastOne() {
        // Fields are trimmed, the interval 0 is raised to 1, the network is lower-cased and the
        // space inside the unit id is dropped, giving "3 2 1 7 1 500 admob unit1".
        AdRule rule = new AdRule(" 3, 2 ,1,7,0,500,AdMob,unit 1");
        assertEquals("3 2 1 7 1 500 admob unit1", rule.showCap + " " + rule.clickCap + " " + rule.offset + " " + rule.dismissLimit
                + " " + rule.interval + " " + rule.delay + " " + rule.network + " " + rule.unitId);
    }

    @Test
    public void aShortOrMalformedRuleIsEmpty() {
        // Seven fields, or one number that is blank or not a number, leaves every field at its
        // default: numbers 0 and empty network and unit id, so the interval stays 0 here.
        for (String line : new String[]{"3,2,1,7,4,500,admob", "3,x,1,7,4,500,admob,u", "3,2,1,7, ,500,admob,u",
                "3,2,1,x,4,500,admob,u", "3,2,1,7,x,500,admob,u", "3,2,1,7,4, ,admob,u"}) {
            AdRule rule = new AdRule(line);
            assertEquals("0 0 0 0 0 0  ", rule.showCap + " " + rule.clickCap + " " + rule.offset + " " + rule.dismissLimit
                    + " " + rule.interval + " " + rule.delay + " " + rule.network + " " + rule.unitId);
        }
    }

    @Test
    public void frequencyPassesEveryIntervalAfterTheOffsetWhileDismissalsStayBelowTheLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // isDue reads the dismissal count for id "id" from "dismissid" in prefs "lame"; 4 stays
        // below the 5 passed in.
        activity.getSharedPreferences("lame", Context.MODE_PRIVATE).edit().putLong("dismissid", 4).commit();
        StringBuilder passes = new StringBuilder();
        for (int call = 1; call <= 9; call++) passes.append(Interstitials.isDue(activity, "id", 2L, 3L, 5L) ? 'T' : '.');
        // Calls 3, 6 and 9 pass: the first call after the offset 2, then every third.
        assertEquals("..T..T..T", passes.toString());
        activity.getSharedPreferences("lame", Context.MODE_PRIVATE).edit().putLong("dismissid", 5).commit();
        // At 5 dismissals no call passes, not even call 12, which the interval alone would allow.
        for (int call = 10; call <= 12; call++) passes.append(Interstitials.isDue(activity, "id", 2L, 3L, 5L) ? 'T' : '.');
        assertEquals("..T..T..T...", passes.toString());
    }
}
