// Stand-in for youth5201314 banner 1.4.x (com.youth.banner:banner, not served): one of its page animations.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages turn as the outer faces of a cube.
 */
public class CubeOutTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float width = page.getWidth();
        float height = page.getHeight();
        page.setPivotX(position < 0f ? width : 0f);
        page.setPivotY(height * 0.5f);
        page.setRotationY(90f * position);
    }
}
