/*
 * Connects a VideoEditActivity to its views. The constructor looks up each required id in a source
 * view, casts it to the field's type and stores it in the activity's field. For the play,
 * pick-audio and pick-image buttons, it also attaches a debouncing click listener that forwards to
 * target.onViewClicked. unbind reverses this: it clears every field it set, detaches the three
 * listeners and drops its own reference to the activity. The constructor must run after the
 * activity's content holds these ids, and unbind may run only once per binding.
 */
package com.lannofen.vedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.jaygoo.widget.RangeSeekBar;
import com.lannofen.view.DragView;
import com.lannofen.view.StateButton;
import com.lansosdk.videoplayer.TextureRenderView;
import com.valsavia.musicclipds.R;

/**
 * Binds VideoEditActivity's fields to the views of xvedit_activity_video_edit and routes the play,
 * pick-image and pick-audio buttons to onViewClicked. Each view that gets a listener is kept, so
 * unbind can detach it again.
 */
public class VideoEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private VideoEditActivity target;

    /**
     * The raw button views, kept only so unbind can remove their listeners.
     */
    private View viewBtnPlay;
    private View viewBtnPickImg;
    private View viewBtnPickAudio;

    @UiThread
    public VideoEditActivity_ViewBinding(VideoEditActivity target) {
        // Searches the activity's whole window from its decor view, so the content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another type, makes these lookups throw with the quoted field
        // description in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.textureView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'textureView'", TextureRenderView.class);
        target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
        target.layoutPlayer = Utils.findRequiredViewAsType(source, R.id.layout_player, "field 'layoutPlayer'", RelativeLayout.class);
        target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", DragView.class);
        target.seekbarTime = Utils.findRequiredViewAsType(source, R.id.seekbar_time, "field 'seekbarTime'", RangeSeekBar.class);
        target.seekbarRange = Utils.findRequiredViewAsType(source, R.id.seekbar_range, "field 'seekbarRange'", RangeSeekBar.class);
        target.tvTimeCur = Utils.findRequiredViewAsType(source, R.id.tv_time_cur, "field 'tvTimeCur'", TextView.class);
        // The lookup and the cast are separate steps here so the uncast View can be kept for
        // unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
        target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", StateButton.class);
        viewBtnPlay = view;
        // The debouncing listener drops a repeated click that arrives before the first has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three buttons share onViewClicked, which tells them apart by the view passed
                // in.
                target.onViewClicked(p0);
            }
        });
        target.tvTimeBegin = Utils.findRequiredViewAsType(source, R.id.tv_time_begin, "field 'tvTimeBegin'", TextView.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
        target.rgRotate = Utils.findRequiredViewAsType(source, R.id.rg_rotate, "field 'rgRotate'", RadioGroup.class);
        target.rgCompress = Utils.findRequiredViewAsType(source, R.id.rg_compress, "field 'rgCompress'", RadioGroup.class);
        target.rgSpeed = Utils.findRequiredViewAsType(source, R.id.rg_speed, "field 'rgSpeed'", RadioGroup.class);
        target.tvPickAudio = Utils.findRequiredViewAsType(source, R.id.tv_pick_audio, "field 'tvPickAudio'", TextView.class);
        // Same pattern as the play button: the view is kept, the field is cast, and a forwarding
        // listener is attached.
        view = Utils.findRequiredView(source, R.id.btn_pick_audio, "field 'btnPickAudio' and method 'onViewClicked'");
        target.btnPickAudio = Utils.castView(view, R.id.btn_pick_audio, "field 'btnPickAudio'", StateButton.class);
        viewBtnPickAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vgPickAudio = Utils.findRequiredViewAsType(source, R.id.vg_pick_audio, "field 'vgPickAudio'", RelativeLayout.class);
        target.vgScale = Utils.findRequiredViewAsType(source, R.id.vg_scale, "field 'vgScale'", LinearLayout.class);
        target.tvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'tvScale'", TextView.class);
        target.etScaleWidth = Utils.findRequiredViewAsType(source, R.id.et_scale_width, "field 'etScaleWidth'", EditText.class);
        target.etScaleHeight = Utils.findRequiredViewAsType(source, R.id.et_scale_height, "field 'etScaleHeight'", EditText.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.vgTip = Utils.findRequiredViewAsType(source, R.id.vg_tip, "field 'vgTip'", RelativeLayout.class);
        target.tvPickImg = Utils.findRequiredViewAsType(source, R.id.tv_pick_img, "field 'tvPickImg'", TextView.class);
        // Same pattern again for the pick-image button, whose view is kept in viewBtnPickImg.
        view = Utils.findRequiredView(source, R.id.btn_pick_img, "field 'btnPickImg' and method 'onViewClicked'");
        target.btnPickImg = Utils.castView(view, R.id.btn_pick_img, "field 'btnPickImg'", StateButton.class);
        viewBtnPickImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vgPickImg = Utils.findRequiredViewAsType(source, R.id.vg_pick_img, "field 'vgPickImg'", RelativeLayout.class);
        target.rbRotate90 = Utils.findRequiredViewAsType(source, R.id.rb_rotate_90, "field 'rbRotate90'", RadioButton.class);
        target.rbRotate270 = Utils.findRequiredViewAsType(source, R.id.rb_rotate_270, "field 'rbRotate270'", RadioButton.class);
        target.tvSpeedTip = Utils.findRequiredViewAsType(source, R.id.tv_speed_tip, "field 'tvSpeedTip'", TextView.class);
        target.rbCompressClear = Utils.findRequiredViewAsType(source, R.id.rb_compress_clear, "field 'rbCompressClear'", RadioButton.class);
        target.rbCompressNormal = Utils.findRequiredViewAsType(source, R.id.rb_compress_normal, "field 'rbCompressNormal'", RadioButton.class);
        target.rbCompressBlur = Utils.findRequiredViewAsType(source, R.id.rb_compress_blur, "field 'rbCompressBlur'", RadioButton.class);
        target.rbSpeed05 = Utils.findRequiredViewAsType(source, R.id.rb_speed_0_5, "field 'rbSpeed05'", RadioButton.class);
        target.rbSpeed075 = Utils.findRequiredViewAsType(source, R.id.rb_speed_0_75, "field 'rbSpeed075'", RadioButton.class);
        target.rbSpeed15 = Utils.findRequiredViewAsType(source, R.id.rb_speed_1_5, "field 'rbSpeed15'", RadioButton.class);
        target.rbSpeed2 = Utils.findRequiredViewAsType(source, R.id.rb_speed_2, "field 'rbSpeed2'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoEditActivity target = this.target;
        // A second call throws here because target is already null; the local copy lets the fields
        // be cleared after the reference is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields lets the views be collected even while the activity
        // object is still referenced.
        target.titleBar = null;
        target.textureView = null;
        target.layoutEdit = null;
        target.layoutPlayer = null;
        target.dragView = null;
        target.seekbarTime = null;
        target.seekbarRange = null;
        target.tvTimeCur = null;
        target.btnPlay = null;
        target.tvTimeBegin = null;
        target.tvTimeEnd = null;
        target.rgRotate = null;
        target.rgCompress = null;
        target.rgSpeed = null;
        target.tvPickAudio = null;
        target.btnPickAudio = null;
        target.vgPickAudio = null;
        target.vgScale = null;
        target.tvScale = null;
        target.etScaleWidth = null;
        target.etScaleHeight = null;
        target.tvTip = null;
        target.vgTip = null;
        target.tvPickImg = null;
        target.btnPickImg = null;
        target.vgPickImg = null;
        target.rbRotate90 = null;
        target.rbRotate270 = null;
        target.tvSpeedTip = null;
        target.rbCompressClear = null;
        target.rbCompressNormal = null;
        target.rbCompressBlur = null;
        target.rbSpeed05 = null;
        target.rbSpeed075 = null;
        target.rbSpeed15 = null;
        target.rbSpeed2 = null;

        // The anonymous listeners capture target, so detaching them removes the last
        // view-to-activity links made by this binding.
        viewBtnPlay.setOnClickListener(null);
        viewBtnPlay = null;
        viewBtnPickImg.setOnClickListener(null);
        viewBtnPickImg = null;
        viewBtnPickAudio.setOnClickListener(null);
        viewBtnPickAudio = null;
    }
}
