/*
 * Shows eight app tiles, each with a title, a shared caption and an image, plus two header texts;
 * every string and link id is read from the "lame" preferences. Tapping an image passes its own
 * stored id to openStoreLink, which builds a link from stored prefixes. It opens the link in the
 * stored package's activity when one resolves, and otherwise falls back to a web link. onCreate
 * also parses a JSON config into an AdRule and asks Interstitials to show an ad once daily counts
 * and stored flags allow it. The share menu item and activity results are handled separately, with
 * results passed on to Interstitials.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class vanguard extends Activity {
    SharedPreferences prefs;
    /**
     * These are filled once in onCreate, each from its own preference key. A missing key yields
     * the empty string, so later concatenations such as storeLinkPrefix + appId then give just the
     * id.
     */
    String linkPrefix,separator,moreAppsPlacement,bodily,storeLinkPrefix,shareType,moreAppsMarker,storePackage,webLinkPrefix,empty;
    SharedPreferences.Editor editor;


    /**
     * This has the public void (View) signature that an android:onClick attribute requires, and it
     * closes the screen just as the close button does.
     */
    public void exits(View view){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mammoth);
        Button closeButton = findViewById(R.id.hungarian);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // prefs stays in a field because each click handler reads its link id only when tapped. A
        // link stored after onCreate is therefore still used, while the captions are fixed once
        // set here.
        prefs = getSharedPreferences("lame", MODE_PRIVATE);

        empty ="";
        moreAppsMarker=prefs.getString("mornings",empty);
        moreAppsPlacement=prefs.getString("buffy",empty);
        storeLinkPrefix=prefs.getString("recent",empty);
        webLinkPrefix=prefs.getString("hottie",empty);
        linkPrefix=prefs.getString("filthy",empty);
        bodily=prefs.getString("bodily",empty);
        storePackage=prefs.getString("limitation",empty);
        shareType=prefs.getString("fantasies",empty);
        separator=prefs.getString("carlos",empty);
        // Each creation copies the value read from "mornings" into "gajrup". apply() queues the
        // write asynchronously and does not wait for the disk.
        getSharedPreferences("lame", MODE_PRIVATE).edit().putString("gajrup", moreAppsMarker).apply();

        ((TextView)findViewById(R.id.ocean)).setText(prefs.getString("actors",empty));
        ((TextView)findViewById(R.id.runway)).setText(prefs.getString("leather",empty));
        // Each image opens openStoreLink() with the link value under its own key, while every caption
        // reads the shared "offers" key.
        ImageView appImage1 = findViewById(R.id.issn);
        ((TextView)findViewById(R.id.walker)).setText(prefs.getString("offers",empty));
       // The listener reads "prairie" at click time. An absent key gives an empty id, so
       // openStoreLink gets just its two prefixes.
       appImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(vanguard.this, prefs.getString("prairie",empty));
            }
        });

        ((TextView)findViewById(R.id.diaz)).setText(prefs.getString("agreeing",empty));
        // The second to eighth tiles repeat the first tile's pattern: a title key, the shared
        // "offers" caption and a click handler with its own link key.
        ImageView appImage2 = findViewById(R.id.stuttgart);
        ((TextView)findViewById(R.id.centrally)).setText(prefs.getString("offers",empty));
        appImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(vanguard.this, prefs.getString("neelotpal",empty));
            }
        });

        ((TextView)findViewById(R.id.ecard)).setText(prefs.getString("harm",empty));
        ImageView appImage3 = findViewById(R.id.mating);
        ((TextView)findViewById(R.id.teerthankar)).setText(prefs.getString("offers",empty));
        appImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(vanguard.this, prefs.getString("ernest",empty));
            }
        });
        ((TextView)findViewById(R.id.listmania)).setText(prefs.getString("pushes",empty));
        ImageView appImage4 = findViewById(R.id.chlorine);
        ((TextView)findViewById(R.id.soman)).setText(prefs.getString("offers",empty));
        appImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(vanguard.this, prefs.getString("velan",empty));
            }
        });
        ((TextView)findViewById(R.id.cracking)).setText(prefs.getString("academy",empty));
        ImageView appImage5 = findViewById(R.id.sendmail);
        ((TextView)findViewById(R.id.samoa)).setText(prefs.getString("offers",empty));
        appImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(vanguard.this, prefs.getString("suman",empty));
            }
        });

        ((TextView)findViewById(R.id.insurer)).setText(prefs.getString("myspace",empty));
        ImageView appImage6 = findViewById(R.id.horse);
        ((TextView)findViewById(R.id.railway)).setText(prefs.getString("offers",empty));
        appImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(vanguard.this, prefs.getString("pushpak",empty));
            }
        });

        ((TextView)findViewById(R.id.newspaper)).setText(prefs.getString("avaya",empty));
        ImageView appImage7 = findViewById(R.id.damn);
        ((TextView)findViewById(R.id.month)).setText(prefs.getString("offers",empty));
        appImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(vanguard.this, prefs.getString("onset",empty));
            }
        });
        ((TextView)findViewById(R.id.militia)).setText(prefs.getString("percussion",empty));
        ImageView appImage8 = findViewById(R.id.bond);
        ((TextView)findViewById(R.id.saul)).setText(prefs.getString("offers",empty));
        appImage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(vanguard.this, prefs.getString("zones",empty));
            }
        });



        RelativeLayout relativeLayout = findViewById(R.id.mainLL);
        // The background is forced to black in code, whatever the layout declares.
        relativeLayout.setBackgroundColor( Color.BLACK);
        String json = prefs.getString("kamukh",empty);
        Gson gson = new Gson();
        // "kamukh" holds JSON for AppConfig; a null bookstores41 becomes "" before it reaches
        // AdRule.
        AppConfig config = gson.fromJson(json, AppConfig.class);
        if (config.bookstores41 == null) {
            config.bookstores41 = "";
        }

        // init runs before the shownToday, clickedToday and isDue calls below, which query
        // Interstitials for this placement.
        Interstitials.init(this);

        // AdRule is built from the config string. Its showCap, clickCap, offset, interval,
        // dismissLimit, network, unitId and delay fields drive the check and the ad calls below.
        final AdRule rule = new AdRule(config.bookstores41);
        // The && chain short-circuits, so later checks, isDue included, run only when earlier
        // ones pass. The block needs "coarse" below 1 (default 0) and "arch" set true (default
        // false), so it never runs until "arch" is stored.
        if(Interstitials.shownToday(this, moreAppsPlacement) < rule.showCap && Interstitials.clickedToday(this, moreAppsPlacement) < rule.clickCap
                && prefs.getLong("coarse",0)<1 && prefs.getBoolean("arch", false)&& Interstitials.isDue(this,moreAppsPlacement,rule.offset,rule.interval,rule.dismissLimit)) {

            // The ad type is set from rule.network before loadAndShow, so the load uses that
            // network. For example, with showCap 3 and two ads shown today the first test passes,
            // and with three shown the whole block is skipped.
            Interstitials.setAdType(rule.network);
            Interstitials.loadAndShow(rule.unitId, this, rule.delay, moreAppsPlacement);
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.facilities, menu);
        // Activity's default returns true, so the inflated menu is displayed.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is webLinkPrefix followed by this app's package name; a prefix "w/"
            // and package "p.q" give "w/p.q". The MIME type comes from shareType, which is empty
            // if its key is absent.
            sendIntent.putExtra(Intent.EXTRA_TEXT, webLinkPrefix + this.getPackageName());
            sendIntent.setType(shareType);
            startActivity(sendIntent);
            return true;
        }

        // Items other than share fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Only the superclass hook runs here, with no extra pause work.
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Only the superclass hook runs here, with no extra resume work.
        super.onResume();

    }

    // Opens the link in the configured app if it can handle it, otherwise falls back to the web link.
    public void openStoreLink(Context context, String appId) {

        // The view link is storeLinkPrefix + appId, so a prefix "s:" and an id "a.b" give "s:a.b".
        final Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLinkPrefix + appId));
        final PackageManager pm = context.getPackageManager();

        boolean targetInstalled = false;
        // Flags of 0 list every activity that can handle the link. The loop keeps the first whose
        // package equals storePackage, so an empty storePackage never matches and leads to the web
        // fallback.
        List<ResolveInfo> apps = pm.queryIntentActivities(launchIntent, 0);
        for (ResolveInfo ri : apps) {
            if (ri.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                targetInstalled = true;
                final ActivityInfo activity = ri.activityInfo;
                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // These flags and the explicit component apply only when the stored package
                // matches. The fallback intent below carries none of them.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchIntent.setComponent(name);
                context.startActivity(launchIntent);
                // break stops at the first matching activity, so at most one launch happens on
                // this path.
                break;
            }
        }

        if (!targetInstalled) {
            // The fallback reuses the same appId behind webLinkPrefix and lets the system pick a
            // handler for that link.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLinkPrefix + appId)));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to Interstitials.handleResult.
        Interstitials.handleResult(requestCode,resultCode,data);
    }
}
