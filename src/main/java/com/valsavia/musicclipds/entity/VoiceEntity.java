/*
 * Wraps one row of a multi-type list, where the type returned by getItemType picks the row layout.
 * A row carries either a title string or a VoiceBean, depending on which constructor built it. The
 * other field stays null until its setter is called.
 */
package com.valsavia.musicclipds.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VoiceEntity implements MultiItemEntity {
    int type;
    String title;
    VoiceBean voiceBean;

    public VoiceEntity(int type, String name) {
        this.type = type;
        this.title = name;
    }

    public VoiceEntity(int type, VoiceBean voiceBean) {
        this.type = type;
        this.voiceBean = voiceBean;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VoiceBean getVoiceBean() {
        return voiceBean;
    }

    public void setVoiceBean(VoiceBean voiceBean) {
        this.voiceBean = voiceBean;
    }

    @Override
    public String toString() {
        return "VoiceEntity{" +
                "type=" + type +
                ", name='" + title + '\'' +
                ", voiceBean=" + voiceBean +
                '}';
    }
}
