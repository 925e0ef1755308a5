/*
 * Binds ChangeVolumeActivity's name label and VolumePicker from the layout and routes taps on the
 * import row and the save button to onViewClicked. unbind nulls those fields, detaches both
 * listeners and throws if it is called a second time.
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
import com.valsavia.musicclipds.widgit.VolumePicker;

public class ChangeVolumeActivity_ViewBinding implements Unbinder {
  private ChangeVolumeActivity target;

  private View importView;

  private View saveView;

  @UiThread
  public ChangeVolumeActivity_ViewBinding(ChangeVolumeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mVolumePicker = Utils.findRequiredViewAsType(source, R.id.volume_picker, "field 'mVolumePicker'", VolumePicker.class);
    // The two click views get no field on the activity; they are kept here only so that unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
    importView = view;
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
    ChangeVolumeActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mVolumePicker = null;

    importView.setOnClickListener(null);
    importView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
