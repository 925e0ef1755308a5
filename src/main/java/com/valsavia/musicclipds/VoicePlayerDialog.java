/*
 * Shows a full-width dialog that plays one voice clip through AudioPlayer and keeps a seek bar and
 * an elapsed-time label in step with it. playVoice fills the labels and loads the clip's URL with
 * completion and prepared callbacks, and onShow starts playback. The shared state is playing,
 * progress and tracking. updatePlayState either starts the player at progress together with a 50
 * ms polling Timer, or cancels the timer and pauses. A drag sets tracking so the timer leaves the
 * bar alone, and releasing the bar seeks the player and stores the new progress.
 */
package com.valsavia.musicclipds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valsavia.musicclipds.entity.VoiceBean;

import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class VoicePlayerDialog extends BaseDialog {
    private Timer progressTimer;
    private AudioPlayer player;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView pathView;
    private ImageView playButton;
    private SeekBar seekBar;

    //格式日期
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss.SSS");

    @Override
    protected void onBindView(View view) {
        // 设置宽度为屏宽
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = Objects.requireNonNull(window).getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // This keeps one player across repeated onBindView calls, so a rebind does not leak a second
        // player.
        if (player == null) {
            player = AudioPlayer.getInstance();
        }
        initViews(view);
    }

    private void initViews(@NonNull final View view) {
        startTimeView = view.findViewById(R.id.tv_start_time);
        endTimeView = view.findViewById(R.id.tv_end_time);
        pathView = view.findViewById(R.id.tv_path);

        playButton = view.findViewById(R.id.iv_controller);
        playButton.setOnClickListener(this::onPlayClick);

        seekBar = view.findViewById(R.id.seekBar);
        //seek bar的拖动事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //拖动中
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for the timer's setProgress calls, so the label follows
                // both.
                startTimeView.setText(timeFormat.format(progress));
            }

            //开始拖动
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            //拖动结束
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // Storing the dropped position in progress makes a later startAt resume from it,
                // and the seek also happens while paused.
                player.seekTo(progress = seekBar.getProgress());
            }
        });
    }

    /**
     * True from touch start to touch stop; while it is set the timer skips its updates so the bar
     * does not jump under the finger.
     */
    private boolean tracking;

    private void onPlayClick(View view) {
        if (playing) pause(); else updatePlayState(true);
    }

    /**
     * Pauses playback; the next play resumes where it stopped.
     */
    public void pause() {
        // The position is saved before updatePlayState(false) pauses the player, so the next
        // startAt(progress) resumes at the same point.
        progress = player.getPosition();
        updatePlayState(false);
    }

    public AudioPlayer playVoice(VoiceBean voice) {
        showVoiceInfo(voice);
        // onPlayerPrepared sets the bar maximum to the duration in milliseconds, the same unit as
        // getPosition and seekTo.
        return player.loadWithCompletion(voice.getUrl(), this::onPlayerCompletion, this::onPlayerPrepared);
    }

    private int progress;

    private void onPlayerCompletion(MediaPlayer mp) {
        progress = 0;//重置进度
        updatePlayState(false); //更新视图
        // After completion the label shows the bar maximum, which is the full duration.
        startTimeView.setText(timeFormat.format(seekBar.getMax()));
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        seekBar.setMax(mp.getDuration());
    }

    @SuppressLint("SetTextI18n")
    private void showVoiceInfo(@Nullable VoiceBean voice) {
        if (voice == null) {
            dismiss();
            return;
        }
        //重置进度
        progress = 0;
        // Zero in the same mm:ss.SSS form that timeFormat produces.
        startTimeView.setText("00:00.000");
        String time = voice.getDuration_simple();
        endTimeView.setText(TextUtils.isEmpty(time) ? "" : time);
        String path = voice.getUrl();
        pathView.setText(TextUtils.isEmpty(path) ? "" : path);
    }

    @Override
    public void onShow() {
        super.onShow();
        updatePlayState(true);
    }

    private boolean playing;

    //更新播放按钮与计时器
    private void updatePlayState(@NonNull Boolean isPlaying) {
        // playing becomes true only after startProgressTimer succeeds; if it throws, the icon and
        // state stay unchanged.
        if (isPlaying) {
            try {
                startProgressTimer();
                playButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_pause));
                playing = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                stopProgressTimer();
                playButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_play));
                playing = isPlaying;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startProgressTimer() throws Exception {
        player.startAt(progress);
        // startAt runs on every call, but a timer is created only when none exists. It polls every
        // 50 ms on its own thread.
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                private int currentPosition;

                @Override
                public void run() {
                    if (tracking) {// 是否正在拖动
                        return;
                    }
                    currentPosition = player.getPosition();
                    // The Timer thread must not touch views, so both updates go to the UI thread,
                    // and updateSeekBar reads the position cached just before.
                    seekBar.post(this::updateSeekBar);

                    TaskExecutor.execute(new MainThreadTask<String>(timeFormat.format(currentPosition)) {
                        @Override
                        public void onResult(String data) {
                            startTimeView.setText(TextUtils.isEmpty(data) ? "" : data);
                        }
                    });
                }

                private void updateSeekBar() {
                    seekBar.setProgress(currentPosition);
                }
            }, 0, 50);
        }
    }

    private void stopProgressTimer() {
        try {
            if (progressTimer != null) {
                // A cancelled Timer cannot be scheduled again, so the field is cleared and the
                // next start builds a new one.
                progressTimer.cancel();
                progressTimer = null;
            }
            player.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() throws Exception {
        // Resets all playback state so the next play starts from zero rather than from the last
        // pause.
        playing = false;
        progress = 0;
        tracking = false;
        stopProgressTimer();
        player.stop();
    }

    public void release() {
        // Both fields end up null, and onBindView fetches a player again when it is null.
        if (player != null) {
            player.release();
            player = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public VoicePlayerDialog(@NonNull Context mContext) {
        super(mContext, R.layout.dialog_player);
    }
}
