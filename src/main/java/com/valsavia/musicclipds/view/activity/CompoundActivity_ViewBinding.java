/*
 * Binds CompoundActivity to its layout in the ButterKnife style. The constructor looks up five
 * views and writes them into the activity's fields. It also sends clicks from three more views to
 * onViewClicked. unbind reverses this once, clearing the fields and the listeners; a second call
 * throws.
 */
package com.valsavia.musicclipds.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

public class CompoundActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as cleared, which unbind checks.
   */
  private CompoundActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View llImportView;
  private View ivPbControllerView;
  private View tvSaveView;

  @UiThread
  public CompoundActivity_ViewBinding(final CompoundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type.
    target.mSeekBarPb = Utils.findRequiredViewAsType(source, R.id.seekBar_pb, "field 'mSeekBarPb'", SeekBar.class);
    target.mTvPbStart = Utils.findRequiredViewAsType(source, R.id.tv_pb_start, "field 'mTvPbStart'", TextView.class);
    target.mTvPbEnd = Utils.findRequiredViewAsType(source, R.id.tv_pb_end, "field 'mTvPbEnd'", TextView.class);
    target.mPlayBar = Utils.findRequiredViewAsType(source, R.id.play_bar, "field 'mPlayBar'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
    llImportView = view;
    // DebouncingOnClickListener drops a click that comes right after a handled one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pb_controller, "method 'onViewClicked'");
    ivPbControllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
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
    CompoundActivity target = this.target;
    // Calling unbind again after the target was cleared fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarPb = null;
    target.mTvPbStart = null;
    target.mTvPbEnd = null;
    target.mPlayBar = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    llImportView.setOnClickListener(null);
    llImportView = null;
    ivPbControllerView.setOnClickListener(null);
    ivPbControllerView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
