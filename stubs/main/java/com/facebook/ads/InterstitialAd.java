// Stand-in for the ad network's SDK, which can't be had here (see README): a full-screen ad. No
// ad network is reachable, so loading brings no ad, isAdLoaded() stays false and show() shows
// nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The listener is dropped, so no callback ever fires; the SDK calls it on load, error, display
     * and dismissal.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    /** Holds no ad and no listener, so there is nothing to release. */
    public void destroy() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
