/*
 * Binds one label and two clickable views, import and save, of StereoSeparationActivity. Both
 * clicks go to onViewClicked, which branches on view id, and the views are kept only so unbind()
 * can detach them.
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
 * Binds StereoSeparationActivity's fields and click handlers to views found under source, and
 * undoes both in unbind().
 */
public class StereoSeparationActivity_ViewBinding implements Unbinder {
    private StereoSeparationActivity target;

    private View view_ll_import;
    private View view_tv_save;

    @UiThread
    public StereoSeparationActivity_ViewBinding(final StereoSeparationActivity target, View source) {
        this.target = target;

        View view;
        // These are required lookups: a layout without tv_name, ll_import or tv_save makes
        // construction throw IllegalStateException.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
        view_ll_import = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        view_tv_save = view;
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
        StereoSeparationActivity target = this.target;
        // A second unbind() finds target already null and throws instead of touching the cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;

        // Detaching the listeners removes the views' path back to the activity.
        view_ll_import.setOnClickListener(null);
        view_ll_import = null;
        view_tv_save.setOnClickListener(null);
        view_tv_save = null;
    }
}
