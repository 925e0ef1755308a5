package com.valsavia.musicclipds;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valsavia.musicclipds.entity.VoiceBean;

/**
 * The menu of actions for one voice (edit tools, info, share, export, ring, rename, delete). A tap
 * goes to the MenuActionListener with the entry's view id; the listener closes the menu.
 */
public class VoiceMenuDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Every id must exist in dialog_voice_menu, otherwise findViewById gives null and onBindView
     * throws.
     */
    private static final int[] MENU_IDS = {R.id.tv_hold, R.id.tv_upend, R.id.tv_cut, R.id.tv_speed,
            R.id.tv_compound, R.id.tv_transfer, R.id.tv_dan_ru_dan_chu, R.id.tv_change_voice,
            R.id.tv_stereo_compound, R.id.tv_stereo_separate, R.id.tv_mixture, R.id.tv_sounds_info,
            R.id.tv_share, R.id.tv_export, R.id.tv_set_ring, R.id.tv_rename, R.id.tv_delete};
    private VoiceBean bean;
    private MenuActionListener listener;

    public VoiceMenuDialog(Context context) {
        super(context, R.layout.dialog_voice_menu);
    }

    @Override
    protected void onBindView(View view) {
        Window window = dialog.getWindow();
        if (window != null) {
            // Shown as a full-width sheet along the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        for (int id : MENU_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Points the menu at the bean it is shown for next.
     */
    public void bind(VoiceBean bean, MenuActionListener listener) {
        // Kept until the next bind, so a tap acts on the bean bound last.
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, a tap does nothing and the menu stays open.
        if (listener != null) {
            listener.onMenuAction(v.getId(), bean);
        }
    }
}
