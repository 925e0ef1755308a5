/*
 * Butter Knife binder for FileExplorerActivity: the constructor looks up the four @BindView fields
 * by id in the given view tree, and unbind sets them back to null.
 */
package com.valsavia.musicclipds.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.widgit.TitleLayout;

public class FileExplorerActivity_ViewBinding implements Unbinder {
  private FileExplorerActivity target;

  @UiThread
  public FileExplorerActivity_ViewBinding(FileExplorerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails here at bind time.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    target.mTvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'mTvPath'", TextView.class);
    target.mTvGoBack = Utils.findRequiredViewAsType(source, R.id.tv_go_back, "field 'mTvGoBack'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileExplorerActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTvPath = null;
    target.mTvGoBack = null;
    target.mRecyclerView = null;
  }
}
