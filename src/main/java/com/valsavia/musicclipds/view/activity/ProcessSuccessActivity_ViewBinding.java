/*
 * Only a two-argument constructor exists, so the caller must supply the root view holding tv_name,
 * tv_path, tv_duration and the play, share and finish buttons. The button views are kept here only
 * so unbind() can reach them; the activity never sees them.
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

/**
 * Binds ProcessSuccessActivity's fields and click handlers to views found under source, and undoes
 * both in unbind().
 */
public class ProcessSuccessActivity_ViewBinding implements Unbinder {
    private ProcessSuccessActivity target;

    private View viewPlay;
    private View viewShare;
    private View viewFinish;

    /**
     * Each lookup throws IllegalStateException if its id is missing under source, so the layout
     * must contain all six ids.
     */
    @UiThread
    public ProcessSuccessActivity_ViewBinding(final ProcessSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'mTvPath'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        // All three listeners call the same onViewClicked, which tells play, share and finish
        // apart by view.getId(); the debouncing listener lets a fast double tap through only once.
        view = Utils.findRequiredView(source, R.id.tv_play, "method 'onViewClicked'");
        viewPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
        viewFinish = view;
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
        ProcessSuccessActivity target = this.target;
        // target doubles as the bound flag: a second unbind() finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvPath = null;
        target.mTvDuration = null;

        // Detaching the listeners removes the views' path back to the activity through them.
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
