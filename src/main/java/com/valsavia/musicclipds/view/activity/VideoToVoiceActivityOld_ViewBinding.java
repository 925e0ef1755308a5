/*
 * Wires the views of the old video-to-voice screen into VideoToVoiceActivityOld's fields and
 * routes clicks on the playback controller, import and save views to its onViewClicked method. The
 * constructor does every lookup against the given root view. unbind later nulls those fields and
 * detaches the listeners, so it must follow construction and may run only once.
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

import com.lansosdk.videoplayer.TextureRenderView;
import com.valsavia.musicclipds.R;

public class VideoToVoiceActivityOld_ViewBinding implements Unbinder {
  private VideoToVoiceActivityOld target;

  /**
   * Kept only so unbind can detach the click listener. The same view is also stored in the
   * target's mIvPbController field.
   */
  private View pbControllerView;

  private View importView;

  private View saveView;

  @UiThread
  public VideoToVoiceActivityOld_ViewBinding(final VideoToVoiceActivityOld target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error message.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTextureRenderView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mTextureRenderView'", TextureRenderView.class);
    target.mSeekBarPb = Utils.findRequiredViewAsType(source, R.id.seekBar_pb, "field 'mSeekBarPb'", SeekBar.class);
    target.mTvPbStart = Utils.findRequiredViewAsType(source, R.id.tv_pb_start, "field 'mTvPbStart'", TextView.class);
    target.mTvPbEnd = Utils.findRequiredViewAsType(source, R.id.tv_pb_end, "field 'mTvPbEnd'", TextView.class);
    // Fetched once as a plain View so the same instance can both be cast into the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.iv_pb_controller, "field 'mIvPbController' and method 'onViewClicked'");
    target.mIvPbController = Utils.castView(view, R.id.iv_pb_controller, "field 'mIvPbController'", ImageView.class);
    pbControllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Import and save have no field on the target. They are looked up only to forward clicks.
    view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
    importView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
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
    VideoToVoiceActivityOld target = this.target;
    // target is cleared before anything else, so a second unbind call fails here instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTextureRenderView = null;
    target.mSeekBarPb = null;
    target.mTvPbStart = null;
    target.mTvPbEnd = null;
    target.mIvPbController = null;

    pbControllerView.setOnClickListener(null);
    pbControllerView = null;
    importView.setOnClickListener(null);
    importView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
