// Stand-in for the maker's SDK base activity (com.normedex.sdk.ui.BaseAppCompatActivity), which is not
// published. Written from its callers: a support AppCompatActivity with getActivity(), hideActionBar(),
// setDisplayHomeAsUpEnabled(boolean), setElevation() and a protected context field; it also tells
// BaseUtils which activity is on top, so that BaseUtils can start screens without a Context.
package com.normedex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class BaseAppCompatActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        BaseUtils.attach(this);
    }

    public Activity getActivity() {
        return this;
    }

    /** Hides the action bar of the theme, for screens that draw their own title bar. */
    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /** Shows (or hides) the back arrow of the action bar; tapping it closes the screen. */
    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /** Removes the shadow under the action bar, so that it joins the content below. */
    public void setElevation() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
