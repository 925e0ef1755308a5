/*
 * Stand-in for hjq TitleBar's click callback (com.hjq.bar.OnTitleBarListener): TitleBar calls it
 * when its left, title or right view is tapped.
 */
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
