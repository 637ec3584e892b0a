package com.peltador.pk.ninethclasspastpapers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.peltador.pk.ninethclasspastpapers.Global.Global;
import com.peltador.pk.ninethclasspastpapers.utilities.Utillities;

/**
 * The launcher. It opens the downloaded subjects and stays beneath them, so that the drawer's
 * Exit, sent here with CLEAR_TOP and the extra EXIT=true, closes the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        // DownloadActivity has no default colour, so one is stored before any screen reads it.
        if (Utillities.getStringSharedPrefernce(getApplicationContext(), Global.PREFS_FILE, Global.COLOR) == " ") {
            Utillities.setStringSharedPrefernce(getApplicationContext(), Global.PREFS_FILE, Global.COLOR, Global.DEFAULT_COLOR);
        }
        startActivity(new Intent(this, DownLoadSubjectActivity.class));
    }

    /**
     * Coming back here means the screens above are gone: close rather than show a blank screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        finish();
    }
}
