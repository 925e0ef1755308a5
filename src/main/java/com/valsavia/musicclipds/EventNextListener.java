package com.valsavia.musicclipds;

/**
 * The name screens implement to receive picks from OptionPopupWindow; the same role as
 * ResultListener.
 */
public interface EventNextListener extends ResultListener {
}
