package com.valsavia.musicclipds;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container (the feedback screen's list). Pulling down calls the
 * {@link OnRefreshListener}; {@link #finishRefresh()} hides the indicator again.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Named in full: inside this class the plain name would be SwipeRefreshLayout's own listener.
    public void setOnRefreshListener(final com.valsavia.musicclipds.OnRefreshListener listener) {
        // A null listener clears the one set before.
        setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes this layout, so the listener can call finishRefresh when its load is
                // done.
                listener.onRefresh(RefreshLayout.this);
            }
        });
    }

    /** Lets the user pull to refresh. */
    public void enableRefresh() {
        setEnabled(true);
    }

    /** Ends a refresh: hides the indicator. */
    public void finishRefresh() {
        // Only hides the indicator; pulling stays enabled.
        setRefreshing(false);
    }
}
