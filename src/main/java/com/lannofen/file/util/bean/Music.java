package com.lannofen.file.util.bean;

import java.io.Serializable;

/**
 * One audio file of the device's media store. Serializable, as it goes back to the caller as an
 * intent extra.
 */
public class Music implements Serializable {
    /** Display name, with the extension. */
    private String name;
    private String path;
    private String album;
    private String artist;
    private long size;
    /** Milliseconds. */
    private int duration;

    /**
     * There are no setters, so the fields stay as built.
     */
    public Music(String name, String path, String album, String artist, long size, int duration) {
        this.name = name;
        this.path = path;
        this.album = album;
        this.artist = artist;
        this.size = size;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public long getSize() {
        return size;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        // Leaves out album and artist.
        return "Music{" + name + ", " + path + ", " + size + " bytes, " + duration + " ms}";
    }
}
