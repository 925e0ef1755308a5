// Stand-in for youth5201314 banner 1.4.x (com.youth.banner:banner, not served): the click listener of Banner.
package com.youth.banner.listener;

/**
 * Told which page of the banner was tapped (0-based, in the order of the images given).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
