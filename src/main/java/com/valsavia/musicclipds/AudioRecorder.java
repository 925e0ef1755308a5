/*
 * Records microphone audio into timestamped WAV files in the recording directory, through a
 * Recorder obtained from RecorderLauncher. A start with zero builds a new file and session, while
 * other starts and stop act on the current recorder. Release drops that recorder, after which
 * getFilePath no longer reports its path.
 */
package com.valsavia.musicclipds;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    /**
     * Passed unchanged into every session that initRecorder builds.
     */
    private AudioRecorderHost.AudioDataListener dataListener;
    private Recorder recorder;
    private String filePath;

    public AudioRecorder(AudioRecorderHost.AudioDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * An elapsed time of 0 starts a new recording in a new file; any other value resumes the
     * current recorder and does nothing if there is none.
     */
    public void start(long elapsedTime) {
        if (elapsedTime == 0) {
            initRecorder();
            recorder.startRecording();
        } else {
            if (recorder != null) {
                recorder.start();
            }
        }
    }

    public void stop() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    public boolean release() {
        try {
            if (recorder != null) {
                recorder.release();
            }
            // Reached only when release did not throw; on an IOException the recorder is kept and
            // false is returned.
            recorder = null;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initRecorder() {
        if (!FileUtils.exists(StoragePaths.RECORD_DIR)) {
            FileUtils.mkdirs(StoragePaths.RECORD_DIR);
        }
        // The name carries the current time to the second, so a start at 14:05:09 ends in
        // _140509.wav, and two new recordings started within the same second get the same path.
        filePath = StoragePaths.RECORD_DIR + File.separator
                + "录音_" + TimeFormatter.format(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                + ".wav";
        recorder = RecorderLauncher.start(
                new AudioRecorderHost.Session(createEncoderConfig(), dataListener), new File(filePath));
    }

    private AudioEncoderConfig.Builder createEncoderConfig() {
        // Mono 16-bit PCM from the microphone at 22050 samples per second comes to 22050 × 2 bytes
        // × 1 channel = 44100 bytes of audio per second.
        return new AudioEncoderConfig.Builder(new AudioFormatConfig.Builder(
                MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT, AudioFormat.CHANNEL_IN_MONO, 22050));
    }

    public String getFilePath() {
        return recorder == null? "" : filePath;
    }
}
