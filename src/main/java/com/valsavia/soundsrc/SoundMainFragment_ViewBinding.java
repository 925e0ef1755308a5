/*
 * Connects SoundMainFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it in the fragment, then sets debounced click
 * listeners on the search row and the download button that both call onViewClicked. unbind
 * reverses this by nulling the fragment's view fields and removing those listeners. It may run
 * once, and a second call throws IllegalStateException.
 */
package com.valsavia.soundsrc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;
import com.youth.banner.Banner;

public class SoundMainFragment_ViewBinding implements Unbinder {
  private SoundMainFragment target;

  /**
   * Kept so that unbind can still remove this listener after the fragment's field has been nulled.
   */
  private View llSearchView;

  private View btnMyDownloadView;

  @UiThread
  public SoundMainFragment_ViewBinding(final SoundMainFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has another type; the quoted text names
    // the field in the message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    target.tagsContent = Utils.findRequiredViewAsType(source, R.id.tags_content, "field 'tagsContent'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // DebouncingOnClickListener drops a click that arrives right after a previous one, so rapid
    // double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_download, "field 'btnMyDownload' and method 'onViewClicked'");
    target.btnMyDownload = Utils.castView(view, R.id.btn_my_download, "field 'btnMyDownload'", TextView.class);
    btnMyDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields makes a repeat call fail at the check above.
    this.target = null;

    target.banner = null;
    target.rvGroup = null;
    target.tagsContent = null;
    target.llSearch = null;
    target.btnMyDownload = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
    btnMyDownloadView.setOnClickListener(null);
    btnMyDownloadView = null;
  }
}
