/*
 * A RelativeLayout that hosts movable boxes. Each added content view is wrapped in an inflated
 * frame, placed in a new MoveLayout at the given margins and size, and recorded in moveLayouts
 * with an increasing identity. On each draw the container passes its current width and height and
 * the delete-button size to every MoveLayout. DragView registers itself as each box's delete
 * listener, and removeLayoutByIdentity takes the matching box out of both the view tree and the
 * list. subView always points at the frame of the most recently added box, which is the one setBG
 * loads an image into.
 */
package com.lannofen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valsavia.musicclipds.R;

import java.util.ArrayList;
import java.util.List;

public class DragView extends RelativeLayout implements MoveLayout.OnDeleteMoveLayout {
    /**
     * 所有需要拖动的view
     */
    private List<MoveLayout> moveLayouts;//存放存在的所有视图。

    private Context context;
    /**
     * Overwritten on every add, so it refers only to the last box's frame; null until the first
     * add.
     */
    private View subView;
    private TextView deleteView;//删除按钮


    /**
     * 实际的视图的宽与高
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * 用来记录当前view的身份编号，（第一个view是 0，第二个是1 ，第三个是2 ……）
     */
    private int nextIdentity = 0;

    /**
     * 默认最小的高、宽
     */
    private int minHeight = 80;
    /**
     * Defaults used by addMoveLayout only; addMoveLayoutWithSize takes its own minimums and leaves
     * these untouched, and the private setters are the only writers.
     */
    private int minWidth = 80;

    /**
     * 为true时不会出现删除按钮
     */
    private boolean noDeleteView = true;

    /**
     * 设置DeleteView的大小
     */
    private int deleteViewWidth = 180;
    /**
     * The 180 by 90 size is both what the delete TextView is built with and what onDraw hands to
     * every MoveLayout.
     */
    private int deleteViewHeight = 90;

