package com.valsavia.musicclipds;

/**
 * Reports where a DragShape segment was dragged: its left edge as a fraction (0..1) of the bar.
 */
public interface OnDragListener {
    void onDrag(float progress);
}
