/*
 * Receives custom-tab callback URLs. While an ActivityPririRio instance is alive, it resends the
 * intent's filter fields to that activity with SINGLE_TOP, CLEAR_TOP and NEW_TASK so the existing
 * instance gets them in onNewIntent. It finishes at once either way.
 */
package com.wellevel.priririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class ExternalLinkActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        if (ActivityPririRio.launchCount.get() <= 0) {
            Log.e("PririRio/ExternalLink", "Ignored the custom tabs callback url. No ActivityPririRio waiting for a callback.");
        } else {
            startActivity(intent.cloneFilter()
                    .setClass(this, ActivityPririRio.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        finish();
    }
}
