// Stand-in for Facebook Audience Network's interstitial ad (ad service, not rebuilt): a load
// always succeeds, with onAdLoaded on the main looper; show() displays nothing, logs the placement
// under tag "InterstitialAd", calls onInterstitialDisplayed and uses the ad up; destroy() forgets it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("InterstitialAd", "show " + placementId);
        listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
