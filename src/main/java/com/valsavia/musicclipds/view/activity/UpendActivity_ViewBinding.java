/*
 * Connects an UpendActivity to its layout with ButterKnife. The constructor binds tv_name to a
 * TextView field and sends clicks on ll_import and tv_save to onViewClicked through debouncing
 * listeners. unbind, allowed once, clears that field and detaches both listeners.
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

public class UpendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws IllegalStateException.
   */
  private UpendActivity target;

  private View viewLlImport;

  private View viewTvSave;

  @UiThread
  public UpendActivity_ViewBinding(final UpendActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The two click targets get no field in the activity; their views are kept here so unbind can
    // remove the listeners.
    view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
    viewLlImport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewTvSave = view;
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
    UpendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;

    // The listeners capture the activity, so they are removed from the views before the saved
    // references are dropped.
    viewLlImport.setOnClickListener(null);
    viewLlImport = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
