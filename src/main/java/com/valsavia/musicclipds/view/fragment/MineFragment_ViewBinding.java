/*
 * Attaches debounced click listeners to three rows and routes each one to
 * MineFragment.onViewClicked, passing the tapped view so the fragment can switch on its id. No
 * fragment fields are assigned, so unbind only has to clear target and the three listeners. unbind
 * clears target first, so a second call throws IllegalStateException.
 */
package com.valsavia.musicclipds.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    private View searchView;
    private View shareView;
    private View gradeView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // findRequiredView throws if ll_search is missing, and its message names the bound method.
        searchView = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked row, whose id selects the branch in onViewClicked.
                target.onViewClicked(p0);
            }
        });
        shareView = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        gradeView = Utils.findRequiredView(source, R.id.ll_grade, "method 'onViewClicked'");
        gradeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Removing each listener drops that anonymous class's reference to the fragment.
        searchView.setOnClickListener(null);
        searchView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        gradeView.setOnClickListener(null);
        gradeView = null;
    }
}
