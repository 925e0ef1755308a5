/*
 * Connects ExportActivity's two @BindView fields to views under a given root and later clears
 * them. The constructor looks up each id and casts it to the field's type, and unbind nulls the
 * fields.
 */
package com.lannofen.vedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gastudio.gabottleloading.library.GABottleLoadingView;
import com.valsavia.musicclipds.R;

public class ExportActivity_ViewBinding implements Unbinder {
    private ExportActivity target;

    @UiThread
    public ExportActivity_ViewBinding(ExportActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
        // different type.
        target.gaBottleLoadingView = Utils.findRequiredViewAsType(source, R.id.ga_bottle_loading_view, "field 'gaBottleLoadingView'", GABottleLoadingView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExportActivity target = this.target;
        // The target reference is cleared first, so a second unbind throws here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gaBottleLoadingView = null;
        target.tvProgress = null;
    }
}
