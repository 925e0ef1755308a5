/*
 * Wires CutActivity's layout to its fields and click handler. The constructor looks up each
 * required view in the source hierarchy, casts it to the field's type and assigns it. It also
 * registers one debounced listener on each of the sound controller, import and save views, and
 * each listener forwards to onViewClicked. unbind() reverses that work and can succeed only once
 * per binding, because it clears target first and throws on any later call.
 */
package com.valsavia.musicclipds.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.widgit.CutTimePicker;
import com.valsavia.musicclipds.widgit.MusicIntercept;

public class CutActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() treats null here as proof that the
     * bindings were already cleared.
     */
    private CutActivity target;

    /**
     * Kept only so unbind() can remove the listener; the same view object is also stored in
     * mIvSoundsController.
     */
    private View soundsControllerView;
    private View importView;
    private View saveView;

    @UiThread
    public CutActivity_ViewBinding(final CutActivity target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvSelecedTime = Utils.findRequiredViewAsType(source, R.id.tv_seleced_time, "field 'mTvSelecedTime'", TextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
        target.mTvStartTimeMiddle = Utils.findRequiredViewAsType(source, R.id.tv_start_time_middle, "field 'mTvStartTimeMiddle'", TextView.class);
        target.mTimePickerStart = Utils.findRequiredViewAsType(source, R.id.time_picker_start, "field 'mTimePickerStart'", CutTimePicker.class);
        target.mTvEndTimeMiddle = Utils.findRequiredViewAsType(source, R.id.tv_end_time_middle, "field 'mTvEndTimeMiddle'", TextView.class);
        target.mTimePickerEnd = Utils.findRequiredViewAsType(source, R.id.time_picker_end, "field 'mTimePickerEnd'", CutTimePicker.class);
        // Looked up as a plain View because it is both a field and a click source; the description
        // names both uses, so a missing id reports each of them.
        View view = Utils.findRequiredView(source, R.id.iv_sounds_controller, "field 'mIvSoundsController' and method 'onViewClicked'");
        target.mIvSoundsController = Utils.castView(view, R.id.iv_sounds_controller, "field 'mIvSoundsController'", ImageView.class);
        soundsControllerView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main
        // thread re-enables clicks after the previous one. The flag is shared, so a tap on one of
        // these three views can swallow a near-simultaneous tap on another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mTvStartTimeBottom = Utils.findRequiredViewAsType(source, R.id.tv_start_time_bottom, "field 'mTvStartTimeBottom'", TextView.class);
        target.mTvEndTimeBottom = Utils.findRequiredViewAsType(source, R.id.tv_end_time_bottom, "field 'mTvEndTimeBottom'", TextView.class);
        target.mMusicIntercept = Utils.findRequiredViewAsType(source, R.id.range_seekbar, "field 'mMusicIntercept'", MusicIntercept.class);
        // ll_import and tv_save have no field; the only reference to them is importView and
        // saveView, kept so unbind() can detach their listeners.
        view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
        importView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CutActivity target = this.target;
        // Reading and clearing target before any other work makes a second unbind() fail here,
        // instead of calling methods on listener views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvSelecedTime = null;
        target.mTvTotalTime = null;
        target.mTvStartTimeMiddle = null;
        target.mTimePickerStart = null;
        target.mTvEndTimeMiddle = null;
        target.mTimePickerEnd = null;
        target.mIvSoundsController = null;
        target.mSeekBar = null;
        target.mTvStartTimeBottom = null;
        target.mTvEndTimeBottom = null;
        target.mMusicIntercept = null;

        // Detaching the listeners releases the anonymous classes that capture target, so the
        // activity is no longer reachable through these views.
        soundsControllerView.setOnClickListener(null);
        soundsControllerView = null;
        importView.setOnClickListener(null);
        importView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
