/*
 * Previews a video chosen through ImportVideoActivity and extracts its audio track as a voice
 * file. Two events call playVideo: picking a video, or the texture surface becoming available.
 * playVideo prepares the single shared MediaPlayer on previewSurface, sizes the render view and
 * briefly starts the player. After that, the play button toggles between startPlayback and
 * pausePlayback, which keep isPlaying, the button icon and an Rx interval in step; the interval
 * copies the player position into the seek bar. Saving needs VIP status and the media permission,
 * hands the video to AudioEditHelper, and on a non-null result opens ProcessSuccessActivity and
 * closes this screen.
 */
package com.valsavia.musicclipds.view.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoplayer.TextureRenderView;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.ConvertCallback;
import com.valsavia.musicclipds.DurationFormatter;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.ScreenInfo;
import com.valsavia.musicclipds.SurfaceTextureHandler;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VideoBean;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.xvx.sdk.payment.utils.PayUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频转语音
 */
public class VideoToVoiceActivityOld extends BaseActivity {

    @BindView(R.id.surface)
    TextureRenderView mTextureRenderView;
    @BindView(R.id.iv_pb_controller)
    ImageView mIvPbController;
    @BindView(R.id.tv_pb_start)
    TextView mTvPbStart;
    @BindView(R.id.seekBar_pb)
    SeekBar mSeekBarPb;
    @BindView(R.id.tv_pb_end)
    TextView mTvPbEnd;
    @BindView(R.id.tv_name)
    TextView mTvName;

    /**
     * One player is reused across videos. It is created lazily in playVideo and set back to null
     * whenever it is released, so every use checks for null first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Wraps the render view's texture. It is null until the surface is available and again after
     * it is destroyed; in those states playVideo hands the player a null surface.
     */
    private Surface previewSurface;

    /**
     * True while the user drags the seek bar; the progress consumer skips its updates then, so it
     * does not move the thumb under the finger.
     */
    private boolean isSeeking;
    /**
     * Emits immediately and then every 125 ms, so the seek bar is refreshed about eight times a
     * second while the timer is subscribed.
     */
    private Observable<Long> progressTimer = Observable.interval(0, 125, TimeUnit.MILLISECONDS);
    private Disposable progressDisposable;

    private VideoBean selectedVideo;
    /**
     * Tracks whether playback was started through startPlayback. It stays false through the brief
     * start inside playVideo, so the first tap on the controller calls startPlayback.
     */
    private boolean isPlaying;

    public VideoToVoiceActivityOld() {
        super(R.layout.activity_video_to_voice_old);
    }

