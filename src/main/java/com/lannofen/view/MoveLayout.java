/*
 * Turns touch gestures into changes of this box's RelativeLayout margins and size, clamped to the
 * parent size set from outside. ACTION_DOWN picks drag or resize mode from where the finger lands
 * and records the raw screen position. Each ACTION_MOVE applies the raw delta since the previous
 * event and writes the params back. The delete view is visible for the length of a gesture, and
 * releasing a drag over the parent's top-right corner asks the owner to remove the box by its
 * identity. Until setParentSize is called, no upper bound applies and no drop is detected.
 */
package com.lannofen.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A box inside DragView that the user drags around, and resizes by its bottom-right corner
 * unless its size is fixed. It stays inside the parent size that DragView hands it. With a delete
 * view, dropping the box on that view removes it through OnDeleteMoveLayout.
 */
public class MoveLayout extends RelativeLayout {

    public interface OnDeleteMoveLayout {
        void removeLayoutByIdentity(int identity);
    }

    /**
     * The mode is chosen on ACTION_DOWN and set back to MODE_NONE on up or cancel; a move in
     * MODE_NONE changes nothing but still re-applies the params.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_RESIZE = 2;

    private int identity;
    private boolean addDeleteView;
    private boolean fixedSize;
    /**
     * Lower bounds in pixels, used only while resizing; they win over the parent bound, so with 50
     * px left to the parent's edge the width still becomes 80.
     */
    private int minWidth = 80;
    private int minHeight = 80;
    /**
     * Zero or less means unbounded: onTouchEvent then uses Integer.MAX_VALUE, and overDeleteView
     * returns false.
     */
    private int parentWidth;
    private int parentHeight;
    private int deleteViewWidth;
    private int deleteViewHeight;
    private TextView deleteView;
    private OnDeleteMoveLayout onDeleteMoveLayout;

    private int mode = MODE_NONE;
    /**
     * Raw screen coordinates, because view-local coordinates shift as the box itself moves under
     * the finger.
     */
    private float lastX;
    private float lastY;
    /** Size of the corner, in pixels, that starts a resize. */
    private final int cornerSize;

    public MoveLayout(Context context) {
        super(context);
        // 24 dp in pixels, e.g. 48 at density 2.
        cornerSize = (int) (getResources().getDisplayMetrics().density * 24);
    }

    public void setAddDeleteView(boolean addDeleteView) {
        this.addDeleteView = addDeleteView;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    /**
     * True keeps the size: the box can only be moved.
     */
    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    public void setOnDeleteMoveLayout(OnDeleteMoveLayout onDeleteMoveLayout) {
        this.onDeleteMoveLayout = onDeleteMoveLayout;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getIdentity() {
        return identity;
    }

    public void setDeleteView(TextView deleteView) {
        this.deleteView = deleteView;
    }

    public void setParentSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }

    public void setDeleteViewSize(int width, int height) {
        deleteViewWidth = width;
        deleteViewHeight = height;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // the box moves as one piece: its children get no touches
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only RelativeLayout params carry the margins that position the box.
        if (!(getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return super.onTouchEvent(event);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // View-local test; with width 200 and cornerSize 48, x must be at least 152, and y
                // likewise near the bottom.
                boolean inCorner = event.getX() >= getWidth() - cornerSize && event.getY() >= getHeight() - cornerSize;
                mode = !fixedSize && inCorner ? MODE_RESIZE : MODE_DRAG;
                if (getParent() != null) {
                    // Keeps an ancestor, such as a scrolling container, from taking over the rest
                    // of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (addDeleteView && deleteView != null) {
                    deleteView.setVisibility(View.VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                // The cast drops sub-pixel motion, and lastX takes the exact raw value, so the
                // remainder is not carried to the next event.
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                // A width of MATCH_PARENT or WRAP_CONTENT is negative, so the measured size is
                // used instead.
                int width = lp.width > 0 ? lp.width : getWidth();
                int height = lp.height > 0 ? lp.height : getHeight();
                int pw = parentWidth > 0 ? parentWidth : Integer.MAX_VALUE;
                int ph = parentHeight > 0 ? parentHeight : Integer.MAX_VALUE;
                if (mode == MODE_RESIZE) {
                    // Example: width 100, dx 30, pw 400, leftMargin 320 gives min(130, 80) = 80,
                    // then max(80, 80) = 80.
                    lp.width = Math.max(minWidth, Math.min(width + dx, pw - lp.leftMargin));
                    lp.height = Math.max(minHeight, Math.min(height + dy, ph - lp.topMargin));
                } else if (mode == MODE_DRAG) {
                    // Example: leftMargin 350, dx 30, pw 400, width 80 gives min(380, 320) = 320;
                    // a box wider than the parent is held at 0.
                    lp.leftMargin = Math.max(0, Math.min(lp.leftMargin + dx, pw - width));
                    lp.topMargin = Math.max(0, Math.min(lp.topMargin + dy, ph - height));
                }
                setLayoutParams(lp);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (addDeleteView && deleteView != null) {
                    deleteView.setVisibility(View.INVISIBLE);
                    // Only a drag ended by ACTION_UP can delete; a cancel or a resize never does.
                    if (mode == MODE_DRAG && event.getActionMasked() == MotionEvent.ACTION_UP && onDeleteMoveLayout != null
                            && overDeleteView(lp)) {
                        // The mode is reset before the callback, because the callback may remove
                        // this view.
                        mode = MODE_NONE;
                        onDeleteMoveLayout.removeLayoutByIdentity(identity);
                        return true;
                    }
                }
                mode = MODE_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * True when the box's top-right corner lies on the delete view, which sits at the parent's
     * top-right corner.
     */
    private boolean overDeleteView(RelativeLayout.LayoutParams lp) {
        // Example: parent 400 wide, delete view 100×60, box at left 250 with width 80 and top 40:
        // right is 330 ≥ 300 and 40 ≤ 60, so it counts as over.
        int right = lp.leftMargin + (lp.width > 0 ? lp.width : getWidth());
        return parentWidth > 0 && right >= parentWidth - deleteViewWidth && lp.topMargin <= deleteViewHeight;
    }
}
