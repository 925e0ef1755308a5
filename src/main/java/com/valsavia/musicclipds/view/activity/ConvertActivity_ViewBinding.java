/*
 * Connects ConvertActivity's layout to its fields and click handler. The constructor looks up the
 * four option labels and assigns them into the activity, then gives each of six clickable views a
 * debouncing listener that forwards to onViewClicked. unbind reverses this by clearing the
 * activity's label fields and every listener, and works only once.
 */
package com.valsavia.musicclipds.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

public class ConvertActivity_ViewBinding implements Unbinder {
    private ConvertActivity target;

    /**
     * Held only so unbind can detach the listeners from these views.
     */
    private View importView;
    private View saveView;
    private View formatView;
    private View sampleRateView;
    private View bitrateView;
    private View trackView;

    @UiThread
    public ConvertActivity_ViewBinding(ConvertActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
        // quoted text names the field in that error.
        target.mTvSampleRate = Utils.findRequiredViewAsType(source, R.id.tv_sample_rate, "field 'mTvSampleRate'", TextView.class);
        target.mTvBitrate = Utils.findRequiredViewAsType(source, R.id.tv_bitrate, "field 'mTvBitrate'", TextView.class);
        target.mTvTrack = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'mTvTrack'", TextView.class);
        target.mTvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'mTvFormat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
        importView = view;
        // Repeat clicks in quick succession are dropped, so a fast double tap does not call
        // onViewClicked twice.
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
        view = Utils.findRequiredView(source, R.id.ll_format, "method 'onViewClicked'");
        formatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sample_rate, "method 'onViewClicked'");
        sampleRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bitrate, "method 'onViewClicked'");
        bitrateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_track, "method 'onViewClicked'");
        trackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ConvertActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSampleRate = null;
        target.mTvBitrate = null;
        target.mTvTrack = null;
        target.mTvFormat = null;

        // Clearing each listener drops the view's reference back to this binding and through it to
        // the activity.
        importView.setOnClickListener(null);
        importView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        formatView.setOnClickListener(null);
        formatView = null;
        sampleRateView.setOnClickListener(null);
        sampleRateView = null;
        bitrateView.setOnClickListener(null);
        bitrateView = null;
        trackView.setOnClickListener(null);
        trackView = null;
    }
}
