/*
 * Shows the clips to be joined as rows of item_compound_voice and reports every row action through
 * one VoiceCallback, whose argument type tells the actions apart: a VoiceBean for delete,
 * Boolean.TRUE for a tap on the name, the ItemViewHolder for a press on the drag handle. convert
 * binds each row and registers its child clicks, the constructor routes those clicks to
 * onItemChildClick, and the list starts empty and grows through addVoice.
 */
package com.valsavia.musicclipds;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.valsavia.musicclipds.entity.VoiceBean;

import java.util.ArrayList;

/**
 * The ordered list of clips to join (R.id.recyclerView of the activity): touching a row's handle
 * starts a drag through the callback, the delete button hands the bean back, the name plays it.
 */
public class VoiceListAdapter extends BaseRecyclerHelper<VoiceBean, ItemViewHolder> {

    private VoiceCallback callback;

    public VoiceListAdapter(AppCompatActivity activity, VoiceCallback callback) {
        super(activity);
        this.callback = callback;
        getAdapter().setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(view.getId(), position));
    }

    private void onItemChildClick(int viewId, int position) {
        // Taps are dropped when no callback is set or the position lies outside the current data,
        // so getData().get never throws here.
        if (callback == null || position < 0 || position >= getData().size()) return;
        VoiceBean bean = getData().get(position);
        if (viewId == R.id.iv_delete) {
            callback.onResult(bean);
        } else if (viewId == R.id.tv_name) {
            // The Boolean goes out before playback, and playback happens only when the hosting
            // context is a BaseActivity; any other host just gets the notice.
            callback.onResult(Boolean.TRUE);
            if (context instanceof com.valsavia.musicclipds.base.BaseActivity) {
                ((com.valsavia.musicclipds.base.BaseActivity) context).playVoice(bean);
            }
        }
    }

    /**
     * Adds a clip to the end of the list; null is ignored.
     */
    public void addVoice(VoiceBean bean) {
        if (bean == null) return;
        addData(bean);
    }

    @Override
    public BaseQuickAdapter<VoiceBean, ItemViewHolder> createAdapter() {
        return new BaseQuickAdapter<VoiceBean, ItemViewHolder>(R.layout.item_compound_voice, new ArrayList<VoiceBean>()) {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            protected void convert(final ItemViewHolder helper, VoiceBean item) {
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getFullName()) ? "" : item.getFullName());
                helper.setText(R.id.tv_info, item.getFormat() + "  " + DurationFormatter.formatMillis((int) item.getDuration()));
                // Only these two child views reach the listener set in the constructor; taps
                // elsewhere in the row are not reported.
                helper.addOnClickListener(R.id.tv_name, R.id.iv_delete);
                helper.getView(R.id.iv_drag).setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && callback != null) {
                        callback.onResult(helper);
                    }
                    // Returning false leaves the touch unconsumed, and only ACTION_DOWN reports
                    // the holder, so one press gives a single callback.
                    return false;
                });
            }
        };
    }
}
