/*
 * Hosts two bottom tabs, home and mine, as fragments in one container, plus an edit popup with a
 * dimming mask. initView registers the activity with ExitApplication, finds the views and selects
 * the home tab. A tab click sets the selected states and swaps fragments: it hides each existing
 * fragment, then shows or adds the chosen one. The edit button shows the mask and toggles a lazily
 * built popup, and dismissing the popup hides the mask again. Two back presses in quick succession
 * exit through ExitApplication, and onDestroy removes the registration and dismisses the popup.
 */
package com.valsavia.musicclipds.view.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.musicclipds.DensityUtils;
import com.valsavia.musicclipds.EditPopupWindow;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.ScreenInfo;
import com.valsavia.musicclipds.application.ExitApplication;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.view.fragment.HomeFragment;
import com.valsavia.musicclipds.view.fragment.MineFragment;

/**
 * 主页
 */

public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 主页 按钮tab
     */
    private LinearLayout homeTab;
    private ImageView homeIcon;
    private TextView homeText;

    /**
     * 主页 编辑
     */
    private ImageView editButton;

    /**
     * 主页 我的tab
     */
    private LinearLayout mineTab;
    private ImageView mineIcon;
    private TextView mineText;


    /**
     * 主页 Fragment
     */
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;


    /**
     * 遮罩
     */
    private LinearLayout closeLayout;

    /**
     * 编辑按钮的弹窗
     */
    private PopupWindow editPopup;


    /**
     * 上次点击返回键的时间
     */
    private long lastBackPressTime;


    public MainActivity() {
        super(R.layout.activity_main);
    }


    @Override
    public void initView() {
        // 将Activity加入ExitApplication
        ExitApplication.getInstance().addActivity(this);

        initViews();
        initListeners();

    }


    private void initViews() {
        // 初始化控件
        homeTab = findViewById(R.id.home_tab);
        homeIcon = findViewById(R.id.iv_home);
        homeText = findViewById(R.id.tv_home);
        editButton = findViewById(R.id.iv_edit);
        mineTab = findViewById(R.id.mine_tab);
        mineIcon = findViewById(R.id.iv_mine);
        mineText = findViewById(R.id.tv_mine);
        closeLayout = findViewById(R.id.ll_close);


        // 绑定点击事件
        homeTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);

        // 获取FragmentManager和Transaction
        fragmentManager = this.getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();


        // 初始化页面
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("mHomeFragment");
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mMineFragment");
        // Selecting home in code marks it selected and shows or adds HomeFragment before any user
        // input.
        onClick(homeTab);
    }


    protected void initListeners() {
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mask goes visible first. If the popup was already showing, togglePopup
                // dismisses it, and the dismiss listener hides the mask again.
                closeLayout.setVisibility(View.VISIBLE);
                togglePopup();
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeLayout.setVisibility(View.GONE);

                // editPopup stays null until the edit button is first pressed.
                if (editPopup != null) {
                    editPopup.dismiss();
                }
            }
        });
    }

    /**
     * 切换底部Tab页面
     */
    @Override
    public void onClick(View v) {
        // Only the two tab layouts use this listener. Any other id leaves the selection unchanged,
        // and switchTab then only hides fragments.
        switch (v.getId()) {
            case R.id.home_tab:
                homeIcon.setSelected(true);
                homeText.setSelected(true);
                mineIcon.setSelected(false);
                mineText.setSelected(false);
                break;
            case R.id.mine_tab:
                homeIcon.setSelected(false);
                homeText.setSelected(false);
                mineIcon.setSelected(true);
                mineText.setSelected(true);
                break;
        }

        switchTab(v.getId());
    }


    /**
     * @param checkId 被点击的tab id
     */
    private void switchTab(int checkId) {
        // Each switch needs a fresh transaction, because a committed one cannot be reused. Hiding
        // both fragments first leaves only the chosen one visible afterward.
        transaction = fragmentManager.beginTransaction();

        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

        if (checkId == R.id.home_tab) {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                transaction.add(R.id.container, homeFragment, "mHomeFragment");
            } else {
                // show works only for a fragment already in the manager. Otherwise the fragment is
                // added under the same tag, so later lookups by tag find it.
                if (homeFragment.isAdded()) {
                    transaction.show(homeFragment);
                } else {
                    transaction.add(R.id.container, homeFragment, "mHomeFragment");
                }
            }
        } else if (checkId == R.id.mine_tab) {
            if (mineFragment == null) {
                mineFragment = new MineFragment();
                transaction.add(R.id.container, mineFragment, "mMineFragment");
            } else {
                if (mineFragment.isAdded()) {
                    transaction.show(mineFragment);
                } else {
                    transaction.add(R.id.container, mineFragment, "mMineFragment");
                }
            }
        }
        // commitAllowingStateLoss does not throw if state has already been saved, but the change
        // may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 切换弹窗的显隐
     */
    private void togglePopup() {
        // The popup is built once and kept; later calls only toggle it.
        if (editPopup == null) {
            View popView = getLayoutInflater().inflate(R.layout.popupwindow_edit, null);
            editPopup = new EditPopupWindow(this, popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            editPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Height is the screen height less 60dp. For example, if dp2px returns 180 on a 1920
            // px screen, the height is 1740 px.
            int height = ScreenInfo.getHeight() - DensityUtils.dp2px(60.0F);
            editPopup.setHeight(height);
            editPopup.setOutsideTouchable(true);

            editPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    closeLayout.setVisibility(View.GONE);
                }
            });
        }

        if (editPopup.isShowing()) {
            editPopup.dismiss();
        } else {
            // With Gravity.BOTTOM, the 60dp y offset places the popup 60dp above the bottom of the
            // window, which matches the 60dp taken off its height.
            editPopup.showAtLocation(closeLayout, Gravity.BOTTOM, 0, DensityUtils.dp2px(60.0F));
        }
    }


    //==============================重写方法=========================================
    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. Presses at
        // 10000 ms and 11500 ms differ by 1500, which is at most 2000, so the second one exits.
        if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
            // 退出app
            ExitApplication.getInstance().exit();
        } else {
            Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();
        }
        // The time is recorded on every press, so a third press is measured from the second press,
        // not the first.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in initView, so ExitApplication's list no longer includes this
        // activity.
        ExitApplication.getInstance().removeActivity(this);
        // The popup is dismissed so its window does not outlive the activity.
        if (editPopup != null) {
            editPopup.dismiss();
            editPopup = null;
        }
    }
}
