/*
 * Carries the fields of one picked video, set once by a constructor and only read afterwards, and
 * flattens them into a Parcel so it can travel in Intent extras. writeToParcel and the Parcel
 * constructor must keep the same order, eight strings then the long duration, and CREATOR is the
 * entry Android uses to rebuild the bean.
 */
package com.valsavia.musicclipds.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsavia.musicclipds.DurationFormatter;

/**
 * One video of the device's media store, as listed for picking; it travels in Intent extras.
 */
public class VideoBean implements Parcelable {
    private String size;
    private String path;
    private String name;
    private String fullName;
    private String album;
    private String artist;
    private String bookmark;
    private String format;
    /**
     * 持续时间：毫秒
     */
    private long duration;

    public VideoBean(String size, String path, String name, String fullName, String album, String artist,
                     String bookmark, String format, long duration) {
        this.size = size;
        this.path = path;
        this.name = name;
        this.fullName = fullName;
        this.album = album;
        this.artist = artist;
        this.bookmark = bookmark;
        this.format = format;
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getBookmark() {
        return bookmark;
    }

    public String getFormat() {
        return format;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Leaves the millisecond duration to DurationFormatter.formatDuration, the same formatter
     * VoiceListHelper uses for voice rows, so both lists show lengths alike.
     */
    public String getDurationFormat() {
        return DurationFormatter.formatDuration(duration);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field on
     * only one side would shift every later value, for example path would receive name.
     */
    protected VideoBean(Parcel in) {
        size = in.readString();
        path = in.readString();
        name = in.readString();
        fullName = in.readString();
        album = in.readString();
        artist = in.readString();
        bookmark = in.readString();
        format = in.readString();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(size);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(fullName);
        dest.writeString(album);
        dest.writeString(artist);
        dest.writeString(bookmark);
        dest.writeString(format);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors; every field is a string or a long.
        return 0;
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
