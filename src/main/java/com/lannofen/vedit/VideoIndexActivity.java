/*
 * Shows IndexFragment inside frag_container of its own layout, with an optional title from the
 * "title" extra that launch puts in the intent.
 */
package com.lannofen.vedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.valsavia.musicclipds.R;

/**
 * The video centre as a screen of its own: hosts IndexFragment (the grid of video tools) under
 * the given title.
 */
public class VideoIndexActivity extends BaseAppCompatActivity {

    public static void launch(Activity activity, String title) {
        Intent intent = new Intent(activity, VideoIndexActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xvedit_activity_video_index);
        setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("title");
        // A missing extra keeps the activity's default title.
        if (title != null) {
            setTitle(title);
        }
        // After recreation the fragment manager restores IndexFragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frag_container, new IndexFragment())
                    .commit();
        }
    }
}
