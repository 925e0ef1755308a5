/*
 * Fills a RecyclerView with text rows, one per option string, using a BaseQuickAdapter on the
 * item_option layout that writes each string into the row's tv_name.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The option list of OptionPopupWindow: one text row per option.
 */
public class OptionListHelper extends BaseRecyclerHelper<String, ItemViewHolder> {

    public OptionListHelper(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public BaseQuickAdapter<String, ItemViewHolder> createAdapter() {
        // The adapter starts with an empty list, so no rows show until strings are added.
        return new BaseQuickAdapter<String, ItemViewHolder>(R.layout.item_option, new ArrayList<String>()) {
            @Override
            protected void convert(ItemViewHolder helper, String item) {
                helper.setText(R.id.tv_name, item);
            }
        };
    }
}
