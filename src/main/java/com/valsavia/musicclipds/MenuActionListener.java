package com.valsavia.musicclipds;

import com.valsavia.musicclipds.entity.VoiceBean;

/**
 * Receives the menu entry picked in a VoiceMenuDialog: the id of the tapped view and the bean the
 * menu was opened for.
 */
public interface MenuActionListener {
    void onMenuAction(int viewId, VoiceBean bean);
}
