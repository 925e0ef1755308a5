/*
 * Binds three views of ThinInAndOutActivity to its fields and sends clicks on the import row and
 * the save button to its onViewClicked. The constructor must run with the inflated root as source.
 * unbind reverses every step: it clears the target's view fields and detaches both click
 * listeners. A second unbind throws, because the target reference is cleared on the first call.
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
import com.valsavia.musicclipds.widgit.SecondsTimePicker;

public class ThinInAndOutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null at the start of unbind, so a null here means the bindings were already cleared.
     */
    private ThinInAndOutActivity target;

    /**
     * Kept only so that unbind can remove this view's click listener and drop the reference.
     */
    private View viewImport;
    private View viewSave;

    @UiThread
    public ThinInAndOutActivity_ViewBinding(final ThinInAndOutActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the error raised when the id is absent from
        // source or the view has the wrong type.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mLeftTimePicker = Utils.findRequiredViewAsType(source, R.id.left_time_picker, "field 'mLeftTimePicker'", SecondsTimePicker.class);
        target.mRightTimePicker = Utils.findRequiredViewAsType(source, R.id.right_time_picker, "field 'mRightTimePicker'", SecondsTimePicker.class);
        view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
        viewImport = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        viewSave = view;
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
        ThinInAndOutActivity target = this.target;
        // Reading the target into a local and nulling the field first makes any later call fail
        // here, not on already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mLeftTimePicker = null;
        target.mRightTimePicker = null;

        viewImport.setOnClickListener(null);
        viewImport = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
