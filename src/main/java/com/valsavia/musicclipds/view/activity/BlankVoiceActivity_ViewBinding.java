/*
 * Binds BlankVoiceActivity's annotated fields and click handler to views in a given layout, and
 * undoes that on unbind. The constructor looks up the time picker and save button, stores them in
 * the activity and wires the button to onViewClicked; unbind clears those references and detaches
 * the listener.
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
import com.valsavia.musicclipds.widgit.BlankTimePicker;

public class BlankVoiceActivity_ViewBinding implements Unbinder {
    private BlankVoiceActivity target;

    /**
     * Kept so that unbind can remove the listener from the same view it was set on.
     */
    private View tvSaveView;

    @UiThread
    public BlankVoiceActivity_ViewBinding(BlankVoiceActivity target, View source) {
        this.target = target;

        target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", BlankTimePicker.class);
        View view;
        // Throws if the id is missing from source; the text names the field and method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        tvSaveView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlankVoiceActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimePicker = null;
        target.mTvSave = null;

        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
