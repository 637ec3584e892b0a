package com.peltador.pk.ninethclasspastpapers.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Helpers shared by the screens.
 */
public class Utillities {

    /**
     * Returns the string stored under key in the given file, or the literal " " when none is
     * stored. That very object comes back, so callers may compare it with == " ".
     */
    public static String getStringSharedPrefernce(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, " ");
    }

    public static void setStringSharedPrefernce(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Lets the user pick where to send the text.
     */
    public static void shareApp(String text, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens this app's page in the store.
     */
    public static void openAppInStore(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
