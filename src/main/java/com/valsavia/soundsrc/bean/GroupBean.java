package com.valsavia.soundsrc.bean;

import com.valsavia.musicclipds.SoundFileUtils;

import java.io.Serializable;

/**
 * One row of tb_group: a group of sounds. Type 0 groups fill the grid, type 1 groups are the tag
 * chips; groupID is the value tb_sound.type holds for the group's sounds.
 */
public class GroupBean implements Serializable {
    /**
     * Row key only; sounds link to the group through groupID, not through this id.
     */
    private long id;
    private int type;
    private String groupTitle;
    /**
     * Compared with SoundBean.type, which is a String, so the two must match exactly as text.
     */
    private String groupID;

    public GroupBean() {
    }

    public GroupBean(long id, int type, String groupTitle, String groupID) {
        this.id = id;
        this.type = type;
        this.groupTitle = groupTitle;
        this.groupID = groupID;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * The group's icon on the sound server, or null (the placeholder shows) while no server is set.
     */
    public String getImgPath() {
        // Derived on each call rather than stored, so a deserialized bean follows the server set
        // at the time of the call.
        return SoundFileUtils.getGroupImgUrl(this);
    }
}
