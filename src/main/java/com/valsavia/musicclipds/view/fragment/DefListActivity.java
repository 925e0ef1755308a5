/*
 * Hosts a DefListFragment that shows entries for the status passed in. launch puts the title and
 * the status into the Intent. onCreate reads them back, sets the title and hands the status to the
 * fragment through its argument Bundle.
 */
package com.valsavia.musicclipds.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StringUtils;

public class DefListActivity extends BaseAppCompatActivity {

    /**
     * The title and status go out under the "title" and "status" keys, and onCreate reads them
     * back under the same keys, so a key renamed on one side only is silently lost.
     */
    public static void launch(Activity act, String title, int status) {
        Intent intent = new Intent(act, DefListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("status", status);
        BaseUtils.startActivity(intent);
    }

    /**
     * This variant always passes the same fixed title and only varies the status.
     */
    public static void launchView(Activity act, int status) {
        launch(act, "查看", status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        // A null or empty title keeps the activity's default title.
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }

        // A missing status extra becomes 0, and that 0 is passed on to the fragment's arguments.
        int status = getIntent().getIntExtra("status", 0);
        setDisplayHomeAsUpEnabled(true);
        setElevation();

        DefListFragment fragment = new DefListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        setContentView(R.layout.activity_from_fragment);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
