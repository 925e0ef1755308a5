/*
 * Serves as the home screen: it lays out the main view, then routes taps on tool tiles, category
 * items, settings and two center cards to other activities. Tool tiles and category items first
 * pass through a storage-permission prompt, and only on grant does the editor init run before
 * openToolActivity or openClassifyList picks the target from the tapped view id. Several routes
 * proceed only when BaseUtils.checkNetwork returns false. OrderBeanV2.hasPay decides both the
 * second card's label, rewritten on each resume, and where a tap on that card goes. A popup, built
 * once and kept in one field, is toggled from the "more" and "all" tiles.
 */
package com.valsavia.musicclipds.view.activity;

import android.Manifest;
import android.app.ui.FeedbackService;
import android.app.ui.PermissionTransferUI;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.AutoUpdateUtil;
import com.valsavia.musicclipds.CryptoUtils;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.DensityUtils;
import com.valsavia.musicclipds.EditPopupWindow;
import com.valsavia.musicclipds.PermissionHelper;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.ScreenInfo;
import com.valsavia.musicclipds.StatusBarUtil;
import com.valsavia.musicclipds.WindowUtil;
import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.view.fragment.DefListActivity;
import com.valsavia.soundsrc.SoundIndexActivity;
import com.lannofen.vedit.AboutActivity;
import com.lannofen.vedit.MyVideoActivity;
import com.lannofen.vedit.VideoIndexActivity;
import com.xvx.sdk.payment.utils.PayUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.List;

