/*
 * Wires NewMainActivity to its layout. The constructor looks up five TextViews and the "more"
 * LinearLayout and stores them in the activity's fields. It then gives sixteen views a click
 * listener that forwards to the activity's single onViewClicked(View). Each clickable view is also
 * kept in a field of this object so that unbind() can later detach its listener and drop the
 * reference. Construction must happen after the activity's content view exists, because every
 * lookup is required. unbind() may run only once, after construction.
 */
package com.valsavia.musicclipds.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

/**
 * Binds NewMainActivity's title views and the "more" tag, and routes clicks on every dashboard
 * entry to onViewClicked, which tells them apart by view id.
 */
public class NewMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here is how a second unbind() call is detected.
   */
  private NewMainActivity target;
  /**
   * The fields from here to imgSettingView hold the views that get click listeners, only so
   * unbind() can reach them again; the activity itself never receives these references.
   */
  private View llTagAllView;
  private View llTag1View;
  private View llTag2View;
  private View llTag3View;
  private View llTag4View;
  private View llTagMoreView;
  private View rlChat1View;
  private View rlChat2View;
  private View etVipSearchView;
  private View itemClassify1View;
  private View itemClassify2View;
  private View itemClassify3View;
  private View itemClassify4View;
  private View itemClassify5View;
  private View llTagSettingView;
  private View imgSettingView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The activity's content must already be set, or the required lookups fail.
   */
  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException, naming the field from the text
    // argument, when the id is missing or the view is not a TextView. A layout change therefore
    // surfaces here rather than as a later NullPointerException.
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mTitle1'", TextView.class);
    target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'mTitle2'", TextView.class);
    target.mTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'mTitle3'", TextView.class);
    target.mTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'mTitle4'", TextView.class);
    target.mChatTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_chat_title_2, "field 'mChatTitle2'", TextView.class);
    // Every listener below forwards the clicked view itself, so onViewClicked must switch on
    // view.getId(). DebouncingOnClickListener drops a click that arrives before its posted
    // re-enable has run, so a fast double tap reaches onViewClicked once.
    view = Utils.findRequiredView(source, R.id.ll_tag_all, "method 'onViewClicked'");
    llTagAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_1, "method 'onViewClicked'");
    llTag1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_2, "method 'onViewClicked'");
    llTag2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_3, "method 'onViewClicked'");
    llTag3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_4, "method 'onViewClicked'");
    llTag4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_tag_more is both a field and a click target. It is found once, cast to LinearLayout by
    // castView (which throws if it is another type), stored in mLlMore and then given the same
    // listener as the others.
    view = Utils.findRequiredView(source, R.id.ll_tag_more, "field 'mLlMore' and method 'onViewClicked'");
    target.mLlMore = Utils.castView(view, R.id.ll_tag_more, "field 'mLlMore'", LinearLayout.class);
    llTagMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chat_1, "method 'onViewClicked'");
    rlChat1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chat_2, "method 'onViewClicked'");
    rlChat2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search field etViPSearch only gets a click listener here, with no text handling, so taps
    // on it also go through onViewClicked.
    view = Utils.findRequiredView(source, R.id.etViPSearch, "method 'onViewClicked'");
    etVipSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_classify_1, "method 'onViewClicked'");
    itemClassify1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_classify_2, "method 'onViewClicked'");
    itemClassify2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_classify_3, "method 'onViewClicked'");
    itemClassify3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_classify_4, "method 'onViewClicked'");
    itemClassify4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_classify_5, "method 'onViewClicked'");
    itemClassify5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_setting, "method 'onViewClicked'");
    llTagSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onViewClicked'");
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first and then detaches each listener, so the views no
   * longer reach the activity through these listeners; calling it a second time throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the remaining work, so the binding counts as cleared even if a later
    // step throws.
    this.target = null;

    target.mTitle1 = null;
    target.mTitle2 = null;
    target.mTitle3 = null;
    target.mTitle4 = null;
    // mLlMore is cleared with the title fields because its view is the same one whose listener
    // llTagMoreView detaches below.
    target.mLlMore = null;
    target.mChatTitle2 = null;

    // Each setOnClickListener(null) relies on the constructor having stored the view; these fields
    // are non-null for the whole span between construction and unbind().
    llTagAllView.setOnClickListener(null);
    llTagAllView = null;
    llTag1View.setOnClickListener(null);
    llTag1View = null;
    llTag2View.setOnClickListener(null);
    llTag2View = null;
    llTag3View.setOnClickListener(null);
    llTag3View = null;
    llTag4View.setOnClickListener(null);
    llTag4View = null;
    llTagMoreView.setOnClickListener(null);
    llTagMoreView = null;
    rlChat1View.setOnClickListener(null);
    rlChat1View = null;
    rlChat2View.setOnClickListener(null);
    rlChat2View = null;
    etVipSearchView.setOnClickListener(null);
    etVipSearchView = null;
    itemClassify1View.setOnClickListener(null);
    itemClassify1View = null;
    itemClassify2View.setOnClickListener(null);
    itemClassify2View = null;
    itemClassify3View.setOnClickListener(null);
    itemClassify3View = null;
    itemClassify4View.setOnClickListener(null);
    itemClassify4View = null;
    itemClassify5View.setOnClickListener(null);
    itemClassify5View = null;
    llTagSettingView.setOnClickListener(null);
    llTagSettingView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
  }
}
