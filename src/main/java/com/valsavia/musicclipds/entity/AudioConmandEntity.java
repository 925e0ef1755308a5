/*
 * Plain data holder for one audio cutting job: the result file's path, name and format, left and
 * right result paths and names, cached temporary paths, a parameter array, a duration, and lists
 * of produced clips and their start times. Setters store the given references as they are and
 * getters hand them back, so the lists and the array are shared with the caller, not copied.
 */
package com.valsavia.musicclipds.entity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fields have package access, so classes in this package may read or write them without the
 * accessors.
 */
public class AudioConmandEntity {
    /**
     * 作用来缓存 裁剪成 临时的结果音频路径
     */
    String cacheFilePath;
    /**
     * 作用来缓存  裁剪成 临时 的结果音频路径
     */
    ArrayList<String> cacheUrls;
    String[] convertParams;
    /**
     * 最终生成的音频的 长度
     */
    long duration;
    /**
     * 作用来做 裁剪 的结果主音频路径
     */
    String resultFilePath;
    /**
     * 作用来做 裁剪 的结果主音频 文件名
     */
    String resultFileName;
    /**
     * This name has a double underscore, unlike its _left partner; the getter and setter use the
     * same spelling.
     */
    String resultFileName__right;
    String resultFileName_left;
    /**
     * 作用来做 裁剪 的结果主音频 文件后缀名
     */
    String resultFileFormat;
    String resultFilePath_right;
    String resultFilePath_left;
    /**
     * 作用来存放 裁剪成功的 结果片段音频
     */
    ArrayList<String> urls;

    /**
     * May be null; read it through getStartTimes, which substitutes an empty list.
     */
    ArrayList<Integer> startTimes;

    public long getDuration() {
        return duration;
    }

    /**
     * Multiplies by 0.001, so a duration of 2500 returns 2.5; the stored value is unchanged.
     */
    public double getDurationFormatSecond() {
        return duration * 0.001;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public String getResultFileName() {
        return resultFileName;
    }

    public void setResultFileName(String resultFileName) {
        this.resultFileName = resultFileName;
    }

    public String getResultFilePath() {
        return resultFilePath;
    }

    public void setResultFilePath(String resultFilePath) {
        this.resultFilePath = resultFilePath;
    }

    public String getResultFileFormat() {
        return resultFileFormat;
    }

    public void setResultFileFormat(String resultFileFormat) {
        this.resultFileFormat = resultFileFormat;
    }

    public String getCacheFilePath() {
        return cacheFilePath;
    }

    public void setCacheFilePath(String cacheFilePath) {
        this.cacheFilePath = cacheFilePath;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public ArrayList<String> getCacheUrls() {
        return cacheUrls;
    }

    public void setCacheUrls(ArrayList<String> cacheUrls) {
        this.cacheUrls = cacheUrls;
    }

    public void setConvertParams(String[] convertParams) {
        this.convertParams = convertParams;
    }

    public String[] getConvertParams() {
        return convertParams;
    }

    public void setStartTimes(ArrayList<Integer> startTimes) {
        this.startTimes = startTimes;
    }

    public ArrayList<Integer> getStartTimes() {
        // When no list has been set this returns a fresh empty list that is not stored, so
        // anything added to it is lost; call setStartTimes first to keep entries. With a list set,
        // the same instance is returned and changes made through it persist.
        return startTimes == null ? new ArrayList<>() : startTimes;
    }

    public String getResultFilePath_left() {
        return resultFilePath_left;
    }

    public void setResultFilePath_left(String resultFilePath_left) {
        this.resultFilePath_left = resultFilePath_left;
    }

    public String getResultFilePath_right() {
        return resultFilePath_right;
    }

    public void setResultFilePath_right(String resultFilePath_right) {
        this.resultFilePath_right = resultFilePath_right;
    }

    public String getResultFileName_left() {
        return resultFileName_left;
    }

    public void setResultFileName_left(String resultFileName_left) {
        this.resultFileName_left = resultFileName_left;
    }

    public String getResultFileName__right() {
        return resultFileName__right;
    }

    public void setResultFileName__right(String resultFileName__right) {
        this.resultFileName__right = resultFileName__right;
    }

    /**
     * Every field is included; convertParams goes through Arrays.toString so its elements are
     * printed, and null string fields appear as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "AudioConmandEntity{" +
                "duration=" + duration +
                ", cacheFilePath='" + cacheFilePath + '\'' +
                ", resultFilePath='" + resultFilePath + '\'' +
                ", resultFileName='" + resultFileName + '\'' +
                ", resultFileFormat='" + resultFileFormat + '\'' +
                ", urls=" + urls +
                ", cacheUrls=" + cacheUrls +
                ", convertParams=" + Arrays.toString(convertParams) +
                ", startTimes=" + startTimes +
                ", resultFilePath_left='" + resultFilePath_left + '\'' +
                ", resultFilePath_right='" + resultFilePath_right + '\'' +
                ", resultFileName_left='" + resultFileName_left + '\'' +
                ", resultFileName__right='" + resultFileName__right + '\'' +
                '}';
    }
}
