/*
 * Wraps one list row: getView looks each child up by id on first use and caches it, the chainable
 * setters build on getView, and addOnClickListener routes child clicks to the adapter given
 * through setAdapter.
 */
package com.valsavia.musicclipds;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one row of a BaseQuickAdapter: finds the row's views by id once and keeps them, and
 * hands clicks on registered child views to the adapter's OnItemChildClickListener.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Set by the adapter through setAdapter; while it is null, child clicks are dropped.
     */
    private BaseQuickAdapter adapter;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        // An id that is not in the row caches null, so it is searched for again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException where
        // the result is assigned.
        return (V) view;
    }

    public ItemViewHolder setText(@IdRes int viewId, CharSequence text) {
        // Throws NullPointerException when the id is not in this row.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ItemViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public ItemViewHolder setBackgroundColor(@IdRes int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Clicks on these child views go to the adapter's OnItemChildClickListener with this row's
     * position.
     */
    public ItemViewHolder addOnClickListener(@IdRes int... viewIds) {
        for (int viewId : viewIds) {
            View view = getView(viewId);
            // Ids that are not in the row are skipped rather than failing.
            if (view == null) {
                continue;
            }
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            // Each call replaces any listener already set on that view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the position follows moves made since binding.
                    // NO_POSITION, given while the row is being removed or laid out, is ignored.
                    int position = getAdapterPosition();
                    if (adapter != null && adapter.getOnItemChildClickListener() != null
                            && position != RecyclerView.NO_POSITION) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }
}
