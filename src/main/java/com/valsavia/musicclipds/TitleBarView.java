/*
 * Builds the views of a title bar in code: a horizontal LinearLayout, left, title and right
 * TextViews, and a one-pixel bottom line, each given a fixed id and exposed through a getter. The
 * constructor only creates and configures these views. Placing them in a parent is left to the
 * caller. Static helpers convert dp and sp to pixels, read the theme's action bar height and test
 * whether a TextView has any compound drawable.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TitleBarView {

    private LinearLayout mainLayout;

    private View lineView;

    private TextView leftView, titleView, rightView;

    public TitleBarView(Context context) {
        mainLayout = new LinearLayout(context);
        mainLayout.setId(com.hjq.bar.R.id.bar_id_main_layout);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        leftView = new TextView(context);
        leftView.setId(com.hjq.bar.R.id.bar_id_left_view);
        leftView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Side views get 15dp of horizontal padding and 5dp between text and icon, all converted
        // with dpToPx at the current density.
        leftView.setPadding(dpToPx(context, 15), 0, dpToPx(context, 15), 0);
        leftView.setCompoundDrawablePadding(dpToPx(context, 5));
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setSingleLine();
        leftView.setEllipsize(TextUtils.TruncateAt.END);
        leftView.setEnabled(false);

        titleView = new TextView(context);
        titleView.setId(com.hjq.bar.R.id.bar_id_title_view);
        // A one-pixel width with weight 1 lets the title take the space left over after the
        // wrap-content side views, with 10dp margins on each side.
        LinearLayout.LayoutParams titleParams =
                new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.weight = 1;
        titleParams.leftMargin = dpToPx(context, 10);
        titleParams.rightMargin = dpToPx(context, 10);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setEnabled(false);

        rightView = new TextView(context);
        rightView.setId(com.hjq.bar.R.id.bar_id_right_view);
        rightView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightView.setPadding(dpToPx(context, 15), 0, dpToPx(context, 15), 0);
        rightView.setCompoundDrawablePadding(dpToPx(context, 5));
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setSingleLine();
        rightView.setEllipsize(TextUtils.TruncateAt.END);
        rightView.setEnabled(false);

        lineView = new View(context);
        lineView.setId(com.hjq.bar.R.id.bar_id_line_view);
        // Full width and one pixel high, with gravity pinned to the bottom edge, which takes
        // effect only inside a FrameLayout parent.
        FrameLayout.LayoutParams lineParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.gravity = Gravity.BOTTOM;
        lineView.setLayoutParams(lineParams);
    }

    /**
     * 主布局基座布局
     */
    public LinearLayout getMainLayout() {
        return mainLayout;
    }

    /**
     * 底部线
     */
    public View getLineView() {
        return lineView;
    }


    /**
     * 左边
     */
    public TextView getLeftView() {
        return leftView;
    }


    /**
     * 中间
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 右边
     */
    public TextView getRightView() {
        return rightView;
    }

    /**
     * 获取 ActionBar 的高度
     */
    public static int getActionBarSize(Context context) {
        int actionBarSize;
        // On Honeycomb and later the height comes from the theme's actionBarSize attribute, and
        // getDimension yields 0 if the theme does not define it. Older versions fall back to
        // 100dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedArray a = context.obtainStyledAttributes(new int[]{
                    android.R.attr.actionBarSize});
            actionBarSize = (int) a.getDimension(0, 0);
            // The TypedArray is returned for reuse and must not be read after this.
            a.recycle();
        } else {
            actionBarSize = TitleBarView.dpToPx(context, 100);
        }
        return actionBarSize;
    }

    /**
     * dp 转换成 px
     */
    static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, so 15dp at
        // density 1.5 gives 22.5 + 0.5 = 23px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp 转换成 px
     */
    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font scale, so the result follows the system text size
        // setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 检查是否包含drawable
     */
    public static boolean hasCompoundDrawable(TextView textView) {
        // True as soon as any of the four compound drawables (left, top, right, bottom) is
        // non-null. The loop stops at the first one found.
        boolean has = false;
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables != null) {
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }
}
