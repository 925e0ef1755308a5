package com.valsavia.musicclipds;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.valsavia.musicclipds.entity.VoiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of files chosen for conversion (R.id.recyclerView of the activity): name, format and
 * length per row; the name shows the details, the play button plays, the delete button removes.
 */
public class MusicSelectionManager extends BaseRecyclerHelper<VoiceBean, ItemViewHolder> {

    private MusicSelectionListener listener;

    public MusicSelectionManager(AppCompatActivity activity, MusicSelectionListener listener) {
        super(activity);
        this.listener = listener;
        // Only the child views registered in convert (name, play, delete) reach this listener.
        getAdapter().setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(view.getId(), position));
    }

    private void onItemChildClick(int viewId, int position) {
        // A position outside the list is ignored, for example after the list has changed since the
        // click.
        if (listener == null || position < 0 || position >= getSelected().size()) return;
        VoiceBean bean = getSelected().get(position);
        if (viewId == R.id.iv_play) {
            listener.playVoice(bean);
        } else if (viewId == R.id.tv_name) {
            listener.playAudio(bean);
        } else if (viewId == R.id.iv_delete) {
            listener.deleteVoice(bean);
        }
    }

    public List<VoiceBean> getSelected() {
        return getData();
    }

    /**
     * Adds a file to the end of the list; null and a file already in the list are ignored.
     */
    public void addVoice(VoiceBean bean) {
        if (bean == null) return;
        for (VoiceBean selected : getSelected()) {
            // Sameness is by url only; TextUtils.equals treats two null urls as equal, so only one
            // bean without a url can be added.
            if (TextUtils.equals(selected.getUrl(), bean.getUrl())) return;
        }
        addData(bean);
    }

    @Override
    public BaseQuickAdapter<VoiceBean, ItemViewHolder> createAdapter() {
        return new BaseQuickAdapter<VoiceBean, ItemViewHolder>(R.layout.item_selected_music, new ArrayList<VoiceBean>()) {
            @Override
            protected void convert(ItemViewHolder helper, VoiceBean item) {
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getFullName()) ? "" : item.getFullName());
                // The length is cast to int milliseconds for formatting; values above 2147483647
                // ms (about 24.8 days) wrap.
                helper.setText(R.id.tv_info, item.getFormat() + "  " + DurationFormatter.formatMillis((int) item.getDuration()));
                // Registered again on every bind; each click listener replaces the previous one.
                helper.addOnClickListener(R.id.tv_name, R.id.iv_play, R.id.iv_delete);
            }
        };
    }
}
