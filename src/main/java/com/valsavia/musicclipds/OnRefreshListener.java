package com.valsavia.musicclipds;

/**
 * Called when the user pulls a {@link RefreshLayout} down to refresh it.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
