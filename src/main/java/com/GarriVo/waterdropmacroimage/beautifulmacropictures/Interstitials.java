/*
 * Loads, counts and shows interstitial ads through one of three SDKs, keeping all state in static
 * fields so that calls from different activities share it. init must run once first to read the
 * network type names, request code and message suffix from the "lame" preferences, and setAdType
 * must pick the network before any load. There are two sets of ad fields: preload fills the first
 * and showPreloaded displays it, while loadAndShow fills the second and its AdMob load callback
 * displays it through showLoaded. Either show path can first start typedef for a result, after
 * which handleResult calls showPendingAd. Show and click counters, keyed by calendar day, live in
 * the same preferences file and are read back by shownToday and clickedToday.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static state for interstitial ads from AdMob, Facebook and Unity. The network is picked by
 * comparing adType with the type names that init reads from the "lame" preferences.
 */
public class Interstitials {

    /**
     * Key suffix for the click counters of the ad loaded by preload. The first-slot callbacks read
     * it when a click fires, so a later preload retargets clicks of an ad that is already loaded.
     */
    public static String trackingId;
    /**
     * Set to the placement of the latest showPreloaded or showLoaded call, once that call gets
     * past its checks.
     */
    public static String shownPlacement;
    /**
     * Tracking id of whichever preload or loadAndShow call ran most recently.
     */
    public static String lastTrackingId;
    /**
     * Reassigned by almost every method and by the counting callbacks, always to the "lame" file.
     * Callbacks and showPendingAd use whatever handle was stored last.
     */
    private static SharedPreferences prefs;
    /**
     * Lower-cased network name from setAdType, compared with the three type names below. It stays
     * null until setAdType runs.
     */
    private static String adType;
    /**
     * The type names come from init and are compared with equals, which is case-sensitive, while
     * adType is lower-cased, so a stored name containing capitals never matches.
     */
    private static String facebookType;
    private static String adMobType;
    private static String unityType;
    /**
     * Game id and placement that loadAndShow parses for Unity. isPreloaded clears both when the
     * Unity type is active.
     */
    public static String unityGameIdB ="", unityPlacementB="";
    /**
     * Game id and placement that preload parses for Unity, later checked by isPreloaded and shown
     * by showPendingAd.
     */
    public static String unityGameId ="", unityPlacement="";
    /**
     * First AdMob slot: preload fills it, and showPendingAd shows it when fromCallback is false.
     */
    public static InterstitialAd adMobInterstitial;
    /**
     * Second AdMob slot, filled by loadAndShow and shown when fromCallback is true.
     */
    private static InterstitialAd adMobInterstitialB;
    /**
     * First and second Facebook slots, paired the same way as the AdMob ones.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialB;
    private static AdRequest adRequest;
    /**
     * Activity passed to showPreloaded. Its class name is compared with hostActivity's, and on
     * that path it is the one that starts typedef.
     */
    private static Activity launchActivity;
    /**
     * Activity of the latest preload or loadAndShow call. The class checks, the Unity show calls
     * and showLoaded's typedef launch all use it.
     */
    private static Activity hostActivity;
    /**
     * Set only in showPreloaded, so it is null until showPreloaded first runs; toasts in
     * isPreloaded and showPendingAd use it.
     */
    private static Context applicationContext;
    /**
     * Context for toasts raised by the load callbacks and by showLoaded, set by preload and
     * loadAndShow.
     */
    private static Context toastContext;
    /**
     * Text appended to every logged or toasted AdMob error code.
     */
    private static String errorSuffix;
    /**
     * Chooses the slot for showPendingAd: showLoaded sets it to true (second slots) and
     * showPreloaded sets it to false (first slots).
     */
    private static boolean fromCallback;
    /**
     * Request code for the typedef launch. handleResult ignores results that carry any other code.
     */
    private static int requestCode;
    /**
     * Default for the request code when the "erotic" preference is absent.
     */
    private static String fallbackValue;
    /**
     * Set to "-" by init and stripped from java.sql.Date's yyyy-mm-dd text, so every counter key
     * carries the local day as eight digits, yyyymmdd, and a new day starts fresh counters.
     */
    private static String dateSeparator;
    private static String empty;
    /**
     * Counts preload and loadAndShow calls since init.
     */
    private static int loadCount;
    /**
     * Key suffix for the click counters of the ad loaded by loadAndShow.
     */
    public static String trackingIdB;
    /**
     * A null type throws NullPointerException. Lower-casing uses the default locale.
     */
    public static void setAdType(String type){
        adType= type.toLowerCase();
    }
    /**
     * Runs its body only while facebookType is null. After the first run facebookType holds a
     * string (empty if "darts" is absent), so later calls change nothing and do not re-read
     * preferences.
     */
    public static void init(Activity activity){
        if(facebookType==null) {
            prefs = activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
            loadCount = 0;
            empty="";
            errorSuffix=prefs.getString("rajdeep",empty);
            fallbackValue=prefs.getString("fadlullah",empty);
            facebookType = prefs.getString("darts",empty);
            adMobType = prefs.getString("deliberate",empty);
            unityType = prefs.getString("correction", empty);
            // If both the "erotic" value and its fallback are missing or non-numeric, for example
            // both empty, parseInt throws NumberFormatException, which init does not catch. The
            // fields assigned above keep their new values.
            requestCode = Integer.parseInt(prefs.getString("erotic", fallbackValue));
            dateSeparator = "-";
        }
    }
    /**
     * Returns how many shows showPreloaded or showLoaded recorded today under this id, from a key
     * of "borne" + yyyymmdd + id, or 0 if there are none. init must have run first: while
     * dateSeparator is null the replace call throws NullPointerException.
     */
    public static long shownToday(Activity activity, String id){
        String tag = "borne" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator ,empty)+id;
        prefs=activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
        return prefs.getLong(tag, 0);
    }
    /**
     * Returns today's click count for this id. The click and Unity finish callbacks build the same
     * "crown" key from trackingId or trackingIdB.
     */
    public static long clickedToday(Activity activity, String id){
        String tag = "crown" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator ,empty)+id;
        prefs=activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
        return prefs.getLong(tag, 0);
    }
    // Counts each call; true on every interval-th call after the first offset calls, while dismissals stay below the limit.
    public static Boolean isDue(Activity activity, String id, Long offset, Long interval, Long dismiss){
        prefs=activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        String tag="industries"+id;
        // The counter is bumped and stored before the test, so a call that returns false still
        // counts.
        Long count=prefs.getLong(tag,0)+1;
        editor.putLong(tag, count);
        editor.apply();
        prefs=activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
        String dismissTag="dismiss"+id;
        // Once the stored dismiss count reaches the dismiss limit, the result is false whatever
        // the counter says; with a limit of 0 it is never true.
        Long dismissCount=prefs.getLong(dismissTag,0);
        // Example with offset 2 and interval 3: counts 1 and 2 fail count>offset; count 3 gives
        // modulus 0 and returns true; counts 4 and 5 give 1 and 2; count 6 gives 3 and returns
        // true again.
        Long modulus=count-offset-1;
        // Because && short-circuits, an interval of 0 throws ArithmeticException only once count
        // passes offset. Null arguments throw NullPointerException on unboxing.
        if(count>offset&& modulus%interval==0&& dismissCount<dismiss){
            return  true;
        }
        else
            return  false;
    }
    /**
     * Loads an ad into the second set of slots and shows it as soon as it is ready: through showLoaded
     * for AdMob, directly for Facebook, and on the ready event for Unity, or at once if it is ready.
     */
    public static void loadAndShow(String id, Activity activity, Long waitTime, String trackingId){
        // prefs is assigned before the try block so the catch block can read "slowed" even when a
        // later step throws.
        prefs=activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
        try {
            // Overwrites the host used by the class checks, so a loadAndShow from an activity of
            // another class makes showPreloaded refuse the preloaded ad until preload runs again
            // from the matching class.
            hostActivity=activity;
            toastContext=activity;
            // trackingIdB names the counter the callbacks increment. A later call replaces it for any ad
            // still pending.
            Interstitials.trackingIdB=trackingId;
            lastTrackingId=trackingId;
            // isPreloaded returns false while loadCount is 0.
            loadCount++;
            // adType must already be set by setAdType. If it is null, the NullPointerException is
            // caught below.
            if (adType.equals(adMobType)) {
                // Every call builds a fresh instance and replaces the previous reference in
                // adMobInterstitialB.
                adMobInterstitialB = new InterstitialAd(activity);
                adMobInterstitialB.setAdUnitId(id);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialB.setAdListener(new AdListener() {
                   // The listener captures this call's own trackingId argument, so the show is
                   // counted under it even if trackingIdB changes meanwhile. waitTime is unboxed
                   // for showLoaded here and must not be null.
                   public void onAdLoaded() {
                        // If release cleared the slot before loading finished, nothing is shown.
                        if(adMobInterstitialB != null){
                            // hostActivity is read when the callback fires, so this uses the
                            // activity of the latest loadAndShow or preload call.
                            showLoaded(hostActivity,waitTime, trackingId);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures are printed and toasted only when the "slowed" preference is
                        // true. Nothing is retried.
                        System.out.println(errorCode+errorSuffix);
                        if(prefs.getBoolean("slowed",false)){
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdOpened() {
                    }
                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app counts as a click: it adds one to today's counter for
                        // trackingIdB and one to an aggregate counter keyed by the "explained"
                        // value, in one apply. With trackingIdB "menu", key "crown" + yyyymmdd +
                        // "menu" goes from 0 to 1.
                        SharedPreferences.Editor editor=prefs.edit();
                        String date=new Date(System.currentTimeMillis()).toString();
                        String idx="crown"+date.replace(dateSeparator,empty)+Interstitials.trackingIdB;
                        Long counter=prefs.getLong(idx,0);
                        editor.putLong(idx,counter+1);
                        idx="crown"+date.replace(dateSeparator,empty)+prefs.getString("explained",empty);
                        counter=prefs.getLong(idx,0);
                        editor.putLong(idx,counter+1);
                        editor.apply();
                        // Re-reading from hostActivity points at the same file. The edits are
                        // already visible, because apply updates the in-memory values at once.
                        prefs=hostActivity.getSharedPreferences("lame", Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onAdClosed() {
                    }
                });
                adMobInterstitialB.loadAd(adRequest);
            }
            else if (adType.equals(facebookType)) {
                facebookInterstitialB = new com.facebook.ads.InterstitialAd(activity, id);
                facebookInterstitialB.setAdListener(new com.facebook.ads.InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("slowed",false)){
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if(facebookInterstitialB != null){
                            // Shown straight from the load callback. This path neither records a
                            // "borne" show nor waits for typedef.
                            facebookInterstitialB.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same two "crown" increments as the AdMob path, made on the click event
                        // itself.
                        SharedPreferences.Editor editor=prefs.edit();
                        String date=new Date(System.currentTimeMillis()).toString();
                        String idx="crown"+date.replace(dateSeparator,empty)+Interstitials.trackingIdB;
                        Long counter=prefs.getLong(idx,0);
                        editor.putLong(idx,counter+1);
                        idx="crown"+date.replace(dateSeparator,empty)+prefs.getString("explained",empty);
                        counter=prefs.getLong(idx,0);
                        editor.putLong(idx,counter+1);
                        editor.apply();
                        prefs=hostActivity.getSharedPreferences("lame", Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookInterstitialB.loadAd();
            }
            else if(adType.equals(unityType)){
                // id holds "gameId#placementId"
                String[] parts=id.split("#");
                // Reset first, so a malformed id leaves both fields empty instead of keeping the
                // previous call's values.
                unityGameIdB="";
                unityPlacementB="";
                if(parts.length==2){
                    unityGameIdB=parts[0];
                    unityPlacementB=parts[1];
                    // If the placement is already ready, it is shown at once.
                    if(!UnityAds.isReady(unityPlacementB)){
                        // The last argument passes the "slowed" flag as Unity's test-mode switch.
                        // Ads shown from here bypass showLoaded, so no "borne" show is recorded.
                        UnityAds.initialize(hostActivity, unityGameIdB, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if(prefs.getBoolean("slowed",false)){
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Shows only the placement requested last. unityPlacementB is static, so a
                                // later call can change which placement matches.
                                if(s.equals(unityPlacementB)) {
                                    UnityAds.show(hostActivity, unityPlacementB);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }
                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR finishes both add to the "crown" counters;
                                // SKIPPED adds nothing.
                                if(finishState== UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor=prefs.edit();
                                    String date=new Date(System.currentTimeMillis()).toString();
                                    String idx="crown"+date.replace(dateSeparator,empty)+Interstitials.trackingIdB;
                                    Long counter=prefs.getLong(idx,0);
                                    editor.putLong(idx,counter+1);
                                    idx="crown"+date.replace(dateSeparator,empty)+prefs.getString("explained",empty);
                                    counter=prefs.getLong(idx,0);
                                    editor.putLong(idx,counter+1);
                                    editor.apply();
                                    prefs=hostActivity.getSharedPreferences("lame", Context.MODE_PRIVATE);
                                }
                                else if(finishState== UnityAds.FinishState.SKIPPED){
                                    // skipped views are not counted
                                }
                                else if(finishState== UnityAds.FinishState.ERROR){
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String idx = "crown" + date.replace(dateSeparator, empty) + Interstitials.trackingIdB;
                                    Long counter = prefs.getLong(idx, 0);
                                    editor.putLong(idx, counter + 1);
                                    idx = "crown" + date.replace(dateSeparator, empty) + prefs.getString("explained", empty);
                                    counter = prefs.getLong(idx, 0);
                                    editor.putLong(idx, counter + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("lame", Context.MODE_PRIVATE);
                                }
                            }
                        },prefs.getBoolean("slowed",false));
                    }
                    else{
                        // Shown without passing through showPendingAd: no "borne" count and no
                        // typedef wait.
                        UnityAds.show(hostActivity, unityPlacementB);
                    }
                }
                else{
                    // Reached when the id does not split into exactly two parts. The message text
                    // comes from the "receptor" preference.
                    if(prefs.getBoolean("slowed",false)){
                        Toast.makeText(toastContext, prefs.getString("receptor",empty), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }
        catch (Exception ex){
            // Any exception in the chain ends here, including the NullPointerException from an
            // unset adType. It is printed, and toasted only when "slowed" is true.
            System.out.println(ex.getMessage());
            if(prefs.getBoolean("slowed",false)){
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Loads an ad into the first set of slots without showing it. isPreloaded reports whether it is
     * ready, and showPreloaded shows it. Clicks are counted under trackingId.
     */
    public static void preload(String id, Activity activity, String trackingId){
        prefs=activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
        try {
            hostActivity=activity;
            toastContext=activity;
            // The first-slot click counters read this value when a click fires.
            Interstitials.trackingId=trackingId;
            lastTrackingId=trackingId;
            loadCount++;
            if (adType.equals(adMobType)) {
                adMobInterstitial = new InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(id);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    // Left empty: the loaded ad waits for showPreloaded.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Logged under the "limits" tag with the error suffix appended.
                        Log.e("limits",errorCode+errorSuffix);
                        if(prefs.getBoolean("slowed",false)){
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdOpened() {
                    }
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor=prefs.edit();
                        String date=new Date(System.currentTimeMillis()).toString();
                        String idx="crown"+date.replace(dateSeparator,empty)+Interstitials.trackingId;
                        Long counter=prefs.getLong(idx,0);
                        editor.putLong(idx,counter+1);
                        idx="crown"+date.replace(dateSeparator,empty)+prefs.getString("explained",empty);
                        counter=prefs.getLong(idx,0);
                        editor.putLong(idx,counter+1);
                        editor.apply();
                        prefs=hostActivity.getSharedPreferences("lame", Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onAdClosed() {
                    }
                });
                // Replaces any earlier adMobInterstitial, so only the latest load can be shown.
                adMobInterstitial.loadAd(adRequest);
            }
            else if (adType.equals(facebookType)) {
                // Each call replaces the first Facebook slot. Any earlier instance is dropped
                // without destroy.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, id);
                facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("limits",adError.getErrorMessage()+errorSuffix);
                        if(prefs.getBoolean("slowed",false)){
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Left empty like the AdMob case. isPreloaded polls readiness through
                    // isAdLoaded.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same counting as loadAndShow's click handler, but under trackingId.
                        SharedPreferences.Editor editor=prefs.edit();
                        String date=new Date(System.currentTimeMillis()).toString();
                        String idx="crown"+date.replace(dateSeparator,empty)+Interstitials.trackingId;
                        Long counter=prefs.getLong(idx,0);
                        editor.putLong(idx,counter+1);
                        idx="crown"+date.replace(dateSeparator,empty)+prefs.getString("explained",empty);
                        counter=prefs.getLong(idx,0);
                        editor.putLong(idx,counter+1);
                        editor.apply();
                        prefs=hostActivity.getSharedPreferences("lame", Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();
            }
            else if(adType.equals(unityType)){
                // id holds "gameId#placementId"
                String[] parts=id.split("#");
                // Cleared first, so a malformed id leaves both empty and isPreloaded then checks
                // an empty placement.
                unityGameId ="";
                unityPlacement ="";
                if(parts.length==2){
                    unityGameId =parts[0];
                    unityPlacement =parts[1];
                    // If the placement is already ready, nothing is initialized and isPreloaded
                    // can report it ready at once.
                    if(!UnityAds.isReady(unityPlacement)){
                        // This listener shows nothing on the ready event. The ad waits for
                        // showPendingAd, which calls UnityAds.show with unityPlacement.
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if(prefs.getBoolean("slowed",false)){
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                            @Override
                            public void onUnityAdsReady(String s) {
                            }
                            @Override
                            public void onUnityAdsStart(String s) {
                            }
                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both increment the "crown" counters under
                                // trackingId; SKIPPED does not.
                                if(finishState== UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor=prefs.edit();
                                    String date=new Date(System.currentTimeMillis()).toString();
                                    String idx="crown"+date.replace(dateSeparator,empty)+Interstitials.trackingId;
                                    Long counter=prefs.getLong(idx,0);
                                    editor.putLong(idx,counter+1);
                                    idx="crown"+date.replace(dateSeparator,empty)+prefs.getString("explained",empty);
                                    counter=prefs.getLong(idx,0);
                                    editor.putLong(idx,counter+1);
                                    editor.apply();
                                    prefs=hostActivity.getSharedPreferences("lame", Context.MODE_PRIVATE);
                                }
                                else if(finishState== UnityAds.FinishState.SKIPPED){
                                    // skipped views are not counted
                                }
                                else if(finishState== UnityAds.FinishState.ERROR){
                                    SharedPreferences.Editor editor=prefs.edit();
                                    String date=new Date(System.currentTimeMillis()).toString();
                                    String idx="crown"+date.replace(dateSeparator,empty)+Interstitials.trackingId;
                                    Long counter=prefs.getLong(idx,0);
                                    editor.putLong(idx,counter+1);
                                    idx="crown"+date.replace(dateSeparator,empty)+prefs.getString("explained",empty);
                                    counter=prefs.getLong(idx,0);
                                    editor.putLong(idx,counter+1);
                                    editor.apply();
                                    prefs=hostActivity.getSharedPreferences("lame", Context.MODE_PRIVATE);
                                }
                            }
                        },prefs.getBoolean("slowed",false));
                    }
                }
            }
            else {
                // Reached only when adType matches none of the three names. A Unity id that does
                // not split into two parts takes no branch at all and is ignored without a
                // message.
                if(prefs.getBoolean("slowed",false)){
                    Toast.makeText(toastContext,activity.getSharedPreferences("lame", Context.MODE_PRIVATE).getString("receptor",empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex){
            System.out.println(ex.getMessage());
            // Logged with the error suffix as well as printed, then toasted when "slowed" is on.
            Log.e("limits",ex.getMessage()+ errorSuffix);
            if(prefs.getBoolean("slowed",false)){
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Returns true only when the querying activity has the same class as the last preload or
     * loadAndShow caller, at least one load has happened, and the chosen network reports the first
     * slot ready. Every other case, including an unknown adType or an exception, returns false.
     */
    public static boolean isPreloaded(Activity activity){
        if(hostActivity == null){
            return false;
        }
        if(activity == null){
            return false;
        }
        prefs=activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
        // Class names are compared, not instances, so a recreated activity of the same class still
        // passes.
        if(!hostActivity.getLocalClassName().equals(activity.getLocalClassName())){
            return  false;
        }
        try {
            if(loadCount==0){
                return false;
            }
            else if (adType.equals(adMobType)) {
                if(adMobInterstitial==null){
                    return false;
                }
                // isLoaded turns true only after the AdMob load completes, so callers can poll
                // this while preload runs.
                return adMobInterstitial.isLoaded();
            }
            else if (adType.equals(facebookType)) {
                if(facebookInterstitial==null){
                    return false;
                }
                return facebookInterstitial.isAdLoaded();
            }
            else if(adType.equals(unityType)){
                // Clears the Unity ids used by loadAndShow. Readiness is judged only on unityPlacement.
                unityGameIdB ="";
                unityPlacementB ="";
                return UnityAds.isReady(unityPlacement);
            }
            else{
                if(prefs.getBoolean("slowed",false)){
                    Toast.makeText(applicationContext, prefs.getString("receptor",empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex){
            Log.e("limits",ex.getMessage()+errorSuffix);
            if(prefs.getBoolean("slowed",false)){
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // Unknown adType values and caught exceptions fall through to here.
        return false;
    }
    /**
     * Shows the first-slot ad for an activity whose class matches hostActivity. It records a
     * "borne" show for placement and for the aggregate key, then launches typedef for a result
     * with waitTime in "gabriel", or shows at once when waitTime is 0.
     */
    public static void showPreloaded(Activity activity, final long waitTime, String placement) {
        prefs=activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
        // Set before anything else, so a later handleResult shows from the first slots.
        fromCallback=false;
        try {
            launchActivity=activity;
            applicationContext=activity.getApplicationContext();
            // A null hostActivity, meaning no load has run yet, throws NullPointerException here,
            // which the catch block logs.
            if(!hostActivity.getLocalClassName().equals(launchActivity.getLocalClassName())){
                if(prefs.getBoolean("slowed",false)){
                    Toast.makeText(applicationContext,prefs.getString("decorative",empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            shownPlacement=placement;
            SharedPreferences.Editor editor=prefs.edit();
            String date=new Date(System.currentTimeMillis()).toString();
            // The show is counted whether or not an ad is loaded; isPreloaded is the separate
            // readiness check. With placement "menu", key "borne" + yyyymmdd + "menu" grows by
            // one.
            String idx="borne"+date.replace(dateSeparator,empty)+placement;
            Long counter=prefs.getLong(idx,0);
            editor.putLong(idx,counter+1);
            idx="borne"+date.replace(dateSeparator,empty)+prefs.getString("explained",empty);
            counter=prefs.getLong(idx,0);
            editor.putLong(idx,counter+1);
            editor.apply();
            prefs=activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
            // A non-zero waitTime defers the show. The ad appears only if typedef's result reaches
            // handleResult with requestCode and RESULT_OK.
            if(waitTime!=0) {
                Intent intent = new Intent(applicationContext, typedef.class);
                intent.putExtra("gabriel", waitTime);
                intent.putExtra("prayer", prefs.getString("prayer", empty));
                // Started from launchActivity, so the result is delivered to that activity's
                // onActivityResult.
                launchActivity.startActivityForResult(intent, requestCode);
            }
            else{
                showPendingAd();
            }
        }
        catch (Exception ex){
            Log.e("limits",ex.getMessage()+ errorSuffix);
            if(prefs.getBoolean("slowed",false)){
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * The same as showPreloaded for the second slots, called from the load callback. It skips the
     * class-name check and starts typedef from hostActivity.
     */
    public static void showLoaded(Activity activity, long waitTime, String placement) {
        prefs=activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
        // Marks the second slots for showPendingAd, also for a show made later through
        // handleResult.
        fromCallback=true;
        try {
            shownPlacement=placement;
            SharedPreferences.Editor editor=prefs.edit();
            String date=new Date(System.currentTimeMillis()).toString();
            String idx="borne"+date.replace(dateSeparator,empty)+placement;
            Long counter=prefs.getLong(idx,0);
            editor.putLong(idx,counter+1);
            idx="borne"+date.replace(dateSeparator,empty)+prefs.getString("explained",empty);
            counter=prefs.getLong(idx,0);
            editor.putLong(idx,counter+1);
            editor.apply();
            prefs=activity.getSharedPreferences("lame", Context.MODE_PRIVATE);
            if(waitTime!=0) {
                // Before typedef starts, "gajrup" takes the "pristine" value. showPendingAd
                // replaces it with the "hugh" value just before showing.
                prefs.edit().putString("gajrup", prefs.getString("pristine", empty)).apply();
                // Built from toastContext and started from hostActivity, both set by the last
                // preload or loadAndShow call, not from the activity argument.
                Intent intent = new Intent(toastContext, typedef.class);
                intent.putExtra("gabriel", waitTime);
                intent.putExtra("prayer", prefs.getString("prayer", empty));
                hostActivity.startActivityForResult(intent, requestCode);
            }
            else{
                showPendingAd();
            }
        }
        catch (Exception ex){
            // Unlike showPreloaded, exceptions here are not logged; they are only toasted when
            // "slowed" is on.
            if(prefs.getBoolean("slowed",false)){
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Drops the AdMob references, after which isPreloaded reports false for AdMob, or destroys
     * both Facebook ads while their fields keep the references. Unity needs no cleanup here, and
     * loadCount, hostActivity and fromCallback keep their values.
     */
    public static void release(Activity activity){
        try{
            // A null adType means no network was chosen, so nothing is done.
            if(adType!=null) {
                if (adType.equals(adMobType)) {
                    if(adMobInterstitial!=null){
                        adMobInterstitial = null;
                    }
                    if(adMobInterstitialB!=null){
                        adMobInterstitialB = null;
                    }
                }
                else if (adType.equals(facebookType)) {
                    if(facebookInterstitial!=null){
                        facebookInterstitial.destroy();
                    }
                    if(facebookInterstitialB!=null){
                        facebookInterstitialB.destroy();
                    }
                }
                else if(adType.equals(unityType)) {
                    // nothing to release for Unity
                }
                else{
                    if(prefs.getBoolean("slowed",false)){
                        Toast.makeText(activity,prefs.getString("receptor",empty),Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception ex){
            Log.e("limits",ex.getMessage());
            if(prefs.getBoolean("slowed",false)){
                Toast.makeText(activity,ex.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Completes a deferred show. Only a result carrying the request code from init and RESULT_OK
     * shows the pending ad; anything else, such as RESULT_CANCELED, leaves it unshown in its slot.
     */
    static void handleResult(int req, int resp, Intent j){
        if(req==requestCode){
            if(resp== Activity.RESULT_OK){
                showPendingAd();
            }
        }
    }
    /**
     * Shows the pending ad in the slots picked by fromCallback, which the last showPreloaded or showLoaded
     * call set. A missing instance means no show and no message.
     */
    static void showPendingAd(){
        try{
            // This value goes into "gajrup" right before each show, overwriting what showLoaded
            // stored.
            String videoPlayer = prefs.getString("hugh",empty);

            if (adType.equals(adMobType)) {
                if(fromCallback) {
                    // Only a missing instance is checked. Readiness is not checked again before
                    // show.
                    if (adMobInterstitialB != null) {
                        prefs.edit().putString("gajrup",videoPlayer).apply();
                        adMobInterstitialB.show();
                    }
                }
                else {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("gajrup",videoPlayer).apply();
                        adMobInterstitial.show();
                    }
                }
            }
            else if (adType.equals(facebookType)) {
                if(fromCallback) {
                    if (facebookInterstitialB != null) {
                        prefs.edit().putString("gajrup", videoPlayer).apply();
                        facebookInterstitialB.show();
                    }
                }
                else {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("gajrup", videoPlayer).apply();
                        facebookInterstitial.show();
                    }
                }
            }
            else if(adType.equals(unityType)) {
                // Unity shows from hostActivity without a readiness check, using the placement of
                // whichever load path fromCallback selects.
                if(fromCallback) {
                    prefs.edit().putString("gajrup",videoPlayer).apply();
                    UnityAds.show(hostActivity, unityPlacementB);
                }
                else {
                    prefs.edit().putString("gajrup",videoPlayer).apply();
                    UnityAds.show(hostActivity, unityPlacement);
                }
            }
            else{
                // Reached when adType matches no network name. The toast uses applicationContext,
                // which only showPreloaded sets.
                if(prefs.getBoolean("slowed",false)){
                    Toast.makeText(applicationContext,prefs.getString("receptor",empty),Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex){
            // Logged without the error suffix, then toasted when "slowed" is on.
            Log.e("limits",ex.getMessage());
            if(prefs.getBoolean("slowed",false)){
                Toast.makeText(applicationContext,ex.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }
}
