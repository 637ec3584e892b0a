/*
 * Shows the stored papers for one subject and year. They are read once in onCreate from the local
 * database through DbAdapter and handed to DownloadListAdapter together with the subject and year.
 * The subject and year come from the "subject" and "year" string extras of the starting intent.
 * onCreate also reports a screen view to Analytics, sets up the locked drawer, a banner and an
 * interstitial, and applies the stored theme colour. The list is not rebuilt on resume, so it
 * shows the database as it stood when the screen was created.
 */
package com.peltador.pk.ninethclasspastpapers.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltador.pk.ninethclasspastpapers.Global.Global;
import com.peltador.pk.ninethclasspastpapers.R;
import com.peltador.pk.ninethclasspastpapers.adapters.DownloadListAdapter;
import com.peltador.pk.ninethclasspastpapers.dbmanager.DbAdapter;
import com.peltador.pk.ninethclasspastpapers.models.PaperPageData;
import com.peltador.pk.ninethclasspastpapers.utilities.AdBanner;
import com.peltador.pk.ninethclasspastpapers.utilities.Utillities;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that lists the stored papers of the chosen subject and year
 */
public class DownloadActivity extends SwipeDismissBaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    ImageView drawerbtn;
    RelativeLayout topLayout;
    Intent intent;
    RelativeLayout mainlayout;
    LinearLayout loadingProgressLayout;
    private LinearLayout noInternetConnectionLayout;
    ListView downloadlistview;
    private TextView retryTextView;
    private Button retryButton;
    private DbAdapter dbAdapter;
    String subj;
    String year;
    /**
     * Every paper row returned by the database, before filtering.
     */
    List<PaperPageData> paperArraylist;
    /**
     * The rows of paperArraylist whose year and subject match this screen's extras; this is what
     * the adapter shows.
     */
    List<PaperPageData> paperlist;
    private LinearLayout rootLinearLayout;
    private InterstitialAd mInterstitialAd;
    private AdBanner setAd;
    DownloadListAdapter downloadListAdapter;
    private Tracker mTracker;
    /**
     * Used only to build the Analytics screen name.
     */
    String name = "12th Download Section";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadlist_layout);
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The reported screen name is "Screen-12th Download Section".
        mTracker.setScreenName("Screen-" + name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Swipes cannot open the drawer; only the drawer button below opens it through openDrawer.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // Request for Ads
        requestNewInterstitial();
        drawerbtn = findViewById(R.id.btn_drawer);
        loadingProgressLayout = findViewById(R.id.loadingProgress);
        mainlayout = findViewById(R.id.mainpage_layout);
        downloadlistview = findViewById(R.id.downloadpage_list);
        dbAdapter = new DbAdapter(getApplicationContext());
        noInternetConnectionLayout = findViewById(R.id.no_internet_layout);
        noInternetConnectionLayout.setVisibility(View.GONE);
        retryTextView = findViewById(R.id.retry_text);
        retryButton = findViewById(R.id.retry_button);
        topLayout = findViewById(R.id.mainTopLayout);
        rootLinearLayout = findViewById(R.id.class_root_layout_for_ads);

        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
        TextView maintext = findViewById(R.id.mainheading_text);
        TextView subtext = findViewById(R.id.subselect_text);
        maintext.setTypeface(tf);
        subtext.setTypeface(tf);

        // hidden until the banner ad has loaded
        rootLinearLayout.setVisibility(View.GONE);

        // Final so the listener below can remove and re-add this same view.
        final AdView adView = new AdView(this);
        setAd = new AdBanner(adView, this, getResources().getString(R.string.banner_ad_unit_id), AdSize.SMART_BANNER);

        // load the Ad
        setAd.loadAd();
        // set Ad Listener
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Preset is to Gone check it
                if (rootLinearLayout != null) {
                    // remove Already added view
                    rootLinearLayout.removeView(adView);
                }
                // addView throws if the view already has a parent, hence the removeView above when
                // a refreshed ad triggers onAdLoaded again.
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootLinearLayout.addView(adView);
            }
        });

        // No fallback is applied here, so the stored value must already be a string
        // Color.parseColor accepts, such as "#RRGGBB".
        String colorName = Utillities.getStringSharedPrefernce(getApplicationContext(), Global.PREFS_FILE, Global.COLOR);
        topLayout.setBackgroundColor(Color.parseColor(colorName));
        loadingProgressLayout.setBackgroundColor(Color.parseColor(colorName));

        // The starting intent must carry extras. If subject or year is missing it stays null, and
        // because equalsIgnoreCase(null) returns false, no paper will match.
        Bundle bundle = getIntent().getExtras();
        subj = bundle.getString("subject");
        year = bundle.getString("year");

        paperArraylist = dbAdapter.getAllPaper();
        Log.d("paperArraylist", "" + paperArraylist.size());
        paperlist = new ArrayList<PaperPageData>();
        // Both checks ignore case. With year "2015" and subject "physics", a row with year "2015"
        // and subject "Physics" is kept, but one with year "2016" is dropped.
        for (int i = 0; i < paperArraylist.size(); i++) {
            if (paperArraylist.get(i).getYear().equalsIgnoreCase(year)) {
                if (paperArraylist.get(i).getSubject().equalsIgnoreCase(subj)) {
                    paperlist.add(paperArraylist.get(i));
                    Log.d("paperArraylist", "" + paperlist.size());

                }
            }
        }
        // When nothing matches, no adapter is set and the list stays blank.
        if (paperlist.size() != 0) {
            Log.d("paperArraylist", "" + paperlist.size());
            downloadListAdapter = new DownloadListAdapter(DownloadActivity.this, paperlist,subj,year);
            downloadlistview.setAdapter(downloadListAdapter);
        }

        drawerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });

    }

    /**
     * Builds a default request and starts loading into the interstitial created in onCreate.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // CLEAR_TOP finishes the activities above the existing MainActivity. The EXIT extra is
        // passed along to it.
        if (id == R.id.nav_exit) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
        }
        // Opens a new copy of the downloads grid on top of this screen.
        if (id == R.id.nav_dwnload) {
            Intent intent = new Intent(this, DownLoadSubjectActivity.class);
            startActivity(intent);
        }
        if (id == R.id.nav_share) {
            // The shared text is the app name followed by its Play Store link, built from this
            // package's name.
            Utillities.shareApp(getApplicationContext().getResources().getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName(), this);
        }
        if (id == R.id.nav_rate) {
            Utillities.openAppInStore(this);
        }

        // Returning true marks the selection as handled for every item, matched or not.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
