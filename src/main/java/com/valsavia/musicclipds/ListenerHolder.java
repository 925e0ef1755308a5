/*
 * Holds one static Listener that receives DownloadTask select, change, remove and add events, and
 * reports whether one is set by testing getListener for null.
 */
package com.valsavia.musicclipds;

public class ListenerHolder {
    public interface Listener {
        void onSelect(DownloadTask task);
        void onChange(DownloadTask task);
        void onRemove(DownloadTask task);
        void onAdd(DownloadTask task);
    }

    public static Listener getListener () {
        return listener;
    }

    public static boolean hasListener () {
        return getListener() != null;
    }

    private static Listener listener;
}
