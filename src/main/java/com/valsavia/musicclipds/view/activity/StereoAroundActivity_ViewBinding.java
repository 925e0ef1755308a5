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
 * Connects the three labels and six click targets of StereoAroundActivity to their views; unbind
 * releases them.
 */
public class StereoAroundActivity_ViewBinding implements Unbinder {
  private StereoAroundActivity target;

  private View view2131296732;

  private View view2131296662;

  private View view2131296677;

  private View view2131296661;

  private View view2131296676;

  private View view2131297134;

  @UiThread
  public StereoAroundActivity_ViewBinding(final StereoAroundActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mTvRange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
    view2131296732 = view;
    // The debouncing listener ignores further clicks on any such view until it re-enables itself
    // on the main thread. A quick double tap therefore cannot step twice or start save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus_time, "method 'onViewClicked'");
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus_time, "method 'onViewClicked'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus_range, "method 'onViewClicked'");
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus_range, "method 'onViewClicked'");
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Valid only once. target is cleared first, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    StereoAroundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping fields and listeners removes references between the views and the activity after
    // unbinding.
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvRange = null;

    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
  }
}
