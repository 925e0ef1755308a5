package com.lannofen.vedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StringUtils;

/**
 * Hosts AboutFragment (the settings page) as a screen of its own, with the given title.
 */
public class AboutActivity extends BaseAppCompatActivity {

    /**
     * The title travels as the "title" extra.
     */
    public static void startWithTitle(Activity act, String title) {
        Intent intent = new Intent(act, AboutActivity.class);
        intent.putExtra("title", title);
        BaseUtils.start(act, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title keeps the activity's default title.
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        setDisplayHomeAsUpEnabled(true);
        setElevation();
        // The content view must be set before the transaction so R.id.fragment_container exists.
        setContentView(R.layout.activity_from_fragment);
        // Only on first creation. After recreation the fragment manager restores the old fragment,
        // and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new AboutFragment()).commit();
        }
    }
}
