package com.valsavia.musicclipds;

import com.youth.banner.listener.OnBannerListener;

/**
 * A banner tap listener under the app's own method name: Banner's OnBannerClick is handed on to
 * onBannerClick.
 */
public interface BannerClickListener extends OnBannerListener {

    void onBannerClick(int position);

    @Override
    default void OnBannerClick(int position) {
        onBannerClick(position);
    }
}
