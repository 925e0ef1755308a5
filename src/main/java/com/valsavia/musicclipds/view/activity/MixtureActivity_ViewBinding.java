/*
 * Connects MixtureActivity to its layout. It finds four views by id and stores them in the
 * activity's fields, and it routes clicks on the import and save views to onViewClicked. unbind
 * undoes both steps.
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

public class MixtureActivity_ViewBinding implements Unbinder {
    private MixtureActivity target;

    private View importView;

    private View saveView;

    @UiThread
    public MixtureActivity_ViewBinding(final MixtureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing from source or the view has the
        // wrong type, so the layout must contain all four views.
        target.mIvPbController = Utils.findRequiredViewAsType(source, R.id.iv_pb_controller, "field 'mIvPbController'", ImageView.class);
        target.mSeekBarPb = Utils.findRequiredViewAsType(source, R.id.seekBar_pb, "field 'mSeekBarPb'", SeekBar.class);
        target.mTvPbStart = Utils.findRequiredViewAsType(source, R.id.tv_pb_start, "field 'mTvPbStart'", TextView.class);
        target.mTvPbEnd = Utils.findRequiredViewAsType(source, R.id.tv_pb_end, "field 'mTvPbEnd'", TextView.class);
        // The import and save views are kept in fields so unbind can remove their listeners later.
        view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
        importView = view;
        // DebouncingOnClickListener filters out repeated rapid clicks, so a double tap on save
        // does not call onViewClicked twice in a row.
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
        MixtureActivity target = this.target;
        // A second unbind call throws because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPbController = null;
        target.mSeekBarPb = null;
        target.mTvPbStart = null;
        target.mTvPbEnd = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        importView.setOnClickListener(null);
        importView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
