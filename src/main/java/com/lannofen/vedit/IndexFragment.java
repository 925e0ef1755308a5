/*
 * Shows a grid of video-editing entries, binds its views through ButterKnife, and sends each tap
 * to an editor launch chosen by the tapped entry's label text. onCreateView inflates the layout
 * and binds the fields. It then sets the paid badges from the app config and wires the
 * local-videos entry. onDestroyView releases the binding. updateVipViews reads the bound badge
 * fields, so it works only between bind and unbind; called after unbind, it ends in its catch
 * block.
 */
package com.lannofen.vedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normedex.sdk.ui.BaseFragmentV4;
import com.normedex.sdk.ui.BaseUtils;
import com.lannofen.vedit.vo.AppConfigVO;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.VideoEditorLauncher;
import com.lannofen.view.XMBSelectorRelativeLayout;

public class IndexFragment extends BaseFragmentV4 {

    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which nulls every
     * bound field below and detaches the click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_blurWatermark)
    XMBSelectorRelativeLayout btnBlurWatermark;
    @BindView(R.id.btn_cutWatermark)
    XMBSelectorRelativeLayout btnCutWatermark;
    @BindView(R.id.btn_cutDuration)
    XMBSelectorRelativeLayout btnCutDuration;
    @BindView(R.id.btn_addBGM)
    XMBSelectorRelativeLayout btnAddBGM;
    @BindView(R.id.btn_compress)
    XMBSelectorRelativeLayout btnCompress;
    @BindView(R.id.btn_extractBGM)
    XMBSelectorRelativeLayout btnExtractBGM;
    @BindView(R.id.btn_merge)
    XMBSelectorRelativeLayout btnMerge;
    @BindView(R.id.btn_scale)
    XMBSelectorRelativeLayout btnScale;
    @BindView(R.id.btn_addWatermark)
    XMBSelectorRelativeLayout btnAddWatermark;
    @BindView(R.id.btn_speed)
    XMBSelectorRelativeLayout btnSpeed;
    @BindView(R.id.btn_hFlip)
    XMBSelectorRelativeLayout btnHFlip;
    @BindView(R.id.btn_vFlip)
    XMBSelectorRelativeLayout btnVFlip;
    @BindView(R.id.btn_rotate)
    XMBSelectorRelativeLayout btnRotate;
    @BindView(R.id.btn_reverse)
    XMBSelectorRelativeLayout btnReverse;
    /**
     * Badge images whose visibility updateVipViews sets from the paid switch; they take no clicks.
     */
    @BindView(R.id.iv_album_vip_img_1)
    ImageView ivAlbumVipImg1;
    @BindView(R.id.iv_album_vip_img_2)
    ImageView ivAlbumVipImg2;
    @BindView(R.id.iv_album_vip_img_3)
    ImageView ivAlbumVipImg3;
    @BindView(R.id.iv_album_vip_img_4)
    ImageView ivAlbumVipImg4;
    @BindView(R.id.iv_album_vip_img_5)
    ImageView ivAlbumVipImg5;
    @BindView(R.id.iv_album_vip_img_6)
    ImageView ivAlbumVipImg6;
    @BindView(R.id.iv_my_video)
    ImageView ivMyVideo;
    @BindView(R.id.iv_album_vip_img_33)
    ImageView ivAlbumVipImg33;
    @BindView(R.id.iv_album_vip_img_55)
    ImageView ivAlbumVipImg55;
    @BindView(R.id.iv_album_vip_img_66)
    ImageView ivAlbumVipImg66;
    @BindView(R.id.iv_album_vip_img_88)
    ImageView ivAlbumVipImg88;
    @BindView(R.id.iv_album_vip_img_99)
    ImageView ivAlbumVipImg99;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.xvedit_fragment_index, container, false);
        // Binding must come before updateVipViews, which dereferences the badge fields this call
        // fills in.
        unbinder = ButterKnife.bind(this, view);
        updateVipViews();
        // The local videos entry shows only with the douyin switch on, and lists that folder's
        // videos.
        final AppConfigVO config = VipManager.getAppConfig(getActivity());
        // Looked up by hand rather than bound, so it has no field, and unbind does not clear its
        // listener.
        View douyin = view.findViewById(R.id.btn_douyin);
        // INVISIBLE rather than GONE keeps the hidden entry's space, so neighbouring entries do
        // not shift when the switch is off.
        douyin.setVisibility(config.isDouyinSwitch() ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures config, so the path sent is the one read when the view was created,
        // not one fetched at click time.
        douyin.setOnClickListener(v -> startActivity(new Intent(getActivity(), LocalVideoActivity.class)
                .putExtra("title", "抖音").putExtra("path", config.getDouyinPath()).putExtra("suffix", ".mp4")));
        return view;
    }

    /**
     * 更新 Vip状态
     */

    public void updateVipViews() {
        try {
            boolean isSwitch = VipManager.getAppConfig(getActivity()).isPaySwitch();//当前付费开关控制
            // Every badge follows the same flag: VISIBLE when the paid switch is on, GONE (taking
            // no layout space) when it is off.
            ivAlbumVipImg1.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            ivAlbumVipImg2.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            ivAlbumVipImg3.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            ivAlbumVipImg4.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            ivAlbumVipImg5.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            ivAlbumVipImg6.setVisibility(isSwitch ? View.VISIBLE : View.GONE);

            ivAlbumVipImg33.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            ivAlbumVipImg55.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            ivAlbumVipImg66.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            ivAlbumVipImg88.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            ivAlbumVipImg99.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // Any exception, such as one from a badge field already nulled by unbind, is only
            // logged; badges not yet reached keep their previous visibility.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields and listeners; a second call on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * One handler serves all fourteen entries plus iv_my_video; the branch taken depends on the
     * clicked view's type, and the id is checked only last.
     */
    @OnClick({R.id.btn_blurWatermark, R.id.btn_cutWatermark, R.id.btn_cutDuration, R.id.btn_addBGM, R.id.btn_compress, R.id.btn_extractBGM, R.id.btn_merge, R.id.btn_scale, R.id.btn_addWatermark, R.id.btn_speed, R.id.btn_hFlip, R.id.btn_vFlip, R.id.btn_rotate, R.id.btn_reverse, R.id.iv_my_video})
    public void onViewClicked(View view) {
        // For a container, the first direct TextView child supplies the label. For example, a
        // layout holding an ImageView and then a TextView launches with that TextView's text.
        // Nested TextViews are not searched, and with no TextView child nothing happens.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof TextView) {
                    final TextView tv_name = (TextView) childAt;
                    // The visible label text is what identifies the chosen action to the launcher;
                    // the third argument is always null here.
                    VideoEditorLauncher.launch(getActivity(), tv_name.getText().toString(), null);
                    // Returning at the first TextView means later TextView children cannot launch
                    // a second time.
                    return;
                }
            }
        } else if (view instanceof TextView) {
            TextView tv_name = (TextView) view;
            VideoEditorLauncher.launch(getActivity(), tv_name.getText().toString(), null);
        } else if (view.getId() == R.id.iv_my_video) {
            BaseUtils.startActivity(MyVideoActivity.class);
        }
    }


}
