package com.valsavia.soundsrc.bean;

import java.io.Serializable;

/**
 * One row of tb_sound: type is the owning group's groupID, url the file's path on the sound
 * server (ending with its extension).
 */
public class SoundBean implements Serializable {
    private long id;
    /**
     * A String holding the owning group's groupID, unlike GroupBean's int type.
     */
    private String type;
    private String title;
    /**
     * Any extension is taken from this path, so it must keep its suffix.
     */
    private String url;

    public SoundBean(long id, String type, String title, String url) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
