package com.peltador.pk.ninethclasspastpapers.activities;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.peltador.pk.ninethclasspastpapers.R;

/**
 * The app's Application, holding the analytics Tracker that the screens share.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * The shared Tracker, made on first use.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