    @Override
    public void initView() {

        // On first creation selectedVideo is still null, so playVideo returns early and nothing is
        // loaded until a video is picked.
        mTextureRenderView.setSurfaceTextureListener(new SurfaceTextureHandler() {

            @Override
            public void onSurfaceAvailable(SurfaceTexture surface) {
                VideoToVoiceActivityOld.this.previewSurface = new Surface(surface);
                // Inside this listener these calls resolve to the listener's own private copies
                // below, whose bodies match the activity's methods.
                playVideo((mediaPlayer) -> {
                    onPlaybackCompleted(mediaPlayer);
                }, mediaPlayer -> {
                    onPlaybackPrepared(mediaPlayer);
                });
            }

            private void onPlaybackCompleted(MediaPlayer mp) {
                pausePlayback();
                mSeekBarPb.setProgress(mSeekBarPb.getMax());
            }

            private void onPlaybackPrepared(MediaPlayer mp) {
                isPlaying = false;

                mSeekBarPb.setProgress(0);
                mSeekBarPb.setMax(Long.valueOf(selectedVideo.getDuration()).intValue());

                mTvPbEnd.setText(DurationFormatter.formatDuration(Long.valueOf(selectedVideo.getDuration()).intValue()));

            }

            @Override
            public void onSurfaceDestroyed(SurfaceTexture surface) {
                // Surface and player are both released and nulled here, so onDestroy and the
                // playback methods find nothing to reuse, and the next playVideo creates a fresh
                // player.
                if (previewSurface != null) {
                    previewSurface.release();
                    previewSurface = null;
                }
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        mSeekBarPb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for timer updates too, so the elapsed label follows playback as well as
                // drags.
                mTvPbStart.setText(DurationFormatter.formatDuration(progress));
                if (fromUser) {
                    // Only user moves pause; progress set by the timer must not stop playback.
                    pausePlayback();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                if (mediaPlayer != null) {
                    // The player seeks once, when the drag ends, rather than on every progress
                    // change.
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    @OnClick({R.id.ll_import, R.id.iv_pb_controller, R.id.tv_save})
    public void onViewClicked(View view) {

        // Save is sent to the purchase screen when the user is not VIP. Every other click
        // falls through to the switch.
        if (view.getId() == R.id.tv_save) {
            if (!VipManager.isVip()) {
                PayUtils.gotoBuyViPUI(getActivity());
                return;
            }
        }

        switch (view.getId()) {
            case R.id.ll_import:
                requestMediaPermission("导入歌曲", this::openVideoPicker);
                break;
            case R.id.iv_pb_controller:
                if (isPlaying) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                break;
            case R.id.tv_save:
                requestMediaPermission("保存", this::saveVoice);
                break;
        }
    }

    private void openVideoPicker() {
        //打开导入视频界面
        startActivityForResult(new Intent(this, ImportVideoActivity.class), 3);
    }

    private void pausePlayback() {
        // Both guards turn repeated calls into no-ops, which matters because onPause, seek-bar
        // drags and completion all call this.
        if (mediaPlayer == null) return;
        if (!isPlaying) return;
        try {
            mediaPlayer.pause();
            stopProgressUpdates();

            mIvPbController.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_play_normal));
            isPlaying = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayback() {
        if (selectedVideo == null) return;
        if (mediaPlayer == null) return;
        if (TextUtils.isEmpty(selectedVideo.getPath())) return;
        // The file is probed again on every play, so a video that MediaInfo can no longer prepare
        // is not started and no message is shown.
        if (!isPlayableVideo(selectedVideo.getPath())) return;

        try {
            mediaPlayer.start();
            // After completion, progress equals max, so no seek is done; start on a completed
            // player plays from the beginning and the timer pulls the bar back. Otherwise playback
            // resumes from the bar: for example, progress 45000 seeks to 45 s.
            if (mSeekBarPb.getProgress() != mSeekBarPb.getMax()) {
                mediaPlayer.seekTo(mSeekBarPb.getProgress());
            }
            startProgressUpdates();

            mIvPbController.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_pause_normal));

            isPlaying = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveVoice() {
        if (selectedVideo == null) {
            ToastUtils.showShort(R.string.no_selected_videos);
            return;
        }
        // The path is checked on disk, not just for emptiness, before the conversion starts.
        if (!FileUtils.exists(selectedVideo.getPath())) {
            ToastUtils.showShort(R.string.target_file_not_exit);
            return;
        }
        if (loadingIndicator == null) {
            loadingIndicator = new ProgressLoadingDialog(this);
        }
        loadingIndicator.show(true, getString(R.string.saveing));
        // The loading dialog is shown even when a save is already running. Only the conversion is
        // guarded against running twice. busy is set after the call, so a callback that
        // completes synchronously is overwritten back to true.
        if (!busy) {
            AudioEditHelper.getInstance().initAudioEditor().videoToAudio(selectedVideo, new ConvertCallback() {
                @Override
                public void onProgress(int progress, int total) {
                    if (loadingIndicator != null && loadingIndicator.isShowing()) {
                        loadingIndicator.setMessage(progress + "%");
                    }
                }

                @Override
                public void onComplete(int action, VoiceBean... voiceBeans) {

                    if (loadingIndicator != null) {
                        loadingIndicator.dismiss();
                    }
                    busy = false;
                    // Success is judged by the first returned bean alone.
                    ToastUtils.showShort(voiceBeans != null && voiceBeans[0] != null ? "保存成功" : "保存失败");
                    if (voiceBeans != null && voiceBeans[0] != null) {
                        // The first bean is passed on with 4 to ProcessSuccessActivity and this
                        // screen is then finished; on failure the screen stays open with the same
                        // video.
                        openProcessSuccess(4, voiceBeans[0], ProcessSuccessActivity.class);
                        finish();
                    }
                }
            });
            busy = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker started with code 3 are handled. A cancelled pick or a
        // missing "entity" extra leaves the current video in place.
        if (resultCode == RESULT_OK && requestCode == 3) {
            VideoBean videoBean = null;
            if (data != null) {
                videoBean = data.getParcelableExtra("entity");
            }
            if (videoBean == null) return;
            // The new video replaces the old one before playVideo runs, since playVideo and the
            // prepared listener both read selectedVideo.
            selectedVideo = videoBean;
            mTvName.setText(TextUtils.isEmpty(selectedVideo.getName()) ? "" : selectedVideo.getName());

            playVideo(mediaPlayer -> {
                onPlaybackCompleted(mediaPlayer);
            }, mediaPlayer -> {
                onPlaybackPrepared(mediaPlayer);
            });
        }
    }

    private void onPlaybackCompleted(MediaPlayer mp) {
        pausePlayback();
        // The bar is pinned to max so that startPlayback skips the seek and replays from the
        // start.
        mSeekBarPb.setProgress(mSeekBarPb.getMax());
    }

    private void onPlaybackPrepared(MediaPlayer mp) {
        // Resets isPlaying because playVideo starts the player without going through
        // startPlayback.
        isPlaying = false;

        mSeekBarPb.setProgress(0);
        // getDuration is narrowed to int for the seek bar, whose progress is then used directly as
        // a MediaPlayer position in milliseconds.
        mSeekBarPb.setMax(Long.valueOf(selectedVideo.getDuration()).intValue());

        mTvPbEnd.setText(DurationFormatter.formatDuration(Long.valueOf(selectedVideo.getDuration()).intValue()));
    }

    private void playVideo(MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnPreparedListener preparedListener) {
        if (selectedVideo == null) return;
        if (!isPlayableVideo(selectedVideo.getPath())) {
            ToastUtils.showShort("抱歉,暂时不支持当前视频格式");
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        // reset returns a reused player to its idle state so setDataSource can be called again for
        // a new video.
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        try {
            mediaPlayer.setDataSource(selectedVideo.getPath());
            mediaPlayer.setSurface(previewSurface);
            // prepare blocks the calling thread until the player is ready, so the size queries
            // below see the prepared video.
            mediaPlayer.prepare();
            //重新设置播放窗口大小
            MediaInfo mediaInfo = new MediaInfo(selectedVideo.getPath());
            mediaInfo.prepare();
            // Display ratio 2 is used when the video is narrower than the screen, 0 otherwise; for
            // example, a 720-pixel-wide video on a 1080-pixel screen gets 2.
            if (ScreenInfo.getScreenWidth() > mediaInfo.vWidth) {
                mTextureRenderView.setDispalyRatio(2);
            } else {
                mTextureRenderView.setDispalyRatio(0);
            }
            // Uses the size reported by the prepared player, not by MediaInfo.
            mTextureRenderView.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());

            mTextureRenderView.requestLayout();

            mediaPlayer.start();

            //短暂播放后停止
            new Handler().postDelayed(this::stopPlayer, 100);
        } catch (IOException e) {
            // The field is cleared with the release, so the next load makes a new player.
            mediaPlayer.release();
            mediaPlayer = null;
            e.printStackTrace();
        }
    }

    private void stopPlayer() {
        // Paused, not stopped, so the play button can start it again without a new prepare. The
        // player may be gone by now (destroyed screen or surface).
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    /**
     * A path counts as playable exactly when MediaInfo can prepare it.
     */
    private boolean isPlayableVideo(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) return false;
        final MediaInfo mediaInfo = new MediaInfo(videoPath);

        if (mediaInfo.prepare()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops playback and the progress timer when the screen leaves the foreground; playback
        // does not resume until the controller is tapped.
        pausePlayback();
    }

    private void startProgressUpdates() {
        // The returned Disposable is the only handle on this subscription; stopProgressUpdates
        // uses it to end the updates.
        progressDisposable = progressTimer.subscribeOn(Schedulers.io()).subscribe(progressConsumer);
    }

    private void stopProgressUpdates() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
    }

    private Consumer<Object> progressConsumer = new Consumer<Object>() {
        @Override
        public void accept(@Nullable Object obj) {
            // Skipped during a drag so the timer does not overwrite the position being chosen.
            if (isSeeking) {
                return;
            }
            try {
                if (null == mediaPlayer) {
                    return;
                }
                // getCurrentPosition is in milliseconds, the same unit as the seek bar's max.
                mSeekBarPb.setProgress(mediaPlayer.getCurrentPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onSurfaceDestroyed may already have released and nulled the player, hence the check.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
        }
        // Disposing the timer ends the updates; until then the consumer's null check keeps it from
        // touching the released player.
        stopProgressUpdates();
    }
}
