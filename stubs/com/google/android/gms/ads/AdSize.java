// Stand-in for Google Mobile Ads, which no registry here serves: the size of a banner.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * As wide as the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
