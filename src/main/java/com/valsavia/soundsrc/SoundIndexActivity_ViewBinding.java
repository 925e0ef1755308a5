/*
 * Connects SoundIndexActivity's views and clicks for ButterKnife. The constructor looks up each
 * required view in the source and stores it in the activity's fields. It also routes clicks on the
 * search row and the download button to onViewClicked. unbind reverses this and may run only once.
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

public class SoundIndexActivity_ViewBinding implements Unbinder {
    private SoundIndexActivity target;

    private View llSearchView;
    private View btnMyDownloadView;

    @UiThread
    public SoundIndexActivity_ViewBinding(SoundIndexActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or the view has a
        // different type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
        target.tagsContent = Utils.findRequiredViewAsType(source, R.id.tags_content, "field 'tagsContent'", FlowLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        // The raw view is kept so that unbind can remove its listener.
        llSearchView = view;
        // DebouncingOnClickListener drops a click that follows another one too quickly. Both
        // buttons share onViewClicked, which switches on the view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_download, "field 'btnMyDownload' and method 'onViewClicked'");
        target.btnMyDownload = Utils.castView(view, R.id.btn_my_download, "field 'btnMyDownload'", TextView.class);
        btnMyDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoundIndexActivity target = this.target;
        // A second call finds target null and throws, so unbind must run at most once.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.rvGroup = null;
        target.tagsContent = null;
        target.llSearch = null;
        target.btnMyDownload = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        llSearchView.setOnClickListener(null);
        llSearchView = null;
        btnMyDownloadView.setOnClickListener(null);
        btnMyDownloadView = null;
    }
}
