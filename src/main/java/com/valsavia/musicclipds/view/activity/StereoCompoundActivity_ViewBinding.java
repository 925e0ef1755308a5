/*
 * Fills StereoCompoundActivity's two name labels and routes taps on the left import, right import
 * and save views to its onViewClicked, which tells them apart by id. The three clickable views are
 * kept here only so unbind() can detach their listeners.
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
 * Binds StereoCompoundActivity's fields and click handlers to views found under source, and undoes
 * both in unbind().
 */
public class StereoCompoundActivity_ViewBinding implements Unbinder {
    private StereoCompoundActivity target;

    private View view_ll_import_left;
    private View view_ll_import_right;
    private View view_tv_save;

    /**
     * source must hold all five ids. A missing one makes the required lookup throw
     * IllegalStateException, naming the field or method from the text argument.
     */
    @UiThread
    public StereoCompoundActivity_ViewBinding(final StereoCompoundActivity target, View source) {
        this.target = target;

        View view;
        target.mTvNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'mTvNameLeft'", TextView.class);
        target.mTvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'mTvNameRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_import_left, "method 'onViewClicked'");
        view_ll_import_left = view;
        // DebouncingOnClickListener drops a click arriving before its posted re-enable runs, so a
        // quick double tap on an import reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_import_right, "method 'onViewClicked'");
        view_ll_import_right = view;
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
        StereoCompoundActivity target = this.target;
        // target is the bound marker; after the first unbind() it is null, and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNameLeft = null;
        target.mTvNameRight = null;

        // Removing each listener cuts the views' reference back to the activity, and nulling the
        // fields lets this object release the views.
        view_ll_import_left.setOnClickListener(null);
        view_ll_import_left = null;
        view_ll_import_right.setOnClickListener(null);
        view_ll_import_right = null;
        view_tv_save.setOnClickListener(null);
        view_tv_save = null;
    }
}
