/*
 * Runs text-to-speech through a synthesizer that NlsClient creates, held by one shared manager.
 * Callers call getInstance, then init, then synthesize or synthesizeWithCallback with a five-item
 * config. A cached, unexpired token is reused; otherwise a background LoadTask fetches one and
 * synthesis continues from onPostExecute. Both paths end in a start method that sets up and starts
 * a new synthesizer.
 */
package com.valsavia.musicclipds;

import android.text.TextUtils;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechSynthesizer;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;

public class TtsManager {
    /**
     * Shared manager; release clears it, so the next getInstance builds a new one.
     */
    private static TtsManager instance;
    private SpeechSynthesizer synthesizer;
    private NlsClient client;
    private String token;
    /**
     * Compared in seconds: it is multiplied by 1000 before the check against the current time in
     * milliseconds, and 0 means no token has been fetched.
     */
    private long tokenExpireTime;
    private SpeechTask task;
    /**
     * Set only by startSynthesisWithCallback, so that release can mark that callback cancelled and
     * completed.
     */
    private SynthCallback callback;

    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }


    /**
     * Must run before any synthesis, because the start methods call createSynthesizerRequest on
     * client; every call replaces the task, while an existing client is kept.
     */
    public TtsManager init() {
        task = new SpeechTask();
        if (client == null) {
            client = new NlsClient();
        }

        return instance;
    }


    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Beyond cancelling, flags the last stored callback as cancelled and completed, frees the
     * client and drops the singleton, so init must run again on a new instance.
     */
    public void release() {
        if (task != null) {
            task.cancel();
        }
        if (callback!=null){
            callback.setCancelled(true);
            callback.setCompleted(true);
        }
        if (client != null) {
            client.release();
        }
        synthesizer = null;
        instance = null;
    }

    /**
     * config holds text, voice, speed, pitch and volume at indexes 0 to 4, and the last three must
     * parse as integers; a token is fetched when none is cached, no expiry is known, or the expiry
     * has passed.
     */
    public void synthesize(String[] config, TtsCallback callback) {
        if (TextUtils.isEmpty(token) || tokenExpireTime == 0
                || System.currentTimeMillis() > tokenExpireTime * 1000) {
            // The LoadTask argument is an empty string that fetchToken ignores; its result reaches
            // startSynthesis through onPostExecute.
            TaskExecutor.execute(new LoadTask("") {

                @Override
                public Object doInBackground(Object o) {
                    return fetchToken((String) o);
                }

                @Override
                public void onPostExecute(Object o) {
                    handleToken((String) o);
                }

                public String fetchToken(String s) {
                    TokenRequest request = new TokenRequest("YOUR_ACCESS_KEY_ID",
                            "YOUR_ACCESS_KEY_SECRET");
                    try {
                        request.load();
                        // The expiry is stored here, but the token is cached only once
                        // startSynthesis accepts it; a failed load returns null, which ends in a
                        // retry toast.
                        tokenExpireTime = request.getExpireTime();
                        return request.getToken();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                public void handleToken(String s) {
                    startSynthesis(s, config[0], config[1], config[2], config[3], config[4], callback);
                }
            });
        } else {
            startSynthesis(token, config[0], config[1], config[2], config[3], config[4], callback);
        }
    }

    /**
     * Same token handling as synthesize, ending in startSynthesisWithCallback.
     */
    public void synthesizeWithCallback(String[] config, SynthCallback callback) {
        if (TextUtils.isEmpty(token) || tokenExpireTime == 0
                || System.currentTimeMillis() > tokenExpireTime * 1000) {
            TaskExecutor.execute(new LoadTask("") {

                @Override
                public Object doInBackground(Object o) {
                    return fetchToken((String) o);
                }

                @Override
                public void onPostExecute(Object o) {
                    handleToken((String) o);
                }

                public String fetchToken(String s) {
                    TokenRequest request = new TokenRequest("YOUR_ACCESS_KEY_ID",
                            "YOUR_ACCESS_KEY_SECRET");
                    try {
                        request.load();
                        tokenExpireTime = request.getExpireTime();
                        return request.getToken();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                public void handleToken(String s) {
                    startSynthesisWithCallback(s, config[0], config[1], config[2], config[3], config[4], callback);
                }
            });
        } else {
            startSynthesisWithCallback(token, config[0], config[1], config[2], config[3], config[4], callback);
        }
    }

    /**
     * An empty or null token shows a toast and aborts; otherwise the token is cached and a new
     * synthesizer is built for this callback, which is also given the synthesizer and the task.
     * Audio is requested as 16000 Hz PCM.
     */
    private void startSynthesis(String s, String text, String voice, String speed, String pitch, String volume, TtsCallback callback) {
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShort("获取token失败,请重试");
            return;
        }
        this.token = s;
        synthesizer = client.createSynthesizerRequest(callback);
        callback.setSynthesizer(synthesizer);
        callback.setController(task);
        synthesizer.setToken(s);
        synthesizer.setAppkey("YOUR_APP_KEY");
        synthesizer.setVoice(voice);
        synthesizer.setText(text);
        synthesizer.setSampleRate("16000");
        synthesizer.setFormat("pcm");
        DebugLog.log("speed=" + speed + ";  pitch=" + pitch + ";   volume=" + volume);
        synthesizer.setSpeechRate(toSpeechRate(speed));
        synthesizer.setPitchRate(toPitchRate(pitch));
        synthesizer.setVolume(toVolume(volume));
        // A negative return means the start failed, so a toast is shown and the synthesizer is
        // stopped.
        int ret = synthesizer.start();
        if (ret < 0) {
            ToastUtils.showShort("启动语音合成失败！");
            synthesizer.stop();
        }
    }

    /**
     * Converts the speed setting to a speech rate offset, centred on 5.
     *
     * @param text the speed setting
     * @return (speed - 5) * 50
     */
    private int toSpeechRate(String text) {
        int speed = Integer.parseInt(text);
        return (speed - 5) * 50;
    }

    /**
     * Same mapping as speed: "5" gives 0, "8" gives 150 and "1" gives -200; a string that is not
     * an integer throws NumberFormatException.
     */
    private int toPitchRate(String text) {
        int num = Integer.parseInt(text);
        return (num - 5) * 50;
    }

    /**
     * Converts the volume setting to the synthesizer's volume.
     *
     * @param text the volume setting
     * @return (volume + 5) * 5
     */
    private int toVolume(String text) {
        // For example "5" gives (5 + 5) * 5 = 50, "0" gives 25 and "10" gives 75.
        int num = Integer.parseInt(text);
        return ((num) + 5) * 5;
    }

    /**
     * Unlike startSynthesis, this keeps the callback for release and passes it the text before the
     * synthesizer is configured; the callback is not given the synthesizer or the task here.
     */
    private void startSynthesisWithCallback(String s, String text, String voice, String speed, String pitch, String volume, SynthCallback callback) {
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShort("获取token失败,请重试");
            return;
        }
        this.token = s;
        this.callback = callback;

        DebugLog.log("speed=" + speed + ";  pitch=" + pitch + ";   volume=" + volume);
        synthesizer = client.createSynthesizerRequest(callback);
        callback.startSynthesis(text);

        synthesizer.setToken(s);
        synthesizer.setAppkey("YOUR_APP_KEY");
        synthesizer.setVoice(voice);
        synthesizer.setText(text);
        synthesizer.setSampleRate("16000");
        synthesizer.setFormat("pcm");
        synthesizer.setSpeechRate(toSpeechRate(speed));
        synthesizer.setPitchRate(toPitchRate(pitch));
        synthesizer.setVolume(toVolume(volume));

        int ret = synthesizer.start();
        if (ret < 0) {
            ToastUtils.showShort("启动语音合成失败！");
            synthesizer.stop();
        }
    }

}
