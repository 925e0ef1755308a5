/*
 * Lets the user pick a video through the import screen, preview it with a custom play/pause button
 * and seek bar, and save its audio track through AudioEditHelper. A picked VideoBean arrives in
 * onActivityResult, is kept in selectedVideo and is loaded by prepareVideo, which also sets the
 * seek bar's range to the video's duration in milliseconds. While playing, an RxJava interval
 * copies the player position into the seek bar unless the user is dragging it; pausing disposes
 * that subscription. Saving converts the video and, on success, opens the result screen and closes
 * this one.
 */
package com.valsavia.musicclipds.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.ConvertCallback;
import com.valsavia.musicclipds.DialogText;
import com.valsavia.musicclipds.DurationFormatter;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VideoBean;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.xvx.sdk.payment.utils.PayUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 视频提取音频
 */
public class VideoToVoiceActivity extends BaseActivity {

    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_pb_controller)
    ImageView mIvPbController;
    @BindView(R.id.seekBar_pb)
    SeekBar mSeekBarPb;
    @BindView(R.id.tv_pb_start)
    TextView mTvPbStart;
    @BindView(R.id.tv_pb_end)
    TextView mTvPbEnd;

    /**
     * Stays null until the import screen returns a video; playVideo and saveVoice both check it
     * first.
     */
    private VideoBean selectedVideo;
    /**
     * True while the user holds the seek bar thumb, so timer ticks do not move the bar under the
     * finger.
     */
    private boolean seeking;
    /**
     * Emits its first tick at once and then every 125 ms, about eight updates per second; each
     * subscribe starts a new sequence.
     */
    private Observable<Long> progressTimer = Observable.interval(0L, 125L, TimeUnit.MILLISECONDS);
    /**
     * The running timer subscription, or null when no timer is active.
     */
    private Disposable disposable;
    /**
     * Progress and max are both in milliseconds, so the position can be set directly; this fires
     * onProgressChanged with fromUser false, which updates the time label without pausing.
     */
    private Consumer<Object> progressUpdater = new Consumer<Object>() {
        @Override
        public void accept(Object t) {
            if (seeking) return;
            if (mVideoView == null) return;
            int position = mVideoView.getCurrentPosition();
            mSeekBarPb.setProgress(position);
        }
    };

    public VideoToVoiceActivity() {
        super(R.layout.activity_video_to_voice);
    }

    @Override
    public void initView() {
        mSeekBarPb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for both timer ticks and drags, so the elapsed-time label always matches
                // the thumb.
                mTvPbStart.setText(DurationFormatter.formatDuration(progress));
                // A drag pauses playback, which also stops the timer.
                if (fromUser) {
                    pauseVideo();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                if (mVideoView != null) {
                    // Moves the player to where the thumb was released.
                    mVideoView.seekTo(seekBar.getProgress());
                    if (mVideoView.isPlaying()) mVideoView.start();
                }
            }
        });
    }

    @OnClick({R.id.tv_save, R.id.ll_import, R.id.iv_pb_controller})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Saving is for VIP users: others are sent to the purchase screen.
        if (view.getId() == R.id.tv_save) {
            if (!VipManager.isVip()) {
                PayUtils.gotoBuyViPUI(getActivity());
                return;
            }
        }
        switch (view.getId()) {
            case R.id.ll_import:
                // Opens the import screen only after the media permission request succeeds.
                requestMediaPermission("导入歌曲", this::openImportPage);
                break;
            case R.id.iv_pb_controller:
                if (mVideoView.isPlaying()) {
                    pauseVideo();
                } else {
                    playVideo();
                }
                break;
            case R.id.tv_save:
                requestMediaPermission("保存", this::saveVoice);
                break;
        }
    }

    private void openImportPage() {
        Intent intent = new Intent(this, ImportVideoActivity.class);
        // Request code 3 is the one onActivityResult looks for.
        startActivityForResult(intent, 3);
    }

    /**
     * Stops the timer along with playback so the bar freezes, and switches the button icon to
     * play; failures are only logged.
     */
    private void pauseVideo() {
        try {
            mVideoView.pause();
            cancelProgressTimer();
            mIvPbController.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_play_normal));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playVideo() {
        // Nothing has been loaded yet, so there is nothing to play.
        if (selectedVideo == null) return;
        if (TextUtils.isEmpty(selectedVideo.getPath())) return;
        try {
            mVideoView.start();
            // After completion the bar sits at max; skipping the seek lets MediaPlayer's
            // restart-after-completion play from the beginning rather than from the end.
            if (mSeekBarPb.getProgress() != mSeekBarPb.getMax()) {
                mVideoView.seekTo(mSeekBarPb.getProgress());
            }
            startProgressTimer();
            mIvPbController.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_pause_normal));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存视频截取的音频
     */
    private void saveVoice() {
        // Checks run in order: a video is picked, then its file still exists on disk.
        if (selectedVideo == null) {
            ToastUtils.showShort(R.string.no_selected_videos);
            return;
        }
        if (!FileUtils.exists(selectedVideo.getPath())) {
            ToastUtils.showShort(R.string.target_file_not_exit);
            return;
        }
        // The dialog is created once and reused on later saves.
        if (loadingIndicator == null) loadingIndicator = new ProgressLoadingDialog(this);
        loadingIndicator.show(true, getString(R.string.saveing));
        // busy is set once the conversion has started and cleared in onComplete, so a repeated tap
        // does not start a second conversion.
        if (busy) return;

        AudioEditHelper.getInstance().initAudioEditor().videoToAudio(selectedVideo, new ConvertCallback() {
            @Override
            public void onProgress(int progress, int max) {
                // Shows the raw progress value as a percentage, e.g. 42 becomes "42%"; max is not
                // used.
                if (loadingIndicator != null && loadingIndicator.isShowing()) {
                    loadingIndicator.setMessage(progress + "%");
                }
            }

            @Override
            public void onComplete(int code, VoiceBean... data) {
                if (loadingIndicator != null) loadingIndicator.dismiss();
                busy = false;
                // Success means the first returned VoiceBean is non-null.
                ToastUtils.showShort(data == null || data[0] == null ? "保存失败" : "保存成功");
                if (data != null && data[0] != null) {
                    // Opens the result screen with type 4 and finishes this screen, so Back does
                    // not return here.
                    openProcessSuccess(4, data[0], ProcessSuccessActivity.class);
                    finish();
                }
            }
        });
        busy = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled import leaves the current video unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 3) {
            VideoBean entity = null;
            // The import screen returns the picked video under the "entity" extra.
            if (data != null) entity = data.getParcelableExtra("entity");
            if (entity != null) {
                this.selectedVideo = entity;
                mTvName.setText(TextUtils.isEmpty(selectedVideo.getName()) ? "" : selectedVideo.getName());
                prepareVideo();
            }
        }
    }

    private void prepareVideo() {
        // The VideoView gets a MediaController that is kept invisible, so only the custom controls
        // appear.
        MediaController mediaController = new MediaController(this);
        mediaController.setVisibility(View.INVISIBLE);
        mVideoView.setMediaController(mediaController);
        mVideoView.setOnCompletionListener(this::onPlaybackComplete);
        // The file path is turned into a Uri through DialogText.getUri.
        mVideoView.setVideoURI(DialogText.getUri(this, new File(selectedVideo.getPath())));
        mVideoView.start();
        mVideoView.setVisibility(View.VISIBLE);

        // start briefly so the first frame is shown, then pause
        new Handler().postDelayed(this::pauseVideoDelayed, 150);

        mSeekBarPb.setProgress(0);
        // The duration is narrowed to int milliseconds, e.g. 95000 sets the bar's max to 95000,
        // and the same value feeds the end label.
        mSeekBarPb.setMax(Long.valueOf(selectedVideo.getDuration()).intValue());
        mTvPbEnd.setText(DurationFormatter.formatDuration(Long.valueOf(selectedVideo.getDuration()).intValue()));
    }


    /**
     * Pins the bar and the elapsed-time label to the full duration once the end is reached.
     */
    private void onPlaybackComplete(MediaPlayer mediaPlayer) {
        pauseVideo();
        mSeekBarPb.setProgress(mSeekBarPb.getMax());
        mTvPbStart.setText(DurationFormatter.formatDuration(Long.valueOf(selectedVideo.getDuration()).intValue()));
    }

    /**
     * Pauses only the player; prepareVideo never started the timer and never changed the icon, so
     * there is nothing else to undo.
     */
    private void pauseVideoDelayed() {
        mVideoView.pause();
    }

    /**
     * Cancelling first keeps at most one subscription alive.
     */
    private void startProgressTimer() {
        cancelProgressTimer();
        // Ticks are moved to the main thread because the updater touches views.
        disposable = progressTimer.observeOn(AndroidSchedulers.mainThread()).subscribe(progressUpdater);
    }

    private void cancelProgressTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback and the timer.
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any remaining subscription so ticks stop once the activity is gone.
        cancelProgressTimer();
    }
}
