package com.lannofen.vedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valsavia.musicclipds.view.activity.NewMainActivity;

/**
 * The launcher: goes on to the dashboard and closes itself.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes right after, so back from the dashboard leaves the app instead of returning here.
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }
}
