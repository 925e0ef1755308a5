/*
 * Binds IndexFragment's fields to views in the source hierarchy, routes clicks on fifteen views to
 * its onViewClicked, and undoes both on unbind. The constructor looks up each required view and
 * casts it to the field's type. It keeps the clickable ones in private fields so unbind can later
 * detach their listeners. Lookups follow the order in which the target declares its fields. unbind
 * works once: the first call nulls the target's fields and removes the listeners, and a second
 * call throws.
 */
package com.lannofen.vedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;
import com.lannofen.view.XMBSelectorRelativeLayout;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the fragment; nulled on the first unbind, which is how a repeat
     * call is detected.
     */
    private IndexFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the badge images take no
     * clicks and need no such field.
     */
    private View viewBlurWatermark;
    private View viewCutWatermark;
    private View viewCutDuration;
    private View viewAddBGM;
    private View viewCompress;
    private View viewExtractBGM;
    private View viewMerge;
    private View viewScale;
    private View viewAddWatermark;
    private View viewSpeed;
    private View viewHFlip;
    private View viewVFlip;
    private View viewRotate;
    private View viewReverse;
    private View viewMyVideo;

    @UiThread
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup; it refers to the view just found until the next lookup
        // reassigns it.
        View view;
        // A missing id makes findRequiredView throw with this message naming the field and method,
        // so a layout without the view fails at bind time rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.btn_blurWatermark, "field 'btnBlurWatermark' and method 'onViewClicked'");
        // The cast checks the view against XMBSelectorRelativeLayout, so a different widget type
        // under this id fails here with the field's name.
        target.btnBlurWatermark = Utils.castView(view, R.id.btn_blurWatermark, "field 'btnBlurWatermark'", XMBSelectorRelativeLayout.class);
        viewBlurWatermark = view;
        // DebouncingOnClickListener drops a click that follows an accepted one too closely, so a
        // rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view itself is passed on, so onViewClicked tells entries apart by
                // their content rather than by which listener fired.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cutWatermark, "field 'btnCutWatermark' and method 'onViewClicked'");
        target.btnCutWatermark = Utils.castView(view, R.id.btn_cutWatermark, "field 'btnCutWatermark'", XMBSelectorRelativeLayout.class);
        viewCutWatermark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cutDuration, "field 'btnCutDuration' and method 'onViewClicked'");
        target.btnCutDuration = Utils.castView(view, R.id.btn_cutDuration, "field 'btnCutDuration'", XMBSelectorRelativeLayout.class);
        viewCutDuration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_addBGM, "field 'btnAddBGM' and method 'onViewClicked'");
        target.btnAddBGM = Utils.castView(view, R.id.btn_addBGM, "field 'btnAddBGM'", XMBSelectorRelativeLayout.class);
        viewAddBGM = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Same four steps as each entry above: find the required view, cast it, remember it for
        // unbind, and attach a forwarding listener.
        view = Utils.findRequiredView(source, R.id.btn_compress, "field 'btnCompress' and method 'onViewClicked'");
        target.btnCompress = Utils.castView(view, R.id.btn_compress, "field 'btnCompress'", XMBSelectorRelativeLayout.class);
        viewCompress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_extractBGM, "field 'btnExtractBGM' and method 'onViewClicked'");
        target.btnExtractBGM = Utils.castView(view, R.id.btn_extractBGM, "field 'btnExtractBGM'", XMBSelectorRelativeLayout.class);
        viewExtractBGM = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_merge, "field 'btnMerge' and method 'onViewClicked'");
        target.btnMerge = Utils.castView(view, R.id.btn_merge, "field 'btnMerge'", XMBSelectorRelativeLayout.class);
        viewMerge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scale, "field 'btnScale' and method 'onViewClicked'");
        target.btnScale = Utils.castView(view, R.id.btn_scale, "field 'btnScale'", XMBSelectorRelativeLayout.class);
        viewScale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Every entry forwards to the same onViewClicked, so adding an entry means repeating these
        // steps and adding its id to the @OnClick list in the fragment.
        view = Utils.findRequiredView(source, R.id.btn_addWatermark, "field 'btnAddWatermark' and method 'onViewClicked'");
        target.btnAddWatermark = Utils.castView(view, R.id.btn_addWatermark, "field 'btnAddWatermark'", XMBSelectorRelativeLayout.class);
        viewAddWatermark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btnSpeed' and method 'onViewClicked'");
        target.btnSpeed = Utils.castView(view, R.id.btn_speed, "field 'btnSpeed'", XMBSelectorRelativeLayout.class);
        viewSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_hFlip, "field 'btnHFlip' and method 'onViewClicked'");
        target.btnHFlip = Utils.castView(view, R.id.btn_hFlip, "field 'btnHFlip'", XMBSelectorRelativeLayout.class);
        viewHFlip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vFlip, "field 'btnVFlip' and method 'onViewClicked'");
        target.btnVFlip = Utils.castView(view, R.id.btn_vFlip, "field 'btnVFlip'", XMBSelectorRelativeLayout.class);
        viewVFlip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rotate, "field 'btnRotate' and method 'onViewClicked'");
        target.btnRotate = Utils.castView(view, R.id.btn_rotate, "field 'btnRotate'", XMBSelectorRelativeLayout.class);
        viewRotate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Last of the fourteen entries; its stored view is detached in unbind like the others.
        view = Utils.findRequiredView(source, R.id.btn_reverse, "field 'btnReverse' and method 'onViewClicked'");
        target.btnReverse = Utils.castView(view, R.id.btn_reverse, "field 'btnReverse'", XMBSelectorRelativeLayout.class);
        viewReverse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Badge images need only a typed lookup; with no click handler there is no listener to
        // remove later, so no view is remembered for them.
        target.ivAlbumVipImg1 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_1, "field 'ivAlbumVipImg1'", ImageView.class);
        target.ivAlbumVipImg2 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_2, "field 'ivAlbumVipImg2'", ImageView.class);
        target.ivAlbumVipImg3 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_3, "field 'ivAlbumVipImg3'", ImageView.class);
        target.ivAlbumVipImg4 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_4, "field 'ivAlbumVipImg4'", ImageView.class);
        target.ivAlbumVipImg5 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_5, "field 'ivAlbumVipImg5'", ImageView.class);
        target.ivAlbumVipImg6 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_6, "field 'ivAlbumVipImg6'", ImageView.class);
        // The one ImageView with a click binding; its listener forwards to the same onViewClicked,
        // where the id check sends it to MyVideoActivity.
        view = Utils.findRequiredView(source, R.id.iv_my_video, "field 'ivMyVideo' and method 'onViewClicked'");
        target.ivMyVideo = Utils.castView(view, R.id.iv_my_video, "field 'ivMyVideo'", ImageView.class);
        viewMyVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining badges are looked up after the clickable image; all eleven badges must
        // exist in the layout, or binding fails.
        target.ivAlbumVipImg33 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_33, "field 'ivAlbumVipImg33'", ImageView.class);
        target.ivAlbumVipImg55 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_55, "field 'ivAlbumVipImg55'", ImageView.class);
        target.ivAlbumVipImg66 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_66, "field 'ivAlbumVipImg66'", ImageView.class);
        target.ivAlbumVipImg88 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_88, "field 'ivAlbumVipImg88'", ImageView.class);
        target.ivAlbumVipImg99 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_99, "field 'ivAlbumVipImg99'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Local copy keeps access to the fragment after the field is nulled just below.
        IndexFragment target = this.target;
        // A null target means unbind already ran; throwing here reports the repeated call before
        // any listener field, already null, is dereferenced.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the target first is what sends any later call into the exception branch.
            this.target = null;

            // Nulling every bound field lets the old view hierarchy be collected while the
            // fragment instance lives on; fragment code that reads these fields afterwards gets
            // null.
            target.btnBlurWatermark = null;
            target.btnCutWatermark = null;
            target.btnCutDuration = null;
            target.btnAddBGM = null;
            target.btnCompress = null;
            target.btnExtractBGM = null;
            target.btnMerge = null;
            target.btnScale = null;
            target.btnAddWatermark = null;
            target.btnSpeed = null;
            target.btnHFlip = null;
            target.btnVFlip = null;
            target.btnRotate = null;
            target.btnReverse = null;
            // The badge fields are cleared too, which is why updateVipViews after unbind ends in
            // its catch block.
            target.ivAlbumVipImg1 = null;
            target.ivAlbumVipImg2 = null;
            target.ivAlbumVipImg3 = null;
            target.ivAlbumVipImg4 = null;
            target.ivAlbumVipImg5 = null;
            target.ivAlbumVipImg6 = null;
            target.ivMyVideo = null;
            target.ivAlbumVipImg33 = null;
            target.ivAlbumVipImg55 = null;
            target.ivAlbumVipImg66 = null;
            target.ivAlbumVipImg88 = null;
            target.ivAlbumVipImg99 = null;

            // Each listener is removed before its reference is dropped, so a view that outlives
            // the binding no longer calls back into the fragment.
            viewBlurWatermark.setOnClickListener(null);
            viewBlurWatermark = null;
            viewCutWatermark.setOnClickListener(null);
            viewCutWatermark = null;
            viewCutDuration.setOnClickListener(null);
            viewCutDuration = null;
            viewAddBGM.setOnClickListener(null);
            viewAddBGM = null;
            viewCompress.setOnClickListener(null);
            viewCompress = null;
            viewExtractBGM.setOnClickListener(null);
            viewExtractBGM = null;
            viewMerge.setOnClickListener(null);
            viewMerge = null;
            viewScale.setOnClickListener(null);
            viewScale = null;
            viewAddWatermark.setOnClickListener(null);
            viewAddWatermark = null;
            viewSpeed.setOnClickListener(null);
            viewSpeed = null;
            viewHFlip.setOnClickListener(null);
            viewHFlip = null;
            viewVFlip.setOnClickListener(null);
            viewVFlip = null;
            viewRotate.setOnClickListener(null);
            viewRotate = null;
            viewReverse.setOnClickListener(null);
            viewReverse = null;
            // The image's listener is detached last; the badge images had none to remove.
            viewMyVideo.setOnClickListener(null);
            viewMyVideo = null;
        }
    }
}
