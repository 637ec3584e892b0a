package com.peltador.pk.ninethclasspastpapers.utilities;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner ad of the given size and unit id into an AdView.
 */
public class AdBanner {
    private AdView adView;
    private String adUnitId;
    private AdSize adSize;

    public AdBanner(AdView adView, Context context, String adUnitId, AdSize adSize) {
        this.adView = adView;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    public void loadAd() {
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
