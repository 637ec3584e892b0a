/*
 * Shows the year folders of one subject in the grid it inherits, and turns a tap into the papers
 * screen for that subject and year. The subject comes in as the extra "subject" and is passed on
 * to DownloadActivity, together with the tapped year.
 */
package com.peltador.pk.ninethclasspastpapers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.peltador.pk.ninethclasspastpapers.R;

/**
 * The subjects screen for the year folders of the subject in the extra "subject". A tap opens
 * the papers of that year.
 */
public class DownloadYearActivity extends DownLoadSubjectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String subject = getIntent().getStringExtra("subject");
        // Points the inherited listing at the subject's folder: "Physics" gives "/Physics", and a
        // null extra gives "/null" through string concatenation.
        folder = "/" + subject;

        download_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent myIntent = new Intent(DownloadYearActivity.this, DownloadActivity.class);
                myIntent.putExtra("subject", subject);
                // The tapped position indexes levelnames, so the year sent is the folder name
                // shown at that spot, e.g. "2020".
                myIntent.putExtra("year", levelnames.get(position));
                startActivity(myIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }
}
