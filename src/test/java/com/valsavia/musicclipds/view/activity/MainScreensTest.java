/*
 * Drives the app's two main activities: the one from com.lannofen.vedit, with a three-tab bottom
 * bar, and this package's older MainActivity, with home and mine tabs. It checks which page each
 * shows after taps and new intents. The current page is read through shown, which asks the
 * fragment manager and not the views. The bottom bar's tabs are found by walking the view tree for
 * the library's tab class. The home and mine tests follow the search, share, rate and
 * result-screen paths and read the intents the app starts.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lannofen.vedit.AboutFragment;
import com.lannofen.vedit.IndexFragment;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.application.ExitApplication;
import com.valsavia.musicclipds.view.fragment.DefListFragment;
import com.valsavia.musicclipds.view.fragment.HomeFragment;
import com.valsavia.musicclipds.view.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bottom-bar main screen, the old main screen, and the home and mine pages they hold. */
public class MainScreensTest extends HubTest {

    @Test
    public void bottomBarTabsSwitchAndSelectTabIsHonoured() throws Exception {
        // Keeping the controller lets the test deliver later intents to this same activity
        // instance.
        ActivityController<com.lannofen.vedit.MainActivity> controller =
                Robolectric.buildActivity(com.lannofen.vedit.MainActivity.class).setup();
        com.lannofen.vedit.MainActivity main = controller.get();
        assertEquals(HomeFragment.class, shown(main));
        assertEquals("音频", main.getTitle().toString());
        List<View> tabs = new ArrayList<>();
        // Tabs are found by class in view-tree order; the page checks after each tap confirm that
        // index 1 and index 2 are the second and third items.
        collect(main.findViewById(R.id.bottom_navigation_bar), tabs);
        assertEquals(3, tabs.size());
        tap(tabs.get(1));
        assertEquals(IndexFragment.class, shown(main));
        assertEquals("视频", main.getTitle().toString());
        tap(tabs.get(2));
        assertEquals(AboutFragment.class, shown(main));

        // brought back with select_tab (the screen is singleTask: the intent reaches onNewIntent)
        controller.newIntent(new Intent(app, com.lannofen.vedit.MainActivity.class).putExtra("select_tab", 1));
        idle();
        assertEquals(IndexFragment.class, shown(main));
        // An intent without select_tab keeps the current page instead of going back to the first
        // one.
        controller.newIntent(new Intent(app, com.lannofen.vedit.MainActivity.class));
        idle();
        assertEquals(IndexFragment.class, shown(main));
    }

    @Test
    public void oldMainScreenSwitchesPagesAndWarnsBeforeLeaving() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(HomeFragment.class, shown(main));
        assertTrue(main.findViewById(R.id.iv_home).isSelected());
        tap(main, R.id.mine_tab);
        assertEquals(MineFragment.class, shown(main));
        assertTrue(main.findViewById(R.id.iv_mine).isSelected());
        // The tab icons' selected state is checked along with the page, so the bar and the page
        // cannot drift apart unnoticed.
        assertFalse(main.findViewById(R.id.iv_home).isSelected());
        tap(main, R.id.home_tab);
        assertEquals(HomeFragment.class, shown(main));
        // one back press only warns (a second within 2 s would end the process)
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // once destroyed, the screen is no longer held for the exit
        controller.pause().stop().destroy();
        // ExitApplication keeps its screens in a private field named activities, read here by
        // reflection; the cast only needs that field to be a List.
        java.lang.reflect.Field held = ExitApplication.class.getDeclaredField("activities");
        held.setAccessible(true);
        // contains compares with equals, which for an activity is identity, so this checks that
        // this exact instance was removed.
        assertFalse(((List<?>) held.get(ExitApplication.getInstance())).contains(main));
    }

    @Test
    public void homePageListsSearchAndTheTabSwitchOfAResult() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tablayout);
        ViewPager pager = main.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
            // getItem is called directly, so this checks the adapter's mapping from position to
            // page, whichever pages have already been created.
            Fragment list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(DefListFragment.class, list.getClass());
            // Each list page gets its position as its status, so tab 0 has status 0 and tab 5 has
            // status 5.
            assertEquals(i, list.getArguments().getInt("status"));
        }
        assertEquals(Arrays.asList("本地", "剪切", "合成", "转换", "其他", "历史"), titles);

        // search explains the storage permission first, then opens the sound search
        tap(main, R.id.ll_search);
        // The explanation dialog comes before any permission request; its OK button starts the
        // request that answerPermissionRequest then grants.
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(texts(explain.getWindow().getDecorView()).contains("搜索本地歌曲"));
        assertTrue(texts(explain.getWindow().getDecorView()).contains("温馨提醒：搜索本地歌曲时读取本地的音频列表数据，需要您授权存储权限哦~"));
        tap(explain.findViewById(R.id.xmta_pt_ok));
        answerPermissionRequest(main, true);
        assertTrue(next(ImportSoundActivity.class).getBooleanExtra("isShowMoreBtn", false));

        // a tool's result screen posts the list it saved to: the home page turns to it
        start(new Intent(app, ProcessSuccessActivity.class).putExtra("type", 2));
        // The result screen's message reaches the home page only after the looper runs.
        idle();
        // type 2 selects position 2, the third title 合成, and the tab strip and the pager must
        // agree.
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void minePageSearchesSharesAndRates() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.mine_tab);
        View mine = main.getSupportFragmentManager().findFragmentByTag("mMineFragment").getView();
        tap(mine.findViewById(R.id.ll_search));
        assertTrue(next(ImportSoundActivity.class).getBooleanExtra("isShowMoreBtn", false));

        tap(mine.findViewById(R.id.ll_share));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the text is read from that
        // inner intent; only its start and its end are checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(main.getString(R.string.app_name) + "APP是一款音乐处理的软件"));
        assertTrue(text, text.endsWith("http://www.baidu.com"));

        // with a market on the device, rating opens the app's page there
        Uri page = Uri.parse("market://details?id=" + app.getPackageName());
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        market.activityInfo.name = "com.example.market.Details";
        // Registers a handler for this exact market URI, so only that view intent resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), market);
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the start below succeeds only through the registered
        // market.
        shadowOf(app).checkActivities(true);
        tap(mine.findViewById(R.id.ll_grade));
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(page, rate.getData());
    }

    /** The page a main screen shows now (added and not hidden). */
    static Class<?> shown(FragmentActivity activity) {
        Class<?> shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                // Fragments that are added but hidden are not counted; a second visible one fails
                // the test, and if there is none the method returns null.
                assertEquals("two pages shown", null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    /** The bar's tab views (the library's BottomNavigationTab, not public). */
    private static void collect(View view, List<View> tabs) {
        // Walks up the superclass chain, so subclasses of the tab class count too; the class is
        // matched by name because it is not public and cannot be referenced here.
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals("com.ashokvarma.bottomnavigation.BottomNavigationTab")) {
                tabs.add(view);
                // A tab's own children are not searched.
                return;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), tabs);
            }
        }
    }
}
