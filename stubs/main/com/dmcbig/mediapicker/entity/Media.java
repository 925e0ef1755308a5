/*
 * Stand-in for dmcBig MediaPicker's picked item (com.dmcbig.mediapicker.entity.Media): one file
 * from the device's MediaStore, handed back in PickerActivity's result list.
 */
package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The library's Media also carries fields such as type, size, id and folder; this stub keeps only
 * path, name and time.
 */
public class Media implements Parcelable {
    public String path;
    public String name;
    public long time;

    public Media(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    protected Media(Parcel in) {
        path = in.readString();
        name = in.readString();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
