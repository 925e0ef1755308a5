/*
 * Fills the icon, name, description and right-hand image fields of a file list row holder from its
 * row view, and nulls them again on unbind.
 */
package com.valsavia.musicclipds.view.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

public class FileExplorerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FileExplorerAdapter.ViewHolder target;

  @UiThread
  public FileExplorerAdapter$ViewHolder_ViewBinding(FileExplorerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If the row layout lacks any of these ids, the constructor throws. Rows are inflated from
    // item_file_explorer, so that layout must contain all four ids.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileExplorerAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvDesc = null;
    target.mIvRight = null;
  }
}