    public DragView(Context context) {
        super(context);
        // Every constructor runs init, so moveLayouts exists before any add, draw or removal
        // touches it.
        init(context, this);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    public DragView(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
        init(context, this);
    }

    public List<MoveLayout> getMoveLayouts() {
        return moveLayouts;
    }

    private void init(Context context, DragView dragView) {
        this.context = context;
        moveLayouts = new ArrayList<MoveLayout>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 获取实际大小
         */
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        if (moveLayouts != null) {
            /**
             * 统一将实际的大小传入 DragView 里面的所有 MoveLayout View中去
             */
            int sizeInMoveLayoutList = moveLayouts.size();//使用局部变量加快循环。
            // Sizes are pushed here rather than at add time, so a box added before the container
            // has its final bounds receives them on the next draw.
            for (int i = 0; i < sizeInMoveLayoutList; i++) {
                moveLayouts.get(i).setParentSize(viewWidth, viewHeight);
                moveLayouts.get(i).setDeleteViewSize(deleteViewWidth,
                        deleteViewHeight);
            }
        }
    }

    /**
     * 设置新视图最小的高
     */
    @SuppressWarnings("unused")
    private void setMinHeight(int _minHeight) {
        minHeight = _minHeight;
    }

    /**
     * 设置新视图最小的宽
     */
    @SuppressWarnings("unused")
    private void setMinWidth(int _minWidth) {
        minWidth = _minWidth;
    }

    /**
     * 在DragView中添加MoveLayout，用于包含你自定义的移动View
     *
     * @param view             内容View，包含你自定义的移动View
     * @param isRetainInParent 你的自定义View是否固定大小
     * @param changeBg         是否改变背景，包含边框等效果
     * @param addDeleteView    是否添加删除按钮，true添加，false不添加
     */
    public void addMoveLayout(View view, int left, int top, int right,
                              int bottom, boolean isRetainInParent, boolean changeBg,
                              boolean addDeleteView) {
        // Passes the class defaults, 80 by 80 unless the private setters changed them, and
        // forwards addDeleteView unchanged.
        addMoveLayoutWithSize(view, left, top, right, bottom, isRetainInParent,
                changeBg, minWidth, minHeight, addDeleteView);
    }

    /**
     * 在DragView中添加MoveLayout，用于包含你自定义的移动View
     *
     * @param view             内容View，包含你自定义的移动View
     * @param isRetainInParent 你的自定义View是否固定大小
     * @param changeBg         是否改变背景，包含边框等效果
     * @param minWidth         自定义view的最小宽度
     * @param minHeight        自定义view的最小高度
     * @param addDeleteView    是否添加删除按钮，true添加，false不添加
     */
    public void addMoveLayoutWithSize(View view, int left, int top, int right,
                                      int bottom, boolean isRetainInParent, boolean changeBg,
                                      int minWidth, int minHeight, boolean addDeleteView) {
        MoveLayout moveLayout = new MoveLayout(context);
        moveLayout.setAddDeleteView(addDeleteView);
        moveLayout.setClickable(true);
        moveLayout.setMinHeight(minHeight);
        moveLayout.setMinWidth(minWidth);
        // The size is the far coordinate minus the offset, clamped up to the minimum. For example,
        // right 300 with left 50 gives 250. Right 100 with left 50 gives 50, which is raised to
        // minWidth 80.
        int realWidth = ((right - left) < minWidth) ? minWidth : (right - left);
        int realHeight = ((bottom - top) < minHeight) ? minHeight
                : (bottom - top);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                realWidth, realHeight);
        // Position comes only from the left and top margins; right and bottom affect the size
        // alone, so a box is never anchored to the right or bottom edge.
        layoutParams.setMargins(left, top, 0, 0);
        moveLayout.setLayoutParams(layoutParams);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout attributes on the XML root are not applied; each
        // box gets its own fresh frame.
        subView = inflater.inflate(R.layout.xvedit_drag_sub_view, null);
        LinearLayout bg = (LinearLayout) subView
                .findViewById(R.id.add_your_view_here);
        // The caller's view fills the placeholder.
        LinearLayout.LayoutParams layoutParamsBg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bg.addView(view, layoutParamsBg);
        // Only the frame's background changes; the caller's content view keeps its own look.
        if (changeBg) {
            LinearLayout linearLayout = (LinearLayout) subView
                    .findViewById(R.id.change_bg);
            linearLayout
                    .setBackgroundResource(R.drawable.xvedit_corners_bg2);
        }
        moveLayout.addView(subView);
        moveLayout.setFixedSize(isRetainInParent);
        moveLayout.setOnDeleteMoveLayout(this);
        // The identity is read before incrementing, so boxes get 0, 1, 2 and so on, and numbers
        // are not reused after a removal; removeLayoutByIdentity relies on that uniqueness.
        moveLayout.setIdentity(nextIdentity++);
        if (!noDeleteView) {
            deleteView = new TextView(context);
            deleteView.setText("delete");
            deleteView.setBackgroundColor(Color.argb(99, 187, 0, 0));
            RelativeLayout.LayoutParams deleteViewLayoutParams = new RelativeLayout.LayoutParams(
                    deleteViewWidth, deleteViewHeight);
            deleteViewLayoutParams
                    .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            deleteViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            deleteView.setLayoutParams(deleteViewLayoutParams);
            deleteView.setGravity(Gravity.CENTER);
            // Starts hidden, aligned to the container's top-right corner, and is added before the
            // box so the box is drawn above it.
            deleteView.setVisibility(View.INVISIBLE);
            this.addView(deleteView);
        }
        // Each box receives whatever deleteView currently holds, so boxes can share one button
        // reference.
        moveLayout.setDeleteView(deleteView);
        this.addView(moveLayout);
        // The box enters the view tree and the list together; onDraw and removeLayoutByIdentity
        // expect the two to stay in step.
        moveLayouts.add(moveLayout);
    }

    /**
     * 从布局资源创建自定义view并添加到MoveLayout中
     *
     * @param layoutId         自定义的view的布局资源ID。
     */
    public void addLayoutFromResource(int layoutId, int left, int top,
                                      int right, int bottom, boolean is_retain_in_parent,
                                      boolean change_bg) {
        // Always passes false for addDeleteView and uses the class's default minimum size.
        addMoveLayout(LayoutInflater.from(context).inflate(layoutId, null),
                left, top, right, bottom, is_retain_in_parent,
                change_bg, false);
    }


    /**
     * 设置图片
     *
     * @param imgUrl 本地图片路径
     */
    public void setBG(String imgUrl) {
        // Targets only the most recently added box's frame; with nothing added yet the call does
        // nothing.
        if (subView != null) {
            ImageView iv = subView.findViewById(R.id.iv_logo);
            Picasso.get().load("file://" + imgUrl).into(iv);
        }
    }


    @Override
    public void removeLayoutByIdentity(int identity) {
        int size = moveLayouts.size();
        // Stops at the first match; since identities are unique one match suffices, and the break
        // also keeps the loop from reading past the shortened list. An unknown identity changes
        // nothing.
        for (int i = 0; i < size; i++) {
            if (moveLayouts.get(i).getIdentity() == identity) {
                // List.remove(int) returns the removed box, which is then detached from the view.
                this.removeView(moveLayouts.remove(i));//移除界面中的层，也移出列表
                break;
            }
        }
    }
}
