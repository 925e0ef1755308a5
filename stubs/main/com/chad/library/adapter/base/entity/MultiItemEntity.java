// Stand-in for BRVAH's MultiItemEntity (com.github.CymChad:BaseRecyclerViewAdapterHelper, served only by
// JitPack): a list item that tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
