/*
 * Wires ImportSoundActivity's views from a root view. The constructor looks up the search field
 * and three clickable views, and sends every click to the activity's single onViewClicked handler.
 * unbind undoes all of this. The constructor must run before unbind, and unbind may run only once,
 * because the saved target also serves as the bound flag.
 */
package com.valsavia.musicclipds.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

/**
 * 音频导入页面的 ButterKnife ViewBinding
 * 绑定返回/取消/扫描按钮的点击事件，以及搜索输入框
 */
public class ImportSoundActivity_ViewBinding implements Unbinder {
  private ImportSoundActivity target;  // Activity 引用，用于解绑时置 null

  private View backIconView;  // ivBack 的 View 引用，用于解绑
  private View backTextView;  // tvBack 的 View 引用，用于解绑
  private View scanView;  // tvScan 的 View 引用，用于解绑

  /**
   * 构造方法：查找视图并设置点击监听
   * @param target  ImportSoundActivity 宿主 Activity
   * @param source  Activity 的根布局（用 findViewById 在其中查找子视图）
   */
  @UiThread
  public ImportSoundActivity_ViewBinding(final ImportSoundActivity target, View source) {
    this.target = target;

    // 查找搜索输入框并赋值给 Activity 字段
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);

    // 查找返回图标并设置点击监听，点击后执行 onViewClicked
    backIconView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // A debouncing listener ignores a click that follows another too quickly, so a double tap
    // reaches onViewClicked once.
    backIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    // 查找"取消"文字并设置点击监听
    backTextView = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    // 查找扫描按钮并设置点击监听
    scanView = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
    scanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * 解绑：清空 Activity 字段并移除所有点击监听，防止内存泄漏
   */
  @Override
  @CallSuper
  public void unbind() {
    ImportSoundActivity target = this.target;
    // A second unbind finds target already null and fails here, instead of touching cleared views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;

    // The anonymous listeners capture target, so clearing them removes the views' path back to the
    // activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
    backTextView.setOnClickListener(null);
    backTextView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
