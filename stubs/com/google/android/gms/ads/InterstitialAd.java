// Stand-in for AdMob's interstitial ad (ad service, not rebuilt): a load always succeeds, with
// onAdLoaded on the main looper; show() displays nothing, logs the ad unit under tag
// "InterstitialAd", calls onAdOpened and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("InterstitialAd", "show " + adUnitId);
        if (listener != null) listener.onAdOpened();
    }
}
