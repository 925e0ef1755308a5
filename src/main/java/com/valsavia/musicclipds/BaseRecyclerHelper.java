/*
 * Wires a RecyclerView to an adapter built by the subclass. Each constructor finds or receives the
 * list, calls createAdapter, sets the load animation, installs the layout manager and divider from
 * the overridable hooks, binds the adapter and removes the item animator. Data changes go straight
 * to the adapter, while setData, showLoading and setOnRefreshListener drive an optional
 * SwipeRefreshLayout. The hooks run inside the superclass constructor, so subclass fields are not
 * yet initialized when they are called.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.util.List;

public abstract class BaseRecyclerHelper<T,VH extends ItemViewHolder> extends RecyclerView.OnScrollListener {
    RecyclerView recyclerView;
    protected Context context;
    protected AppCompatActivity activity;
    BaseQuickAdapter<T,VH> adapter;
    // Optional pull-to-refresh around the list (id refreshLayout); null when the layout has none.
    SwipeRefreshLayout refreshLayout;

    /**
     * The Activity form uses load animation type 3 and keeps the activity. The recyclerView id
     * must exist in the layout, because the view is used without a null check.
     */
    public BaseRecyclerHelper(AppCompatActivity activity){
        recyclerView = activity.findViewById(R.id.recyclerView);
        refreshLayout = activity.findViewById(R.id.refreshLayout);
        context = activity;
        this.activity = activity;
        adapter = createAdapter();
        setLoadAnimation(3);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    /**
     * This form leaves refreshLayout and activity null, so the refresh methods do nothing and it
     * uses load animation type 1.
     */
    public BaseRecyclerHelper(Context context,RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        this.context = context;
        adapter = createAdapter();
        setLoadAnimation(1);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Looks up both views inside the given view and takes the context from it; activity stays
     * null.
     */
    public BaseRecyclerHelper(View view){
        recyclerView =  view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        context = view.getContext();
        adapter = createAdapter();
        setLoadAnimation(1);
      
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Needs adapter to be set already, which is why every constructor calls it only after
     * createAdapter.
     */
    protected void setLoadAnimation(int type){
        adapter.openLoadAnimation(type);
    }


    @SuppressWarnings("WeakerAccess")
    protected RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
    }

    @SuppressWarnings("WeakerAccess")
    protected RecyclerView.ItemDecoration createItemDecoration(){
        // Divider half a dp high, with DensityUtils converting 0.5 dp to pixels, in the color_f2
        // resource color.
        return new Divider.Builder(context).setHeight(DensityUtils.dp2px(0.5f)).setColor(ContextCompat.getColor(context,R.color.color_f2)).build();
    }

    public void addData(List<T> data){
        adapter.addData(data);
    }
    public void addData(T data){
        adapter.addData(data);
    }


    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener){
        adapter.setOnItemClickListener(listener);
    }

    public abstract BaseQuickAdapter<T,VH> createAdapter();

    public BaseQuickAdapter getAdapter(){
        return adapter;
    }

    public List<T> getData(){
        return adapter.getData();
    }

    /**
     * Empties the list returned by getData in place and then redraws; a null list is skipped.
     */
    public void clear() {
        List<T> datas = getData();
        if (datas != null) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void setEmptyView(View view){
        adapter.setEmptyView(view);
    }

    /**
     * Replaces the adapter's list with the given one and ends a running refresh.
     */
    public void setData(List<T> data){
        adapter.setNewData(data);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Pull-to-refresh calls the listener; without a refreshLayout in the layout it is never called.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener){
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(listener);
        }
    }

    /**
     * Shows the refresh spinner until setData brings the list.
     */
    public void showLoading(){
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }



    /**
     * Both scroll hooks only write a log line under the tag recyclerView.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Log.i("recyclerView","onScrollStateChanged");
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Log.i("recyclerView","onScrolled");

    }

}
