package com.valsavia.musicclipds;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter for one item layout: each row is inflated from layoutResId and filled by
 * convert. Clicks on a row go to the OnItemClickListener, clicks on the child views that a holder
 * registered through addOnClickListener go to the OnItemChildClickListener. While the list is
 * empty, the empty view (if any) is shown as the only row.
 */
public abstract class BaseQuickAdapter<T, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int ALPHAIN = 1;
    public static final int SCALEIN = 2;
    public static final int SLIDEIN_BOTTOM = 3;
    public static final int SLIDEIN_LEFT = 4;
    public static final int SLIDEIN_RIGHT = 5;

    /**
     * Must differ from the type 0 that super.getItemViewType returns for every data row.
     */
    public static final int EMPTY_VIEW = 0x00000555;

    protected final int layoutResId;
    protected List<T> data;
    private View emptyView;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private int animationType;
    /**
     * Highest position animated so far. -1 lets row 0 animate as well.
     */
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        // The given list is used as it is, not copied. Changes the caller makes to it appear after
        // a notify.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Fills one row from its item.
     */
    protected abstract void convert(VH helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * The item at that position, or null when the position is outside the data.
     */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Replaces the whole list (null means an empty one) and redraws.
     */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // Reset so the rows of the new list animate again.
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        boolean wasEmpty = data.isEmpty();
        data.add(item);
        // Coming from empty, the single empty-view row is replaced, which an insert notice would
        // not describe.
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(data.size() - 1);
        }
    }

    public void addData(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        boolean wasEmpty = data.isEmpty();
        data.addAll(items);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            // With 3 items, adding 2 notifies start 3, count 2.
            notifyItemRangeInserted(data.size() - items.size(), items.size());
        }
    }

    /**
     * Shown as the only row while the data is empty.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Sets the animation each row gets the first time it comes into view (ALPHAIN .. SLIDEIN_RIGHT);
     * 0 turns it off.
     */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    /**
     * Becomes the adapter of that RecyclerView.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    private boolean showsEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // With an empty view set, an empty list still has one row. Without one, it has none.
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : super.getItemViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            // A View can have only one parent, so attaching emptyView to a new holder throws
            // IllegalStateException unless it is detached first.
            ViewGroup oldParent = (ViewGroup) emptyView.getParent();
            if (oldParent != null) {
                oldParent.removeView(emptyView);
            }
            // The empty row gets no click listener.
            VH holder = createBaseViewHolder(emptyView);
            holder.setAdapter(this);
            return holder;
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final VH holder = createBaseViewHolder(itemView);
        holder.setAdapter(this);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays right after inserts. It is
                // NO_POSITION while the row is being removed.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    /**
     * Makes the holder of one row; a subclass with its own holder type overrides this.
     */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        // Unchecked cast: a subclass whose VH is not ItemViewHolder must override this.
        return (VH) new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        // The empty row returns above, so position always indexes data here.
        convert(holder, data.get(position));
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        if (animationType == 0 || holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        int position = holder.getLayoutPosition();
        // Only rows past the furthest animated one animate, so scrolling back does not replay.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            for (Animator animator : createAnimators(holder.itemView)) {
                // 300 ms each. The two scale animators run together.
                animator.setDuration(300).start();
            }
        }
    }

    private Animator[] createAnimators(View view) {
        switch (animationType) {
            case ALPHAIN:
                return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
            case SCALEIN:
                return new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f)};
            case SLIDEIN_BOTTOM:
                return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0f)};
            case SLIDEIN_LEFT:
                // Starts one full root-view width to the left.
                return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0f)};
            case SLIDEIN_RIGHT:
                return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0f)};
            default:
                return new Animator[0];
        }
    }

    /**
     * Called with the position of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Called with the clicked child view (one registered by the row's holder) and its row.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
