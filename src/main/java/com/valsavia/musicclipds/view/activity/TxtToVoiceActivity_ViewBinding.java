/*
 * Connects a TxtToVoiceActivity to the views of its layout using ButterKnife. The constructor
 * looks up each view under source by id and stores it in the matching field of the target. It
 * sends clicks from thirteen views to the target's single onViewClicked. Views that take clicks
 * are also kept here so unbind can detach their listeners. The constructor must run on the UI
 * thread before unbind, and unbind may run only once; after it, every target field set here is
 * null and none of these listeners remain.
 */
package com.valsavia.musicclipds.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

public class TxtToVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private TxtToVoiceActivity target;

  /**
   * Each clickable view is held in a field like this one so unbind can later remove the listener
   * attached to it.
   */
  private View viewIvClear;

  private View viewCbBoy;

  private View viewCbGirl;

  private View viewCbSoftGirl;

  private View viewCbChild;

  private View viewTvListen;

  private View viewIvSpeedMinus;

  private View viewIvSpeedPlus;

  private View viewIvToneMinus;

  private View viewIvTonePlus;

  private View viewIvVolumeMinus;

  private View viewIvVolumePlus;

  private View viewTvSave;

  @UiThread
  public TxtToVoiceActivity_ViewBinding(TxtToVoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and casts it to the given class. When
    // the view is missing it throws, and the quoted description names the field in that error, so
    // a layout without et_content fails here instead of leaving a null field.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // Views that have both a field and a click handler are fetched untyped first, so the same View
    // can be cast into the target field and also given the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    viewIvClear = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once. All buttons share onViewClicked, which tells
    // them apart by the clicked view v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The label and seek bar pairs for speed, tone and volume get fields only; no listener is
    // attached to them here.
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mSeekBarSpeed = Utils.findRequiredViewAsType(source, R.id.seekBar_speed, "field 'mSeekBarSpeed'", SeekBar.class);
    target.mTvTone = Utils.findRequiredViewAsType(source, R.id.tv_tone, "field 'mTvTone'", TextView.class);
    target.mSeekBarTone = Utils.findRequiredViewAsType(source, R.id.seekBar_tone, "field 'mSeekBarTone'", SeekBar.class);
    target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
    target.mSeekBarVolume = Utils.findRequiredViewAsType(source, R.id.seekBar_volume, "field 'mSeekBarVolume'", SeekBar.class);
    // Each of the four voice check boxes is bound like mIvClear: a typed field plus a click
    // listener forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.cb_boy, "field 'mCbBoy' and method 'onViewClicked'");
    target.mCbBoy = Utils.castView(view, R.id.cb_boy, "field 'mCbBoy'", CheckBox.class);
    viewCbBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_girl, "field 'mCbGirl' and method 'onViewClicked'");
    target.mCbGirl = Utils.castView(view, R.id.cb_girl, "field 'mCbGirl'", CheckBox.class);
    viewCbGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_soft_girl, "field 'mCbSoftGirl' and method 'onViewClicked'");
    target.mCbSoftGirl = Utils.castView(view, R.id.cb_soft_girl, "field 'mCbSoftGirl'", CheckBox.class);
    viewCbSoftGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_child, "field 'mCbChild' and method 'onViewClicked'");
    target.mCbChild = Utils.castView(view, R.id.cb_child, "field 'mCbChild'", CheckBox.class);
    viewCbChild = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_listen, "field 'mTvListen' and method 'onViewClicked'");
    target.mTvListen = Utils.castView(view, R.id.tv_listen, "field 'mTvListen'", TextView.class);
    viewTvListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the ids are bound for clicks only, as their descriptions name just the method;
    // no target field is set for them, so the saved view is what unbind uses.
    view = Utils.findRequiredView(source, R.id.iv_speed_minus, "method 'onViewClicked'");
    viewIvSpeedMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speed_plus, "method 'onViewClicked'");
    viewIvSpeedPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tone_minus, "method 'onViewClicked'");
    viewIvToneMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tone_plus, "method 'onViewClicked'");
    viewIvTonePlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_volume_minus, "method 'onViewClicked'");
    viewIvVolumeMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_volume_plus, "method 'onViewClicked'");
    viewIvVolumePlus = view;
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

  /**
   * Breaks the link in both directions: the target's fields that point to views, and the views'
   * listeners that capture the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field first, so a second unbind hits the check
    // and throws IllegalStateException instead of clearing twice.
    TxtToVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same thirteen target fields the constructor set, in the same order.
    target.mEtContent = null;
    target.mIvClear = null;
    target.mTvSpeed = null;
    target.mSeekBarSpeed = null;
    target.mTvTone = null;
    target.mSeekBarTone = null;
    target.mTvVolume = null;
    target.mSeekBarVolume = null;
    target.mCbBoy = null;
    target.mCbGirl = null;
    target.mCbSoftGirl = null;
    target.mCbChild = null;
    target.mTvListen = null;

    // Each listener holds the target, so it is removed from its view before the saved reference is
    // dropped. None of these fields is null here, because the constructor either set every one or
    // threw.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewCbBoy.setOnClickListener(null);
    viewCbBoy = null;
    viewCbGirl.setOnClickListener(null);
    viewCbGirl = null;
    viewCbSoftGirl.setOnClickListener(null);
    viewCbSoftGirl = null;
    viewCbChild.setOnClickListener(null);
    viewCbChild = null;
    viewTvListen.setOnClickListener(null);
    viewTvListen = null;
    viewIvSpeedMinus.setOnClickListener(null);
    viewIvSpeedMinus = null;
    viewIvSpeedPlus.setOnClickListener(null);
    viewIvSpeedPlus = null;
    viewIvToneMinus.setOnClickListener(null);
    viewIvToneMinus = null;
    viewIvTonePlus.setOnClickListener(null);
    viewIvTonePlus = null;
    viewIvVolumeMinus.setOnClickListener(null);
    viewIvVolumeMinus = null;
    viewIvVolumePlus.setOnClickListener(null);
    viewIvVolumePlus = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
