// Stand-in for the maker's SDK feedback message (com.normedex.sdk.ui.vo.FeedBackBean), which is not
// published: one message of the feedback conversation, sent by the user (type "user", the default) or
// by the developer (type "developer"), numbered by the store that keeps it.
package com.normedex.sdk.ui.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedBackBean implements Serializable {

    private int id;
    private String type = "user";
    private String content;
    private String contact;
    private long time;

    public FeedBackBean(String content) {
        this.content = content;
        this.time = System.currentTimeMillis();
    }

    public FeedBackBean(int id, String contact, String content) {
        this(content);
        this.id = id;
        this.contact = contact;
    }

    public int getID() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    /** The highest message number in the list, 0 for none. */
    public static int getMaxID(ArrayList<FeedBackBean> list) {
        int max = 0;
        if (list != null) {
            for (FeedBackBean bean : list) {
                if (bean != null && bean.id > max) {
                    max = bean.id;
                }
            }
        }
        return max;
    }

    @Override
    public String toString() {
        return "FeedBackBean{id=" + id + ", type=" + type + ", contact=" + contact + ", time=" + time + ", content=" + content + "}";
    }
}
