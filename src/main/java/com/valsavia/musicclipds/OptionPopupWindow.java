/*
 * Shows a dialog that lists string options under a title, placed at the bottom of the screen.
 * Tapping an item sends that item to the result listener and then closes the dialog. The hold view
 * closes the dialog without sending a result. The adapter is only created when the views are
 * bound, so setData must be called after binding.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionPopupWindow extends BaseDialog {

    private OptionListHelper adapter;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ResultListener listener;
    public OptionPopupWindow(Context context, ResultListener listener) {
        super(context, R.layout.dialog_convert_param);
        this.listener=listener;
    }

    @Override
    protected void onBindView(View view) {
        bindViews(view);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 25;    // 点击位置底部和弹出框的距离
        // On a screen 1080 pixels wide, this gives (int) 1004.4, which is 1004.
        attributes.width = (int) (ScreenInfo.getWidth() * 0.93);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度：包裹内容

        dialog.onWindowAttributesChanged(attributes);
        window.setGravity(Gravity.BOTTOM);
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        recyclerView=view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.tv_hold).setOnClickListener(this::onHoldClick);
        adapter = new OptionListHelper(context, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onHoldClick(View v) {
        dismiss();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from this dialog's own helper, not from the adapter passed into the
        // callback.
        Object o= this.adapter.getData().get(position);
        // With no listener, a tap still closes the dialog.
        if(listener!=null){
            listener.onEventNext(o);
        }
        dismiss();
    }

    public void setData(String title, ArrayList<String> list) {
        if (titleView != null) {
            titleView.setText(title);
        }
        // Clearing first means each call replaces the list instead of adding to it.
        this.adapter.clear();
        this.adapter.addData(list);
    }
}
