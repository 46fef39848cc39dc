/*
 * Shows a gallery of bundled images, decodes the selected one in the background into a large
 * preview, and offers buttons to set it as wallpaper, save it to Downloads or share it through a
 * content Uri. On creation it turns a bundled raw resource into string preferences, reads many
 * settings from them, resets per-launch counters, then compares a locally stored settings record
 * with a Firebase Realtime Database copy by their stamps. applyConfig() uses the resulting
 * settings to decide whether the Interstitials helper loads, shows or preloads ads, and gallery
 * scrolling and later resumes repeat those checks. All shared state lives in the "lame"
 * SharedPreferences file, which is reopened after each write. Successful wallpaper and save
 * actions update counters and open the summarizes activity.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class patricia extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Values of pendingAction, which tell onRequestPermissionsResult which action to resume once
     * storage access is granted.
     */
    private static final int SAVE = 1, SHARE = 2;
    /**
     * While trainers is true, onItemSelected starts no preview decode.
     */
    boolean township, trainers, remoteAnswered;
    /**
     * The preview decode in progress. onPostExecute clears it through setTask, and a new selection
     * or onDestroy cancels it.
     */
    private DecodeTask task;
    /**
     * settingsStamp is the reference stamp that local and remote settings records are compared
     * against, and every new record is stamped with it.
     */
    long twin, settingsStamp;
    /**
     * Bitmap currently shown in preview. It is recycled before a newer decode replaces it.
     */
    private Bitmap currentBitmap;
    /**
     * Drawable ids for the gallery thumbnails, resolved from the hypothesis array and indexed by
     * gallery position.
     */
    private ArrayList<Integer> thumbIds;
    /**
     * Full-size image ids resolved from the sussex array. The same gallery position indexes this
     * list, the thumbnails and the sussex names.
     */
    private ArrayList<Integer> imageIds;
    private ImageView preview;
    private Gallery gallery;
    int pendingAction;
    String pathSeparator, galleryMarker, imageType, resourceType, namePart,
            launchPlacement, imageName, thereto, shareExtension, galleryPlacement, resultMarker, resultPreloadPlacement, errorSuffix, mimeColumn, saveExtension, moreAppsMarker, empty, dataColumnName, timeColumn;

    /**
     * viewCount counts getView calls since the last gallery ad trigger. randomRange is the upper
     * bound of every random draw and is also passed as the compression quality in share().
     */
    int viewCount = 0, randomRange, permissionRequest;
    /**
     * triggerCount counts gallery ad triggers in this activity, and resumeCount counts onResume
     * calls. onCreate sets both to zero.
     */
    long triggerCount, resumeCount;
    SharedPreferences prefs;
    /**
     * A ConfigRecord pairs a stamp ("redirected") with an AppConfig ("edison"). This is the shape
     * read from and written to the database.
     */
    ConfigRecord steroid, remoteRecord, localRecord;
    /**
     * Boxed stamps. A null remoteStamp means the database has no stamp at that path yet.
     */
    Long localStamp, remoteStamp;
    String tivo, cacheFolder, transcend, resultPlacement, waitMarker, adMarker, databasePath, debugBrokerage, moreAppsPlacement, parenting, flagsDefault;
    /**
     * Random value in 1..randomRange drawn once in onCreate and compared with config.browning.
     */
    long draw;
    FirebaseDatabase database;
    DatabaseReference stampReference;
    /**
     * config holds the most recently parsed local settings. applyConfig, showGalleryAd and getView
     * all overwrite it, and onResume reads it.
     */
    AppConfig newConfig, mLocalConfig, config;
    /**
     * Shared editor. Several methods replace it before they write, and applyConfig writes through
     * whichever editor was set last.
     */
    SharedPreferences.Editor editor;
    String separator, morale, brokerage, registrar, chooserTitle, numberDefault, stargate;

    /**
     * The outcome arrives later in onRequestPermissionsResult, so the save or share has to be
     * resumed there.
     */
    private void requestStorage() {
        // The request code is not checked in onRequestPermissionsResult, which relies on pendingAction
        // instead.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, permissionRequest);
    }

    /**
     * Builds a settings record from stored preferences and writes it to the database at databasePath
     * plus the "kitchens" value. The numeric keys must hold digit strings, or Long.parseLong
     * throws NumberFormatException.
     */
    private void publishConfig() {

        newConfig = new AppConfig();

        // prefs.getString returns a String, so each numeric setting is parsed here. For example,
        // "30" becomes browning 30.
        newConfig.browning = Long.parseLong(prefs.getString("reactive", empty));

        // marketed is always published as zero.
        newConfig.marketed = 0L;

        newConfig.koch = Long.parseLong(prefs.getString("barrie", empty));
        newConfig.odds = Long.parseLong(prefs.getString("welsh", empty));

        newConfig.lisbon = Long.parseLong(prefs.getString("satyajit", empty));

        newConfig.aware = prefs.getString("guidance", empty);
        newConfig.boise = prefs.getString("emphasizes", empty);


        newConfig.researcher = prefs.getString("suspected", empty);


        // brokerage comes from the "michael" property, and applyConfig compares it with
        // debugBrokerage.
        newConfig.brokerage = brokerage;

        // All eight rule strings are published empty. A record seeded this way carries no ad rules
        // until the database copy is edited.
        newConfig.bookstores11 = empty;
        newConfig.bookstores12 = empty;

        newConfig.bookstores21 = empty;
        newConfig.bookstores22 = empty;

        newConfig.bookstores31 = empty;
        newConfig.bookstores32 = empty;

        newConfig.bookstores41 = empty;
        newConfig.bookstores42 = empty;

        ConfigRecord record = new ConfigRecord();


        // The record is stamped with settingsStamp, the same value onCreate compares the remote
        // "redirected" stamp against.
        record.redirected = settingsStamp;

        record.edison = newConfig;

        // setValue overwrites the whole node. fetchRemoteConfig and onCreate read this same path,
        // databasePath followed by the "kitchens" value.
        database.getReference(databasePath + prefs.getString("kitchens", empty)).setValue(record);


    }

    /**
     * Builds the same record as publishConfig() but stores it locally as JSON under "kamukh", stamped
     * with settingsStamp under "thursdays". editor must already hold an editor.
     */
    private void storeConfig() {

        // The fields match publishConfig() exactly, so a freshly seeded local copy and a freshly
        // published remote copy agree.
        newConfig = new AppConfig();

        newConfig.browning = Long.parseLong(prefs.getString("reactive", empty));

        newConfig.marketed = 0L;

        newConfig.koch = Long.parseLong(prefs.getString("barrie", empty));
        newConfig.odds = Long.parseLong(prefs.getString("welsh", empty));

        newConfig.lisbon = Long.parseLong(prefs.getString("satyajit", empty));

        newConfig.aware = prefs.getString("guidance", empty);
        newConfig.boise = prefs.getString("emphasizes", empty);


        newConfig.researcher = prefs.getString("suspected", empty);


        newConfig.brokerage = brokerage;

        newConfig.bookstores11 = empty;
        newConfig.bookstores12 = empty;

        newConfig.bookstores21 = empty;
        newConfig.bookstores22 = empty;

        newConfig.bookstores31 = empty;
        newConfig.bookstores32 = empty;

        newConfig.bookstores41 = empty;
        newConfig.bookstores42 = empty;

        Gson gson = new Gson();
        // Only the AppConfig is serialized. Its stamp is stored separately under "thursdays", and
        // onCreate joins the two into localRecord.
        String json = gson.toJson(newConfig);


        editor.putLong("thursdays", settingsStamp);
        editor.putString("kamukh", json);

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this launch see the new values.
        editor.apply();

        prefs = getSharedPreferences("lame", MODE_PRIVATE);
    }

    /**
     * Reads the remote record once. If it exists, it replaces the local copy before applyConfig() runs.
     * A cancelled read only shows a toast and skips applyConfig().
     */
    private void fetchRemoteConfig() {
        database.getReference(databasePath + prefs.getString("kitchens", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue returns null when the node does not exist. In that case nothing is
                // stored and applyConfig() does not run.
                remoteRecord = null;
                remoteRecord = dataSnapshot.getValue(ConfigRecord.class);

                if (remoteRecord != null) {

                    // A fresh editor is taken so these writes do not mix with edits pending on an
                    // older one.
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    // The remote record is split the same way storeConfig splits it: the settings
                    // go to "kamukh" as JSON and the stamp goes to "thursdays".
                    String json = gson.toJson(remoteRecord.edison);

                    editor.putString("kamukh", json);

                    editor.putLong("thursdays", remoteRecord.redirected);

                    editor.apply();

                    prefs = getSharedPreferences("lame", MODE_PRIVATE);

                    // applyConfig reads "kamukh" back. apply() has already updated memory, so it
                    // sees the remote settings.
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // This message is a fixed string and shows no error detail.
                Toast.makeText(patricia.this, "dogg", Toast.LENGTH_LONG).show();
            }


        });

    }


    /**
     * Applies the local settings copy. "kamukh" must hold JSON here: Gson returns null for an
     * empty string, and config.browning would then throw NullPointerException.
     */
    private void applyConfig() {


        Gson gson = new Gson();

        String json = prefs.getString("kamukh", empty);

        // config is replaced by the stored copy, which may be the seeded one, the local one or one
        // just fetched.
        config = gson.fromJson(json, AppConfig.class);


        // draw is random in 1..randomRange. When it exceeds browning, "arch" is cleared for this
        // launch, and every branch below that needs it is skipped. For example, with randomRange 100
        // and browning 30, about 70% of launches clear it.
        if (draw > config.browning) {

            // editor was created in onCreate or by fetchRemoteConfig before this point, so it is
            // never null here.
            editor.putBoolean("arch", false);
            editor.apply();

            prefs = getSharedPreferences("lame", MODE_PRIVATE);
        }

        // When brokerage matches debugBrokerage, "slowed" turns on the error toasts in onCreate
        // and none of the ad checks below run.
        if (config.brokerage.equals(debugBrokerage)) {

            editor.putBoolean("slowed", true);
            editor.apply();
            prefs = getSharedPreferences("lame", MODE_PRIVATE);
        } else {


            // A missing field is replaced by an empty string before it reaches the AdRule
            // constructor.
            if (config.bookstores21 == null) {
                config.bookstores21 = "";
            }

            AdRule rules = new AdRule(config.bookstores21);

            // Each condition must pass in turn: shown today below showCap, clicked today below
            // clickCap, "coarse" below 1, "arch" true, and finally isDue with the rule's offset,
            // interval and dismiss limit.
            if (Interstitials.shownToday(this, launchPlacement) < rules.showCap) {

                if (Interstitials.clickedToday(this, launchPlacement) < rules.clickCap) {

                    if (prefs.getLong("coarse", 0L) < 1L) {

                        if (prefs.getBoolean("arch", false)) {


                            if (Interstitials.isDue(this, launchPlacement, rules.offset, rules.interval, rules.dismissLimit)) {

                                // The network type is set before loadAndShow so the helper uses
                                // the network this rule names.
                                Interstitials.setAdType(rules.network);


                                Interstitials.loadAndShow(rules.unitId, this, rules.delay, launchPlacement);
                            }
                        }
                    }
                }
            }


            // The second block repeats the gates with the bookstores22 settings and galleryPlacement
            // instead of launchPlacement.
            if (config.bookstores22 == null) {
                config.bookstores22 = "";
            }

            // rules is reused for the gallery placement's rule string.
            rules = new AdRule(config.bookstores22);

            if (Interstitials.shownToday(this, galleryPlacement) < rules.showCap) {

                if (Interstitials.clickedToday(this, galleryPlacement) < rules.clickCap) {

                    if (prefs.getLong("coarse", 0L) < 1L) {

                        if (prefs.getBoolean("arch", false)) {

                            Interstitials.setAdType(rules.network);


                            // Only a preload happens here, with no isDue check. showGalleryAd() or
                            // onResume later decides whether the preloaded ad is shown or
                            // replaced.
                            Interstitials.preload(rules.unitId, this, galleryPlacement);
                        }
                    }
                }
            }
        }
    }


    /**
     * Only write access is checked. The read permission is requested alongside it in requestStorage().
     */
    public boolean hasStoragePermission() {
        // On API levels below 23 this permission is granted at install time, and onClick skips
        // this check there.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called from DecodeTask.onPostExecute, which passes the activity explicitly.
     */
    static void setCurrentBitmap(patricia activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
    }

    /**
     * DecodeTask passes null once it has shown its result, so a finished task is not cancelled
     * later.
     */
    static void setTask(patricia activity, DecodeTask task) {
        activity.task = task;
    }

    // Sets the selected image as wallpaper
    private void setAsWallpaper(final int i) {
        try {
            // The gallery position indexes imageIds, so the selected thumbnail and the full image
            // come from the same slot.
            InputStream raw = getResources().openRawResource(imageIds.get(i));
            // Context.setWallpaper reads the raw image stream and replaces the system wallpaper.
            setWallpaper(raw);
            raw.close();
            setResult(RESULT_OK);
            // Counters and the next screen are reached only when the wallpaper was set without an
            // IOException.
            wallpaperSet();


        } catch (IOException e) {
            Log.e("jaws", e.getMessage());
        }

    }

    /**
     * Only shows an ad already preloaded. It is called from getView once enough views have been
     * built.
     */
    private void showGalleryAd() {


        // The settings are parsed again from "kamukh" each time, so a copy applied later by
        // fetchRemoteConfig is picked up.
        config = new Gson().fromJson(prefs.getString("kamukh", empty), AppConfig.class);


        if (config.bookstores22 == null) {
            config.bookstores22 = "";
        }

        AdRule rules = new AdRule(config.bookstores22);

        if (Interstitials.shownToday(this, galleryPlacement) < rules.showCap) {

            if (Interstitials.clickedToday(this, galleryPlacement) < rules.clickCap) {

                if (prefs.getLong("coarse", 0L) < 1L) {

                    if (prefs.getBoolean("arch", false)) {

                        // Unlike the preload path in applyConfig, showing also needs isDue to
                        // pass.
                        if (Interstitials.isDue(this, galleryPlacement, rules.offset, rules.interval, rules.dismissLimit)) {

                            if (Interstitials.isPreloaded(this)) {

                                Interstitials.showPreloaded(this, rules.delay, galleryPlacement);
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The rest of the setup depends on preferences, so the order below matters.
        super.onCreate(savedInstanceState);

        // Both counters restart with each activity instance, so the gallery trigger thresholds and
        // the resume logic start fresh.
        triggerCount = 0L;
        resumeCount = 0L;


        // Preferences must be open before loadProperties(), which writes the decoded properties into
        // them.
        prefs = getSharedPreferences("lame", MODE_PRIVATE);

        // loadProperties() takes its own editor, and the one created here is replaced before the
        // next write.
        editor = prefs.edit();


        // Loading property file and append to shared preferences
        loadProperties();


        // empty is the default for every lookup below, so a missing key reads as an empty
        // string.
        empty = "";

        // Every field below is read from the properties loadProperties() just stored, keyed by
        // fixed names.
        numberDefault = prefs.getString("fadlullah", empty);
        flagsDefault = prefs.getString("excerpts", empty);
        morale = prefs.getString("libraries", empty);
        thereto = prefs.getString("dalbhya", empty);
        transcend = prefs.getString("manga", empty);
        galleryMarker = prefs.getString("nottingham", empty);
        launchPlacement = prefs.getString("piper", empty);
        galleryPlacement = prefs.getString("lean", empty);
        resultMarker = prefs.getString("spelling", empty);
        resultPlacement = prefs.getString("lieutenant", empty);
        resultPreloadPlacement = prefs.getString("sadly", empty);
        moreAppsMarker = prefs.getString("mornings", empty);
        moreAppsPlacement = prefs.getString("buffy", empty);
        registrar = prefs.getString("rampratap", empty);
        databasePath = prefs.getString("dramatic", empty);
        adMarker = prefs.getString("hugh", empty);
        waitMarker = prefs.getString("pristine", empty);
        debugBrokerage = prefs.getString("sudhakar", empty);
        brokerage = prefs.getString("michael", empty);
        errorSuffix = prefs.getString("rajdeep", empty);
        imageType = prefs.getString("resigned", empty);
        cacheFolder = prefs.getString("karna", empty);
        namePart = prefs.getString("wichita", empty);
        separator = prefs.getString("carlos", empty);
        tivo = prefs.getString("maahir", empty);
        pathSeparator = prefs.getString("thornton", empty);
        shareExtension = prefs.getString("leroy", empty);
        saveExtension = prefs.getString("volts", empty);
        dataColumnName = prefs.getString("prajit", empty);
        timeColumn = prefs.getString("audio", empty);
        mimeColumn = prefs.getString("tarun", empty);
        flagsDefault = prefs.getString("excerpts", empty);
        parenting = prefs.getString("shops", empty);
        resourceType = prefs.getString("raghu", empty);
        chooserTitle = prefs.getString("weblog", empty);

        // "cleaned" and "speedway" must hold integers. randomRange must be positive, because
        // Random.nextInt throws IllegalArgumentException for zero or less.
        settingsStamp = Long.parseLong(prefs.getString("cleaned", numberDefault));
        // twin comes from "speedway", and randomRange comes from the same "cleaned" value as
        // settingsStamp.
        twin = Long.parseLong(prefs.getString("speedway", numberDefault));
        randomRange = Integer.parseInt(prefs.getString("cleaned", numberDefault));

        randomRange = Integer.parseInt(prefs.getString("cleaned", numberDefault));


        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        viewCount = 0;

        // The interstitial helper is initialised before any preload or show call that applyConfig
        // or the gallery may make.
        Interstitials.init(this);

        // Drawn once per launch in 1..randomRange and compared with browning in applyConfig().
        draw = new Random().nextInt(randomRange) + 1;

        editor = prefs.edit();
        editor.putString("gajrup", galleryMarker);
        // "oliver" counts launches across runs. The three keys after it are per-launch counters
        // reset to zero.
        editor.putLong("oliver", 1L + prefs.getLong("oliver", 0L));
        editor.putLong("dividends", 0L);
        editor.putLong("carson", 0L);
        editor.putLong("epinions", 0L);


        // Each "dismiss" key gets its own random value in 1..randomRange on every launch.
        int dismissLimit = new Random().nextInt(randomRange) + 1;

        // Each key is "dismiss" followed by a placement string, so each placement gets its own
        // stored value.
        editor.putLong("dismiss" + thereto, dismissLimit);
        dismissLimit = new Random().nextInt(randomRange) + 1;


        editor.putLong("dismiss" + transcend, dismissLimit);
        dismissLimit = new Random().nextInt(randomRange) + 1;


        editor.putLong("dismiss" + launchPlacement, dismissLimit);
        dismissLimit = new Random().nextInt(randomRange) + 1;


        editor.putLong("dismiss" + galleryPlacement, dismissLimit);
        dismissLimit = new Random().nextInt(randomRange) + 1;


        editor.putLong("dismiss" + resultPlacement, dismissLimit);
        dismissLimit = new Random().nextInt(randomRange) + 1;


        editor.putLong("dismiss" + resultPreloadPlacement, dismissLimit);
        dismissLimit = new Random().nextInt(randomRange) + 1;


        editor.putLong("dismiss" + moreAppsPlacement, dismissLimit);
        dismissLimit = new Random().nextInt(randomRange) + 1;


        editor.putLong("dismiss" + registrar, dismissLimit);


        // "arch" is set again on every launch, and applyConfig() may clear it for this launch.
        editor.putBoolean("arch", true);
        editor.putBoolean("slowed", false);


        // "prayer" is given the current "prophecy" value on every launch.
        editor.putString("prayer", prefs.getString("prophecy", empty));
        editor.apply();

        prefs = getSharedPreferences("lame", MODE_PRIVATE);

        // The gallery is built before the settings are reconciled. getView can run with no stored
        // settings, and in that case it skips the ad checks.
        buildGallery();

        Gson gson = new Gson();
        String json = prefs.getString("kamukh", empty);


        // localRecord is always created. Its fields are filled only when a stored JSON copy
        // exists.
        localRecord = new ConfigRecord();

        localStamp = 0L;

        // With no stored copy, localStamp stays 0 and the branch below seeds one.
        if (!json.equals(empty)) {

            localRecord.edison = gson.fromJson(json, AppConfig.class);
            localStamp = prefs.getLong("thursdays", 0L);

            localRecord.redirected = localStamp;
        }


        // A missing or zero stamp means no local copy yet. A fresh one is built from preferences
        // and given the current stamp settingsStamp.
        if (localStamp.longValue() == 0L) {
            // storeConfig writes "thursdays" as settingsStamp, so from here on localStamp >=
            // settingsStamp holds and every fallback below applies the local copy.
            storeConfig();
            localStamp = settingsStamp;
        }



        // The remote stamp is only read with an active connection and available Play services.
        // Otherwise the local copy is used if its stamp is at least settingsStamp.
        if (isOnline()) {

            try {

                if (hasPlayServices(this)) {


                    remoteStamp = null;

                    // Any exception thrown while obtaining the database or registering the
                    // listener is caught below. Exceptions thrown later inside the callbacks are
                    // not.
                    database = FirebaseDatabase.getInstance();

                    stampReference = database.getReference(databasePath + prefs.getString("kitchens", empty)).child("redirected");

                    remoteAnswered = false;
                    // Only the "redirected" child is read first, so the full record is downloaded
                    // only when the stamps differ.
                    database.getReference(databasePath + prefs.getString("kitchens", empty)).child("redirected")
                            .addListenerForSingleValueEvent(new ValueEventListener() {

                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    remoteAnswered = true;


                                    // The stamp is read as a Long and is null when the child is
                                    // absent.
                                    remoteStamp = dataSnapshot.getValue(Long.class);


                                    // No remote stamp yet: the local record is published, and the
                                    // remote stamp is treated as settingsStamp.
                                    if (remoteStamp == null) {
                                        publishConfig();
                                        remoteStamp = settingsStamp;
                                    }

                                    // Long.equals compares values. Equal stamps mean the local
                                    // copy is current. A remote 999 also keeps a local copy whose
                                    // stamp is at least settingsStamp. Any other mismatch fetches the
                                    // remote record first.
                                    if (remoteStamp.equals(localStamp)) {

                                        // Worked example: remote 7 and local 7 apply the local
                                        // copy. Remote 999, local 6 and settingsStamp 6 also apply
                                        // it. Remote 8 and local 6 fetch the remote record first.
                                        applyConfig();
                                    } else if (remoteStamp.longValue() == 999L && localStamp >= settingsStamp) {

                                        applyConfig();
                                    } else {


                                        fetchRemoteConfig();
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    remoteAnswered = true;


                                    // Error toasts appear only when "slowed" was turned on by a
                                    // previous applyConfig() call.
                                    if (getSharedPreferences("lame", MODE_PRIVATE).getBoolean("slowed", false))
                                        Toast.makeText(patricia.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();


                                    // Worked example: if the stored stamp is 5 and settingsStamp
                                    // is 6, no settings are applied on this launch, so no ad
                                    // checks run.
                                    if (localStamp >= settingsStamp) {

                                        applyConfig();
                                    }
                                }
                            });
                } else {


                    // No Play services: the database is not contacted, and the same stamp fallback
                    // as the offline case decides.
                    if (getSharedPreferences("lame", MODE_PRIVATE).getBoolean("slowed", false))
                        Toast.makeText(this, "classified", Toast.LENGTH_LONG).show();

                    if (localStamp >= settingsStamp) {

                        applyConfig();
                    }
                }

            } catch (Exception ex) {
                if (getSharedPreferences("lame", MODE_PRIVATE).getBoolean("slowed", false))
                    Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();

                if (localStamp >= settingsStamp) {

                    applyConfig();
                }
            }
        } else {

            if (localStamp >= settingsStamp) {

                applyConfig();
            }
        }
    }

    /**
     * The capacity of 24 is only an initial size. The lists grow to hold every resolved name.
     */
    private void loadImageIds() {

        thumbIds = new ArrayList<Integer>(24);
        imageIds = new ArrayList<Integer>(24);
        // sussex holds the full-image names and hypothesis holds the thumbnail names.
        resolveIds(getResources(), getApplication().getPackageName(), R.array.sussex, R.array.hypothesis);

    }

    /**
     * Resolves resource names to ids of type resourceType. Names that do not resolve are dropped.
     * Positions index imageIds and the sussex array alike, so both arrays must resolve fully and
     * in the same order.
     */
    private void resolveIds(Resources resources, String packageName, int imagesId, int thumbsId) {

        String[] images = resources.getStringArray(imagesId);

        for (String image : images) {
            // getIdentifier returns 0 for a name with no resource of type resourceType, and that
            // name is skipped.
            int id = resources.getIdentifier(image, resourceType, packageName);
            if (id != 0) {
                imageIds.add(id);
            }
        }

        String[] thumbs = resources.getStringArray(thumbsId);
        for (String thumb : thumbs) {
            int id = resources.getIdentifier(thumb, resourceType, packageName);
            if (id != 0) {
                thumbIds.add(id);
            }
        }
    }


    /**
     * Called only after the wallpaper was set.
     */
    public void wallpaperSet() {
        editor = prefs.edit();
        // "subsidy" takes the "links" value. "dividends" was reset in onCreate, so it counts
        // wallpapers set in this launch, while "lebanese" keeps growing across launches.
        editor.putString("subsidy", prefs.getString("links", empty));
        editor.putLong("dividends", 1L +
                prefs.getLong("dividends", 0L));
        editor.putLong("lebanese", 1L +
                prefs.getLong("lebanese", 0L));

        editor.apply();
        prefs = getSharedPreferences("lame", MODE_PRIVATE);

        // The summarizes activity opens after the counters are written.
        Intent intent = new Intent(this, summarizes.class);
        startActivity(intent);
    }

    /**
     * Called only after saveImage returned true, so imageName already holds the name of the saved
     * image.
     */
    public void saved() {
        editor = prefs.edit();

        // The tail of this value (cliff, separator, imageName, namePart, saveExtension) repeats
        // the file name saveImage just built, with the "santosh" value in front.
        editor.putString("subsidy", prefs.getString("santosh", empty) + prefs.getString("cliff", empty) + separator +

                imageName + namePart + saveExtension);


        // "carson" counts saves in this launch because onCreate resets it, while "clicking" counts
        // saves across launches.
        editor.putLong("carson", 1L +
                prefs.getLong("carson", 0L));
        editor.putLong("clicking", 1L +
                prefs.getLong("clicking", 0L));

        editor.apply();
        prefs = getSharedPreferences("lame", MODE_PRIVATE);

        Intent intent = new Intent(this, summarizes.class);
        startActivity(intent);


    }


    @Override
    public void onClick(View v) {

        // The button ids map to actions: infantry sets the wallpaper, compete saves and colony
        // shares. Each action uses the gallery's selected position.
        switch (v.getId()) {
            case R.id.infantry:
                setAsWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.compete:

                // Runtime permissions exist only from API 23. On older versions the save runs
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (hasStoragePermission()) {
                        if (saveImage(gallery.getSelectedItemPosition()))
                            saved();

                    } else {

                        // The click is remembered so onRequestPermissionsResult can repeat the
                        // save once access is granted.
                        pendingAction = SAVE;

                        requestStorage();

                    }
                } else {
                    if (saveImage(gallery.getSelectedItemPosition()))
                        saved();
                }


                break;
            case R.id.colony:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (hasStoragePermission()) {

                        share(gallery.getSelectedItemPosition());
                    } else {

                        pendingAction = SHARE;

                        requestStorage();

                    }
                } else {


                    share(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    private void share(final int i) {
        InputStream raw = getResources().openRawResource(imageIds.get(i));
        // The raw resource is decoded so it can be re-encoded into a cache file that the share
        // target can read.
        Bitmap bmp = BitmapFactory.decodeStream(raw);

        try {
            raw.close();


            File storage = new File(getCacheDir(), cacheFolder);
            // The folder lives in app-private cache storage, so only the Uri below exposes it.
            storage.mkdirs();
            // This path is built by string concatenation, while the shared Uri uses new
            // File(storageDir, ...). Both name the same file only when pathSeparator is a path separator.
            FileOutputStream out = new FileOutputStream(storage + pathSeparator + imageType +

                    namePart + shareExtension);

            // PNG is lossless, and Bitmap.compress ignores the quality argument for it, so
            // randomRange has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, randomRange, out);

            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // When writing the cache file fails, no share chooser is shown.
            return;
        }

        File storageDir = new File(getCacheDir(), cacheFolder);

        // FileProvider.getUriForFile throws IllegalArgumentException when the file is outside the
        // paths configured for this authority.
        Uri localUri = FileProvider.getUriForFile(this, "com.GarriVo.waterdropmacroimage.beautifulmacropictures",
                new File(storageDir, imageType +

                        namePart + shareExtension));

        if (localUri != null) {

            final Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content Uri without storage
            // permissions.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is taken from the provider, which derives it from the file extension.
            sharingIntent.setDataAndType(localUri, getContentResolver().getType(localUri));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, localUri);
            startActivity(Intent.createChooser(sharingIntent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Interstitials are released before the activity goes away. Then any unfinished preview
        // decode is cancelled so it does not touch a destroyed activity.
        Interstitials.release(this);
        super.onDestroy();
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
            task = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
        // cancelDecode aborts the BitmapFactory decode as well as the task, so fast scrolling does
        // not decode images nobody will see.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancelDecode();
        }

        if (!trainers ) {
            // arg2 is the selected position, passed as the task's single parameter.
            task = (DecodeTask) new DecodeTask(this).execute(arg2);
        }
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Preferences are reopened so values written elsewhere while the activity was paused are
        // read.
        prefs = getSharedPreferences("lame", MODE_PRIVATE);

        // resumeCount counts resumes. The first one follows onCreate and does nothing. From the second
        // resume on, the bookstores22 gates run again.
        resumeCount = resumeCount + 1L;
        boolean returning = false;




        prefs.getString("gajrup", empty).equals(morale);

        // The first resume follows onCreate and skips everything here.
        if (resumeCount > 1L) {

            if (resumeCount == 2L) {

                prefs.getString("gajrup", empty).equals(waitMarker);

                returning = true;
            }

            if (resumeCount > 2L) {

                returning = true;
            }

            if (returning) {


                // config must already be set, either by applyConfig() or by the adapter building gallery
                // views.
                if (config.bookstores22 == null) {
                    config.bookstores22 = "";
                }

                AdRule rules = new AdRule(config.bookstores22);

                if (Interstitials.shownToday(this, galleryPlacement) < rules.showCap) {

                    if (Interstitials.clickedToday(this, galleryPlacement) < rules.clickCap) {

                        if (prefs.getLong("coarse", 0L) < 1L) {

                            if (prefs.getBoolean("arch", false)) {

                                if (Interstitials.isPreloaded(this)) {
                                    // trackingId names the placement the preloaded ad was loaded
                                    // for. An ad loaded for any other placement is released and
                                    // replaced with a gallery one.
                                    if(!Interstitials.trackingId.equals(galleryPlacement)){

                                        Interstitials.release(this);
                                        Interstitials.setAdType(rules.network);
                                        Interstitials.preload(rules.unitId, this, galleryPlacement);
                                    }
                                } else {

                                    // Nothing preloaded: a gallery ad is preloaded for the next
                                    // showGalleryAd() call.
                                    Interstitials.setAdType(rules.network);
                                    Interstitials.preload(rules.unitId, this, galleryPlacement);
                                }
                            }
                        }
                    }
                }
            }

            if (!returning) {

                finish();
            }

        }
    }



    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        // Only the first result is checked. It is the write permission, which is listed first in
        // requestStorage().
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {

            // pendingAction still holds the last denied action, so a later grant repeats that
            // action.
            if (pendingAction == SAVE) {
                if (saveImage(gallery.getSelectedItemPosition()))
                    saved();
            }

            else if (pendingAction == SHARE) {
                share(gallery.getSelectedItemPosition());
            }

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every activity result is forwarded to the interstitial helper, whatever its request
        // code.
        Interstitials.handleResult(requestCode, resultCode, intent);
    }


    /**
     * Copies the raw resource for position i into the public Downloads folder under a name built
     * from preferences and the sussex entry. False when the copy failed.
     */
    private boolean saveImage(final int i) {
        InputStream raw = getResources().openRawResource(imageIds.get(i));
        Bitmap bmp = BitmapFactory.decodeStream(raw);

        // imageName is stored in a field because saved() rebuilds the same name for "subsidy".
        imageName = getResources().getStringArray(R.array.sussex)[i];

        // Worked example: with pathSeparator "/", cliff "X", separator "_", imageName "drop1",
        // namePart "a" and saveExtension ".jpg", the file is Downloads/X_drop1a.jpg.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +

                pathSeparator +
                prefs.getString("cliff", empty) + separator +
                imageName +
                namePart + saveExtension;

        File file = new File(filePath);

        // The copy reads raw bytes from a second stream looked up by name, so the file keeps the
        // resource's original encoding rather than a re-encoded bitmap.
        InputStream inputStream = getResources().openRawResource(getResources().getIdentifier(imageName,
                resourceType, getPackageName()));
        try {
            // The first stream is closed here. copy() closes inputStream in its finally block.
            raw.close();
            copy(inputStream, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void copy(InputStream in, File dst) throws IOException {

        // Missing parent folders are created first. createNewFile returns false for an existing
        // file, and the stream below then truncates it because append is false.
        dst.getParentFile().mkdirs();
        dst.createNewFile();

        boolean append = false;

        FileOutputStream out = new FileOutputStream(dst, append);

        byte[] buf = new byte[1024];
        int len;
        try {
            // read returns -1 at end of stream, which ends the loop. Each pass writes only the len
            // bytes actually read.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            // Both streams are closed even when a read or write throws. The exception still
            // reaches the caller, and the file is then not registered.
            in.close();
            out.close();
        }
        // The file is registered only after a complete copy, so it appears in media listings.
        addToMediaStore(dst);

    }

    private void addToMediaStore(File file) {

        ContentValues values = new ContentValues();
        // The column key is formed by joining separator and dataColumnName, both read from
        // properties.
        values.put(separator + dataColumnName, file.getAbsolutePath());
        values.put(mimeColumn, imageType + "/*");
        values.put(timeColumn, System.currentTimeMillis());

        // The row goes into the external images collection. The returned Uri is not used.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Returns true when the folder already exists or was created, and false only when mkdirs
     * fails.
     */
    public static boolean makeFolder(String path) {
        File folder = new File(path);

        if (!folder.exists()) {
            if (folder.mkdirs()) {
            } else {
                Log.e("decimal :: ", "albion");
                return false;
            }
        }
        return true;
    }

    public boolean hasPlayServices(Context context) {
        // Only a SUCCESS result counts, so an outdated or disabled Play services install also
        // returns false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;

    }




    private String loadProperties() {

        BufferedReader in = null;
        try {
            InputStream is = this.getResources().openRawResource(R.raw.sunrise);
            in = new BufferedReader(new InputStreamReader(is));

            // The buffer is sized from available(), which is the resource length here, and one
            // read fills it.
            char[] buffer = new char[is.available()];
            in.read(buffer);
            in.close();


            // The file text is hex. xorDecode turns each pair of digits into one character, XORed
            // with a key that is itself the hex output of xorEncode over two constant strings.
            String decr=xorDecode(new String(buffer), xorEncode("com.GarriVo.waterdropmacroimage.beautifulmacropicturesg"+"o"+"ogle", "serutci"+
                               "porcamlufituae"+"b.egamiorcampordretaw.dhrep"+"apllaWorcaM.mo"+"c"));



            editor = prefs.edit();


            // Each line of the decoded text can hold one property.
            String[] prop=decr.split("\n");
            for(int i = 0; i<prop.length; i++)
            {

                // Worked example: splitting "a"="b" on double quotes gives ["", "a", "=", "b"], so
                // the key is a and the value is b. A line with fewer than four parts is skipped.
                String[] keyVal=prop[i].split("\"");
                if(keyVal.length>3)
                {

                    String key=keyVal[1];

                    String value =keyVal[3];
                    editor.putString(key, value);
                }
            }


            // One apply stores every property together, before onCreate reads them.
            editor.apply();
            prefs = getSharedPreferences("lame", MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // The result is always an empty string, and onCreate ignores it.
        return "";
    }

    /**
     * loadImageIds() must run before the adapter is set, because getCount() reads thumbIds.
     */
    private void buildGallery() {
        viewCount = 0;
        setContentView(R.layout.triumph);
        loadImageIds();
        setContentView(R.layout.triumph);

        // The adapter reads thumbIds for its count and for each thumbnail.
        gallery = findViewById(R.id.calcium);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires only once a fling settles, so
        // intermediate items start no decodes.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.infantry).setOnClickListener(this);
        findViewById(R.id.compete).setOnClickListener(this);
        findViewById(R.id.colony).setOnClickListener(this);

        // preview is the ImageView that DecodeTask fills with the full-size image.
        preview = findViewById(R.id.couch);
    }

    /**
     * Decodes the full-size image for one gallery position off the main thread as ARGB_8888 and
     * shows it in preview, recycling the bitmap it replaces. cancelDecode asks BitmapFactory to
     * stop and cancels the task. onPostExecute discards a result that arrives after cancellation.
     */
    class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {

        patricia activity;
        BitmapFactory.Options options;

        DecodeTask(patricia activity) {
            this.activity = activity;


            options = new BitmapFactory.Options();
            // Dithering is off for the decode, and filtering and dithering are turned on later on
            // the drawable.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {

            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(final Integer... pos) {
            // A task cancelled before it started skips the decode.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(activity.getResources(), activity.imageIds.get(pos[0]), options);
            } catch (OutOfMemoryError ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                return;
            }
            // options.mCancel is set by requestCancelDecode. A bitmap that finished decoding
            // anyway is recycled so its memory is freed at once.
            if (isCancelled() || options.mCancel) {
                result.recycle();
                return;
            }

            if (activity.currentBitmap != null) {
                // The old bitmap is recycled only now that a new one is ready, so the preview is
                // never left without an image.
                activity.currentBitmap.recycle();
            }

            final ImageView imageView = activity.preview;
            imageView.setImageBitmap(result);
            activity.setCurrentBitmap(activity, result);

            Drawable drawable = imageView.getDrawable();

            drawable.setFilterBitmap(true);
            drawable.setDither(true);

            imageView.postInvalidate();
            // Clearing the task tells onItemSelected and onDestroy that nothing needs cancelling.
            activity.setTask(activity, null);
        }
    }

    /**
     * Adapts thumbIds to gallery item views, reusing recycled views where the gallery supplies
     * them. Each getView call also advances viewCount. Once it passes the threshold from the
     * stored settings, it calls showGalleryAd() and starts counting again.
     */
    private class ImageAdapter extends BaseAdapter {

        patricia activity;
        private LayoutInflater inflater;

        ImageAdapter(patricia activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The count comes from the thumbnails, while selection indexes imageIds, so both lists
            // need the same length.
            return activity.thumbIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // viewCount counts getView calls. The first trigger needs more than koch plus 5 calls,
            // later ones more than odds. For example, with koch 10 the 16th call runs showGalleryAd()
            // and resets the count.
            viewCount = viewCount + 1;


            // Gson returns null for an empty "kamukh", so before any settings are stored the count
            // keeps growing without triggering.
            config = new Gson().fromJson(prefs.getString("kamukh", empty), AppConfig.class);

            if (config != null) {

                if (triggerCount == 0L) {

                    if (activity.viewCount - 5 > config.koch) {

                        activity.showGalleryAd();
                        activity.viewCount = 0;
                        triggerCount = triggerCount + 1L;
                    }
                } else {

                    // After the first trigger the threshold is odds alone. For example, with odds
                    // 8 the ninth view after a reset triggers again.
                    if (activity.viewCount > config.odds) {

                        activity.showGalleryAd();
                        activity.viewCount = 0;
                        triggerCount = triggerCount + 1L;
                    }
                }
            }

            if (convertView == null) {
                // Inflating with the parent but without attaching gives the item the gallery's
                // layout params.
                imageView = (ImageView) inflater.inflate(R.layout.symptoms, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            // Positions follow thumbIds order, matching the full images at the same index.
            int thumbnail = activity.thumbIds.get(position);
            imageView.setImageResource(thumbnail);

            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("naitik", String.format("incurred", thumbnail, position));
            }
            return imageView;
        }
    }


 // XOR-decodes a hex string with the repeated key
 private static String xorDecode(String code, String key)
  {
    StringBuilder resultBuilder = new StringBuilder();
    // Each two hex digits produce one character, so the key is doubled until it is at least half
    // the input length. For example, 40 hex digits need a key of 20 characters.
    while (key.length() < code.length() / 2)
    {
      key += key;
    }
    for (int i = 0; i < code.length(); i += 2)
    {
      // Two hex digits give a value from 0 to 255. For example, "41" is 65, and 65 XOR a key
      // character of value 1 gives 64. An odd-length input makes substring throw
      // StringIndexOutOfBoundsException.
      int intForCurrentPosition = Integer.parseInt(code.substring(i, i + 2), 16);
      char resultCharAtI =(char)intForCurrentPosition;
      char keyCharAtI=key.charAt(i/2);
      char decodededCharAtI = (char) (resultCharAtI ^ keyCharAtI);
      resultBuilder.append(Character.toString(decodededCharAtI));
    }
    return resultBuilder.toString();
  }

  // XORs the input with the repeated key and returns it as a hex string
  private static String xorEncode(String input, String key) {
    String hex = "";

    // Key characters are used one for one, so the key is doubled until it covers the whole input.
    while (key.length() < input.length()) {
      key +=key;
    }

    for (int i = 0; i < input.length(); i++) {
      String hex2 = Integer.toHexString(input.charAt(i)
              ^ key.charAt(i));
      // Values below 16 give a single digit and are padded, for example 10 becomes "0a", so
      // xorDecode can read pairs.
      if (hex2.length() < 2) {
        hex2 = "0" + hex2;
      }
      hex = (i == 0) ? hex2 : hex + hex2;
    }
    return hex;
  }


    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }
}