public class NewMainActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_title_1)
    TextView mTitle1;

    @BindView(R.id.tv_title_2)
    TextView mTitle2;

    @BindView(R.id.tv_title_3)
    TextView mTitle3;

    @BindView(R.id.tv_title_4)
    TextView mTitle4;

    @BindView(R.id.ll_tag_more)
    LinearLayout mLlMore;

    /**
     * Its text is not fixed here; onResume overwrites it on every resume according to the paid
     * state.
     */
    @BindView(R.id.tv_chat_title_2)
    TextView mChatTitle2;

    private static final String TAG = NewMainActivity.class.getSimpleName();

    /**
     * Read in parallel with categoryIds: openClassifyList passes the title and id at the same
     * index, so both arrays must keep the same length and order.
     */
    String[] audioCategories = {"音频处理历史",
            "已剪切的音频",
            "已合成的音频",
            "已转换的音频",
            "其它音频"};//分类列表对应id

    /**
     * For example, item_classify_1 uses index 0 and so opens the first title with id 100, while
     * item_classify_2 gets id 1.
     */
    int[] categoryIds = {100,
            1,
            2,
            3,
            4};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG, TAG + CryptoUtils.decode("kpdCJ24ovHYuzR7CdiqAXqBlDV%2B%2BwSJI1dkn7XMr%2B976hHqfVw%3D"));
        // On API 23 and above the layout id is handed to StatusBarUtil.setStatusBar together with
        // the bar colors, instead of setContentView being called here as in the older-API branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0以上
            StatusBarUtil.setStatusBar(this,
                    R.layout.activity_main_new,
                    R.color.colorPrimary,
                    R.color.colorPrimary,
                    false,
                    false);
            WindowUtil.setLightStatusBar(this, false);
            BaseUtils.applyStatusBarStyle(this);
        } else {
            setContentView(R.layout.activity_main_new);
        }
        // Binding comes after both layout branches, because the @BindView fields and @OnClick ids
        // are looked up in the views that are already set.
        ButterKnife.bind(this);

        hideActionBar();
        FeedbackService.init();
        AutoUpdateUtil.showUpdateDialog(this, true);
    }

    /**
     * Only the ids listed in the annotation reach this handler, which dispatches on the tapped
     * view's id; an id in the list that matches no branch does nothing.
     */
    @OnClick({R.id.ll_tag_all, R.id.ll_tag_1,
            R.id.ll_tag_2, R.id.ll_tag_3,
            R.id.ll_tag_4, R.id.ll_tag_more,
            R.id.rl_chat_1, R.id.rl_chat_2, R.id.etViPSearch,
            R.id.item_classify_1, R.id.item_classify_2, R.id.item_classify_3, R.id.item_classify_4, R.id.item_classify_5,
            R.id.ll_tag_setting, R.id.img_setting})
    public void onViewClicked(View v) {
        int id = v.getId();
        // The import screen is opened with isShowMoreBtn set to true, and only when checkNetwork
        // returns false.
        if (id == R.id.etViPSearch) {
            if (!BaseUtils.checkNetwork(getActivity())) {
                Intent intent = new Intent(getActivity(), ImportSoundActivity.class);
                intent.putExtra("isShowMoreBtn", true);
                BaseUtils.startIntent(intent);
            }
        } else if (id == R.id.ll_tag_setting || id == R.id.img_setting) {
            AboutActivity.startWithTitle(getActivity(), "我的设置");
        } else if (id == R.id.ll_tag_1 || id == R.id.ll_tag_2 ||
                id == R.id.ll_tag_3 || id == R.id.ll_tag_4 ||
                id == R.id.ll_tag_more || id == R.id.ll_tag_all) {
            //工具箱中的5个功能，权限判断
            PermissionTransferUI.requestPermissions(getActivity(),
                    new PermissionTransferUI.PtVO()
                            .setTitle("存储权限设置")
                            .setLayoutResID(R.layout.xmta_permission_transfer_ui)
                            .setImgLogoID(R.drawable.item_love_tag)
                            .setContent("温馨提醒：为了正常开启音频剪辑功能，需要您授权存储权限~\n\n\n\n")
                            .setCancel("返回")
                            .setOk("去开启"),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            // The id is captured from the enclosing method, so the tile that was
                            // tapped is the one opened once permission is granted, right after the
                            // editor init.
                            StartApplication.initLanSoEditor();
                            openToolActivity(id);
                        }
                    });
        } else if (id == R.id.rl_chat_1) {
            if (!BaseUtils.checkNetwork(getActivity())) {
                VideoIndexActivity.launch(getActivity(), "视频编辑中心");
            }
        } else if (id == R.id.rl_chat_2) {
            // Paid users get the sound center, behind the same network gate. Unpaid users go
            // straight to MyVideoActivity with no network check. This matches the label chosen in
            // onResume.
            if (OrderBeanV2.hasPay()) {//付费版
                if (!BaseUtils.checkNetwork(getActivity())) {
                    SoundIndexActivity.launch(getActivity(), "音效素材中心");
                }
            } else {
                BaseUtils.startActivity(MyVideoActivity.class);
            }
        } else if (id == R.id.item_classify_1 || id == R.id.item_classify_2 ||
                id == R.id.item_classify_3 || id == R.id.item_classify_4 ||
                id == R.id.item_classify_5) {
            //分类列表权限判断
            PermissionTransferUI.requestPermissions(getActivity(),
                    new PermissionTransferUI.PtVO()
                            .setTitle("存储权限设置")
                            .setLayoutResID(R.layout.xmta_permission_transfer_ui)
                            .setImgLogoID(R.drawable.item_love_tag)
                            .setContent("温馨提醒：为了正常查看剪辑好的音频文件，需要您授权存储权限~\n\n\n\n")
                            .setCancel("返回")
                            .setOk("去查看"),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            StartApplication.initLanSoEditor();
                            openClassifyList(id);
                        }
                    });
        }
    }

    /**
     * In the shown code this is called only from the permission-granted callback. The ll_tag_more
     * and ll_tag_all tiles share one branch and both toggle the popup instead of starting an
     * activity.
     */
    public void openToolActivity(int id) {
        if (id == R.id.ll_tag_1) {
            BaseUtils.startActivity(CutActivity.class);
        } else if (id == R.id.ll_tag_2) {
            if (!BaseUtils.checkNetwork(getActivity())) {
                BaseUtils.startActivity(TxtToVoiceActivity.class);
            }
        } else if (id == R.id.ll_tag_3) {
            BaseUtils.startActivity(ConvertActivity.class);
        } else if (id == R.id.ll_tag_4) {
            BaseUtils.startActivity(VideoToVoiceActivity.class);
        } else if (id == R.id.ll_tag_more || id == R.id.ll_tag_all) {
            if (!BaseUtils.checkNetwork(getActivity())) {
                togglePopupWindow();
            }
        }
    }

    /**
     * Each classify item maps to one array index, classify_1 through classify_5 to 0 through 4.
     * For example, item_classify_3 uses index 2 and so launches the third title with id 2. An
     * unknown id launches nothing.
     */
    public void openClassifyList(int id) {
        if (id == R.id.item_classify_1) {
            DefListActivity.launch(getActivity(), audioCategories[0], categoryIds[0]);
        } else if (id == R.id.item_classify_2) {
            DefListActivity.launch(getActivity(), audioCategories[1], categoryIds[1]);
        } else if (id == R.id.item_classify_3) {
            DefListActivity.launch(getActivity(), audioCategories[2], categoryIds[2]);
        } else if (id == R.id.item_classify_4) {
            DefListActivity.launch(getActivity(), audioCategories[3], categoryIds[3]);
        } else if (id == R.id.item_classify_5) {
            DefListActivity.launch(getActivity(), audioCategories[4], categoryIds[4]);
        }
    }


    @Override
    public void onResume() {
        // The editor init runs on every resume as well as in the permission callbacks.
        StartApplication.initLanSoEditor();
        PayUtils.onResume(this);
        // The label is set again on each resume, so it follows a change in the paid state after
        // the user returns from another screen.
        if (OrderBeanV2.hasPay()) {//付费版
            mChatTitle2.setText("音效素材中心");
        } else {
            mChatTitle2.setText("视频作品中心");
        }
        super.onResume();
    }

    /**
     * Stays null until the first toggle, then the same instance is reused, so its size and
     * listeners are set up only once.
     */
    private PopupWindow popupWindow;

    private void togglePopupWindow() {
        if (popupWindow == null) {
            // The window is focusable, and it takes the activity's inflated popupwindow_edit_new
            // layout as its content.
            popupWindow = new EditPopupWindow(getActivity(), getLayoutInflater().inflate(R.layout.popupwindow_edit_new, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The height leaves room for the 60dp y offset used when showing it. For example, if
            // dp2px(60) gives 180 on a 1920-pixel-high screen, the height is 1740 and the window
            // sits 180 pixels above the bottom edge.
            popupWindow.setHeight(ScreenInfo.getHeight() - DensityUtils.dp2px(60));
            // With a transparent background set just before, a touch outside the window dismisses
            // it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            // The tv_hold view inside the popup closes it; the field is read inside the listener,
            // and it is already assigned by the time any click happens.
            popupWindow.getContentView().findViewById(R.id.tv_hold).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        // A second tap on the same tile hides the open popup instead of showing it again.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // mLlMore only supplies the window token. Placement comes from Gravity.BOTTOM, with
            // the y offset measured upward from the bottom of the screen.
            popupWindow.showAtLocation(mLlMore, Gravity.BOTTOM, 0, DensityUtils.dp2px(60));
        }
    }

}
