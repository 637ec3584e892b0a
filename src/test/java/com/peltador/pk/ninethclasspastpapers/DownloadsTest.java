/*
 * Exercises the downloads screens under Robolectric, building each activity as the app would and
 * checking what it shows and which screen it opens next. Helpers make folders under the app's
 * external download path, start screens with string extras, read grid texts, take started intents
 * and check slide animations, and store rows in the papers table. Several tests read private
 * fields by name through ReflectionHelpers, so those field names must match the screens.
 */
package com.peltador.pk.ninethclasspastpapers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.peltador.pk.ninethclasspastpapers.Global.Global;
import com.peltador.pk.ninethclasspastpapers.activities.DownLoadSubjectActivity;
import com.peltador.pk.ninethclasspastpapers.activities.DownloadActivity;
import com.peltador.pk.ninethclasspastpapers.activities.DownloadYearActivity;
import com.peltador.pk.ninethclasspastpapers.activities.MainActivity;
import com.peltador.pk.ninethclasspastpapers.dbmanager.DbAdapter;
import com.peltador.pk.ninethclasspastpapers.utilities.Utillities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The downloads section, each part through the screens as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Builds the base download path under external storage and creates each child, nested paths
     * included; with no children the base is returned without being created.
     */
    static File folder(String... children) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/com.peltador.pk.ninethclasspastpapers/files/Download/Ninth Class Past Papers");
        for (String child : children) {
            // mkdirs returns false when the directory already exists, so a child created twice in
            // one test fails here.
            assertTrue(new File(folder, child).mkdirs());
        }
        return folder;
    }

    static Activity start(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key, value pairs: "subject", "Physics", "year", "2019" puts two extras,
        // and an odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // The papers screen behind the start, which stores the colour.
    static Activity papers(String subject, String year) {
        // Only this launch's side effect is needed, so the activity itself is dropped.
        Robolectric.buildActivity(MainActivity.class).setup();
        return start(DownloadActivity.class, "subject", subject, "year", year);
    }

    static String gridTexts(Activity screen) {
        AdapterView<?> grid = screen.findViewById(R.id.downloadgridview);
        String[] texts = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < texts.length; i++) {
            // Each item is rendered through the adapter, so the text is what the row shows rather
            // than the model's toString.
            texts[i] = ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString();
        }
        // Sorted because folder listing order is not fixed: Physics and Chemistry read back as
        // "[Chemistry, Physics]".
        Arrays.sort(texts);
        return Arrays.toString(texts);
    }

    static Intent opened(Activity from, Class<?> screen) {
        // Takes the oldest started intent not yet taken, so each call consumes one; if none was
        // started, the next line throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void assertSlide(Activity activity, int enter, int exit) {
        ShadowActivity shadow = shadowOf(activity);
        // Both ids are those of the last overridePendingTransition call made on that activity.
        assertEquals(enter, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(exit, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void launcherOpensSubjectsAndExitClosesTheApp() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launching must start the subjects screen and leave the default colour stored.
        opened(main, DownLoadSubjectActivity.class);
        assertEquals("#d43c6f", Utillities.getStringSharedPrefernce(main, Global.PREFS_FILE, Global.COLOR));

        // A plain intent with EXIT=true, like the one the drawer sends, must make MainActivity
        // finish during create.
        Intent exit = new Intent(main, MainActivity.class).putExtra("EXIT", true);
        assertTrue(Robolectric.buildActivity(MainActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void subjectsGridShowsEachFolderOnEveryResume() {
        File folder = folder("Physics", "Chemistry");
        // The controller is kept so that the same instance can be paused and resumed below.
        ActivityController<DownLoadSubjectActivity> screen = Robolectric.buildActivity(DownLoadSubjectActivity.class).setup();
        assertEquals("[Chemistry, Physics]", gridTexts(screen.get()));

        // A folder added after the first display must show after pause and resume, so the listing
        // must be read again on resume.
        assertTrue(new File(folder, "Biology").mkdir());
        screen.pause().resume();
        assertEquals("[Biology, Chemistry, Physics]", gridTexts(screen.get()));
        assertEquals(View.GONE, screen.get().findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void missingOrEmptyFolderShowsTheEmptyText() {
        // Here the base folder does not exist yet.
        assertEquals(View.VISIBLE, start(DownLoadSubjectActivity.class).findViewById(R.id.emptyText).getVisibility());

        // An existing but empty base folder must also show the empty text, and the last check
        // expects the screen to have removed that folder.
        assertTrue(folder().mkdirs());
        assertEquals(View.VISIBLE, start(DownLoadSubjectActivity.class).findViewById(R.id.emptyText).getVisibility());
        assertFalse(folder().exists());
    }

    @Test
    public void tapOnSubjectOpensItsYearsAtOnce() {
        folder("Physics");
        Activity subjects = start(DownLoadSubjectActivity.class);
        // Read before the tap so that the request object it holds can be compared afterwards.
        Object interstitial = ReflectionHelpers.getField(subjects, "mInterstitialAd");
        Object request = ReflectionHelpers.getField(interstitial, "request");

        ((AdapterView<?>) subjects.findViewById(R.id.downloadgridview)).performItemClick(null, 0, 0);
        assertEquals("Physics", opened(subjects, DownloadYearActivity.class).getStringExtra("subject"));
        assertSlide(subjects, R.anim.right_in, R.anim.left_out);
        // A different request object shows that the tap started a new interstitial load while the
        // years screen opened.
        assertNotSame(request, ReflectionHelpers.getField(interstitial, "request"));
    }

    @Test
    public void yearsScreenShowsTheSubjectsYearsAndOpensTheirPapers() {
        // Chemistry's year sits beside Physics so the test can show that only the chosen subject's
        // years are listed.
        folder("Physics/2019", "Physics/2020", "Chemistry/2018");
        Activity years = start(DownloadYearActivity.class, "subject", "Physics");
        assertEquals("[2019, 2020]", gridTexts(years));

        AdapterView<?> grid = years.findViewById(R.id.downloadgridview);
        grid.performItemClick(null, 1, 1);
        Intent papers = opened(years, DownloadActivity.class);
        assertEquals("Physics", papers.getStringExtra("subject"));
        // The year extra must equal the grid item at the tapped position, whatever the listing
        // order.
        assertEquals(grid.getAdapter().getItem(1), papers.getStringExtra("year"));
    }

    static void store(String subject, String year, String name) {
        // Opening through DbAdapter creates the papers table if needed, and the bound arguments
        // are stored as plain text.
        new DbAdapter(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO papers (subject, year, name) VALUES (?, ?, ?)", new Object[]{subject, year, name});
    }

    @Test
    public void papersListShowsTheMatchingPapersIgnoringCase() {
        // The subject's case differs across rows: "physics" and "PHYSICS" for 2019 must both match
        // "Physics", while the 2020 and Chemistry rows must not, and the test expects stored
        // order, so "Group II" is second.
        store("physics", "2019", "Group I");
        store("PHYSICS", "2019", "Group II");
        store("Physics", "2020", "2020");
        store("Chemistry", "2019", "Chemistry");
        ListView list = papers("Physics", "2019").findViewById(R.id.downloadpage_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Group II", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // The first Tracker log line must carry the papers screen's name, so the screen view is
        // sent while the screen is created.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Screen-12th Download Section"));

        // When no paper matches, no adapter is set at all, rather than an empty one.
        assertNull(((ListView) papers("Biology", "2019").findViewById(R.id.downloadpage_list)).getAdapter());
    }

    static int colour(Activity activity, int id) {
        // Throws ClassCastException if the background is anything other than a plain colour
        // drawable.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void headersTakeTheStoredColourOrTheSubjectsFallback() {
        // With no colour stored yet, the subjects header falls back to "#d43c6f", which reads back
        // opaque as 0xffd43c6f.
        assertEquals(0xffd43c6f, colour(start(DownLoadSubjectActivity.class), R.id.mainTopLayout));

        // Once a colour is stored, the header and the progress view on both screens must take it.
        Utillities.setStringSharedPrefernce(RuntimeEnvironment.getApplication(), Global.PREFS_FILE, Global.COLOR, "#2e7d32");
        for (Activity screen : new Activity[]{papers("Physics", "2019"), start(DownLoadSubjectActivity.class)}) {
            assertEquals(0xff2e7d32, colour(screen, R.id.mainTopLayout));
            assertEquals(0xff2e7d32, colour(screen, R.id.loadingProgress));
        }
    }

    // Robolectric does not draw, so a drawer's slide is finished by hand.
    static void settle(DrawerLayout drawer) {
        // Lets one second of main-looper time pass so the drawer's scroller reaches its end, then
        // computeScroll applies that final position and the remaining queued work runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerOpensFromItsButtonAndEachItemDoesItsJob() {
        Activity papers = papers("Physics", "2019");
        DrawerLayout drawer = papers.findViewById(R.id.drawer_layout);
        // The drawer is locked closed, so only its button can open it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        papers.findViewById(R.id.btn_drawer).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        int[] items = {R.id.nav_dwnload, R.id.nav_share, R.id.nav_rate, R.id.nav_exit};
        Intent[] intents = new Intent[4];
        for (int i = 0; i < 4; i++) {
            // Opened without animation so that each item is tried from an open drawer; each item
            // must close the drawer and start an intent, which is taken in order.
            drawer.openDrawer(GravityCompat.START, false);
            ((NavigationView) papers.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(items[i], 0);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            intents[i] = shadowOf(papers).getNextStartedActivity();
        }
        assertEquals(DownLoadSubjectActivity.class.getName(), intents[0].getComponent().getClassName());

        // The chooser carries the real share intent in its EXTRA_INTENT.
        Intent share = intents[1].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, intents[1].getAction());
        assertEquals(Intent.ACTION_SEND + " text/plain", share.getAction() + " " + share.getType());
        String store = "details?id=com.peltador.pk.ninethclasspastpapers";
        // The shared text is the app's name followed by the store's web link for this package.
        assertEquals("Ninth Class Past Papers https://play.google.com/store/apps/" + store, share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(Intent.ACTION_VIEW + " market://" + store, intents[2].getAction() + " " + intents[2].getDataString());

        assertEquals(MainActivity.class.getName(), intents[3].getComponent().getClassName());
        // assertEquals compares the whole flag set, so no flag other than CLEAR_TOP may be added.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intents[3].getFlags());
        assertTrue(intents[3].getBooleanExtra("EXIT", false));
    }

    @Test
    public void bannerShowsOnlyOnceAnAdHasLoaded() {
        Activity subjects = start(DownLoadSubjectActivity.class);
        AdView adView = ReflectionHelpers.getField(ReflectionHelpers.getField(subjects, "setAd"), "adView");
        // The AdView is reached through the private banner field setAd, then checked for the size
        // and unit id it was given.
        assertSame(AdSize.SMART_BANNER, adView.getAdSize());
        assertEquals(subjects.getString(R.string.banner_ad_unit_id), adView.getAdUnitId());
        ViewGroup adRow = subjects.findViewById(R.id.class_root_layout_for_ads);
        // The ad row stays hidden until an ad has loaded.
        assertEquals(View.GONE, adRow.getVisibility());

        // Called twice to check that the view is added only once: the row ends up with one child,
        // and that child is this AdView.
        adView.getAdListener().onAdLoaded();
        adView.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, adRow.getVisibility());
        assertEquals(1, adRow.getChildCount());
        assertSame(adView, adRow.getChildAt(0));
    }

    static void fling(Activity activity, float fromX, float toX) {
        // Three events 20 ms apart on one horizontal line at y = 200, so the vertical travel is 0
        // and only the horizontal distance decides.
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void backOrLongRightFlingLeavesTheScreen() {
        Activity subjects = start(DownLoadSubjectActivity.class);
        // Back must finish the screen with the left_in/right_out slide, the reverse of the slide
        // used going forward.
        subjects.onBackPressed();
        assertTrue(subjects.isFinishing());
        assertSlide(subjects, R.anim.left_in, R.anim.right_out);

        Activity papers = papers("Physics", "2019");
        // Going from 20 to 80 moves 60 px, under the 120 px minimum, and 300 to 20 moves left, so
        // neither fling may finish the screen.
        fling(papers, 20, 80);
        fling(papers, 300, 20);
        assertFalse(papers.isFinishing());
        // Going from 20 to 300 moves 280 px to the right with no vertical travel, so the screen
        // finishes.
        fling(papers, 20, 300);
        assertTrue(papers.isFinishing());
    }
}
