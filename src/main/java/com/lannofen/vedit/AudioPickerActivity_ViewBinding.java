/*
 * Binds the title bar and the list view of the audio picker layout into AudioPickerActivity's
 * fields with ButterKnife. The constructor throws if either id is missing or has another type, and
 * unbind clears both fields.
 */
package com.lannofen.vedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.valsavia.musicclipds.R;

public class AudioPickerActivity_ViewBinding implements Unbinder {
  private AudioPickerActivity target;

  @UiThread
  public AudioPickerActivity_ViewBinding(AudioPickerActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPickerActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv = null;
  }
}
