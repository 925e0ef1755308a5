/*
 * Connects HomeFragment's three view fields and the search row's click to views found under the
 * given root view, and undoes this in unbind. The constructor and unbind form a pair. unbind
 * clears target first, so a second call throws IllegalStateException.
 */
package com.valsavia.musicclipds.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View searchView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has a
        // different type, naming the field in the message.
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mIvAedit = Utils.findRequiredViewAsType(source, R.id.iv_aedit, "field 'mIvAedit'", ImageView.class);
        searchView = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        // The debouncing listener ignores a tap that comes right after another, so a quick double
        // tap calls onViewClicked only once.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTablayout = null;
        target.mViewpager = null;
        target.mIvAedit = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // view.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
