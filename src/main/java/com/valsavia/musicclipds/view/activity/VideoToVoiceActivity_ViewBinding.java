/*
 * Binds the video-to-voice screen's text, image, seek bar and VideoView fields on
 * VideoToVoiceActivity, and sends clicks on the playback controller, import and save views to its
 * onViewClicked method. Construction must come before unbind, which nulls those fields, detaches
 * the three listeners and may be called only once.
 */
package com.valsavia.musicclipds.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

public class VideoToVoiceActivity_ViewBinding implements Unbinder {
  private VideoToVoiceActivity target;

  /**
   * Held with importView and saveView only so unbind can remove the click listeners that the
   * constructor sets.
   */
  private View pbControllerView;

  private View importView;

  private View saveView;

  @UiThread
  public VideoToVoiceActivity_ViewBinding(final VideoToVoiceActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The controller is both a bound field and a click source, so it is fetched untyped first and
    // cast separately. The cast fails with the quoted description if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_pb_controller, "field 'mIvPbController' and method 'onViewClicked'");
    target.mIvPbController = Utils.castView(view, R.id.iv_pb_controller, "field 'mIvPbController'", ImageView.class);
    pbControllerView = view;
    // After a first click, the debouncing listener drops further clicks on any debounced view
    // until the main thread runs the re-enable it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSeekBarPb = Utils.findRequiredViewAsType(source, R.id.seekBar_pb, "field 'mSeekBarPb'", SeekBar.class);
    target.mTvPbStart = Utils.findRequiredViewAsType(source, R.id.tv_pb_start, "field 'mTvPbStart'", TextView.class);
    target.mTvPbEnd = Utils.findRequiredViewAsType(source, R.id.tv_pb_end, "field 'mTvPbEnd'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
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
    VideoToVoiceActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvPbController = null;
    target.mSeekBarPb = null;
    target.mTvPbStart = null;
    target.mTvPbEnd = null;
    target.mVideoView = null;

    pbControllerView.setOnClickListener(null);
    pbControllerView = null;
    importView.setOnClickListener(null);
    importView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
