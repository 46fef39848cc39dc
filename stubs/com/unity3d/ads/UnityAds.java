// Stand-in for Unity Ads (ad service, not rebuilt). Its game holds every placement the app has
// asked about through isReady: initialize() makes each of them ready, with onUnityAdsReady on the
// main looper. show() of a ready placement displays nothing, logs it under tag "UnityAds", calls
// onUnityAdsStart and uses it up.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    private static final Set<String> placements = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        placements.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placementId : placements) {
                if (ready.add(placementId)) listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) return;
        Log.i("UnityAds", "show " + placementId);
        listener.onUnityAdsStart(placementId);
    }
}
