/*
 * A plain holder of export settings, with one getter and setter per field and no checks, so any
 * combination of values can be set. Fields that are never set keep Java defaults (0, 0.0, false or
 * null), and the reader must tell those apart from values that were set on purpose.
 */
package com.lannofen.vedit.bean;

import com.lansosdk.videoeditor.MediaInfo;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Everything one export needs, built by VideoEditActivity and read by ExportActivity. Serializable,
 * so it travels as one intent extra. title is the tool's string id and selects the operation.
 */
public class ExportParameterBean implements Serializable {

    private int title;
    private boolean isVIPFunction;
    /**
     * Serializing the bean also serializes this object, so when it is set MediaInfo must itself be
     * Serializable, or writing the extra fails.
     */
    private MediaInfo mediaInfo;
    private int timeBegin;
    private int timeEnd;
    private float compressRate;
    private int rotate;
    private float speed;
    private String audioSrc;
    private int scaleWidth;
    private int scaleHeight;
    private int cutWidth;
    private int cutHeight;
    private int cutX;
    private int cutY;
    private String logoImgPath;
    /**
     * The array is stored and returned as is, so changes a caller makes after setVideos or
     * getVideos show up in the bean.
     */
    private String[] videos;

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public boolean isVIPFunction() {
        return isVIPFunction;
    }

    public void setVIPFunction(boolean VIPFunction) {
        this.isVIPFunction = VIPFunction;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public int getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(int timeBegin) {
        this.timeBegin = timeBegin;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }

    public float getCompressRate() {
        return compressRate;
    }

    public void setCompressRate(float compressRate) {
        this.compressRate = compressRate;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getAudioSrc() {
        return audioSrc;
    }

    public void setAudioSrc(String audioSrc) {
        this.audioSrc = audioSrc;
    }

    public int getScaleWidth() {
        return scaleWidth;
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public int getScaleHeight() {
        return scaleHeight;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public int getCutWidth() {
        return cutWidth;
    }

    public void setCutWidth(int cutWidth) {
        this.cutWidth = cutWidth;
    }

    public int getCutHeight() {
        return cutHeight;
    }

    public void setCutHeight(int cutHeight) {
        this.cutHeight = cutHeight;
    }

    public int getCutX() {
        return cutX;
    }

    public void setCutX(int cutX) {
        this.cutX = cutX;
    }

    public int getCutY() {
        return cutY;
    }

    public void setCutY(int cutY) {
        this.cutY = cutY;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public void setLogoImgPath(String logoImgPath) {
        this.logoImgPath = logoImgPath;
    }

    public String[] getVideos() {
        return videos;
    }

    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the contents of videos; plain concatenation would show only the
        // array's identity.
        return "ExportParameterBean{title=" + title + ", isVIPFunction=" + isVIPFunction + ", mediaInfo=" + mediaInfo + ", timeBegin=" + timeBegin + ", timeEnd=" + timeEnd + ", compressRate=" + compressRate + ", rotate=" + rotate + ", speed=" + speed + ", audioSrc=" + audioSrc + ", scaleWidth=" + scaleWidth + ", scaleHeight=" + scaleHeight + ", cutWidth=" + cutWidth + ", cutHeight=" + cutHeight + ", cutX=" + cutX + ", cutY=" + cutY + ", logoImgPath=" + logoImgPath + ", videos=" + Arrays.toString(videos) + "}";
    }
}
