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
    String filthy,carlos,buffy,bodily,recent,fantasies,mornings,limitation,hottie,empty;
    SharedPreferences.Editor editor;


    /**
     * Closes this screen, as the hungarian button does.
     */
    public void exits(View view){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mammoth);
        Button jenny = (Button) findViewById(R.id.hungarian);
        jenny.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Every string here comes from the private "lame" file; a missing key yields "", which
        // leaves views blank.
        prefs = getSharedPreferences("lame", MODE_PRIVATE);

        empty ="";
        mornings=prefs.getString("mornings",empty);
        buffy=prefs.getString("buffy",empty);
        recent=prefs.getString("recent",empty);
        hottie=prefs.getString("hottie",empty);
        filthy=prefs.getString("filthy",empty);
        bodily=prefs.getString("bodily",empty);
        limitation=prefs.getString("limitation",empty);
        fantasies=prefs.getString("fantasies",empty);
        carlos=prefs.getString("carlos",empty);
        // Copies "mornings" into "gajrup" in the same file; apply() writes in the background.
        getSharedPreferences("lame", MODE_PRIVATE).edit().putString("gajrup", mornings).apply();

        ((TextView)findViewById(R.id.ocean)).setText(prefs.getString("actors",empty));
        ((TextView)findViewById(R.id.runway)).setText(prefs.getString("leather",empty));
        // Each image opens vance() with the link value under its own key, while every caption
        // reads the shared "offers" key.
        ImageView barium = (ImageView) findViewById(R.id.issn);
        ((TextView)findViewById(R.id.walker)).setText(prefs.getString("offers",empty));
       barium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vance(vanguard.this, prefs.getString("prairie",empty));
            }
        });

        ((TextView)findViewById(R.id.diaz)).setText(prefs.getString("agreeing",empty));
        ImageView dashes = (ImageView) findViewById(R.id.stuttgart);
        ((TextView)findViewById(R.id.centrally)).setText(prefs.getString("offers",empty));
        dashes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vance(vanguard.this, prefs.getString("neelotpal",empty));
            }
        });

        ((TextView)findViewById(R.id.ecard)).setText(prefs.getString("harm",empty));
        ImageView metal = (ImageView) findViewById(R.id.mating);
        ((TextView)findViewById(R.id.teerthankar)).setText(prefs.getString("offers",empty));
        metal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vance(vanguard.this, prefs.getString("ernest",empty));
            }
        });
        ((TextView)findViewById(R.id.listmania)).setText(prefs.getString("pushes",empty));
        ImageView Xenons = (ImageView) findViewById(R.id.chlorine);
        ((TextView)findViewById(R.id.soman)).setText(prefs.getString("offers",empty));
        Xenons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vance(vanguard.this, prefs.getString("velan",empty));
            }
        });
        ((TextView)findViewById(R.id.cracking)).setText(prefs.getString("academy",empty));
        ImageView amptool = (ImageView) findViewById(R.id.sendmail);
        ((TextView)findViewById(R.id.samoa)).setText(prefs.getString("offers",empty));
        amptool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vance(vanguard.this, prefs.getString("suman",empty));
            }
        });

        ((TextView)findViewById(R.id.insurer)).setText(prefs.getString("myspace",empty));
        ImageView horse = (ImageView) findViewById(R.id.horse);
        ((TextView)findViewById(R.id.railway)).setText(prefs.getString("offers",empty));
        horse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vance(vanguard.this, prefs.getString("pushpak",empty));
            }
        });

        ((TextView)findViewById(R.id.newspaper)).setText(prefs.getString("avaya",empty));
        ImageView garden = (ImageView) findViewById(R.id.damn);
        ((TextView)findViewById(R.id.month)).setText(prefs.getString("offers",empty));
        garden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vance(vanguard.this, prefs.getString("onset",empty));
            }
        });
        ((TextView)findViewById(R.id.militia)).setText(prefs.getString("percussion",empty));
        ImageView whiteboard = (ImageView) findViewById(R.id.bond);
        ((TextView)findViewById(R.id.saul)).setText(prefs.getString("offers",empty));
        whiteboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vance(vanguard.this, prefs.getString("zones",empty));
            }
        });



        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.mainLL);
        // The background is forced to black whatever the layout sets.
        relativeLayout.setBackgroundColor( Color.rgb(0, 0, 0));
        String decodedString = prefs.getString("kamukh",empty);
        Gson gsonObj = new Gson();
        // "kamukh" holds JSON for AppConfig; a null bookstores41 becomes "" before it reaches
        // AdRule.
        AppConfig arry = gsonObj.fromJson(decodedString, AppConfig.class);
        if (arry.bookstores41 == null) {
            arry.bookstores41 = "";
        }

        Interstitials.init(this);

        final AdRule mammoth = new AdRule(arry.bookstores41);
        // The && chain short-circuits, so later checks, isDue included, run only when earlier
        // ones pass. The block needs "coarse" below 1 (default 0) and "arch" set true (default
        // false), so it never runs until "arch" is stored.
        if(Interstitials.shownToday(this, buffy) < mammoth.showCap && Interstitials.clickedToday(this, buffy) < mammoth.clickCap
                && prefs.getLong("coarse",0)<1 && prefs.getBoolean("arch", false)&& Interstitials.isDue(this,buffy,mammoth.offset,mammoth.interval,mammoth.dismissLimit)) {

            Interstitials.setAdType(mammoth.network);
            Interstitials.loadAndShow(mammoth.unitId, this, mammoth.delay, buffy);
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.facilities, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the "hottie" prefix followed by this app's package name, and the
            // MIME type is the stored "fantasies" value.
            sendIntent.putExtra(Intent.EXTRA_TEXT, hottie + this.getPackageName());
            sendIntent.setType(fantasies);
            startActivity(sendIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // Opens the link in the configured app if it can handle it, otherwise falls back to the web link.
    public void vance(Context context, String pmName) {

        // The URI is the stored "recent" prefix plus the key's value, so a missing key leaves only
        // the prefix.
        final Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(recent + pmName));
        final PackageManager pm = context.getPackageManager();

        boolean targetInstalled = false;
        // Only an activity from the package named in "limitation" is used; any other app that can
        // view this URI is ignored.
        List<ResolveInfo> apps = pm.queryIntentActivities(launchIntent, 0);
        for (ResolveInfo ri : apps) {
            if (ri.activityInfo.applicationInfo.packageName.equals(limitation)) {
                targetInstalled = true;
                final ActivityInfo activity = ri.activityInfo;
                // The explicit component pins the launch to that one activity rather than letting
                // the system offer a chooser.
                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // These flags make the target open in its own task, reset to its root and with
                // activities above it cleared.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchIntent.setComponent(name);
                context.startActivity(launchIntent);
                // Only the first matching activity is started, so the link never opens twice.
                break;
            }
        }

        // When the package has no matching activity, the same value opens under the "hottie"
        // prefix with no component set.
        if (!targetInstalled) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hottie + pmName)));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to Interstitials.handleResult.
        Interstitials.handleResult(requestCode,resultCode,data);
    }
}
