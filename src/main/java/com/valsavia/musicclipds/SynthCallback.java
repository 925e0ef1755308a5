/*
 * Gathers audio chunks from speech synthesizer callbacks into a WAV file, stores a record for it
 * and reports progress and the result to a subclass. startSynthesis must be called first on a
 * Looper thread. It builds the command that names the output file, starts the writer thread and
 * creates the handler. Callback threads enqueue chunks and set the volatile flags. The writer
 * drains the queue, writes the file and posts 11 (progress), 6 (done) or -6 (failed), so
 * onProgress and onVoiceReady run on the starting thread.
 */
package com.valsavia.musicclipds;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.idst.util.SpeechSynthesizerCallback;
import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.entity.AudioConmandEntity;
import com.valsavia.musicclipds.entity.VoiceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class SynthCallback implements SpeechSynthesizerCallback {

    /**
     * Only the writer thread fills and reads this list, and keeping every chunk lets the total
     * length be known before the header is written.
     */
    private LinkedList<byte[]> audioChunks;
    /**
     * Carries chunks from the synthesizer's callback thread to the writer thread.
     */
    private BlockingQueue<byte[]> audioQueue;
    /**
     * These flags are volatile because other threads set them while the writer's polling loop
     * reads them.
     */
    private volatile boolean cancelled = false;
    private volatile boolean completed = false;
    /**
     * The writer reaches the handler only through this reference and posts a DismissEvent when it
     * reads null.
     */
    private WeakReference<Handler> handler;
    // the strong reference that keeps the handler, so the result is not lost to the collector
    private Handler resultHandler;
    /**
     * Called on the handler's thread with a value from 0 to 100.
     */
    public abstract void onProgress(int progress);

    public abstract void onVoiceReady(VoiceBean voiceBean);

    public void setCancelled(boolean value) {
        cancelled = value;
    }

    public void setCompleted(boolean value) {
        completed = value;
    }

    @SuppressLint("HandlerLeak")
    public void startSynthesis(String text) {
        // Each call gets fresh containers, and they must be assigned before afw.start() because
        // the writer reads them.
        audioChunks = new LinkedList<>();
        audioQueue = new LinkedBlockingQueue<>();
        final AudioConmandEntity cmdModel;
        cmdModel = AudioCommandBuilder.buildTextToSpeechCommand(text);
        // The writer starts before the handler is created, but it only touches the handler after
        // its collection loop ends.
        AudioFileWriter  afw = new AudioFileWriter(cmdModel.getResultFilePath());
        afw.start();
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a Looper thread. resultHandler keeps it for as long as this callback lives.
        handler = new WeakReference<>(resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 11:
                        SynthCallback.this.onProgress(msg.arg1);
                        break;
                    case 6:
                        // Reads the finished file's duration in milliseconds so it can be stored
                        // with the record.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(StartApplication.instance, Uri.fromFile(new File(cmdModel.getResultFilePath())));
                        long duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        try {
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The record is built from the command's file name, format and path plus
                        // the duration, saved, and then passed to the subclass.
                        VoiceBean voiceBean = VoiceBeanDao.getInstance().createVoiceBean(4, cmdModel.getResultFileName(), cmdModel.getResultFileFormat(), cmdModel.getResultFilePath(), duration);
                        VoiceBeanDao.getInstance().insertBean(voiceBean);
                        SynthCallback.this.onVoiceReady(voiceBean);
                        break;
                    case -6:
                            // Failures from the writer and from onTaskFailed both end here, so the
                            // subclass gets null.
                            SynthCallback.this.onVoiceReady(null);
                        break;

                }
            }
        });
    }

    @Override
    public void onSynthesisStarted(String taskId, int status) {
        Log.d("Twice", "OnSynthesisStarted " + taskId + ": " + status);
    }

    @Override
    public void onBinaryReceived(byte[] bytes, int status) {
        Log.i("Twice", "binary received length: " + bytes.length);
        // This only enqueues, so the callback returns quickly while the writer thread does the
        // file I/O.
        audioQueue.add(bytes);
    }

    @Override
    public void onSynthesisCompleted(String taskId, int status) {
        Log.d("Twice", "OnSynthesisCompleted " + taskId + ": " + status);
        // Once this is set and the queue is empty, the writer leaves its loop.
        this.completed = true;
    }

    @Override
    public void onTaskFailed(String taskId, int status) {
        Log.d("Twice", "OnTaskFailed " + taskId + ": " + status);
        // Reports failure through the handler, on the thread that started the synthesis; the
        // writer drops the partial file and ends.
        cancelled = true;
        if (resultHandler != null) resultHandler.sendEmptyMessage(-6);
    }

    @Override
    public void onChannelClosed(String taskId, int status) {
        Log.d("Twice", "OnChannelClosed " + taskId + ": " + status);
    }

    class AudioFileWriter extends Thread {
        private String filePath;

        public AudioFileWriter(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void run() {
            FileOutputStream stream = null;
            try {
                // collect the received audio chunks until synthesis has completed
                while (true) {
                    // The 100 ms timeout makes the loop recheck the flags even when no chunk
                    // arrives.
                    byte[] data = audioQueue.poll(100, TimeUnit.MILLISECONDS);
                    if (data != null) {
                        audioChunks.add(data);
                    }
                    // Leaving the loop also needs an empty queue, so chunks still queued at
                    // completion are kept.
                    if (completed && !cancelled && audioQueue.size() == 0) {
                        break;
                    }
                    // a cancelled save drops its file and reports nothing; a completed one drains
                    // the queue first
                    if (cancelled) {
                        FileUtils.deleteFile(filePath);
                        return;
                    }
                }
                // The total is summed first because the WAV header records the data size.
                int dataLength = 0;
                for (byte[] chunk : audioChunks) {
                    dataLength += chunk.length;
                }
                byte[] wavHeader = new WavHeaderWriter(dataLength).toBytes();

                stream = new FileOutputStream(filePath);
                stream.write(wavHeader);

                // i counts bytes written; for example, 3 chunks of 1000 bytes give progress of 33,
                // 66 and 100.
                int i = 0;
                for (byte[] chunk : audioChunks) {
                    stream.write(chunk);
                    // A cancellation between chunks closes the stream and deletes the partly
                    // written file.
                    if (cancelled) {
                        stream.close();
                        FileUtils.deleteFile(filePath);
                        return;
                    }
                    // One progress message is sent per chunk, and a DismissEvent is posted for
                    // each chunk when the handler is gone.
                    if (handler != null && handler.get() != null) {
                        i += chunk.length;
                        int progressMessage = (int) (i * 100.0 / dataLength);
                        handler.get().sendMessage(handler.get().obtainMessage(11, progressMessage, 0));
                    } else {
                        RxBus.getInstance().post(new DismissEvent());
                    }
                }

                if (handler != null && handler.get() != null) {
                    // Message 6 makes the handler read the duration and save the record.
                    handler.get().sendEmptyMessage(6);
                } else {
                    RxBus.getInstance().post(new DismissEvent());
                }

                stream.close();
                audioChunks.clear();

            } catch (Exception e) {
                // Any queue or write error closes the stream if it was opened and reports -6, or
                // posts a DismissEvent.
                e.printStackTrace();
                try {
                    if (stream != null) stream.close();
                } catch (Exception ignored) {
                }
                if (handler != null && handler.get() != null) {
                    handler.get().sendEmptyMessage(-6);
                } else {
                    RxBus.getInstance().post(new DismissEvent());
                }
            }
        }
    }
}
