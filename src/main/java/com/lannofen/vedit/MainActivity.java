/*
 * Main screen that shows three tabs in a bottom navigation bar and keeps one fragment visible in
 * frag_container. Each PagerTab holds an icon, a title and a prebuilt fragment, and fragments
 * holds those already attached, indexed like tabs. Selecting a tab, through selectTab from
 * onCreate or onNewIntent or through a user tap, reaches showFragment via the bar's listener.
 * showFragment hides the current fragment and shows or adds the chosen one. When ModeSettings
 * reports mode 1, tab icons become transparent and getResources enlarges fonts.
 */
package com.lannofen.vedit;

import android.app.ui.FeedbackService;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.utils.AutoUpdateUtil;
import com.valsavia.musicclipds.CryptoUtils;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.ModeSettings;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.PagerTab;
import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.view.fragment.HomeFragment;
import com.xvx.sdk.payment.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAppCompatActivity {

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    @BindView(R.id.frag_container)
    FrameLayout fragContainer;

    List<PagerTab> tabs;
    Fragment[] fragments;
    private Fragment currentFragment;

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // In mode 1 every getResources call sets fontScale to 1.5 on the shared configuration;
        // other modes leave it untouched.
        if (ModeSettings.getMode() == 1) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1.5f;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 stands for no select_tab extra, so such an intent keeps the current tab.
        int selectTab = intent.getIntExtra("select_tab", -1);
        if (selectTab != -1) {
            selectTab(selectTab);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xvedit_activity_main);
        ButterKnife.bind(this);
        hideActionBar();

        // Mode 1 replaces every tab icon with the same transparent drawable, leaving only the
        // titles visible.
        boolean isMode = ModeSettings.getMode() == 1;

        tabs = new ArrayList<>();
        tabs.add(new PagerTab(isMode ? R.drawable.xvx_icon_transparent : R.drawable.xvedit_tab_index, "音频", new HomeFragment()));
        tabs.add(new PagerTab(isMode ? R.drawable.xvx_icon_transparent : R.drawable.xvedit_tab_video, "视频", new IndexFragment()));
        // The third tab's title is decoded at runtime.
        tabs.add(new PagerTab(isMode ? R.drawable.xvx_icon_transparent : R.drawable.xvedit_tab_about, CryptoUtils.decode("rjBNk71H7q3UNdNelUQHJdlAs%2BEag%3D%3D"), new AboutFragment()));

        for (PagerTab tab : tabs) {
            bottomNavigationBar.addItem(new BottomNavigationItem(tab.icon, tab.title));
        }

        fragments = new Fragment[tabs.size()];
        // A screen that is recreated (after a rotation, or restored) gets its fragments back from
        // the fragment manager: they are taken again by tag instead of adding new ones over them.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            // The restored fragment that is still visible becomes current, so the next switch
            // hides it instead of leaving two shown.
            if (fragments[i] != null && !fragments[i].isHidden()) {
                currentFragment = fragments[i];
            }
        }

        // initialise runs only after all items are added, so the bar is built from the full tab
        // list.
        bottomNavigationBar.initialise();
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                showFragment(position);
                // The screen title follows the selected tab's title.
                setTitle(tabs.get(position).title);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        // Index 0 is the first tab added above, unless the intent asks for another with select_tab.
        selectTab(getIntent().getIntExtra("select_tab", 0));
        DebugLog.log(TAG, TAG + CryptoUtils.decode("kpdCJ24ovHYuzR7CdiqAXqBlDV%2B%2BwSJI1dkn7XMr%2B976hHqfVw%3D"));
        FeedbackService.init();
        AutoUpdateUtil.showUpdateDialog(this, true);
    }

    public void selectTab(int index) {
        bottomNavigationBar.selectTab(index);
    }

    private static final String TAG = "MainActivity";

    private void showFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Hiding, rather than removing, keeps the previous fragment and its state for when its tab
        // is chosen again.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }

        // fragments are created lazily on first selection
        if (fragments[position] == null) {
            // The tab's prebuilt fragment is added under the tag "tab" plus its index, the same
            // tag onCreate searches for after recreation.
            fragments[position] = tabs.get(position).fragment;
            fragmentTransaction.add(R.id.frag_container, fragments[position], "tab" + position);
        } else {
            fragmentTransaction.show(fragments[position]);
        }

        currentFragment = fragments[position];

        // Allowing state loss lets a tab switch commit even after the activity state has been
        // saved, at the cost of that change not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        PayUtils.onResume(getActivity());
        // The editor setup runs again on every resume, not only at startup.
        StartApplication.initLanSoEditor();
    }
}
