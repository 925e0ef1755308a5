/*
 * Binds the views of the about screen's layout onto an AboutFragment with ButterKnife and sends
 * every row click to that fragment. The constructor looks up each id in the given root view. Where
 * the fragment has a field for a view, it casts the view into that field. For each of the eleven
 * clickable rows, it installs a debouncing listener that calls target.onViewClicked with the
 * clicked view. Each clickable view is also kept in a private field, because five of the rows have
 * no fragment field and unbind needs a reference to detach their listeners.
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

import com.valsavia.musicclipds.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks that the bindings are already
   * cleared, which is how a second unbind is detected.
   */
  private AboutFragment target;

  /**
   * These View fields hold the clickable rows only so unbind can remove their listeners; they are
   * filled in the constructor and nulled in unbind, so they are non-null exactly while the binding
   * is live.
   */
  private View itemVipView;

  private View itemGuiderView;

  private View itemFeedBackView;

  private View itemUpdateView;

  private View itemWarningView;

  private View itemCodeView;

  private View itemKfQqView;

  private View itemAgreementTitleView;

  private View itemOldManModeView;

  private View itemPersonalInfoListView;

  private View itemInfoShareView;

  /**
   * Must run on the UI thread with source being the inflated root of the fragment's layout. Each
   * Utils.findRequiredView call throws if its id is absent and uses the quoted description to name
   * the field or method in the message, so a layout lacking any of these ids fails here rather
   * than later through a null field.
   */
  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the view stored in the fragment
    // and the view being listened to are the same object.
    view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemVip' and method 'onViewClicked'");
    target.itemVip = Utils.castView(view, R.id.item_vip, "field 'itemVip'", RelativeLayout.class);
    itemVipView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // dispatched, so a double tap reaches onViewClicked once; every clickable row below repeats
    // this pattern, and the passed view v is the only thing that tells the rows apart in the
    // shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_guider, "field 'itemGuider' and method 'onViewClicked'");
    target.itemGuider = Utils.castView(view, R.id.item_guider, "field 'itemGuider'", RelativeLayout.class);
    itemGuiderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feed_back, "field 'itemFeedBack' and method 'onViewClicked'");
    target.itemFeedBack = Utils.castView(view, R.id.item_feed_back, "field 'itemFeedBack'", RelativeLayout.class);
    itemFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_update, "field 'itemUpdate' and method 'onViewClicked'");
    target.itemUpdate = Utils.castView(view, R.id.item_update, "field 'itemUpdate'", RelativeLayout.class);
    itemUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The item_privacy_policy id is bound into the itemWarning field, and clicks on it go to the
    // same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.item_privacy_policy, "field 'itemWarning' and method 'onViewClicked'");
    target.itemWarning = Utils.castView(view, R.id.item_privacy_policy, "field 'itemWarning'", RelativeLayout.class);
    itemWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Non-clickable views bound by type only; findRequiredViewAsType does the lookup and the cast
    // in one step and throws if the view is of another class.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivIc = Utils.findRequiredViewAsType(source, R.id.iv_ic, "field 'ivIc'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_code, "field 'itemCode' and method 'onViewClicked'");
    target.itemCode = Utils.castView(view, R.id.item_code, "field 'itemCode'", RelativeLayout.class);
    itemCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvKfQQ = Utils.findRequiredViewAsType(source, R.id.tv_kf_qq, "field 'tvKfQQ'", TextView.class);
    target.tv_old_man_toggle = Utils.findRequiredViewAsType(source, R.id.tv_old_man_toggle, "field 'tv_old_man_toggle'", TextView.class);
    target.tv_app_filings = Utils.findRequiredViewAsType(source, R.id.tv_app_filings, "field 'tv_app_filings'", TextView.class);
    // From here on the rows have no fragment field, so the private View field is the only
    // reference the binding keeps to each of them.
    view = Utils.findRequiredView(source, R.id.item_kf_qq, "method 'onViewClicked'");
    itemKfQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_agreement_title, "method 'onViewClicked'");
    itemAgreementTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_old_man_mode, "method 'onViewClicked'");
    itemOldManModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_personal_info_list, "method 'onViewClicked'");
    itemPersonalInfoListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_info_share, "method 'onViewClicked'");
    itemInfoShareView = view;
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
    // The local copy lets this.target be cleared first while the fragment's fields are still
    // reachable; a second call finds null and throws IllegalStateException.
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eighteen fragment fields assigned in the constructor, so the fragment keeps no
    // references to views of its layout after unbinding.
    target.itemVip = null;
    target.itemGuider = null;
    target.itemFeedBack = null;
    target.itemUpdate = null;
    target.itemWarning = null;
    target.ivBg = null;
    target.ivIc = null;
    target.tvVersion = null;
    target.ivVip = null;
    target.ivAbout = null;
    target.ivFeedback = null;
    target.tvFeedback = null;
    target.ivUpdate = null;
    target.ivWarning = null;
    target.itemCode = null;
    target.tvKfQQ = null;
    target.tv_old_man_toggle = null;
    target.tv_app_filings = null;

    // Each listener is removed before its view reference is dropped, since every anonymous
    // listener captures the fragment and would keep it reachable for as long as the view itself
    // is.
    itemVipView.setOnClickListener(null);
    itemVipView = null;
    itemGuiderView.setOnClickListener(null);
    itemGuiderView = null;
    itemFeedBackView.setOnClickListener(null);
    itemFeedBackView = null;
    itemUpdateView.setOnClickListener(null);
    itemUpdateView = null;
    itemWarningView.setOnClickListener(null);
    itemWarningView = null;
    itemCodeView.setOnClickListener(null);
    itemCodeView = null;
    itemKfQqView.setOnClickListener(null);
    itemKfQqView = null;
    itemAgreementTitleView.setOnClickListener(null);
    itemAgreementTitleView = null;
    itemOldManModeView.setOnClickListener(null);
    itemOldManModeView = null;
    itemPersonalInfoListView.setOnClickListener(null);
    itemPersonalInfoListView = null;
    itemInfoShareView.setOnClickListener(null);
    itemInfoShareView = null;
  }
}
