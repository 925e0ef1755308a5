/*
 * Runs a pitch and speed change on an audio file and reports back through a callback. initialize
 * sets the callback, a new queue and a Handler. startEncoding then starts a decode thread on the
 * source URL and an encode thread that writes to the command's result path, and both share that
 * queue and handler. handleMessage turns worker messages into callback calls, and on completion it
 * records the result as a new VoiceBean. initialize must run before startEncoding, which reads
 * handlerRef and audioQueue.
 */
package com.valsavia.musicclipds;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.entity.AudioConmandEntity;
import com.valsavia.musicclipds.entity.VoiceBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioProcessor {
    /**
     * Only the latest encode thread is kept, and stopEncodeThread acts on this one.
     */
    private VoiceEncodeThread encodeThread;
    private ProcessCallback listener;
    private WeakReference<Handler> handlerRef;
    // the strong reference that keeps the handler until the workers have it
    private Handler handler;

    /**
     * Lazily creates one shared instance; the second null check inside the class lock stops a
     * thread that waited for the lock from building another.
     */
    public static AudioProcessor getInstance() {
        if (instance == null) {
            synchronized (AudioProcessor.class) {
                if (instance == null) {
                    instance = new AudioProcessor();
                }
            }
        }
        return instance;
    }

    private static AudioProcessor instance;

    private BlockingQueue<short[]> audioQueue;

    //create a handler that passes the worker threads' messages on to the callback
    @SuppressLint("HandlerLeak")
    public AudioProcessor initialize(ProcessCallback listener) {
        this.listener = listener;

        audioQueue = new LinkedBlockingQueue<>();
        handlerRef = new WeakReference<>(handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Code 11 forwards arg1 as the progress value, 6 leads to onComplete and -6 to
                // onError, 8 reports an error and then stops the encode thread, 9 only stops it,
                // and any other code is ignored.
                switch (msg.what) {
                    case 11:
                        if (AudioProcessor.this.listener != null) {
                            AudioProcessor.this.listener.onProgress(msg.arg1);
                        }
                        break;
                    case 6:
                        if (AudioProcessor.this.listener != null) {
                            AudioProcessor.this.listener.onComplete(buildVoiceBean());
                        }
                        break;
                    case -6:
                        if (AudioProcessor.this.listener != null) {
                            AudioProcessor.this.listener.onError("文件保存出错");
                        }
                        break;
                    case 8:
                        if (AudioProcessor.this.listener != null) {
                            AudioProcessor.this.listener.onError("文件未发现");
                        }
                        AudioProcessor.this.stopEncodeThread();
                        break;
                    case 9:
                        AudioProcessor.this.stopEncodeThread();
                        break;
                }
            }
        });
        return instance;
    }

    private AudioConmandEntity command;

    private VoiceBean buildVoiceBean() {
        // Without a command from startEncoding there is no result file to read, so completion
        // passes null to onComplete.
        if (command == null) {
            return null;
        }
        //read the result file's duration and store a VoiceBean for it
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(StartApplication.instance, Uri.fromFile(new File(command.getResultFilePath())));
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The retriever's duration string, in milliseconds, is parsed as a long (for example
        // "183000" gives 183000L) and stored with type 4 alongside the command's result name,
        // format and path.
        VoiceBean bean = VoiceBeanDao.getInstance().createVoiceBean(4,
                command.getResultFileName(), command.getResultFileFormat(), command.getResultFilePath(),
                Long.valueOf(duration));
        VoiceBeanDao.getInstance().insertBean(bean);
        return bean;
    }

    public void startEncoding(VoiceBean bean, int pitch, float speed) {
        // scale the given pitch by 12/100
        pitch = (int) (pitch * (12 / 100.0));
        command = AudioCommandBuilder.buildSpeedCommand(bean);

        // The decode thread and encode thread share audioQueue, which stays the same instance
        // across calls until initialize replaces it.
        new VoiceDecodeThread(handlerRef.get(), audioQueue, bean.getUrl()).start();
        encodeThread = new VoiceEncodeThread(handlerRef.get(), pitch, speed, audioQueue, command.getResultFilePath());
        encodeThread.start();
    }

    private void stopEncodeThread() {
        if (encodeThread != null) {
            encodeThread.stopEncoding();
        }
    }

    public interface ProcessCallback {
        void onProgress(int progress);

        void onComplete(VoiceBean bean);

        void onError(String error);
    }
}
