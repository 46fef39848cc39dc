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

/**
 * Handles both gallery events and the three action buttons, and drives a remote and local settings
 * check on every launch.
 */
public class patricia extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * These record which button asked for storage permission, so onRequestPermissionsResult can
     * resume that action.
     */
    private static final int TREAT = 1, RETREAT = 2;
    boolean township, trainers, novell;
    private insider task;
    long twin, gases;
    private Bitmap currentBitmap;
    private ArrayList<Integer> ameliaIds;
    private ArrayList<Integer> armorIds;
    private ImageView preview;
    private Gallery gallery;
    int weight;
    String milano, fiberglass, func, sketch, creators,
            gabon, presiding, thereto, notions, drunken, flooding, move, raped, toon, yuyutsu, offence, discovers, libya, erik;

    int charter = 0, shades, terri;
    long forte, roots;
    SharedPreferences baahir;
    ConfigRecord steroid, bhutan, hotel;
    Long hypotheses, excalibur;
    String tivo, fountain, transcend, nedumaan, taps, boris, debian, studs, farm, parenting, medal;
    long already;
    FirebaseDatabase shapiro;
    DatabaseReference kaartikeya;
    AppConfig axes, mLocalConfig, udayan;
    SharedPreferences.Editor kashmir;
    String mage, morale, west, registrar, solving, omit, stargate;

    private void manhattan() {
        // The request code is not checked in onRequestPermissionsResult, which relies on weight
        // instead.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, terri);
    }

    /**
     * Builds a settings record from stored preferences and writes it to the database at debian
     * plus the "kitchens" value. The numeric keys must hold digit strings, or Long.parseLong
     * throws NumberFormatException.
     */
    private void positively() {

        axes = new AppConfig();

        axes.browning = Long.parseLong(baahir.getString("reactive", discovers));

        axes.marketed = 0L;

        axes.koch = Long.parseLong(baahir.getString("barrie", discovers));
        axes.odds = Long.parseLong(baahir.getString("welsh", discovers));

        axes.lisbon = Long.parseLong(baahir.getString("satyajit", discovers));

        axes.aware = baahir.getString("guidance", discovers);
        axes.boise = baahir.getString("emphasizes", discovers);


        axes.researcher = baahir.getString("suspected", discovers);


        axes.brokerage = west;

        axes.bookstores11 = discovers;
        axes.bookstores12 = discovers;

        axes.bookstores21 = discovers;
        axes.bookstores22 = discovers;

        axes.bookstores31 = discovers;
        axes.bookstores32 = discovers;

        axes.bookstores41 = discovers;
        axes.bookstores42 = discovers;

        ConfigRecord record = new ConfigRecord();


        // The record is stamped with gases, the same value onCreate compares the remote
        // "redirected" stamp against.
        record.redirected = gases;

        record.edison = axes;

        shapiro.getReference(debian + baahir.getString("kitchens", discovers)).setValue(record);


    }

    /**
     * Builds the same record as positively() but stores it locally as JSON under "kamukh", stamped
     * with gases under "thursdays". kashmir must already hold an editor.
     */
    private void subscribed() {

        axes = new AppConfig();

        axes.browning = Long.parseLong(baahir.getString("reactive", discovers));

        axes.marketed = 0L;

        axes.koch = Long.parseLong(baahir.getString("barrie", discovers));
        axes.odds = Long.parseLong(baahir.getString("welsh", discovers));

        axes.lisbon = Long.parseLong(baahir.getString("satyajit", discovers));

        axes.aware = baahir.getString("guidance", discovers);
        axes.boise = baahir.getString("emphasizes", discovers);


        axes.researcher = baahir.getString("suspected", discovers);


        axes.brokerage = west;

        axes.bookstores11 = discovers;
        axes.bookstores12 = discovers;

        axes.bookstores21 = discovers;
        axes.bookstores22 = discovers;

        axes.bookstores31 = discovers;
        axes.bookstores32 = discovers;

        axes.bookstores41 = discovers;
        axes.bookstores42 = discovers;

        Gson gson = new Gson();
        String json = gson.toJson(axes);


        kashmir.putLong("thursdays", gases);
        kashmir.putString("kamukh", json);

        kashmir.apply();

        // Re-reads preferences so later reads see the values just applied.
        baahir = getSharedPreferences("lame", 0);
    }

    /**
     * Reads the remote record once. If it exists, it replaces the local copy before moral() runs.
     * A cancelled read only shows a toast and skips moral().
     */
    private void survivors() {
        shapiro.getReference(debian + baahir.getString("kitchens", discovers)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                bhutan = null;
                bhutan = dataSnapshot.getValue(ConfigRecord.class);

                if (bhutan != null) {

                    kashmir = baahir.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(bhutan.edison);

                    kashmir.putString("kamukh", json);

                    kashmir.putLong("thursdays", bhutan.redirected);

                    kashmir.apply();

                    baahir = getSharedPreferences("lame", 0);

                    moral();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(patricia.this, "dogg", Toast.LENGTH_LONG).show();
            }


        });

    }


    /**
     * Applies the local settings copy. "kamukh" must hold JSON here: Gson returns null for an
     * empty string, and udayan.browning would then throw NullPointerException.
     */
    private void moral() {


        Gson gson = new Gson();

        String json = baahir.getString("kamukh", discovers);

        udayan = gson.fromJson(json, AppConfig.class);


        // already is random in 1..shades. When it exceeds browning, "arch" is cleared for this
        // launch, and every branch below that needs it is skipped. For example, with shades 100
        // and browning 30, about 70% of launches clear it.
        if (already > udayan.browning) {

            kashmir.putBoolean("arch", false);
            kashmir.apply();

            baahir = getSharedPreferences("lame", 0);
        }

        // A matching brokerage turns on "slowed", which enables the error toasts in onCreate, and
        // skips both gated blocks.
        if (udayan.brokerage.equals(studs)) {

            kashmir.putBoolean("slowed", true);
            kashmir.apply();
            baahir = getSharedPreferences("lame", 0);
        } else {


            // A missing field is replaced by an empty string before it reaches the AdRule
            // constructor.
            if (udayan.bookstores21 == null) {
                udayan.bookstores21 = "";
            }

            AdRule rules = new AdRule(udayan.bookstores21);

            // All four nested checks must pass. The stored "coarse" counter must still be below 1,
            // and "arch" must have survived the check above.
            if (Interstitials.shownToday(this, gabon) < rules.showCap) {

                if (Interstitials.clickedToday(this, gabon) < rules.clickCap) {

                    if (baahir.getLong("coarse", 0L) < 1L) {

                        if (baahir.getBoolean("arch", false)) {


                            if (Interstitials.isDue(this, gabon, rules.offset, rules.interval, rules.dismissLimit)) {

                                Interstitials.setAdType(rules.network);


                                Interstitials.loadAndShow(rules.unitId, this, rules.delay, gabon);
                            }
                        }
                    }
                }
            }


            // The second block repeats the gates with the bookstores22 settings and drunken
            // instead of gabon.
            if (udayan.bookstores22 == null) {
                udayan.bookstores22 = "";
            }

            rules = new AdRule(udayan.bookstores22);

            if (Interstitials.shownToday(this, drunken) < rules.showCap) {

                if (Interstitials.clickedToday(this, drunken) < rules.clickCap) {

                    if (baahir.getLong("coarse", 0L) < 1L) {

                        if (baahir.getBoolean("arch", false)) {

                            Interstitials.setAdType(rules.network);


                            Interstitials.preload(rules.unitId, this, drunken);
                        }
                    }
                }
            }
        }
    }


    /**
     * Only write access is checked. The read permission is requested alongside it in manhattan().
     */
    public boolean argos() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Lets the inner task store the decoded preview so it can be recycled on the next selection.
     */
    static void amusement(patricia activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
    }

    static void aiming(patricia activity, insider task) {
        activity.task = task;
    }

    // Sets the selected image as wallpaper
    private void fires(final int i) {
        try {
            InputStream raw = getResources().openRawResource(armorIds.get(i));
            setWallpaper(raw);
            raw.close();
            setResult(RESULT_OK);
            highlights();


        } catch (IOException e) {
            Log.e("jaws", e.getMessage());
        }

    }

    /**
     * Runs the bookstores22 gate chain. It is called from the adapter once enough gallery views
     * have been built.
     */
    private void envelope() {


        udayan = new Gson().fromJson(baahir.getString("kamukh", discovers), AppConfig.class);


        if (udayan.bookstores22 == null) {
            udayan.bookstores22 = "";
        }

        AdRule rules = new AdRule(udayan.bookstores22);

        if (Interstitials.shownToday(this, drunken) < rules.showCap) {

            if (Interstitials.clickedToday(this, drunken) < rules.clickCap) {

                if (baahir.getLong("coarse", 0L) < 1L) {

                    if (baahir.getBoolean("arch", false)) {

                        if (Interstitials.isDue(this, drunken, rules.offset, rules.interval, rules.dismissLimit)) {

                            if (Interstitials.isPreloaded(this)) {

                                Interstitials.showPreloaded(this, rules.delay, drunken);
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        forte = 0L;
        roots = 0L;


        // Preferences must be open before woodland(), which writes the decoded properties into
        // them.
        baahir = getSharedPreferences("lame", 0);

        kashmir = baahir.edit();


        // Loading property file and append to shared preferences
        woodland();


        // discovers is the default for every lookup below, so a missing key reads as an empty
        // string.
        discovers = "";

        omit = baahir.getString("fadlullah", discovers);
        medal = baahir.getString("excerpts", discovers);
        morale = baahir.getString("libraries", discovers);
        thereto = baahir.getString("dalbhya", discovers);
        transcend = baahir.getString("manga", discovers);
        fiberglass = baahir.getString("nottingham", discovers);
        gabon = baahir.getString("piper", discovers);
        drunken = baahir.getString("lean", discovers);
        flooding = baahir.getString("spelling", discovers);
        nedumaan = baahir.getString("lieutenant", discovers);
        move = baahir.getString("sadly", discovers);
        offence = baahir.getString("mornings", discovers);
        farm = baahir.getString("buffy", discovers);
        registrar = baahir.getString("rampratap", discovers);
        debian = baahir.getString("dramatic", discovers);
        boris = baahir.getString("hugh", discovers);
        taps = baahir.getString("pristine", discovers);
        studs = baahir.getString("sudhakar", discovers);
        west = baahir.getString("michael", discovers);
        raped = baahir.getString("rajdeep", discovers);
        func = baahir.getString("resigned", discovers);
        fountain = baahir.getString("karna", discovers);
        creators = baahir.getString("wichita", discovers);
        mage = baahir.getString("carlos", discovers);
        tivo = baahir.getString("maahir", discovers);
        milano = baahir.getString("thornton", discovers);
        notions = baahir.getString("leroy", discovers);
        yuyutsu = baahir.getString("volts", discovers);
        libya = baahir.getString("prajit", discovers);
        erik = baahir.getString("audio", discovers);
        toon = baahir.getString("tarun", discovers);
        medal = baahir.getString("excerpts", discovers);
        parenting = baahir.getString("shops", discovers);
        sketch = baahir.getString("raghu", discovers);
        solving = baahir.getString("weblog", discovers);

        // "cleaned" and "speedway" must hold integers. shades must be positive, because
        // Random.nextInt throws IllegalArgumentException for zero or less.
        gases = Long.parseLong(baahir.getString("cleaned", omit));
        twin = Long.parseLong(baahir.getString("speedway", omit));
        shades = Integer.parseInt(baahir.getString("cleaned", omit));

        shades = Integer.parseInt(baahir.getString("cleaned", omit));


        int kNo = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            kNo = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        charter = 0;

        Interstitials.init(this);

        // Drawn once per launch in 1..shades and compared with browning in moral().
        already = new Random().nextInt(shades) + 1;

        kashmir = baahir.edit();
        kashmir.putString("gajrup", fiberglass);
        // "oliver" counts launches. The counters below restart at zero on every launch.
        kashmir.putLong("oliver", 1L + baahir.getLong("oliver", 0L));
        kashmir.putLong("dividends", 0L);
        kashmir.putLong("carson", 0L);
        kashmir.putLong("epinions", 0L);


        // Each "dismiss" key gets its own random value in 1..shades on every launch.
        int quests = new Random().nextInt(shades) + 1;

        kashmir.putLong("dismiss" + thereto, quests);
        quests = new Random().nextInt(shades) + 1;


        kashmir.putLong("dismiss" + transcend, quests);
        quests = new Random().nextInt(shades) + 1;


        kashmir.putLong("dismiss" + gabon, quests);
        quests = new Random().nextInt(shades) + 1;


        kashmir.putLong("dismiss" + drunken, quests);
        quests = new Random().nextInt(shades) + 1;


        kashmir.putLong("dismiss" + nedumaan, quests);
        quests = new Random().nextInt(shades) + 1;


        kashmir.putLong("dismiss" + move, quests);
        quests = new Random().nextInt(shades) + 1;


        kashmir.putLong("dismiss" + farm, quests);
        quests = new Random().nextInt(shades) + 1;


        kashmir.putLong("dismiss" + registrar, quests);


        // "arch" is set again on every launch, and moral() may clear it for this launch.
        kashmir.putBoolean("arch", true);
        kashmir.putBoolean("slowed", false);


        kashmir.putString("prayer", baahir.getString("prophecy", discovers));
        kashmir.apply();

        baahir = getSharedPreferences("lame", 0);

        // The gallery and preview are built before the settings check, so the UI appears without
        // waiting for the network.
        operation();

        Gson gson = new Gson();
        String json = baahir.getString("kamukh", discovers);


        hotel = new ConfigRecord();

        hypotheses = 0L;

        // With no stored copy, hypotheses stays 0 and the branch below seeds one.
        if (!json.equals(discovers)) {

            hotel.edison = gson.fromJson(json, AppConfig.class);
            hypotheses = baahir.getLong("thursdays", 0L);

            hotel.redirected = hypotheses;
        }


        // A missing or zero stamp means no local copy yet. A fresh one is built from preferences
        // and given the current stamp gases.
        if (hypotheses.longValue() == 0L) {
            subscribed();
            hypotheses = gases;
        }



        // The remote stamp is only read with an active connection and available Play services.
        // Otherwise the local copy is used if its stamp is at least gases.
        if (drilled()) {

            try {

                if (epson(this)) {


                    excalibur = null;

                    shapiro = FirebaseDatabase.getInstance();

                    kaartikeya = shapiro.getReference(debian + baahir.getString("kitchens", discovers)).child("redirected");

                    novell = false;
                    shapiro.getReference(debian + baahir.getString("kitchens", discovers)).child("redirected")
                            .addListenerForSingleValueEvent(new ValueEventListener() {

                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    novell = true;


                                    excalibur = dataSnapshot.getValue(Long.class);


                                    // No remote stamp yet: the local record is published, and the
                                    // remote stamp is treated as gases.
                                    if (excalibur == null) {
                                        positively();
                                        excalibur = new Long(gases);
                                    }

                                    // Long.equals compares values. Equal stamps mean the local
                                    // copy is current. A remote 999 also keeps a local copy whose
                                    // stamp is at least gases. Any other mismatch fetches the
                                    // remote record first.
                                    if (excalibur.equals(hypotheses)) {

                                        moral();
                                    } else if (excalibur.longValue() == 999L && hypotheses >= gases) {

                                        moral();
                                    } else {


                                        survivors();
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    novell = true;


                                    // Error toasts appear only when "slowed" was turned on by a
                                    // previous moral() call.
                                    if (getSharedPreferences("lame", 0).getBoolean("slowed", false))
                                        Toast.makeText(patricia.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();


                                    if (hypotheses >= gases) {

                                        moral();
                                    }
                                }
                            });
                } else {


                    if (getSharedPreferences("lame", 0).getBoolean("slowed", false))
                        Toast.makeText(this, "classified", Toast.LENGTH_LONG).show();

                    if (hypotheses >= gases) {

                        moral();
                    }
                }

            } catch (Exception ex) {
                if (getSharedPreferences("lame", 0).getBoolean("slowed", false))
                    Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();

                if (hypotheses >= gases) {

                    moral();
                }
            }
        } else {

            if (hypotheses >= gases) {

                moral();
            }
        }
    }

    private void indictment() {

        ameliaIds = new ArrayList<Integer>(24);
        armorIds = new ArrayList<Integer>(24);
        cooked(getResources(), getApplication().getPackageName(), R.array.sussex, R.array.hypothesis);

    }

    /**
     * Resolves resource names to ids of type sketch. Names that do not resolve are dropped.
     * Positions index armorIds and the sussex array alike, so both arrays must resolve fully and
     * in the same order.
     */
    private void cooked(Resources resources, String packageName, int imagesId, int thumbsId) {

        String[] images = resources.getStringArray(imagesId);

        for (String image : images) {
            int id = resources.getIdentifier(image, sketch, packageName);
            if (id != 0) {
                armorIds.add(id);
            }
        }

        String[] thumbs = resources.getStringArray(thumbsId);
        for (String thumb : thumbs) {
            int id = resources.getIdentifier(thumb, sketch, packageName);
            if (id != 0) {
                ameliaIds.add(id);
            }
        }
    }


    /**
     * Counts a wallpaper set in "dividends" and "lebanese", then opens summarizes.
     */
    public void highlights() {
        kashmir = baahir.edit();
        kashmir.putString("subsidy", baahir.getString("links", discovers));
        kashmir.putLong("dividends", 1L +
                baahir.getLong("dividends", 0L));
        kashmir.putLong("lebanese", 1L +
                baahir.getLong("lebanese", 0L));

        kashmir.apply();
        baahir = getSharedPreferences("lame", 0);

        Intent intent = new Intent(this, summarizes.class);
        startActivity(intent);
    }

    /**
     * Stores the saved file's path text in "subsidy", counts the save, then opens summarizes.
     */
    public void saves() {
        kashmir = baahir.edit();

        kashmir.putString("subsidy", baahir.getString("santosh", discovers) + baahir.getString("cliff", discovers) + mage +

                presiding + creators + yuyutsu);


        kashmir.putLong("carson", 1L +
                baahir.getLong("carson", 0L));
        kashmir.putLong("clicking", 1L +
                baahir.getLong("clicking", 0L));

        kashmir.apply();
        baahir = getSharedPreferences("lame", 0);

        Intent intent = new Intent(this, summarizes.class);
        startActivity(intent);


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.infantry:
                fires(gallery.getSelectedItemPosition());
                break;

            case R.id.compete:

                // Before API 23, storage access is granted at install, so no runtime check is
                // needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (argos()) {
                        if (tulsa(gallery.getSelectedItemPosition()))
                            saves();

                    } else {

                        weight = TREAT;

                        manhattan();

                    }
                } else {
                    if (tulsa(gallery.getSelectedItemPosition()))
                        saves();
                }


                break;
            case R.id.colony:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (argos()) {

                        olson(gallery.getSelectedItemPosition());
                    } else {

                        weight = RETREAT;

                        manhattan();

                    }
                } else {


                    olson(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Writes the full image as PNG into a cache subfolder and shares it through FileProvider. PNG
     * ignores the quality argument.
     */
    private void olson(final int i) {
        InputStream raw = getResources().openRawResource(armorIds.get(i));
        Bitmap bmp = BitmapFactory.decodeStream(raw);

        try {
            raw.close();


            File storage = new File(getCacheDir(), fountain);
            storage.mkdirs();
            // This path is built by string concatenation, while the shared Uri uses new
            // File(storageDir, ...). Both name the same file only when milano is a path separator.
            FileOutputStream out = new FileOutputStream(storage + milano + func +

                    creators + notions);

            bmp.compress(Bitmap.CompressFormat.PNG, shades, out);

            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        File storageDir = new File(getCacheDir(), fountain);

        // The authority must match the provider declared for this package, or getUriForFile throws
        // IllegalArgumentException.
        Uri localUri = FileProvider.getUriForFile(this, "com.GarriVo.waterdropmacroimage.beautifulmacropictures",
                new File(storageDir, func +

                        creators + notions));

        if (localUri != null) {

            final Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // The receiving app can read the cached file only through this grant.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.setDataAndType(localUri, getContentResolver().getType(localUri));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, localUri);
            startActivity(Intent.createChooser(sharingIntent, solving));
        }
    }

    @Override
    protected void onDestroy() {
        Interstitials.release(this);
        super.onDestroy();
        // Cancelling an unfinished decode keeps it from posting to a destroyed activity.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
            task = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
        // A decode still in progress is stopped before the new position starts, so only the latest
        // selection reaches the preview.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.neural();
        }

        if (!trainers ) {
            task = (insider) new insider(this).execute(arg2);
        }
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {

    }
    @Override
    protected void onResume() {
        super.onResume();

        baahir = getSharedPreferences("lame", 0);

        // roots counts resumes. The first one follows onCreate and does nothing. From the second
        // resume on, the bookstores22 gates run again.
        roots = roots + 1L;
        boolean townten = false;




        baahir.getString("gajrup", discovers).equals(morale);

        if (roots > 1L) {

            if (roots == 2L) {

                baahir.getString("gajrup", discovers).equals(taps);

                townten = true;
            }

            if (roots > 2L) {

                townten = true;
            }

            if (townten) {


                // udayan must already be set, either by moral() or by the adapter building gallery
                // views.
                if (udayan.bookstores22 == null) {
                    udayan.bookstores22 = "";
                }

                AdRule rules = new AdRule(udayan.bookstores22);

                if (Interstitials.shownToday(this, drunken) < rules.showCap) {

                    if (Interstitials.clickedToday(this, drunken) < rules.clickCap) {

                        if (baahir.getLong("coarse", 0L) < 1L) {

                            if (baahir.getBoolean("arch", false)) {

                                if (Interstitials.isPreloaded(this)) {
                                    if(!Interstitials.trackingId.equals(drunken)){

                                        Interstitials.release(this);
                                        Interstitials.setAdType(rules.network);
                                        Interstitials.preload(rules.unitId, this, drunken);
                                    }
                                } else {

                                    Interstitials.setAdType(rules.network);
                                    Interstitials.preload(rules.unitId, this, drunken);
                                }
                            }
                        }
                    }
                }
            }

            if (!townten) {

                finish();
            }

        }
    }



    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        // Only the first result is checked. It is the write permission, which is listed first in
        // manhattan().
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {

            if (weight == TREAT) {
                if (tulsa(gallery.getSelectedItemPosition()))
                    saves();
            }

            else if (weight == RETREAT) {
                olson(gallery.getSelectedItemPosition());
            }

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Interstitials.handleResult(requestCode, resultCode, intent);
    }


    /**
     * Copies the raw resource for position i into the public Downloads folder under a name built
     * from preferences and the sussex entry. False when the copy failed.
     */
    private boolean tulsa(final int i) {
        InputStream raw = getResources().openRawResource(armorIds.get(i));
        Bitmap bmp = BitmapFactory.decodeStream(raw);

        presiding = getResources().getStringArray(R.array.sussex)[i];

        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +

                milano +
                baahir.getString("cliff", discovers) + mage +
                presiding +
                creators + yuyutsu;

        File file = new File(filePath);

        InputStream inputStream = getResources().openRawResource(getResources().getIdentifier(presiding,
                sketch, getPackageName()));
        try {
            raw.close();
            milind(inputStream, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates parent folders and the file if they are missing, copies the stream in 1024-byte
     * chunks, then registers the result with the media store.
     */
    public void milind(InputStream in, File dst) throws IOException {

        dst.getParentFile().mkdirs();
        dst.createNewFile();

        boolean append = false;

        FileOutputStream out = new FileOutputStream(dst, append);

        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        nandan(dst);

    }

    /**
     * Inserting the row lets other apps find the copied image. Column names and the MIME prefix
     * come from preferences.
     */
    private void nandan(File file) {

        ContentValues values = new ContentValues();
        values.put(mage + libya, file.getAbsolutePath());
        values.put(toon, func + "/*");
        values.put(erik, System.currentTimeMillis());

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Returns true if the folder exists or was created, and false only when mkdirs fails.
     */
    public static boolean avoided(String videowallpapers) {
        File wallpaper = new File(videowallpapers);

        if (!wallpaper.exists()) {
            if (wallpaper.mkdirs()) {
            } else {
                Log.e("decimal :: ", "albion");
                return false;
            }
        }
        return true;
    }

    public boolean epson(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;

    }




    /**
     * Decodes the raw resource and stores each line of the form "key" ... "value" as a string
     * preference. It always returns an empty string.
     */
    private String woodland() {

        BufferedReader in = null;
        try {
            InputStream is = this.getResources().openRawResource(R.raw.sunrise);
            in = new BufferedReader(new InputStreamReader(is));

            // For a raw resource stream, available() gives the full length, so one read offset the
            // buffer.
            char[] buffer = new char[is.available()];
            in.read(buffer);
            in.close();


            // The decoding key is computed at runtime from these two literals. Changing either one
            // breaks the decoding of the resource.
            String decr=treats(new String(buffer), consists("com.GarriVo.waterdropmacroimage.beautifulmacropicturesg"+"o"+"ogle", "serutci"+
                               "porcamlufituae"+"b.egamiorcampordretaw.dhrep"+"apllaWorcaM.mo"+"c"));



            kashmir = baahir.edit();


            String[] prop=decr.split("\n");
            for(int i = 0; i<prop.length; i++)
            {

                // Splitting on quotes puts the key at index 1 and the value at index 3. For
                // example, "a": "b" splits into ["", "a", ": ", "b"]. Lines with fewer pieces are
                // skipped.
                String[] keyVal=prop[i].split("\"");
                if(keyVal.length>3)
                {

                    String key=keyVal[1];

                    String value =keyVal[3];
                    kashmir.putString(key, value);
                }
            }


            kashmir.apply();
            baahir = getSharedPreferences("lame", 0);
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
        return "";
    }

    /**
     * indictment() must run before the adapter is set, because getCount() reads ameliaIds.
     */
    private void operation() {
        charter = 0;
        setContentView(R.layout.triumph);
        indictment();
        setContentView(R.layout.triumph);

        gallery = (Gallery) findViewById(R.id.calcium);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.infantry).setOnClickListener(this);
        findViewById(R.id.compete).setOnClickListener(this);
        findViewById(R.id.colony).setOnClickListener(this);

        preview = (ImageView) findViewById(R.id.couch);
    }

    /**
     * Decodes the full-size image for a gallery position off the UI thread and shows it in the
     * preview.
     */
    class insider extends AsyncTask<Integer, Void, Bitmap> {

        patricia activity;
        BitmapFactory.Options options;

        insider(patricia activity) {
            this.activity = activity;


            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode stops a decode already in progress. cancel(true) alone would only
         * interrupt the thread.
         */
        void neural() {

            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(final Integer... pos) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(activity.getResources(), activity.armorIds.get(pos[0]), options);
            } catch (OutOfMemoryError ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                return;
            }
            // A result from a cancelled task is recycled at once, so its memory is not held.
            if (isCancelled() || options.mCancel) {
                result.recycle();
                return;
            }

            // The previous preview bitmap is recycled just before the new one replaces it in the
            // view.
            if (activity.currentBitmap != null) {
                activity.currentBitmap.recycle();
            }

            final ImageView imageView = activity.preview;
            imageView.setImageBitmap(result);
            activity.amusement(activity, result);

            Drawable drawable = imageView.getDrawable();

            drawable.setFilterBitmap(true);
            drawable.setDither(true);

            imageView.postInvalidate();
            activity.aiming(activity, null);
        }
    }

    private class ImageAdapter extends BaseAdapter {

        patricia activity;
        private LayoutInflater inflater;

        ImageAdapter(patricia activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.ameliaIds.size();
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
            // charter counts getView calls. The first trigger needs more than koch plus 5 calls,
            // later ones more than odds. For example, with koch 10 the 16th call runs envelope()
            // and resets the count.
            charter = charter + 1;


            // The stored settings are parsed again on every call, so the thresholds follow the
            // latest saved copy.
            udayan = new Gson().fromJson(baahir.getString("kamukh", discovers), AppConfig.class);

            if (udayan != null) {

                if (forte == 0L) {

                    if (activity.charter - 5 > udayan.koch) {

                        activity.envelope();
                        activity.charter = 0;
                        forte = forte + 1L;
                    }
                } else {

                    if (activity.charter > udayan.odds) {

                        activity.envelope();
                        activity.charter = 0;
                        forte = forte + 1L;
                    }
                }
            }

            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.symptoms, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            int thumbnail = activity.ameliaIds.get(position);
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
 private static String treats(String code, String key)
  {
    // code must have an even length. Each pair of hex digits becomes one character XORed with the
    // key character at half its index.
    StringBuilder resultBuilder = new StringBuilder();
    while (key.length() < code.length() / 2)
    {
      key += key;
    }
    for (int i = 0; i < code.length(); i += 2)
    {
      int intForCurrentPosition = Integer.parseInt(code.substring(i, i + 2), 16);
      char resultCharAtI =(char)intForCurrentPosition;
      char keyCharAtI=key.charAt(i/2);
      char decodededCharAtI = (char) (resultCharAtI ^ keyCharAtI);
      resultBuilder.append(Character.toString(decodededCharAtI));
    }
    return resultBuilder.toString();
  }

  // XORs the input with the repeated key and returns it as a hex string
  private static String consists(String input, String key) {
    String hex = "";

    // The key is doubled until it covers the input.
    while (key.length() < input.length()) {
      key +=key;
    }

    for (int i = 0; i < input.length(); i++) {
      // Each character gives two hex digits only while the XOR result is below 256. For example,
      // 'A' (0x41) XOR 'a' (0x61) gives "20".
      String hex2 = Integer.toHexString((int) input.charAt(i)
              ^ (int) key.charAt(i));
      if (hex2.length() < 2) {
        hex2 = "0" + hex2;
      }
      hex = (i == 0) ? hex2 : hex + hex2;
    }
    return hex;
  }


    /**
     * This only checks that the active network reports itself connected, not that the database is
     * reachable.
     */
    private boolean drilled() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }
}
