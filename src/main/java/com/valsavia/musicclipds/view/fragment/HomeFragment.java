/*
 * Builds a six-page tab pager of DefListFragment pages, telling each page its tab index through
 * the "status" argument, and reloads a page whenever a TabPosition event arrives on the shared
 * RxBus. The edit icon toggles a popup that is built on first use and then reused. The search row
 * checks the network first. If that check lets the tap through, it asks for both storage
 * permissions and opens ImportSoundActivity once they are granted. The bus subscription made in
 * initViews lives until onDestroy disposes it.
 */
package com.valsavia.musicclipds.view.fragment;

import android.Manifest;
import android.app.ui.PermissionTransferUI;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.normedex.sdk.ui.BaseUtils;
import com.valsavia.musicclipds.DensityUtils;
import io.reactivex.disposables.Disposable;
import com.valsavia.musicclipds.EditPopupWindow;
import com.valsavia.musicclipds.PermissionHelper;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.RxBus;
import com.valsavia.musicclipds.ScreenInfo;
import com.valsavia.musicclipds.TabPosition;
import com.valsavia.musicclipds.base.BaseFragment;
import com.valsavia.musicclipds.view.activity.ImportSoundActivity;
import com.valsavia.musicclipds.view.delegate.TabAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout           mTablayout;
    @BindView(R.id.viewpager)
    ViewPager           mViewpager;
    @BindView(R.id.iv_aedit)
    ImageView           mIvAedit;
    /**
     * Filled once by initTabs in tab order, so index i holds the page whose status argument is i;
     * selectTab relies on this index match.
     */
    private ArrayList<BaseFragment> fragments  = new ArrayList<>();
    /**
     * Holds the RxBus subscription from initViews; it stays null if initViews never ran, hence the
     * null check in onDestroy.
     */
    private Disposable              disposable = null;
    /**
     * Created on the first togglePopup call and kept afterwards, so its listeners are attached
     * only once.
     */
    private PopupWindow popupWindow;

    public HomeFragment() {
        super(R.layout.fragment_home);
    }


    @Override
    public void lazyLoad() {

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Tabs and pages are built before subscribing, so selectTab finds them filled for any
        // event delivered afterwards.
        initTabs();
        // Every TabPosition posted on the bus reaches selectTab until onDestroy disposes this
        // subscription.
        disposable = RxBus.getInstance().toObservable(TabPosition.class).subscribe(tabPosition -> selectTab(tabPosition));
        mIvAedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePopup();
            }
        });
    }

    /**
     * Selects the tab at the event's index, then reloads the page at the same index; for example,
     * position 2 selects the third tab and calls loadData on fragments.get(2), whose status is 2.
     */
    private void selectTab(TabPosition tabPosition) throws Exception {
        // getTabAt returns null for an index outside the tab range, and requireNonNull then throws
        // NullPointerException before any page is reloaded.
        Objects.requireNonNull(mTablayout.getTabAt(tabPosition.getPosition())).select();
        // The size check guards the get; the cast holds because initTabs adds only DefListFragment
        // instances.
        if (fragments.size() > tabPosition.getPosition()) {
            DefListFragment fragment = (DefListFragment) fragments.get(tabPosition.getPosition());
            if (fragment != null) {
                fragment.loadData();
            }
        }
    }

    /**
     * The title list fixes both the number of tabs and their order, and each title's index becomes
     * that page's status value.
     */
    private void initTabs() {
        List<String> list = new ArrayList<>();
        list.add("本地");
        list.add("剪切");
        list.add("合成");
        list.add("转换");
        list.add("其他");
        list.add("历史");
        // Runs for i = 0 to 5, giving status values 0 to 5 that line up with the six titles.
        for (int i = 0; i < list.size(); i++) {
            DefListFragment fragment = new DefListFragment();
            Bundle          bundle   = new Bundle();
            bundle.putInt("status", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), fragments, list);
        // An offscreen limit equal to the page count (6) keeps every created page alive, so
        // switching tabs does not tear down the other pages.
        mViewpager.setOffscreenPageLimit(fragments.size());
        mViewpager.setAdapter(adapter);
        // Creates one tab per adapter page and keeps tab selection and page swiping in step.
        mTablayout.setupWithViewPager(mViewpager);
    }

    /**
     * Does nothing when BaseUtils.checkNetwork is true. Otherwise it asks for storage read and
     * write access before opening ImportSoundActivity.
     */
    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        if (!BaseUtils.checkNetwork(getActivity())) {
            // Shows the explanation screen built below and requests read and write storage access;
            // only onGranted is overridden, so the import screen opens only after both are
            // granted.
            PermissionTransferUI.requestPermissions(
                    getActivity(),
                    new PermissionTransferUI.PtVO()
                            .setTitle("搜索本地歌曲")
                            .setLayoutResID(R.layout.xmta_permission_transfer_ui_tint)
                            .setImgLogoID(R.mipmap.search_file)
                            .setContent("温馨提醒：搜索本地歌曲时读取本地的音频列表数据，需要您授权存储权限~\n\n\n\n")
                            .setAskMsgTemplate("")
                            .setAskMsgTemplate("温馨提醒：搜索本地歌曲时读取本地的音频列表数据，需要您授权${per_list}哦~")
                            .setCancel("返回")
                            .setOk("去开启"),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissionName) {
                            Intent intent = new Intent(getActivity(), ImportSoundActivity.class);
                            // Same extra and value as MineFragment sends when it opens
                            // ImportSoundActivity.
                            intent.putExtra("isShowMoreBtn", true);
                            startActivity(intent);
                        }
                    }
            );
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops bus events from calling selectTab after the fragment is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void togglePopup() {
        if (popupWindow == null) {
            // Built only on the first call, with full-parent width and a layout inflated without a
            // parent view.
            popupWindow = new EditPopupWindow(getActivity(), getLayoutInflater().inflate(R.layout.popupwindow_edit_new, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so that setOutsideTouchable below can dismiss the popup
            // on outside taps, which PopupWindow needs on older platforms.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The same dp2px(60) value is cut from the height and used as the bottom offset in
            // showAtLocation. The popup therefore sits above that strip and fills the rest of the
            // screen height.
            popupWindow.setHeight(ScreenInfo.getScreenHeight() - DensityUtils.dp2px(60.0F));
            popupWindow.setOutsideTouchable(true);
            // Every dismissal, whether from an outside tap, the tv_hold row or the toggle, shows
            // the edit icon again.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvAedit.setVisibility(View.VISIBLE);
                }
            });
            View contentView = popupWindow.getContentView();
            // Tapping tv_hold closes the popup.
            contentView.findViewById(R.id.tv_hold).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    mIvAedit.setVisibility(View.VISIBLE);
                }
            });
        }
        // Toggles the popup: a showing popup is dismissed; otherwise it is shown at the bottom of
        // mIvAedit's window, lifted 60dp.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(mIvAedit, Gravity.BOTTOM, 0, DensityUtils.dp2px(60.0F));
        }
    }
}
