package com.valsavia.musicclipds;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannofen.vedit.VideoEditActivity;
import com.lannofen.vedit.bean.VideoEditParameterBean;

/**
 * Opens the video editor for one tool. A tool is named by its label, the text of its string id
 * (R.string.speed ... R.string.add_watermark), which is also the id ExportActivity runs by.
 */
public class VideoEditorLauncher {

    /** The tools, in the order the chooser lists them. */
    private static final int[] TOOLS = {
            R.string.cut_duration, R.string.cut_watermark, R.string.blur_watermark, R.string.add_watermark,
            R.string.compress, R.string.scale, R.string.speed, R.string.reverse, R.string.rotate,
            R.string.h_flip, R.string.v_flip, R.string.add_bgm, R.string.extract_bgm, R.string.merge};

    /**
     * Opens the editor of the tool with that label, on the video at videoPath, or, when videoPath
     * is null, after the user has picked one (several for merging).
     */
    public static void launch(Activity activity, String toolLabel, String videoPath) {
        // Resource ids are never 0, so 0 means no tool matched.
        int title = 0;
        for (int tool : TOOLS) {
            // Matches on the shown text in the current language, so the first tool whose label
            // equals the text wins.
            if (TextUtils.equals(activity.getString(tool), toolLabel)) {
                title = tool;
                break;
            }
        }
        if (title == 0) {
            Toast.makeText(activity, "未知的功能：" + toolLabel, Toast.LENGTH_SHORT).show();
            return;
        }
        VideoEditParameterBean bean = new VideoEditParameterBean();
        bean.setTitle(title);
        bean.setVideoPath(videoPath);
        // every tool but the three plain turns is a VIP tool (the index shows a VIP badge on them)
        bean.setVIPFunction(title != R.string.h_flip && title != R.string.v_flip && title != R.string.rotate);
        // These case labels need the R.string fields to be compile-time constants.
        switch (title) {
            case R.string.cut_duration:
                bean.setOpenCutDuration(true);
                bean.setTip(R.string.tip_cut_duration);
                break;
            case R.string.cut_watermark:
                bean.setOpenDragView(true);
                bean.setDragViewLayout(R.layout.xvedit_drag_rect);
                bean.setTip(R.string.tip_cut_watermark);
                break;
            case R.string.blur_watermark:
                bean.setOpenDragView(true);
                bean.setDragViewLayout(R.layout.xvedit_drag_rect);
                bean.setTip(R.string.tip_blur_watermark);
                break;
            case R.string.add_watermark:
                bean.setOpenAddPic(true);
                bean.setTip(R.string.tip_add_watermark);
                break;
            case R.string.compress:
                bean.setOpenCompress(true);
                break;
            case R.string.scale:
                bean.setOpenScale(true);
                break;
            case R.string.speed:
                bean.setOpenSpeed(true);
                break;
            case R.string.rotate:
                bean.setOpenRotate(true);
                break;
            case R.string.add_bgm:
                bean.setOpenPickAudio(true);
                bean.setTip(R.string.tip_add_bgm);
                break;
            case R.string.extract_bgm:
                bean.setTip(R.string.tip_extract_bgm);
                break;
            case R.string.merge:
                bean.setOpenMergeVideo(true);
                bean.setTip(R.string.tip_merge);
                break;
            // reverse, h_flip and v_flip get only their title and VIP flag.
            default:
                break;
        }
        // A null videoPath makes the editor ask the user to pick first.
        VideoEditActivity.start(activity, bean);
    }

    /**
     * Opens a video file in the editor: the user first chooses the tool (merging, which needs
     * picked videos, is not offered).
     */
    public static void launch(final Activity activity, final String videoPath) {
        // Leaves out the last entry of TOOLS, so merge must stay last there.
        final String[] labels = new String[TOOLS.length - 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = activity.getString(TOOLS[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择编辑功能")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The label is looked up again in the other launch, turning it back into
                        // its tool.
                        launch(activity, labels[which], videoPath);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
