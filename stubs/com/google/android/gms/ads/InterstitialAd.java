// Stand-in for Google Mobile Ads, which no registry here serves: a full-screen ad. No ad network
// is reached here, so no ad ever fills: isLoaded() stays false and the load calls no listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /**
     * The latest request loaded.
     */
    private AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
