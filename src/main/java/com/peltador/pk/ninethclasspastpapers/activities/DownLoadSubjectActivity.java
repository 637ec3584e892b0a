/*
 * Lists the folders found under the app's download directory on external storage in a grid.
 * Tapping a folder opens DownloadYearActivity and passes the folder's name as the "subject" extra.
 * onCreate sets up the views, the locked navigation drawer, a banner ad and an interstitial ad,
 * and applies the stored theme colour. onResume scans the directory again each time the screen
 * comes back, so the grid shows the directory's current contents. The tapped name is read from
 * levelnames, the same list that feeds the adapter, so grid positions and list indexes line up.
 */
package com.peltador.pk.ninethclasspastpapers.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltador.pk.ninethclasspastpapers.Global.Global;
import com.peltador.pk.ninethclasspastpapers.R;
import com.peltador.pk.ninethclasspastpapers.adapters.DownloadClassAdapter;
import com.peltador.pk.ninethclasspastpapers.dbmanager.DbAdapter;
import com.peltador.pk.ninethclasspastpapers.utilities.AdBanner;
import com.peltador.pk.ninethclasspastpapers.utilities.Utillities;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * activity that populate the downloaded subject folders on the separate grid view
 */
public class DownLoadSubjectActivity extends SwipeDismissBaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    ImageView drawerbtn;
    RelativeLayout topLayout;
    Intent intent;
    RelativeLayout mainlayout;
    LinearLayout loadingProgressLayout;
    private LinearLayout noInternetConnectionLayout;
    private TextView retryTextView;
    private Button retryButton;
    private DbAdapter dbAdapter;
    /**
     * Names of the entries in the scanned folder, in the order listFiles returned them; rebuilt in
     * onResume and indexed by grid position in the click handler.
     */
    List<String> levelnames;
    TextView textView;

    private LinearLayout rootLinearLayout;
    /**
     * One interstitial shared by every grid tap; requestNewInterstitial reloads it after each
     * close, each failure and each tap that found it not yet loaded.
     */
    private InterstitialAd mInterstitialAd;
    private AdBanner setAd;

    String colorName;
    GridView download_gridview;
    DownloadClassAdapter downloadClassAdapter;
    /**
     * The folder below the download folder whose children fill the grid: none for the subjects.
     */
    String folder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_layout);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Locked closed, the drawer cannot be swiped open, but openDrawer from drawerbtn still
        // opens it because the lock only blocks user gestures.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // Request for Ads
        requestNewInterstitial();


        drawerbtn = findViewById(R.id.btn_drawer);
        loadingProgressLayout = findViewById(R.id.loadingProgress);
        mainlayout = findViewById(R.id.mainpage_layout);
        dbAdapter = new DbAdapter(getApplicationContext());
        noInternetConnectionLayout = findViewById(R.id.no_internet_layout);
        noInternetConnectionLayout.setVisibility(View.GONE);
        retryTextView = findViewById(R.id.retry_text);
        retryButton = findViewById(R.id.retry_button);
        download_gridview = findViewById(R.id.downloadgridview);
        textView = findViewById(R.id.emptyText);

        topLayout = findViewById(R.id.mainTopLayout);


        rootLinearLayout = findViewById(R.id.class_root_layout_for_ads);


        // The font is loaded from the app's assets and applied to the two heading texts only.
        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
        TextView maintext = findViewById(R.id.mainheading_text);
        TextView subtext = findViewById(R.id.subselect_text);
        maintext.setTypeface(tf);
        subtext.setTypeface(tf);

        // hidden until the banner ad has loaded
        rootLinearLayout.setVisibility(View.GONE);


        // Declared final because the anonymous listener below captures it to remove and re-add it.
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

                // The container appears only once there is an ad to show. The removeView above
                // matters because addView throws when the view already has a parent, which happens
                // if onAdLoaded fires again for a later refresh.
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootLinearLayout.addView(adView);
            }
        });


        // The stored value must be a string Color.parseColor accepts, such as "#RRGGBB", or the
        // two parse calls below throw.
        colorName = Utillities.getStringSharedPrefernce(getApplicationContext(), Global.PREFS_FILE, Global.COLOR);
        // A single space stands for no stored colour, and the default colour is then used.
        if (colorName == " ") {
            colorName = Global.DEFAULT_COLOR;
        }

        topLayout.setBackgroundColor(Color.parseColor(colorName));
        loadingProgressLayout.setBackgroundColor(Color.parseColor(colorName));


        download_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Built before the ad branch and made final so the close listener below can start
                // the same screen the user tapped.
                final Intent myIntent = new Intent(DownLoadSubjectActivity.this, DownloadYearActivity.class);
                myIntent.putExtra("subject", levelnames.get(position));

                // With an ad ready, navigation waits for the ad to be closed; otherwise the screen
                // opens at once and a new ad starts loading for the next tap.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    requestNewInterstitial();
                    //Dont wait anymore
                    startActivity(myIntent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }

                // Each tap replaces the listener, so onAdClosed always opens the intent of the
                // latest tap.
                mInterstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        requestNewInterstitial();
                        startActivity(myIntent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                        // Only reloads: a tap that found no loaded ad has already navigated in the
                        // else branch above.
                        requestNewInterstitial();
                    }

                });

            }
        });

        drawerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });


    }



    /**
     * Builds a default request and starts loading into the shared interstitial; isLoaded stays
     * false until that load completes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();


        String root1 = Environment.getExternalStorageDirectory().toString();
        // With folder empty, the path is the external storage root followed by
        // /Android/data/<package>/files/Download/Ninth Class Past Papers; a non-empty folder value
        // must start with a slash to name a subfolder.
        String path = root1 + "/Android/data/com.peltador.pk.ninethclasspastpapers/files/Download/Ninth Class Past Papers" + folder;
        Log.d("root1", path);
        File myDir1 = new File(path);
        File[] listname1 = myDir1.listFiles();

        Log.d("hasan", "" + myDir1);

        // listFiles returns null when the path does not exist or is not a directory, so a missing
        // download folder shows the empty text and clears the grid.
        if (listname1 == null) {
            Log.d("hasan", "true");
            textView.setVisibility(View.VISIBLE);
            download_gridview.setAdapter(null);

        } else {
            Log.d("hasan", "false");
            textView.setVisibility(View.GONE);
            levelnames = new ArrayList<String>();

            // Both files and subfolders are listed, and listFiles does not promise any sort order,
            // so the grid follows whatever order the file system returns.
            for (File f : listname1) {
                String name = f.getName();
                Log.d("name", name);
                levelnames.add(name);
            }
            downloadClassAdapter = new DownloadClassAdapter(this, levelnames);
            download_gridview.setAdapter(downloadClassAdapter);

        }

        // An existing but empty directory passes the branch above with an empty adapter and the
        // text hidden. Here it is deleted, which File.delete allows only for an empty directory,
        // and the text is shown again, so the next resume takes the null branch.
        File myDir = new File(path);
        File[] listname = myDir.listFiles();


        // an empty download folder is removed and the empty text shown
        if (listname != null) {
            int length = listname.length;
            if (length == 0) {
                myDir.delete();
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // left_in and right_out mirror the right_in and left_out used when moving forward.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // CLEAR_TOP brings back the existing MainActivity and closes every screen above it;
        // MainActivity receives the EXIT flag.
        if (id == R.id.nav_exit) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
        }
        // Starts a fresh instance even from this screen, stacking another copy on top.
        if (id == R.id.nav_dwnload) {
            Intent intent = new Intent(this, DownLoadSubjectActivity.class);
            startActivity(intent);
        }
        if (id == R.id.nav_share) {
            // Shares the app name followed by its Play Store link, built from this package's name.
            Utillities.shareApp(getApplicationContext().getResources().getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName(), this);
        }
        if (id == R.id.nav_rate) {
            Utillities.openAppInStore(this);
        }

        // Returning true marks the item as handled for every menu entry, matched or not.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
