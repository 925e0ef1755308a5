/*
 * Wraps one MediaPlayer so a file can be played by path, with completion and error events passed
 * on to caller-supplied listeners. Only the two-argument constructor registers this object on the
 * player, so the default one forwards no events. Playback starts on a background thread while
 * pause and isPlaying act directly on the same player.
 */
package com.valsavia.musicclipds;

import android.media.MediaPlayer;

public class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;

    /**
     * No listeners are registered on the player, so onCompletion and onError are never called for
     * this instance.
     */
    public MusicPlayer() {

    }

    public MusicPlayer(MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener onErrorListener) {
        this.completionListener = onCompletionListener;
        this.errorListener = onErrorListener;
        // The player reports to this object, which relays to the stored listeners and copes with
        // either being null.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * Stop comes before release; after this the player object can no longer be used, as the field
     * keeps pointing at it.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();//停止播放
            mediaPlayer.release();//释放资源
        }
    }

    /**
     * Preparation is blocking, so it runs on a new thread; each call resets and replaces the
     * current source, in turn with the calls before it, and failures are only logged.
     */
    public void playFile(final String path) {
        new Thread() {
            @Override
            public void run() {
                synchronized (MusicPlayer.this) {
                    try {
                        mediaPlayer.reset();//把各项参数恢复到初始状态
                        mediaPlayer.setDataSource(path);
                        mediaPlayer.prepare();//进行缓冲
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Pausing is only attempted while playing, which avoids calling pause in a state where it is
     * not valid.
     */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (errorListener != null) {
            errorListener.onError(mp, what, extra);
            return true;
        }
        return false;
    }
}
