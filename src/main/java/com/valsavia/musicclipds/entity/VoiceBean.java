/*
 * Holds the metadata of one audio file as an ObjectBox row, a Parcelable for passing between
 * Android components, and a Comparable that sorts by full pinyin. Two groups of fields are
 * derived. setFullName and the full constructor fill firstLetter and allPinyin from fullName.
 * setUrl and the full constructor read the file's last-modified time from url and store it along
 * with a formatted string. The Parcel constructor and writeToParcel copy all seventeen fields in
 * one fixed order, and several getters add formatted views of duration.
 */
package com.valsavia.musicclipds.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsavia.musicclipds.DurationFormatter;
import com.valsavia.musicclipds.TimeFormatter;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.FirstLetterUtils;
import com.valsavia.musicclipds.PinyinUtils;

import io.objectbox.annotation.Entity;

/**
 * 音频实体类 - ObjectBox
 */
@Entity
public class VoiceBean implements Parcelable, Comparable<VoiceBean> {

    /**
     * ID  - 使用ObjectBox将会自动添加，无需设置
     */
    private long id;

    /**
     * 标记类型
     */
    int type;
    /**
     * 歌曲首字母
     */
    String firstLetter;
    /**
     * 文件大小
     */
    String size;
    /**
     * 文件地址
     */
    String url;
    /**
     * 持续时间：毫秒
     */
    long duration;

    /**
     * 专辑名
     */
    String album;
    /**
     * 名称：音乐题目
     */
    String name;
    /**
     * 作者
     */
    String artist;
    /**
     * 格式
     */
    String format;
    /**
     * 全名
     */
    String fullName;
    /**
     * 年代
     */
    String year;
    /**
     * 备注
     */
    String remark;
    /**
     * 起始混音时间
     */
    float startMixtureTime;

    /**
     * 全拼音：用于排序
     */
    String allPinyin;


    /**
     * 文件最后修改时间及其格式化字符串
     */
    long lastModified;
    String lastModifiedString;

    /**
     * The store creates objects through this constructor (USE_NO_ARG_CONSTRUCTOR in the model);
     * all strings start null and all numbers 0.
     */
    public VoiceBean() {
    }

    /**
     * Assigns url directly rather than through setUrl, so lastModified stays 0 and
     * lastModifiedString stays null.
     */
    public VoiceBean(String url) {
        super();
        this.url = url;
    }

