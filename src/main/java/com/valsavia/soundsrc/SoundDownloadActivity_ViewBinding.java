/*
 * Connects SoundDownloadActivity's two @BindView fields to views under a given root and clears
 * them again. The constructor looks up rv and ysContainer by id and fails if either is missing or
 * of the wrong type; unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.valsavia.soundsrc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

public class SoundDownloadActivity_ViewBinding implements Unbinder {
  private SoundDownloadActivity target;

  @UiThread
  public SoundDownloadActivity_ViewBinding(SoundDownloadActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ysContainer = Utils.findRequiredViewAsType(source, R.id.ysContainer, "field 'ysContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ysContainer = null;
  }
}
