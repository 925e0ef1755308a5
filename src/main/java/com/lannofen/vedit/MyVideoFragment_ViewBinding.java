/*
 * Connects MyVideoFragment's rv and ysContainer fields to their views and clears them again on
 * unbind. The constructor looks up each required id and casts it to the field's type.
 */
package com.lannofen.vedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

public class MyVideoFragment_ViewBinding implements Unbinder {
  private MyVideoFragment target;

  @UiThread
  public MyVideoFragment_ViewBinding(MyVideoFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ysContainer = Utils.findRequiredViewAsType(source, R.id.ysContainer, "field 'ysContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ysContainer = null;
  }
}
