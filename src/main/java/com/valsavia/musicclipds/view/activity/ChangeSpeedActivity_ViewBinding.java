/*
 * Wires the views of the change-speed layout into ChangeSpeedActivity's fields and routes taps on
 * seven views to its single onViewClicked handler. The constructor looks up each view by id under
 * source. It fails at once if a required view is missing or has the wrong type. It keeps the
 * clickable views in fields so unbind can detach their listeners later. unbind must run after
 * binding and only once: it nulls the activity's fields, clears each click listener and drops its
 * own references, and a second call throws.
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

public class ChangeSpeedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the bindings as already cleared.
   */
  private ChangeSpeedActivity target;

  /**
   * The clickable views are kept here, not only on the target, so that unbind can remove the
   * listener the constructor sets on each of them.
   */
  private View pbControllerView;

  private View importView;

  private View speedMinusView;

  private View speedPlusView;

  private View toneMinusView;

  private View tonePlusView;

  private View saveView;

  @UiThread
  public ChangeSpeedActivity_ViewBinding(ChangeSpeedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not the
    // requested class, so a layout missing any of these ids fails when binding rather than later.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mSeekBarSpeed = Utils.findRequiredViewAsType(source, R.id.seekBar_speed, "field 'mSeekBarSpeed'", SeekBar.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mSeekBarTone = Utils.findRequiredViewAsType(source, R.id.seekBar_tone, "field 'mSeekBarTone'", SeekBar.class);
    target.mTvTone = Utils.findRequiredViewAsType(source, R.id.tv_tone, "field 'mTvTone'", TextView.class);
    // The playback controller is both a field and a click target, so it is found once and then
    // cast, and the same view serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_pb_controller, "field 'mIvPbController' and method 'onViewClicked'");
    target.mIvPbController = Utils.castView(view, R.id.iv_pb_controller, "field 'mIvPbController'", ImageView.class);
    pbControllerView = view;
    // All seven listeners forward to the same onViewClicked, which must tell the buttons apart by
    // view id; the debouncing base drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSeekBarPb = Utils.findRequiredViewAsType(source, R.id.seekBar_pb, "field 'mSeekBarPb'", SeekBar.class);
    target.mTvPbStart = Utils.findRequiredViewAsType(source, R.id.tv_pb_start, "field 'mTvPbStart'", TextView.class);
    target.mTvPbEnd = Utils.findRequiredViewAsType(source, R.id.tv_pb_end, "field 'mTvPbEnd'", TextView.class);
    // Views bound only for clicks get no field on the activity; this binding holds the only
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
    importView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speed_minus, "method 'onViewClicked'");
    speedMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speed_plus, "method 'onViewClicked'");
    speedPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tone_minus, "method 'onViewClicked'");
    toneMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tone_plus, "method 'onViewClicked'");
    tonePlusView = view;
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
    ChangeSpeedActivity target = this.target;
    // Checking before clearing makes a second unbind fail loudly instead of calling into views
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mSeekBarSpeed = null;
    target.mTvSpeed = null;
    target.mSeekBarTone = null;
    target.mTvTone = null;
    target.mIvPbController = null;
    target.mSeekBarPb = null;
    target.mTvPbStart = null;
    target.mTvPbEnd = null;

    // Removing the listeners releases the anonymous classes that capture target, so the activity
    // is no longer reachable through its views.
    pbControllerView.setOnClickListener(null);
    pbControllerView = null;
    importView.setOnClickListener(null);
    importView = null;
    speedMinusView.setOnClickListener(null);
    speedMinusView = null;
    speedPlusView.setOnClickListener(null);
    speedPlusView = null;
    toneMinusView.setOnClickListener(null);
    toneMinusView = null;
    tonePlusView.setOnClickListener(null);
    tonePlusView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
