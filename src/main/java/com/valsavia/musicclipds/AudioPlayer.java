/*
 * Wraps a single lazily created MediaPlayer, shared through one process-wide instance, that loads
 * audio from a file path and handles playback, seeking, speed and pitch. loadWithCompletion
 * creates the player on first use, pauses and resets it, binds the file descriptor, then prepares
 * synchronously, so start or startAt can follow once it returns non-null. Most controls return
 * quietly when no player exists, and several catch and log exceptions instead of throwing. release
 * tears the player down, and the next load builds a fresh one.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.application.StartApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AudioPlayer {
    private AssetFileDescriptor assetFd;
    /**
     * Created on first load rather than in the constructor, and set back to null by release.
     */
    private MediaPlayer player;
    private AssetManager assets;

    /**
     * Double-checked lock over a volatile field. The value itself comes from the holder class,
     * whose static initializer runs once, on first access.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = InstanceHolder.INSTANCE;
                }
            }
        }
        return instance;
    }

    /**
     * Passes no completion listener, so any completion listener set earlier stays attached.
     */
    public AudioPlayer load(final String path, MediaPlayer.OnPreparedListener preparedListener) {
        return loadWithCompletion(path, null, preparedListener);
    }

    static class InstanceHolder {
        private static final AudioPlayer INSTANCE = new AudioPlayer();
    }


    private static volatile AudioPlayer instance;

    public AudioPlayer loadWithCompletion(final String path, MediaPlayer.OnCompletionListener completionListener,
                                final MediaPlayer.OnPreparedListener preparedListener) {
        FileInputStream fileInputStream = null;
        try {
            if (player == null) {
                player = createMediaPlayer(StartApplication.instance);
            }
            // Pausing and then resetting puts the player back in the idle state that setDataSource
            // requires, whatever state the previous track left it in.
            pause();

            // Listeners are replaced only when given, so a null keeps the previous one.
            if (completionListener != null) {
                player.setOnCompletionListener(completionListener);
            }


            reset();

             // The descriptor is needed only until prepare returns, so the stream is closed right
             // after.
             fileInputStream = new FileInputStream(new File(path));
            player.setDataSource(fileInputStream.getFD());

            // Set before the prepare, so the listener hears it.
            if (preparedListener != null) {
                player.setOnPreparedListener(preparedListener);
            }

            prepare();

            try {
                fileInputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // Returns the shared static instance for chaining. On any exception the stream is
            // closed and null is returned instead.
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }


    public void start() throws Exception {
        if (player == null) {
            return;
        }
        if (!player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Acts only when not already playing. A position of 0 starts from wherever the player is,
     * while any other value, for example 30000 ms, seeks first and then starts.
     */
    public void startAt(int position) throws Exception {
        if (player == null) {
            return;
        }
        if (!player.isPlaying()) {
            if (position == 0) {
                player.start();
            } else {
                seekTo(position);
                player.start();
            }
        }
    }

    public void pause() throws Exception {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Unlike reset, this does nothing when the player is paused or stopped.
     */
    public void resetIfPlaying() throws Exception {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.reset();
        }
    }

    /**
     * Stops playback; the next load prepares the player again.
     */
    public void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void seekTo(int position) {
        try {
            if (player == null) {
                return;
            }
            player.seekTo(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 0 both when there is no player and when the query throws, so 0 cannot tell a missing
     * player from the start of the track.
     */
    public int getPosition() {
        try {
            if (player == null) {
                return 0;
            }
            return player.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void reset() {
        try {
            if (player == null) {
                return;
            }
            player.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prepare() throws Exception {
        if (player == null) {
            return;
        }
        player.prepare();
    }

    public int getDuration() {
        try {
            if (player == null) {
                return 0;
            }
            return player.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Works only on API 23 (M) and above; on older devices the call has no effect. For example,
     * (0, 1.5f) keeps the current pitch and plays at 1.5 times speed. Any failure shows a short
     * toast and is logged.
     */
    public void setPitchAndSpeed(float pitch, float speed) {
        try {
            if (player == null) {
                return;
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                PlaybackParams pp = player.getPlaybackParams();
                // a value of 0 leaves the current setting unchanged
                if (pitch != 0) {
                    pp.setPitch(pitch);
                }
                if (speed != 0) {
                    pp.setSpeed(speed);
                }
                player.setPlaybackParams(pp);
            }
        } catch (Exception e) {
            ToastUtils.showShort("编码中");
            DebugLog.printStackTrace(e);
        }

    }

    /**
     * Below API 19 this returns a plain MediaPlayer. Otherwise it builds a SubtitleController
     * through reflection, puts a new Handler bound to the calling thread's Looper into its
     * mHandler field, and attaches the controller with setSubtitleAnchor. Any reflection failure
     * is logged and the player is still returned.
     */
    private MediaPlayer createMediaPlayer(final Context context) {

        final MediaPlayer mediaPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return mediaPlayer;
        }

        // attach a SubtitleController with its own Handler through reflection
        try {
            Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
            Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
            Class<?> iSubtitleControllerAnchor = Class
                    .forName("android.media.SubtitleController$Anchor");
            Class<?> iSubtitleControllerListener = Class
                    .forName("android.media.SubtitleController$Listener");

            Constructor<?> constructor = cSubtitleController.getConstructor(new Class[]{
                    Context.class, cMediaTimeProvider, iSubtitleControllerListener});

            Object subtitleInstance = constructor.newInstance(context, null, null);

            Field f = cSubtitleController.getDeclaredField("mHandler");

            f.setAccessible(true);
            try {
                f.set(subtitleInstance, new Handler());
            } catch (IllegalAccessException e) {
                return mediaPlayer;
            } finally {
                // Accessibility is restored whether or not the set succeeded.
                f.setAccessible(false);
            }

            Method setsubtitleanchor = mediaPlayer.getClass().getMethod("setSubtitleAnchor",
                    cSubtitleController, iSubtitleControllerAnchor);

            setsubtitleanchor.invoke(mediaPlayer, subtitleInstance, null);
        } catch (Exception e) {
            DebugLog.log("getMediaPlayer crash ,exception = " + e);
        }

        return mediaPlayer;
    }

    /**
     * Stops the player before releasing it. Afterwards player is null, so the next load creates a
     * new one.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (assets != null) {
            assets = null;
        }
        if (assetFd != null) {
            assetFd = null;
        }
    }
}
