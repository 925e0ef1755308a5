/*
 * Records audio on one screen: a single button switches between recording and pausing, a timer
 * shows the elapsed time, incoming audio bytes feed a waveform, and finishing saves the recorded
 * file as a stored entry and opens a result screen. The fields elapsedTime and isRecording are
 * shared by the click, timer, save and reset paths. initView must create the recorder before any
 * click or destroy uses it, and recording starts only after both permissions are granted.
 */
package com.valsavia.musicclipds.view.activity;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.AudioRecorder;
import com.valsavia.musicclipds.AudioRecorderHost;
import com.valsavia.musicclipds.AudioBuffer;
import com.valsavia.musicclipds.AudioCommandBuilder;
import com.valsavia.musicclipds.DurationFormatter;
import com.valsavia.musicclipds.LoadTask;
import com.valsavia.musicclipds.PermissionCallback;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.TaskExecutor;
import com.valsavia.musicclipds.VoiceBeanDao;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.AudioConmandEntity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.widgit.WaveView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Implementing the audio data listener lets buffers passed to onAudioData feed the wave view.
 */
public class RecordActivity extends BaseActivity implements AudioRecorderHost.AudioDataListener {

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.tv_record)
    TextView mTvRecord;
    @BindView(R.id.wave_view)
    WaveView mWaveView;

    /**
     * Created in initView; the start, stop, save and destroy paths all call it without a null
     * check.
     */
    AudioRecorder recorder;
    //录音时间;单位毫秒
    long elapsedTime = 0;
    //时间间隔，单位毫秒
    long tickInterval = 10;
    /**
     * True after startRecording and false after stopRecording or reset; it decides which of the
     * two the record button runs next.
     */
    boolean isRecording;

    /**
     * Null until the first start, and kept after dispose, so stopTimer only needs a null check.
     */
    Disposable timerDisposable;

    public RecordActivity() {
        super(R.layout.activity_record);
    }

    @Override
    public void initView() {
        recorder = new AudioRecorder(this);
    }

    @OnClick({R.id.ll_finish, R.id.ll_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_finish:
                saveRecording();
                break;
            case R.id.ll_record:
                //需要两种权限，一种录音权限，一种存储权限
                requestPermissionsWithDialog("录制音频", "功能需要录音权限和存储权限，是否前往授权？", new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void success() {
                        if (isRecording) {
                            stopRecording();
                        } else {
                            startRecording();
                        }
                    }
                });
                break;
        }
    }

    private void startRecording() {
        // The time counted so far is handed to the recorder; it is 0 only on the first start after
        // a reset.
        recorder.start(elapsedTime);
        startTimer();
        mIvRecord.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_recording_pause));
        mTvRecord.setText("暂停");
        isRecording = true;
    }

    private void stopRecording() {
        recorder.stop();
        stopTimer();
        mIvRecord.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_recording_start));
        mTvRecord.setText("录音");
        isRecording = false;
    }

    private void saveRecording() {
        // Zero means no tick ever ran; since the first tick fires at once, any started recording
        // passes this check.
        if (elapsedTime == 0) {
            ToastUtils.showShort(R.string.blank_voice_hint);
            return;
        }

        // The file path is read here, when the task is built, and handed to doInBackground as obj.
        TaskExecutor.execute(new LoadTask<String, VoiceBean>(recorder.getFilePath()) {
            @Override
            public VoiceBean doInBackground(String obj) {
                return buildBean(obj);
            }

            @Override
            public void onPostExecute(VoiceBean result) {
                handleResult(result);
            }

            public VoiceBean buildBean(String obj) {
                // An empty path yields null, which handleResult reports as a failed save.
                if (TextUtils.isEmpty(obj)) return null;
                //构建命令实体
                AudioConmandEntity entity = AudioCommandBuilder.buildFromFileCommand(obj, elapsedTime);
                // The duration comes from the command entity built with elapsedTime, and the same
                // literal 4 is later passed to openProcessSuccess.
                VoiceBean bean = VoiceBeanDao.getInstance().createVoiceBean(4, entity.getResultFileName(), entity.getResultFileFormat(), entity.getResultFilePath(), entity.getDuration());
                //持久化
                VoiceBeanDao.getInstance().insertBean(bean);
                return bean;
            }

            // reset runs on both outcomes, so the time and the button return to idle even after
            // finish().
            public void handleResult(VoiceBean result) {
                // Because && short-circuits, release() is called only when a bean was built, and a
                // false result from it also counts as a failed save.
                if (result != null && recorder.release()) {
                    ToastUtils.showShort("保存成功");
                    openProcessSuccess(4, result, ProcessSuccessActivity.class);
                    finish();
                } else {
                    ToastUtils.showShort("保存失败");
                }
                //还原
                reset();
            }
        });
    }

    @Override
    public void onAudioData(AudioBuffer buffer) {
        byte[] data = buffer.getData();

        //每隔6个字节取一个振幅点，最多取到第120个字节
        for (int i = 0; i < data.length && i <= 120; i += 6) {
            // Picks indices 0, 6, ..., 120: a 200-byte buffer gives 21 points, a 50-byte buffer
            // gives 9 (0 to 48).
            mWaveView.addAmplitude(data[i]);
        }
    }

    /**
     * interval(0, ...) emits at once, so elapsedTime rises by tickInterval on the first tick; time
     * is summed per tick, not read from a clock, giving 10 ms after one tick and 1000 ms after
     * 100.
     */
    private void startTimer() {
        // ticks are counted off the main thread and shown on it
        timerDisposable = Observable.interval(0, tickInterval, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                handleTick((Long) o);
            }

            public void handleTick(Long o) throws Exception {
                elapsedTime += tickInterval;
                mTvTime.setText(DurationFormatter.formatDuration(elapsedTime));
            }
        });
    }

    private void stopTimer() {
        if (timerDisposable != null) {
            // Disposing stops the ticks, so elapsedTime keeps its value while paused and counting
            // continues from it on the next start.
            timerDisposable.dispose();
        }
    }

    /**
     * Leaves the recorder untouched; the UI matches stopRecording except that the time goes back
     * to zero.
     */
    private void reset() {
        elapsedTime = 0;
        mTvTime.setText(DurationFormatter.formatDuration(elapsedTime));
        stopTimer();
        mIvRecord.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_recording_start));
        mTvRecord.setText("录音");
        isRecording = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends a recording still running, so the microphone and its file are let go, and stops
        // the timer so ticks no longer update the time view after destroy.
        recorder.release();
        reset();
    }
}