    public VoiceBean(int type, String firstLetter, String size, String url, long duration, String album, String name, String artist, String format, String fullName, String year, String remark) {
        this.type = type;
        this.firstLetter = firstLetter;
        this.size = size;
        this.url = url;
        this.duration = duration;
        this.album = album;
        this.name = name;
        this.artist = artist;
        this.format = format;
        this.fullName = fullName;
        this.year = year;
        this.remark = remark;

        // The firstLetter argument assigned above is replaced here by the letter derived from
        // fullName, and allPinyin, the sort key, is filled from the same name.
        setFirstLetter(FirstLetterUtils.getFirstLetter(fullName));
        setAllPinyin(PinyinUtils.toPinyin(fullName));

        // A failure here is printed and swallowed, and the object is still built; lastModified
        // stays 0 unless the lookup succeeded before formatting failed, and lastModifiedString
        // then stays null.
        try {
            setLastModified(FileUtils.getLastModified(url));
            setLastModifiedString(TimeFormatter.format(lastModified));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Formats the millisecond duration with the pattern mm:ss.SSS through TimeFormatter.
     */
    public String getDuration_simple() {
        return TimeFormatter.format(duration, "mm:ss.SSS");
    }

    /**
     * 格式化时长
     */
    public String getFormatDuaration() {
        return DurationFormatter.formatDuration(duration);
    }

    public String getAlbum() {
        return album;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getFormat() {
        return format;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Derives the file name from fullName, not from url.
     */
    public String getFileName() {
        return FileUtils.getFileName(fullName);
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;

        // Refreshes lastModified and its string for the new path; if a call throws, the stack
        // trace is printed, and any field whose step has not run keeps its old value.
        try {
            setLastModified(FileUtils.getLastModified(url));
            setLastModifiedString(TimeFormatter.format(lastModified));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 获得精确到后三位的秒
     */
    public double getDurationFormatSecond() {
        // Converts milliseconds to seconds; 1500 gives about 1.5, subject to double rounding.
        return duration * 0.001;
    }


    public void setAlbum(String album) {
        this.album = album;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;

        // Keeps firstLetter and allPinyin in step with the name, so sorting through compareTo
        // follows any rename.
        setFirstLetter(FirstLetterUtils.getFirstLetter(fullName));
        setAllPinyin(PinyinUtils.toPinyin(fullName));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Truncates the stored float toward zero, so 2.9 reads back as 2 while the stored value keeps
     * its fraction.
     */
    public int getStartMixtureTime() {
        return (int) startMixtureTime;
    }

    public void setStartMixtureTime(float startMixtureTime) {
        this.startMixtureTime = startMixtureTime;
    }

    public String getAllPinyin() {
        return allPinyin;
    }

    public void setAllPinyin(String allPinyin) {
        this.allPinyin = allPinyin;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getLastModifiedString() {
        return lastModifiedString;
    }

    public void setLastModifiedString(String lastModifiedString) {
        this.lastModifiedString = lastModifiedString;
    }

    @Override
    public String toString() {
        // Lists every field, derived ones included; unset strings print as null.
        return "VoiceBean{" +
                "id=" + id +
                ", type=" + type +
                ", firstLetter='" + firstLetter + '\'' +
                ", size='" + size + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", album='" + album + '\'' +
                ", name='" + name + '\'' +
                ", artist='" + artist + '\'' +
                ", format='" + format + '\'' +
                ", fullName='" + fullName + '\'' +
                ", year='" + year + '\'' +
                ", remark='" + remark + '\'' +
                ", startMixtureTime=" + startMixtureTime +
                ", allPinyin='" + allPinyin + '\'' +
                ", lastModified=" + lastModified +
                ", lastModifiedString='" + lastModifiedString + '\'' +
                '}';
    }

    /********************************************** Parcelable **********************************************/

    protected VoiceBean(Parcel in) {
        // Read order must match writeToParcel exactly.
        id = in.readLong();
        type = in.readInt();
        firstLetter = in.readString();
        size = in.readString();
        url = in.readString();
        duration = in.readLong();
        album = in.readString();
        name = in.readString();
        artist = in.readString();

        format = in.readString();
        fullName = in.readString();
        year = in.readString();
        remark = in.readString();
        startMixtureTime = in.readFloat();
        allPinyin = in.readString();
        lastModified = in.readLong();
        lastModifiedString = in.readString();
    }

    /**
     * Android rebuilds VoiceBean objects from a Parcel through this static CREATOR, which calls
     * the protected Parcel constructor.
     */
    public static final Creator<VoiceBean> CREATOR = new Creator<VoiceBean>() {
        @Override
        public VoiceBean createFromParcel(Parcel in) {
            return new VoiceBean(in);
        }

        @Override
        public VoiceBean[] newArray(int size) {
            return new VoiceBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the seventeen fields in the same order the Parcel constructor reads them; a new
        // field must go at the same position in both.
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(firstLetter);
        dest.writeString(size);
        dest.writeString(url);
        dest.writeLong(duration);
        dest.writeString(album);
        dest.writeString(name);

        dest.writeString(artist);
        dest.writeString(format);
        dest.writeString(fullName);
        dest.writeString(year);
        dest.writeString(remark);
        dest.writeFloat(startMixtureTime);
        dest.writeString(allPinyin);
        dest.writeLong(lastModified);
        dest.writeString(lastModifiedString);
    }


    /********************************************** Compare 排序 **********************************************/

    /**
     * 排序：按全拼音
     */
    @Override
    public int compareTo(VoiceBean obj) {
        // Orders by String.compareTo on allPinyin, which compares UTF-16 units, so "an" sorts
        // before "ba" and uppercase ASCII before lowercase; both objects need allPinyin set.
        return this.allPinyin.compareTo(obj.getAllPinyin());
    }
}
