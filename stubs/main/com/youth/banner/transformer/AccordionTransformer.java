// Stand-in for youth5201314 banner 1.4.x (com.youth.banner:banner, not served): one of its page animations.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages fold in and out like the bellows of an accordion.
 */
public class AccordionTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float width = page.getWidth();
        float height = page.getHeight();
        page.setPivotX(position < 0 ? 0 : width);
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
