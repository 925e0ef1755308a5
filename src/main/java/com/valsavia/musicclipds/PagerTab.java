package com.valsavia.musicclipds;

import android.support.v4.app.Fragment;

public class PagerTab {

    public PagerTab() {
    }

    public PagerTab(String title, Fragment fragment) {
        this();
        this.title = title;
        this.fragment = fragment;
    }

    /**
     * Only this constructor sets icon; the other two leave it at 0.
     */
    public PagerTab(int icon, String title, Fragment fragment) {
        this(title, fragment);
        this.icon = icon;
    }

    public String title;
    public Fragment fragment;
    public int icon;


}
