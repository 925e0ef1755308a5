package com.valsavia.musicclipds;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.entity.VoiceEntity;

/**
 * The list of stored voices: rows are either a letter header (type 0) or a voice (type 1) with an
 * optional "more" button that goes to the VoiceEntityListener. It also stops the shared player when
 * the list is rebuilt.
 */
public class VoiceListHelper extends BaseRecyclerHelper<VoiceEntity, ItemViewHolder> {
    private VoiceEntityListener listener;
    private boolean showMore;

    /**
     * For a screen whose layout holds recyclerView (and refreshLayout for pull-to-refresh).
     */
    public VoiceListHelper(AppCompatActivity activity, VoiceEntityListener listener, boolean showMore) {
        super(activity);
        this.listener = listener;
        this.showMore = showMore;
    }

    /**
     * For a fragment's view; the "more" button is always shown.
     */
    public VoiceListHelper(View view, VoiceEntityListener listener) {
        super(view);
        this.listener = listener;
        this.showMore = true;
    }

    @Override
    public BaseQuickAdapter<VoiceEntity, ItemViewHolder> createAdapter() {
        return new BaseQuickAdapter<VoiceEntity, ItemViewHolder>(R.layout.item_voice) {
            @Override
            protected void convert(ItemViewHolder helper, VoiceEntity item) {
                bindRow(helper, item);
            }
        };
    }

    private void bindRow(ItemViewHolder helper, final VoiceEntity item) {
        // Type 0 is a letter header, and every other type is shown as a voice row.
        boolean header = item.getItemType() == 0;
        // Rows are recycled between headers and voices, so both visibilities are set on every
        // bind.
        helper.getView(R.id.tv_letter).setVisibility(header ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ll_voice).setVisibility(header ? View.GONE : View.VISIBLE);
        if (header) {
            helper.setText(R.id.tv_letter, item.getTitle());
            return;
        }
        VoiceBean bean = item.getVoiceBean();
        // Falls back to the short name when the full name is empty.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(bean.getFullName()) ? bean.getName() : bean.getFullName());
        StringBuilder desc = new StringBuilder(DurationFormatter.formatDuration(bean.getDuration()));
        // Size and format are appended only when present, each after four spaces.
        if (!TextUtils.isEmpty(bean.getSize())) desc.append("    ").append(bean.getSize());
        if (!TextUtils.isEmpty(bean.getFormat())) desc.append("    ").append(bean.getFormat());
        helper.setText(R.id.tv_desc, desc.toString());
        View more = helper.getView(R.id.iv_more);
        more.setVisibility(showMore ? View.VISIBLE : View.GONE);
        // Set on every bind so a recycled row reports the entity bound to it now, not an earlier
        // one.
        more.setOnClickListener(v -> {
            if (listener != null) listener.onEntityClick(v, item);
        });
    }

    /**
     * Stops and frees the shared player, whose file may be renamed or gone once the list changes.
     */
    public void release() {
        try {
            // The player is shared through a singleton, so this stops playback started from any
            // screen.
            AudioPlayer.getInstance().release();
        } catch (Exception e) {
            // a player that never got prepared cannot be stopped; it is dropped on the next load
            e.printStackTrace();
        }
    }
}
