/*
 * Carries the settings for one video editing screen as a serializable bundle: nine feature
 * switches (merge, trim, compress, rotate, speed, audio picking, scaling, drag view and adding
 * pictures), a VIP marker, a video path and three int values. Each member is a plain field with a
 * getter and setter that only reads or writes it, so nothing is checked, derived or linked. Unset
 * booleans read false, unset ints 0 and the path null.
 */
package com.lannofen.vedit.bean;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, so a caller creates an instance and fills it
 * through the setters before handing it on.
 */
public class VideoEditParameterBean implements Serializable {

    /**
     * 是否可以合成视频
     */
    private boolean isOpenMergeVideo;
    /**
     * 是否可以截取
     */
    private boolean isOpenCutDuration;

    /**
     * 是否可以压缩
     */
    private boolean isOpenCompress;

    /**
     * 是否可以旋转
     */
    private boolean isOpenRotate;

    /**
     * 是否可以变速
     */
    private boolean isOpenSpeed;

    /**
     * 是否可以选择音频
     */
    private boolean isOpenPickAudio;

    /**
     * 是否可以裁剪尺寸
     */
    private boolean isOpenScale;

    /**
     * 是否可以显示拖拽view
     */
    private boolean isOpenDragView;

    /**
     * open add some pic
     */
    private boolean isOpenAddPic;

    /**
     * 是否是VIP功能
     */
    private boolean isVIPFunction;


    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }


    /**
     * Null until setVideoPath is called; nothing here checks that the path names an existing file.
     */
    private String videoPath;

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    /**
     * Kept as a raw int with no range check, and zero when never set.
     */
    private int tip;

    public boolean isOpenMergeVideo() {
        return isOpenMergeVideo;
    }

    /**
     * Setters write straight to their own field, so no flag implies or clears another; enabling
     * merge, for example, leaves cut, compress and the rest as they were.
     */
    public void setOpenMergeVideo(boolean openMergeVideo) {
        isOpenMergeVideo = openMergeVideo;
    }

    public boolean isOpenAddPic() {
        return isOpenAddPic;
    }

    public boolean isVIPFunction() {
        return isVIPFunction;
    }

    public void setVIPFunction(boolean VIPFunction) {
        isVIPFunction = VIPFunction;
    }

    public void setOpenAddPic(boolean openAddPic) {
        isOpenAddPic = openAddPic;
    }

    public boolean isOpenDragView() {
        return isOpenDragView;
    }

    public void setOpenDragView(boolean openDragView) {
        isOpenDragView = openDragView;
    }

    /**
     * The layout ID and isOpenDragView are independent here: setting one leaves the other
     * unchanged, and a layout ID of 0 is returned as is.
     */
    public int getDragViewLayout() {
        return dragViewLayout;
    }

    public void setDragViewLayout(int dragViewLayout) {
        this.dragViewLayout = dragViewLayout;
    }

    /**
     * 拖拽view的布局资源ID
     */
    private int dragViewLayout;

    /**
     * Held as an int rather than text, with the default 0 when never set.
     */
    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    /**
     * 标题
     */
    private int title;


    public boolean isOpenCutDuration() {
        return isOpenCutDuration;
    }

    public void setOpenCutDuration(boolean openCutDuration) {
        isOpenCutDuration = openCutDuration;
    }

    public boolean isOpenCompress() {
        return isOpenCompress;
    }

    public void setOpenCompress(boolean openCompress) {
        isOpenCompress = openCompress;
    }

    public boolean isOpenRotate() {
        return isOpenRotate;
    }

    public void setOpenRotate(boolean openRotate) {
        isOpenRotate = openRotate;
    }

    public boolean isOpenSpeed() {
        return isOpenSpeed;
    }

    public void setOpenSpeed(boolean openSpeed) {
        isOpenSpeed = openSpeed;
    }

    public boolean isOpenPickAudio() {
        return isOpenPickAudio;
    }

    public void setOpenPickAudio(boolean openPickAudio) {
        isOpenPickAudio = openPickAudio;
    }

    public boolean isOpenScale() {
        return isOpenScale;
    }

    public void setOpenScale(boolean openScale) {
        isOpenScale = openScale;
    }
}
