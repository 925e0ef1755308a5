/*
 * Draws a band of one colour between the rows of a vertical RecyclerView. getItemOffsets reserves
 * height pixels below every item except the adapter's last, and onDraw paints that same band for
 * each attached child. Both use isLast, so changing which items are skipped must keep the space
 * and the painting in step. Builder defaults to 1 pixel and colour 0, which is transparent.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration of a vertical list: a gap of the given height and colour below every item but
 * the last.
 */
public class Divider extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Divider(Builder builder) {
        this.height = builder.height;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    private static boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter every item counts as last, so no gap is reserved or drawn.
        return adapter == null || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, which puts the gap below the item.
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band starts below the child's bottom margin and adds its translationY, so it
            // follows a row that is being animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    public static class Builder {
        private int height = 1;
        private int color;

        /**
         * The context is not used.
         */
        public Builder(Context context) {
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Divider build() {
            return new Divider(this);
        }
    }
}
