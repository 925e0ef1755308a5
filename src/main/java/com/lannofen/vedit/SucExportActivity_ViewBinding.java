/*
 * Connects SucExportActivity's annotated fields and its onViewClicked handler to the views of the
 * inflated layout. The constructor looks each view up by id and stores it in the activity's field.
 * It also wraps clicks on the video image, list button, share button and edit button in listeners
 * that forward to onViewClicked. unbind undoes all of it and works once per binding: it clears the
 * fields, detaches the four listeners and drops the view references kept for that purpose.
 */
package com.lannofen.vedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.valsavia.musicclipds.R;

public class SucExportActivity_ViewBinding implements Unbinder {
  private SucExportActivity target;

  /**
   * Kept so unbind can detach the listeners; btnEditIdView has no matching field in the activity.
   */
  private View ivVideoView;
  private View btnVideoListView;
  private View btnShareView;
  private View btnEditIdView;

  /**
   * The required lookups throw if an id is absent or the view has the wrong type, so the layout
   * must contain every id bound here.
   */
  @UiThread
  public SucExportActivity_ViewBinding(SucExportActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    ivVideoView = view;
    // The debouncing listener ignores a tap that arrives before the re-enable posted after a
    // handled tap has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVideoInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_video_info_1, "field 'tvVideoInfo1'", TextView.class);
    target.tvVideoInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_video_info_2, "field 'tvVideoInfo2'", TextView.class);
    // iconShare and iconEdit are only looked up; they get no click listener.
    target.iconShare = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'iconShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_video_list, "field 'btnVideoList' and method 'onViewClicked'");
    target.btnVideoList = Utils.castView(view, R.id.btn_video_list, "field 'btnVideoList'", RelativeLayout.class);
    btnVideoListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iconEdit = Utils.findRequiredViewAsType(source, R.id.icon_edit, "field 'iconEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", RelativeLayout.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_edit is bound for its click alone, so only the listener's view is stored.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
    btnEditIdView = view;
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
    SucExportActivity target = this.target;
    // Nulling target before anything else makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivVideo = null;
    target.tvVideoInfo1 = null;
    target.tvVideoInfo2 = null;
    target.iconShare = null;
    target.btnVideoList = null;
    target.iconEdit = null;
    target.btnShare = null;

    // Removing the listeners stops the views from calling back into the activity through the
    // forwarding callbacks.
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    btnVideoListView.setOnClickListener(null);
    btnVideoListView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnEditIdView.setOnClickListener(null);
    btnEditIdView = null;
  }
}
