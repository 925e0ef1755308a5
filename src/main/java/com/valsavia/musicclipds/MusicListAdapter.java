/*
 * Binds VoiceBean items into item_mixture rows showing a name, a start time and a duration, plus a
 * DragShape slider that picks where the clip starts within a shared total duration. Both the
 * slider's initial position and each dragged start time scale by that total, so setTotalDuration
 * should run before rows bind. At its default of 0 the initial percent divides by zero.
 */
package com.valsavia.musicclipds;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.widgit.DragShape;

import java.util.ArrayList;

public class MusicListAdapter extends BaseRecyclerHelper<VoiceBean, ItemViewHolder> {

    /**
     * Shared by every row and read at bind and drag time, so a new value affects rows bound
     * afterwards and every later drag.
     */
    private double totalDuration;

    public void setTotalDuration(Double totalDuration) {
        this.totalDuration = totalDuration;
    }

    public MusicListAdapter(AppCompatActivity context) {
        super(context);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new BaseQuickAdapter(R.layout.item_mixture, new ArrayList()) {
            @Override
            protected void convert(ItemViewHolder helper, Object item) {
                bindView(helper, (VoiceBean) item);
            }

            protected void bindView(ItemViewHolder helper, final VoiceBean bean) {
                helper.addOnClickListener(new int[]{R.id.tv_name});
                helper.addOnClickListener(new int[]{R.id.iv_delete});
                helper.setText(R.id.tv_name, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());

                helper.setText(R.id.tv_start_time, "开始时间：" + DurationFormatter.formatDuration(0L));
                helper.setText(R.id.tv_end_time, "音乐时长：" + DurationFormatter.formatDuration(Float.valueOf(bean.getDuration()).intValue()));

                DragShape dragBar = helper.getView(R.id.drag_bar);
                // The slider starts at the clip's share of the total; for example, a duration of
                // 30 against a total of 120 gives 0.25.
                dragBar.setPercent(bean.getDuration() / totalDuration);//设置初始位置
                dragBar.setOnDragListener(progress -> updateDragProgress(helper, bean, progress));
            }

            private void updateDragProgress(ItemViewHolder helper, VoiceBean bean, float progress) {
                // The total is truncated to long before scaling; for example, a total of 120.9 at
                // progress 0.5 gives 60.0, shown as 60.
                helper.setText(R.id.tv_start_time, "开始时间：" + DurationFormatter.formatDuration((int) ((long) totalDuration * progress)));
                // The same product is written into the bean as its mixing start offset, so the
                // shown time and the stored value match.
                bean.setStartMixtureTime((long) totalDuration * progress);
            }
        };
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new Divider.Builder(context)
                .setHeight(DensityUtils.dp2px(1.0F))
                .setColor(ContextCompat.getColor(context, R.color.white))
                .build();
    }
}
