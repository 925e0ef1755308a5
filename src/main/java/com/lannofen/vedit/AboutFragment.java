/*
 * Builds the settings page from the xvedit_fragment_about layout with ButterKnife. onCreateView
 * fills the version, the service QQ and the row visibility once, from VipManager's app config, and
 * onResume refreshes the VIP badge and the old-man mode label. Row clicks arrive in onViewClicked,
 * which opens screens, the guide url, the feedback screen or the update dialog, or copies text to
 * the clipboard. The binding made in onCreateView is released in onDestroyView.
 */
package com.lannofen.vedit;

import android.app.ui.FeedbackUIV2;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.normedex.sdk.ui.BaseFragmentV4;
import com.normedex.sdk.utils.AutoUpdateUtil;
import com.valsavia.musicclipds.AppUtils;
import com.valsavia.musicclipds.DeviceCodeProvider;
import com.valsavia.musicclipds.ModeSettings;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.VipManager;
import com.lannofen.vedit.vo.AppConfigVO;

/**
 * Settings and about page: version, VIP info, guide, feedback, update check, the device
 * code and the service QQ to copy, and the old-man mode switch. The VIP rows follow the pay switch.
 */
public class AboutFragment extends BaseFragmentV4 {

    /**
     * Held from onCreateView so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.item_vip)
    RelativeLayout itemVip;
    @BindView(R.id.item_guider)
    RelativeLayout itemGuider;
    @BindView(R.id.item_feed_back)
    RelativeLayout itemFeedBack;
    @BindView(R.id.item_update)
    RelativeLayout itemUpdate;
    @BindView(R.id.item_privacy_policy)
    RelativeLayout itemWarning;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_ic)
    ImageView ivIc;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.iv_warning)
    ImageView ivWarning;
    @BindView(R.id.item_code)
    RelativeLayout itemCode;
    @BindView(R.id.tv_kf_qq)
    TextView tvKfQQ;
    @BindView(R.id.tv_old_man_toggle)
    TextView tv_old_man_toggle;
    @BindView(R.id.tv_app_filings)
    TextView tv_app_filings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xvedit_fragment_about, container, false);
        // Binding must come before any use of the @BindView fields below, which stay null until
        // then.
        unbinder = ButterKnife.bind(this, view);
        String version = AppUtils.getAppVersionName();
        // A version name such as 1.2.3 is shown as V1.2.3; an empty or null name leaves the text
        // blank.
        tvVersion.setText(TextUtils.isEmpty(version) ? "" : "V" + version);
        AppConfigVO appConfig = VipManager.getAppConfig(getActivity());
        // A null config shows no QQ, and copying the QQ later then puts an empty string on the
        // clipboard.
        tvKfQQ.setText(appConfig == null ? "" : appConfig.getQq());
        // VIP rows are shown only in the paid edition, as the VIP badges of IndexFragment.
        boolean isSwitch = appConfig != null && appConfig.isPaySwitch();
        itemVip.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        itemCode.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume, so a change made on the VIP screen or the old-man mode screen
        // shows once the user comes back.
        ivVip.setVisibility(VipManager.isVip(getActivity()) ? View.VISIBLE : View.GONE);
        // Mode 1 counts as on; any other value is shown as off.
        tv_old_man_toggle.setText(ModeSettings.getMode() == 1 ? "已开启" : "未开启");
    }

    /**
     * Several of these ids, such as item_kf_qq and item_old_man_mode, have no field, but each must
     * still exist in the bound layout or ButterKnife fails to attach the listener.
     */
    @OnClick({R.id.item_vip, R.id.item_guider, R.id.item_feed_back, R.id.item_update, R.id.item_privacy_policy,
            R.id.item_code, R.id.item_kf_qq, R.id.item_agreement_title, R.id.item_old_man_mode,
            R.id.item_personal_info_list, R.id.item_info_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_vip:
                startActivity(new Intent(getActivity(), VIPZiLiaoActivity.class));
                break;
            case R.id.item_guider:
                // The config is read again at click time rather than reused from onCreateView.
                AppConfigVO appConfig = VipManager.getAppConfig(getActivity());
                String url = appConfig == null ? null : appConfig.getGuider_url();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShort("暂无使用教程");
                } else {
                    // Starting the VIEW intent throws when no app can open the url; the toast
                    // covers that case.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        ToastUtils.showShort("未找到浏览器");
                    }
                }
                break;
            case R.id.item_feed_back:
                FeedbackUIV2.start(getActivity());
                break;
            case R.id.item_update:
                AutoUpdateUtil.showUpdateDialog(getActivity(), false);
                break;
            case R.id.item_privacy_policy:
            case R.id.item_agreement_title:
            case R.id.item_personal_info_list:
            case R.id.item_info_share:
                // The pages these rows open (privacy policy, agreement, personal-info list, info
                // share) are not in the code: the rows open nothing here.
                break;
            case R.id.item_code:
                // The toast follows the copy unconditionally, because copyToClipboard reports
                // nothing back.
                copyToClipboard(DeviceCodeProvider.getDeviceCode());
                ToastUtils.showShort("复制机器码成功");
                break;
            case R.id.item_kf_qq:
                // Copies what the label shows, which is the QQ read when the view was created.
                copyToClipboard(tvKfQQ.getText().toString());
                ToastUtils.showShort("复制客服QQ成功");
                break;
            case R.id.item_old_man_mode:
                startActivity(new Intent(getActivity(), OldManModeActivity.class));
                break;
            default:
                break;
        }
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with a plain-text clip labelled "text".
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields here, because the view hierarchy goes away while the fragment
        // object itself may live on.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
