/*
 * Binds VIPZiLiaoActivity's four fields to views in its layout by id and routes clicks on the two
 * copy buttons to onViewClicked through debouncing listeners. unbind clears the fields and the
 * listeners, and throws if called again.
 */
package com.lannofen.vedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

public class VIPZiLiaoActivity_ViewBinding implements Unbinder {
  private VIPZiLiaoActivity target;

  /**
   * Held so unbind can remove the click listeners; the web view and bottom group get no listener
   * and need no entry.
   */
  private View btnCopyWeixinView;
  private View btnCopyVipCodeView;

  @UiThread
  public VIPZiLiaoActivity_ViewBinding(VIPZiLiaoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the required lookups throw, so the error shows
    // up during binding rather than on first use.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_weixin, "field 'btnCopyWeixin' and method 'onViewClicked'");
    target.btnCopyWeixin = Utils.castView(view, R.id.btn_copy_weixin, "field 'btnCopyWeixin'", Button.class);
    btnCopyWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_vip_code, "field 'btnCopyVipCode' and method 'onViewClicked'");
    target.btnCopyVipCode = Utils.castView(view, R.id.btn_copy_vip_code, "field 'btnCopyVipCode'", Button.class);
    btnCopyVipCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last and without a listener.
    target.vgBottom = Utils.findRequiredViewAsType(source, R.id.vg_bottom, "field 'vgBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPZiLiaoActivity target = this.target;
    // Clearing target first is what turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnCopyWeixin = null;
    target.btnCopyVipCode = null;
    target.vgBottom = null;

    // Detaching the listeners stops the buttons from calling into an activity whose fields are
    // already null.
    btnCopyWeixinView.setOnClickListener(null);
    btnCopyWeixinView = null;
    btnCopyVipCodeView.setOnClickListener(null);
    btnCopyVipCodeView = null;
  }
}
