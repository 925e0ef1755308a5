/*
 * Dialog that shows a VoiceBean's metadata as labelled lines and offers two actions: listening
 * through a lazily created VoicePlayerDialog, or opening an edit screen. onBindView must run
 * before showVoiceInfo, since it looks up the text views that showVoiceInfo fills. Each call to
 * showVoiceInfo hides every line and then reveals only those whose values are non-empty. The
 * current bean and player are shared between showVoiceInfo, onClick and release.
 */
package com.valsavia.musicclipds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.view.activity.EditVoiceInfoActivity;

import java.io.File;

public class VoiceInfoDialog extends BaseDialog implements View.OnClickListener {
    private TextView fileNameView;
    private TextView songNameView;
    private TextView formatView;
    private TextView durationView;
    private TextView singerView;
    private TextView albumView;
    private TextView remarkView;
    private TextView lastModifiedView;
    private TextView urlView;
    private VoiceBean voiceBean;

    public VoiceInfoDialog(Context context) {
        super(context, R.layout.dialog_voice_info);
    }

    /**
     * Sizes the dialog to 80% of screen width, for example 1080 px wide gives 864, with height
     * fitting the content and an offset of -100 on y.
     */
    @Override
    protected void onBindView(View view) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;//设置x坐标
            layoutParams.y = -100;//设置y坐标
            layoutParams.width = (int) (ScreenInfo.getScreenWidth() * 0.8);//设置宽度
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);

        }
        // These lookups fill the fields that showVoiceInfo writes to, so showing info before
        // binding would hit null views.
        fileNameView = view.findViewById(R.id.tv_file_name);
        songNameView = view.findViewById(R.id.tv_song_name);
        formatView = view.findViewById(R.id.tv_format);
        durationView = view.findViewById(R.id.tv_duration);
        singerView = view.findViewById(R.id.tv_singer);
        albumView = view.findViewById(R.id.tv_album);
        remarkView = view.findViewById(R.id.tv_remark);
        urlView = view.findViewById(R.id.tv_url);
        lastModifiedView = view.findViewById(R.id.tv_last_modified);
        // Both actions go to onClick, which tells them apart by view id.
        view.findViewById(R.id.tv_listen).setOnClickListener(this);
        view.findViewById(R.id.tv_edit).setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    public void showVoiceInfo(VoiceBean voiceBean) {
        this.voiceBean = voiceBean;
        fileNameView.setVisibility(View.GONE);
        songNameView.setVisibility(View.GONE);
        formatView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
        singerView.setVisibility(View.GONE);
        albumView.setVisibility(View.GONE);
        remarkView.setVisibility(View.GONE);
        urlView.setVisibility(View.GONE);
        lastModifiedView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(voiceBean.getFullName())) {
            fileNameView.setText("文件名 : " + voiceBean.getFullName());
            fileNameView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(voiceBean.getName())) {
            songNameView.setText("歌曲名 : " + voiceBean.getName());
            songNameView.setVisibility(View.VISIBLE);
        }
        // Format and size share one line, shown if either exists; with format mp3 and size 3MB it
        // reads both labels separated by five spaces, and with only a size it holds just the size
        // label.
        if (!TextUtils.isEmpty(voiceBean.getFormat()) || !TextUtils.isEmpty(voiceBean.getSize())) {
            formatView.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(voiceBean.getFormat())) {
                stringBuffer.append("格式 : " + voiceBean.getFormat() + "     ");
            }
            if (!TextUtils.isEmpty(voiceBean.getSize())) {
                stringBuffer.append("大小 : " + voiceBean.getSize());
            }
            formatView.setText(stringBuffer.toString());
        }
        if (!TextUtils.isEmpty(voiceBean.getFormatDuaration())) {
            durationView.setText("时长 : " + voiceBean.getFormatDuaration());
            durationView.setVisibility(View.VISIBLE);
        }
        // Artist and year are merged onto one line with the same either-or rule as format and
        // size.
        if (!TextUtils.isEmpty(voiceBean.getArtist()) || !TextUtils.isEmpty(voiceBean.getYear())) {
            singerView.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(voiceBean.getArtist())) {
                stringBuffer.append("演唱者 : " + voiceBean.getArtist() + "     ");
            }
            if (!TextUtils.isEmpty(voiceBean.getYear())) {
                stringBuffer.append("年份 : " + voiceBean.getYear());
            }
            singerView.setText(stringBuffer.toString());
        }
        if (!TextUtils.isEmpty(voiceBean.getAlbum())) {
            albumView.setText("专辑名 : " + voiceBean.getAlbum());
            albumView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(voiceBean.getRemark())) {
            remarkView.setText("备注 : " + voiceBean.getRemark());
            remarkView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(voiceBean.getUrl())) {
            urlView.setText("路径 : " + voiceBean.getUrl());
            urlView.setVisibility(View.VISIBLE);
        }
        // Modification time is shown only for a non-empty local path; any exception while reading
        // it is logged and leaves that line hidden.
        try {
            String path = voiceBean.getUrl();
            if (!TextUtils.isEmpty(path) && FileUtils.isLocalFile(path)) {
                lastModifiedView.setText("修改时间 : " + TimeFormatter.format(FileUtils.getLastModified(path)));
                lastModifiedView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the first listen and reused for later ones until release clears it.
     */
    private VoicePlayerDialog player;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_listen:
                // Ignored until showVoiceInfo has set a bean, or after release has cleared it.
                if (voiceBean == null) {
                    return;
                }
                // The path is checked before any player is built, so a missing file only shows a
                // toast.
                if (!FileUtils.exists(new File(voiceBean.getUrl()))) {
                    ToastUtils.showShort("文件不存在");
                    return;
                }
                if (player == null) {
                    player = new VoicePlayerDialog(context);
                    // Registered once when the player is created, so each dismissal of the player
                    // dialog stops its playback; failures there are only logged.
                    player.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            try {
                                player.stopPlayback();//停止播放
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // A null result from playVoice is treated as failure, and the player dialog is
                // shown only on success.
                if (player.playVoice(voiceBean) != null) {
                    player.onShow();
                } else {
                    ToastUtils.showShort("播放失败!");
                }
                break;
            case R.id.tv_edit:
                // The current bean travels to the edit screen under the extra key bean; this
                // dialog is then dismissed and its player and bean dropped.
                Intent intent = new Intent(context, EditVoiceInfoActivity.class);
                intent.putExtra("bean", voiceBean);
                context.startActivity(intent);
                dismiss();
                release();
                break;
        }
    }

    /**
     * Pauses and releases the player and forgets it, so the next listen builds a fresh one;
     * clearing the bean makes listen a no-op until new info is shown.
     */
    public void release() {
        if (player != null) {
            player.pause();
            player.release();
            player = null;
        }
        voiceBean = null;
    }
}
