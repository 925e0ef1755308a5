/*
 * Configures BaseRecyclerHelper for a list of videos, supplying the item adapter and the divider
 * between rows. Each row shows a cover loaded from the video's path, its full name, and one
 * description line built from duration, size and format.
 */
package com.valsavia.musicclipds;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.valsavia.musicclipds.entity.VideoBean;

import java.util.ArrayList;

/**
 * 视频列表
 */
public class VideoListHelper extends BaseRecyclerHelper {

    public VideoListHelper(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with an empty list; each row is filled in convert through bindItem.
        return new BaseQuickAdapter<VideoBean, ItemViewHolder>(R.layout.item_video,
                new ArrayList<>()) {
            @Override
            protected void convert(ItemViewHolder helper, VideoBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(ItemViewHolder helper, VideoBean videoBean) {
                ImageView imageView = helper.getView(R.id.iv_cover);
                //获取缩略图
                String path = videoBean.getPath();
                // The outer activity is reached through VideoListHelper.this because this code
                // sits inside the anonymous adapter; default_pic is the placeholder image.
                ImageLoader.getInstance().loadImage(VideoListHelper.this.activity, path, imageView, R.mipmap.default_pic);
                // A null or empty name is shown as an empty string.
                String fullName = TextUtils.isEmpty(videoBean.getFullName()) ? "" : videoBean.getFullName();
                helper.setText(R.id.tv_name, fullName);
                String duration = TextUtils.isEmpty(videoBean.getDurationFormat()) ? "" : videoBean.getDurationFormat();
                String format = TextUtils.isEmpty(videoBean.getFormat()) ? "" : videoBean.getFormat();
                // Duration, size and format are joined by four spaces; an empty duration or format
                // leaves a blank in its place while the separators stay.
                String sb = duration +
                        "    " +
                        videoBean.getSize() +
                        "    " +
                        format;
                helper.setText(R.id.tv_desc, sb);
            }
        };
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Rows are separated by 10dp dividers in color_f2.
        return new Divider.Builder(activity)
                .setHeight(DensityUtils.dp2px(10.0F))
                .setColor(ContextCompat.getColor(activity, R.color.color_f2))
                .build();
    }
}
