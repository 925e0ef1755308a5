/*
 * Binds StereoAroundActivity's views for Butter Knife. The constructor looks up the three text
 * views into the activity's fields and attaches a debouncing click listener to six views, each
 * forwarding to onViewClicked. The six views are kept so that unbind can detach the listeners and
 * clear the activity's fields. unbind works once; a second call throws.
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

public class StereoAroundActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; this is how a repeated unbind is detected.
   */
  private StereoAroundActivity target;

  private View importView;

  private View minusTimeView;

  private View plusTimeView;

  private View minusRangeView;

  private View plusRangeView;

  private View saveView;

  @UiThread
  public StereoAroundActivity_ViewBinding(final StereoAroundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mTvRange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
    importView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus_time, "method 'onViewClicked'");
    minusTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus_time, "method 'onViewClicked'");
    plusTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus_range, "method 'onViewClicked'");
    minusRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus_range, "method 'onViewClicked'");
    plusRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StereoAroundActivity target = this.target;
    // Fails fast so that bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvTime = null;
    target.mTvRange = null;

    // Clearing each listener drops the views' references to the activity, and nulling the fields
    // drops the binding's own references.
    importView.setOnClickListener(null);
    importView = null;
    minusTimeView.setOnClickListener(null);
    minusTimeView = null;
    plusTimeView.setOnClickListener(null);
    plusTimeView = null;
    minusRangeView.setOnClickListener(null);
    minusRangeView = null;
    plusRangeView.setOnClickListener(null);
    plusRangeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
