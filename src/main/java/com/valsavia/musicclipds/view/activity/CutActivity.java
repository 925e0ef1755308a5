/*
 * Lets the user choose a time range of an audio file and save that range as a new file. The range
 * has two inputs kept in step: the two-thumb MusicIntercept bar and the two CutTimePicker
 * controls, each of which updates the labels and sets a bound on the other side. Playback goes
 * through an AudioPlayer instance, and while it plays a 125 ms RxJava interval moves the seek bar
 * and elapsed label relative to the selection start, stopping at the selection end. A new file can
 * come back from the import screen; saving asks for a name, then passes the bean and range to
 * AudioEditHelper and opens the success screen.
 */
package com.valsavia.musicclipds.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lansosdk.videoeditor.AudioEditor;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.ConvertCallback;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import com.valsavia.musicclipds.DialogText;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.DurationFormatter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.valsavia.musicclipds.AudioPlayer;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.FileUtils;
import io.reactivex.disposables.Disposable;
import com.valsavia.musicclipds.InputDialog;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.widgit.CutTimePicker;
import com.valsavia.musicclipds.widgit.MusicIntercept;
import com.xvx.sdk.payment.utils.PayUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CutActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_seleced_time)
    TextView mTvSelecedTime;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_end_time_bottom)
    TextView mTvEndTimeBottom;
    @BindView(R.id.tv_end_time_middle)
    TextView mTvEndTimeMiddle;
    @BindView(R.id.tv_start_time_middle)
    TextView mTvStartTimeMiddle;
    @BindView(R.id.tv_start_time_bottom)
    TextView mTvStartTimeBottom;
    @BindView(R.id.range_seekbar)
    MusicIntercept mMusicIntercept;
    @BindView(R.id.time_picker_end)
    CutTimePicker mTimePickerEnd;
    @BindView(R.id.time_picker_start)
    CutTimePicker mTimePickerStart;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.iv_sounds_controller)
    ImageView mIvSoundsController;

    /**
     * isSeeking is true while the user drags the seek bar, so timer ticks do not overwrite the
     * thumb; isPlaying decides whether the play button pauses or starts.
     */
    private boolean isSeeking, isPlaying;
    private VoiceBean voiceBean;
    private AudioPlayer player;

    /**
     * Emits at once and then every 125 ms, about eight ticks a second; it is subscribed only in
     * startPlayback and disposed in disposeTimer.
     */
    private Observable<Long> progressTimer = Observable.interval(0L, 125L, TimeUnit.MILLISECONDS);
    private AudioEditor audioEditor;
    private Disposable playDisposable;
    //进度条进度监听
    private Consumer<Object> progressConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object o) {
            // Skipping ticks during a drag lets onStopTrackingTouch read the position the user
            // chose, not one the timer set.
            if (isSeeking) return;

            try {
                int playhead = player.getPosition();
                int start = Float.valueOf(mMusicIntercept.getSelectedAbsoluteMinValue()).intValue();
                int end = Float.valueOf(mMusicIntercept.getSelectedAbsoluteMaxValue()).intValue();

                // The seek bar covers only the selection. Example: selection 10,000 to 25,000 ms
                // with the playhead at 18,000 gives max 15,000 and progress 8,000, and the label
                // shows 8,000 ms.
                mSeekBar.setMax(end - start);
                mSeekBar.setProgress(playhead - start);

                // Reaching the selection end pauses playback and pins the label to the full
                // selection length, so the preview never plays past the chosen end.
                if (playhead >= end) {
                    stopPlayback();

                    mTvStartTimeBottom.setText(DurationFormatter.formatMillis(end - start));
                } else
                    mTvStartTimeBottom.setText(DurationFormatter.formatMillis(playhead - start));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public CutActivity() {
        super(R.layout.activity_cut);
    }

    @Override
    public void initView() {
        initViews();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // With no "bean" extra the screen stays empty until a song is imported, and togglePlay
        // refuses to play.
        voiceBean = getIntent().getParcelableExtra("bean");
        if (null != voiceBean) {
            showVoiceInfo();
            loadAudio(voiceBean.getUrl());

        }

        // Each picker reports minutes, seconds and milliseconds separately; the update methods
        // turn them into one millisecond value.
        mTimePickerStart.setOnTimeChangeListener((minutes, seconds, millis) -> updateStartTime(minutes, seconds, millis));
        mTimePickerEnd.setOnTimeChangeListener((minutes, seconds, millis) -> updateEndTime(minutes, seconds, millis));
        //左右滑动控件滑动监听
        mMusicIntercept.setThumbListener(new MusicIntercept.ThumbListener() {

            @Override
            public void onRangeChanged(Number minValue, Number maxValue) {
                // Any change to the range stops playback and zeroes the progress, so the seek bar
                // never shows an offset from an old start.
                resetProgress();//重置
            }

            @Override
            public void onRangeFinished() {
                resetProgress();//重置
            }

            @Override
            public void onMinThumbMoved(Number minValue, Number maxValue) {
                // While a thumb is dragged the player is moved to the selection start, whichever
                // thumb moved, so the next play begins at the new start.
                mSeekBar.setMax(maxValue.intValue() - minValue.intValue());
                player.seekTo(Float.valueOf(mMusicIntercept.getSelectedAbsoluteMinValue()).intValue());
            }

            @Override
            public void onMaxThumbMoved(Number minValue, Number maxValue) {
                mSeekBar.setMax(maxValue.intValue() - minValue.intValue());
                player.seekTo(Float.valueOf(mMusicIntercept.getSelectedAbsoluteMinValue()).intValue());
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onMinValueChanged(Number minValue, Number maxValue) {
                // The minutes-and-seconds labels come from DurationFormatter, the same values the
                // picker methods build by hand.
                mTvSelecedTime.setText("已选:" + DurationFormatter.formatMillis(maxValue.intValue() - minValue.intValue()));
                mTvEndTimeMiddle.setText("结束时间:" + DurationFormatter.formatTime(maxValue.intValue()));
                mTvStartTimeMiddle.setText("开始时间:" + DurationFormatter.formatTime(minValue.intValue()));
                // 从左侧滑动滑块
                mTimePickerStart.setText(DurationFormatter.formatClock(minValue.longValue()));
                // The end picker cannot go below the new start, which keeps the range ordered when
                // the pickers are used later.
                mTimePickerEnd.setMinTime(minValue.intValue());
                mTvEndTimeBottom.setText(DurationFormatter.formatMillis(maxValue.intValue() - minValue.intValue()));
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onMaxValueChanged(Number minValue, Number maxValue) {
                mTvSelecedTime.setText("已选:" + DurationFormatter.formatMillis(maxValue.intValue() - minValue.intValue()));
                mTvEndTimeMiddle.setText("结束时间:" + DurationFormatter.formatTime(maxValue.intValue()));
                mTvStartTimeMiddle.setText("开始时间:" + DurationFormatter.formatTime(minValue.intValue()));
                // 从右侧滑动滑块
                mTimePickerEnd.setText(DurationFormatter.formatClock(maxValue.longValue()));
                // Mirror of the min case: the start picker cannot go past the new end.
                mTimePickerStart.setMaxTime(maxValue.intValue());
                mTvEndTimeBottom.setText(DurationFormatter.formatMillis(maxValue.intValue() - minValue.intValue()));
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set before the user moves the thumb, so the timer stops updating the seek bar at
                // once.
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;

                // Progress is relative to the selection, so the absolute position adds the start
                // back. Example: start 10,000 ms, progress 3,000 gives a seek to 13,000 ms.
                player.seekTo(seekBar.getProgress() +
                        Float.valueOf(mMusicIntercept.getSelectedAbsoluteMinValue()).intValue());
            }
        });
    }

    //时间调节控件更改开始时间
    private void updateStartTime(int minutes, int seconds, int millis) {
        resetProgress();
        // Example: 1 minute, 5 seconds, 250 ms gives 65,250 ms.
        int start = minutes * 60 * 1000 + seconds * 1000 + millis;
        mMusicIntercept.setSelectedMinValue(start);
        // The bar gets the new start before the end picker's minimum is raised, so both controls
        // agree on the bound.
        mTimePickerEnd.setMinTime(start);

        String minutesString = minutes < 10 ? "0" + minutes : minutes + "";
        String secondsString = seconds < 10 ? "0" + seconds : seconds + "";
        // Milliseconds are padded to three digits: 7 becomes "007", 45 becomes "045", 250 stays
        // "250". Minutes and seconds are padded to two.
        String millisString = millis < 10 ? "00" + millis : (
                millis < 100 ? "0" + millis : millis + "");

        mTvStartTimeMiddle.setText("开始时间:" + minutesString + "分" + secondsString + "秒" + millisString +
                "毫秒");
        // The length label uses the end picker's current value, so it stays right when only the
        // start moved.
        mTvEndTimeBottom.setText(DurationFormatter.formatMillis(mTimePickerEnd.getCurrentTime() - start));
    }
    //时间调节控件更改结束时间
    private void updateEndTime(int minutes, int seconds, int millis) {
        resetProgress();
        // Same conversion as updateStartTime; the value bounds the start picker from above.
        int end = minutes * 60 * 1000 + seconds * 1000 + millis;
        mMusicIntercept.setSelectedMaxValue(end);
        mTimePickerStart.setMaxTime(end);

        String minutesString = minutes < 10 ? "0" + minutes : minutes + "";
        String secondsString = seconds < 10 ? "0" + seconds : seconds + "";
        String millisString = millis < 10 ? "00" + millis : (
                millis < 100 ? "0" + millis : millis + "");

        mTvEndTimeMiddle.setText("结束时间:" + minutesString + "分" + secondsString + "秒" + millisString +
                "毫秒");
        // Length is the new end minus the start picker's current value.
        mTvEndTimeBottom.setText(DurationFormatter.formatMillis(end - mTimePickerStart.getCurrentTime()));
    }

    @SuppressLint("SetTextI18n")
    private void resetProgress() {
        try {
            // Each step is inside one try, so a failure in stopPlayback (for example before any
            // player is loaded) also skips the seek bar and label reset.
            stopPlayback();
            mSeekBar.setProgress(0);
            mTvStartTimeBottom.setText("00:00:000");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_sounds_controller, R.id.ll_import, R.id.tv_save})
    public void onViewClicked(View view) {
        // Saving is gated on the membership check before the permission request runs: without VIP
        // the purchase screen opens.
        if ( view.getId() == R.id.tv_save) {
            // The membership check runs before the switch, so without VIP a save tap opens the
            // purchase screen and never reaches the permission request.
            if(!VipManager.isVip()){
                PayUtils.gotoBuyViPUI(getActivity());
                return;
            }
        }

        switch (view.getId()) {
            case R.id.iv_sounds_controller:
                togglePlay();
                break;
            case R.id.ll_import: {
                CutActivity activity = this;
                // The import and save actions run only from the permission callback, with the
                // label string shown in the request.
                requestMediaPermission("导入歌曲", () -> activity.openImportSound());
                break;
            }
            case R.id.tv_save: {
                CutActivity activity = this;
                requestMediaPermission("保存", () -> activity.saveCutAudio());
                break;
            }
        }
    }
    //导入本地歌曲
    private void openImportSound() {
        Intent intent = new Intent(this, ImportSoundActivity.class);
        // Request code 3 is the one onActivityResult checks to accept the imported song.
        startActivityForResult(intent, 3);
    }
    //开始或停止播放音乐
    private void togglePlay() {

        // Needs a selected bean with a path; the player check below also covers a load that never
        // ran.
        if (null == voiceBean || TextUtils.isEmpty(voiceBean.getUrl())) {
            ToastUtils.showShort(R.string.cutter_warning_sel);
            return;
        }

        if (null == player) return;

        if (isPlaying) stopPlayback();
        else startPlayback();
    }
    //停止播放
    private void stopPlayback() {
        try {
            player.pause();

            // Disposing the interval stops the progress ticks; without it the consumer would keep
            // moving the seek bar while paused.
            disposeTimer();

            mIvSoundsController.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_play_normal));
            isPlaying = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //开始播放
    private void startPlayback() {
        try {
            // start() comes before the seek to the selection start, so each play restarts from the
            // start rather than from the paused position.
            player.start();
            player.seekTo(Float.valueOf(mMusicIntercept.getSelectedAbsoluteMinValue()).intValue());

            // interval emits off the main thread, so observeOn moves each tick to the main thread
            // where the views are changed.
            playDisposable = progressTimer.observeOn(AndroidSchedulers.mainThread()).subscribe(progressConsumer);

            mIvSoundsController.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_pause_normal));
            isPlaying = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //保存已截取的音频
    private void saveCutAudio() {
        if (null == voiceBean) {
            ToastUtils.showShort(R.string.no_selected_musics);
            return;
        }

        if (!FileUtils.exists(voiceBean.getUrl())) {
            ToastUtils.showShort(R.string.target_file_not_exit);
            return;
        }

        final float start = mMusicIntercept.getSelectedAbsoluteMinValue();
        final float end = mMusicIntercept.getSelectedAbsoluteMaxValue();

        float diffMilliseconds = end - start;
        // Ranges of one millisecond or less are rejected, which also covers a start equal to or
        // past the end.
        if (diffMilliseconds <= 1.0f) {
            ToastUtils.showShort("截取音乐长度必须大于0");
            return;
        }


        // Playback is paused before the name dialog so the preview does not keep playing during
        // the cut.
        stopPlayback();

        // busy is true from the start of a cut until onComplete; a second save tap meanwhile only
        // brings the loading dialog back.
        if (!busy) {
            // The name field is filled from this default: output folder, the "cutter" string, an
            // underscore and the source file name.
            final String defaultName = StoragePaths.OUTPUT_DIR + File.separator
                    + getString(R.string.cutter) + "_" + voiceBean.getFileName();

            new InputDialog.ConfirmDialogBuilder().setup(
                    this,
                    getString(R.string.cutter),
                    true,
                    new InputDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm(String text) {
                            if (TextUtils.isEmpty(text)) { // an empty name would write a hidden ".<format>" file
                                ToastUtils.showShort("请输入音乐的名称");
                                return;
                            }
                            final String newFilePath = StoragePaths.OUTPUT_DIR + File.separator
                                    + text + "." + voiceBean.getFormat();
                            // The output path is built from the entered name plus the source
                            // format. An existing file is never overwritten; the dialog has closed,
                            // so another name takes another tap on save.
                            if (FileUtils.exists(newFilePath)) {
                                ToastUtils.showLong("\"" + text + "\"名称已存在，请换个名称再操作！");
                                return;
                            }

                            // The loading dialog is created once and reused by later cuts and by
                            // the busy branch below.
                            if (null == loadingIndicator)
                                loadingIndicator = new ProgressLoadingDialog(CutActivity.this);

                            loadingIndicator.show(false, getString(R.string.cutting));

                            //开始音乐剪辑
                            AudioEditHelper.getInstance().initAudioEditor().cutVoice(voiceBean, text, start, end,
                                    new ConvertCallback() {
                                        @Override
                                        public void onProgress(int percent, int total) {
                                            // Progress arrives as a percent; it is shown only
                                            // while the dialog is up.
                                            if (null != loadingIndicator
                                                    && loadingIndicator.isShowing())
                                                loadingIndicator.setMessage(percent + "%");
                                        }

                                        @Override
                                        public void onComplete(int result, VoiceBean... beans) {
                                            if (null != loadingIndicator)
                                                loadingIndicator.dismiss();

                                            // Cleared on both success and failure so the next save
                                            // tap opens the dialog again.
                                            busy = false;

                                            // Success means a non-null first bean; a null array or
                                            // null first entry counts as a failed cut.
                                            ToastUtils.showShort(null == beans || null == beans[0] ?
                                                    "剪切失败" : "剪切成功");

                                            if (null != beans && null != beans[0]) {
                                                // On success the result bean goes to the success
                                                // screen with type 1, and this screen closes.
                                                openProcessSuccess(1, beans[0],ProcessSuccessActivity.class);

                                                finish();
                                            }
                                        }
                                    });

                            // Set after cutVoice returns, so onComplete's reset runs after this
                            // line only when the callback comes later.
                            busy = true;
                        }
                    }).inputHint("请输入音乐的名称")
                    .cancelable(false)
                    .inputText(DialogText.of(defaultName).getText())
                    .build().show();
        } else {
            // While a cut is running, the only effect of save is to show the progress dialog
            // again.
            if (null != loadingIndicator)
                loadingIndicator.show(false, getString(R.string.cutting));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled imports are ignored, whatever the request code.
        if (Activity.RESULT_OK != resultCode) return;

        if (requestCode == 3) {
            // A missing intent or bean, or a rejected file, leaves the screen unchanged.
            VoiceBean picked = null != data ? data.getParcelableExtra("entity") : null;
            if (null == picked) return;
            //音乐文件过大的限制
            if (picked.getDuration() > 3600 * 1000) {
                // Files longer than 3,600,000 ms, one hour, are refused and the current song stays
                // loaded.
                showHint("文件过大,暂不提供处理");
            } else {
                voiceBean = picked;
                showVoiceInfo();

                // The player loads the path from the "result" extra, not the bean's URL, so the
                // two extras decide what is shown and what is heard.
                loadAudio(data.getStringExtra("result"));
            }

        }
    }
    @SuppressLint("SetTextI18n")
    private void showVoiceInfo() {

        if (null == voiceBean) return;

        // Duration is a long in milliseconds, narrowed to int for the views.
        int totalMS = Long.valueOf(voiceBean.getDuration()).intValue();

        mTvName.setText(TextUtils.isEmpty(voiceBean.getFullName()) ? "" : voiceBean.getFullName());
        mTvSelecedTime.setText("已选:" + DurationFormatter.formatMillis(0));
        mTvTotalTime.setText("全部:" + DurationFormatter.formatMillis(totalMS));
        mTvEndTimeBottom.setText(DurationFormatter.formatMillis(totalMS));
        mTvEndTimeMiddle.setText("结束时间:" + DurationFormatter.formatTime(totalMS));

        mTimePickerStart.setText(DurationFormatter.formatClock(0));
        mTimePickerEnd.setText(DurationFormatter.formatClock(totalMS));

        mMusicIntercept.setEnabled(true);
        // The bar's maximum becomes the song length and the selection is reset and redrawn, so a
        // new song starts with the whole track selected.
        mMusicIntercept.setAbsoluteMaxValue(totalMS);
        mMusicIntercept.resetSelection();
        mMusicIntercept.refreshRange();

        // Both pickers are capped at the song length; the thumb callbacks tighten these bounds as
        // the range changes.
        mTimePickerStart.setMaxTime(totalMS);
        mTimePickerEnd.setMaxTime(totalMS);
    }

    private void loadAudio(String filePath) {

        if (TextUtils.isEmpty(filePath)) return;

        try {
            // The player instance is fetched once and reused for later imports.
            if (null == player) player = AudioPlayer.getInstance();

            CutActivity activity = this;
            player.load(filePath, mediaPlayer ->
                    activity.onPlayerPrepared(mediaPlayer));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        // Until the first timer tick replaces it with the selection length, the seek bar spans the
        // whole track.
        mSeekBar.setMax(player.getDuration());
    }

    private void disposeTimer() {
        // Setting the field to null makes repeated calls do nothing, since stopPlayback and
        // onDestroy both call this.
        if (null != playDisposable) {
            playDisposable.dispose();
            playDisposable = null;
        }
    }

    @Override
    public void onBackPressed() {
        // After the screen starts finishing, playback is paused so audio does not continue past
        // it.
        super.onBackPressed();

        if (null != player) {
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the player; the timer is then disposed so no tick reaches the fields cleared
        // below.
        if (null != player)
            player.release();

        if (null != audioEditor)
            audioEditor = null;

        disposeTimer();

        progressTimer = null;
        voiceBean = null;
        progressConsumer = null;

        // Clears the temporary folder on each destroy, including files that other screens may have
        // written there.
        FileUtils.deleteDir(StoragePaths.TEMP_DIR);
    }
}
