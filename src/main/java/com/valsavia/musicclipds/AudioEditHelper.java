/*
 * Runs audio edits on recordings (cutting, joining, batch conversion, mixing, fades, volume,
 * stereo work, reversal, extraction from video, silence) and reports each result through a
 * ConvertCallback. Most single-file operations build an AudioConmandEntity with
 * AudioCommandBuilder, run one AudioEditor command inside a LoadTask passed to TaskExecutor, and
 * on a return code of 0 create and insert a VoiceBean through VoiceBeanDao before handing it to
 * onComplete. Multi-file operations first convert each source into a cache file with
 * ConverterLoader, one at a time, and a callback advances a shared index until every source is
 * done, then runs the final command. The singleton keeps index, the callbacks and the current
 * entity in fields that every operation shares, so operations that overlap overwrite each other's
 * state. initAudioEditor must run before any operation that checks audioEditor.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lansosdk.videoeditor.AudioEditor;
import com.valsavia.musicclipds.entity.AudioConmandEntity;
import com.valsavia.musicclipds.entity.VideoBean;
import com.valsavia.musicclipds.entity.VoiceBean;

import java.io.File;
import java.util.List;

public class AudioEditHelper {

    /**
     * Stays null until initAudioEditor runs; every public operation except processVoiceList
     * reports onComplete(1) with no result while it is null.
     */
    private AudioEditor audioEditor;
    private static AudioEditHelper instance;
    /**
     * The callback that receives AudioEditor progress; each AudioEditor-based operation replaces
     * it, so progress always goes to the most recently started one.
     */
    private ConvertCallback resultCallback;

    /**
     * Zero-based position within a multi-step operation; reset to 0 when a batch starts and read
     * by both the progress listener and the chained callbacks.
     */
    private int index;
    /**
     * Kept in a field so that the callback can hand itself to the next ConverterLoader step when a
     * chain advances.
     */
    private ResultCallback completeCallback;
    /**
     * Reused for every file in processVoiceList, and passed on to each convertVoice call in turn.
     */
    private FfmpegListener listener;
    /**
     * Entity for the file processVoiceList is currently converting; convertVoice sets it and the
     * listener's onSuccess and onFailure read it.
     */
    private AudioConmandEntity currentEntity;

    /**
     * Lazily creates the single shared instance, checking for null both outside and inside the
     * class lock so that only the first callers synchronize.
     */
    public static AudioEditHelper getInstance() {
        if(instance==null){
            synchronized (AudioEditHelper.class){
                if(instance==null){
                    instance = new AudioEditHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化AudioEditor并注册进度回调。
     */
    public AudioEditHelper initAudioEditor(){
        // Creates the editor and registers its listener once, so repeat calls keep the first
        // editor. The method returns the singleton to allow chaining.
        if(audioEditor ==null){
            audioEditor = new AudioEditor();
            audioEditor.setOnAudioEditorProgressListener((editor, percent) -> {
                if(resultCallback!=null){
                    // The step number is reported one-based, so progress during the first step is
                    // shown as step 1.
                    resultCallback.onProgress(percent, index+1);
                }
            });
        }
        return instance;
    }

    /**
     * 裁剪录音。
     * @param inputBean 原音频。
     * @param outPath 输出路径。
     * @param startTime 剪切开始时间。单位：毫秒。
     * @param endTime   剪切结束时间。单位：毫秒。
     */
    public void cutVoice(VoiceBean inputBean, final String outPath, final float startTime, final float endTime, final ConvertCallback callback){
        if(audioEditor ==null){
            // With no editor the callback gets only a count and no bean.
            callback.onComplete(1);
            return;
        }
        resultCallback = callback;

        // The input bean goes into the LoadTask and returns as the value argument; onPostExecute
        // casts the result back to VoiceBean.
        TaskExecutor.execute(new LoadTask(inputBean) {
            @Override
            public VoiceBean doInBackground(Object value) {
                VoiceBean voiceBean = (VoiceBean) value;
                // A null bean or a missing file yields null, which onPostExecute passes to the
                // callback as a null result.
                if (voiceBean == null || !FileUtils.exists(voiceBean.getUrl())) {
                    return null;
                }

                VoiceBean result = null;
                // The builder receives the clip length, not the end time. For example, a start of
                // 2500 ms and an end of 10000 ms give a duration of 7500 ms.
                AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildCutCommand(voiceBean.getUrl(), outPath, endTime - startTime);
                // The start is formatted with TimeFormatter and the length comes from the entity
                // rather than from endTime. A return code of 0 means success; any other value
                // leaves result null, and nothing is stored.
                int commandResult = audioEditor.executeCutAudio(audioConmandEntity.getResultFilePath(), voiceBean.getUrl(), TimeFormatter.formatTime(startTime), TimeFormatter.formatTime(audioConmandEntity.getDuration()));
                if (commandResult == 0) {
                    // The first argument to createVoiceBean differs per operation: 1 here, 2 for
                    // joins, 3 for conversions, and 4 for the remaining edits.
                    result = VoiceBeanDao.getInstance().createVoiceBean(1, audioConmandEntity.getResultFileName(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath(), audioConmandEntity.getDuration());
                    VoiceBeanDao.getInstance().insertBean(result);
                }

                return result;
            }

            @Override
            public void onPostExecute(Object value) {
                callback.onComplete(1, (VoiceBean) value);
            }
        });
    }

    /**
     * 合并录音。
     * @param context   Context。
     * @param voiceBeans 要合并的多个录音。
     * @param outPath    导出路径。
     * @param callback   处理结果Callback。
     */
    public void concatVoices(Context context, final List<VoiceBean> voiceBeans, final String outPath, final ConvertCallback callback){
        if(audioEditor ==null){
            callback.onComplete(1);
            return;
        }
        // A null entity from the builder ends the operation at once, before index or the callbacks
        // are changed.
        final AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildMergeCommand(voiceBeans, outPath);
        if (audioConmandEntity == null) {
            callback.onComplete(1);
            return;
        }

        // Must be reset before the chain starts, because the callback compares index against the
        // number of source URLs to decide when the join can run.
        index = 0;
        resultCallback = callback;

        completeCallback = new ResultCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if(isSuccess){
                    // Each successful step moves to the next source. With three URLs, steps
                    // convert positions 0, 1 and 2, and when index reaches 3 the final join runs.
                    index++;
                    if(index == audioConmandEntity.getUrls().size()){
                        TaskExecutor.execute(new LoadTask(voiceBeans) {
                            @Override
                            public VoiceBean doInBackground(Object value) {
                                VoiceBean result = null;
                                // Joins the cache files, which sit at the same positions as their
                                // sources, into the result path on the TaskExecutor task.
                                int commandResult = audioEditor.executeCompoundAudio(audioConmandEntity.getCacheUrls(), audioConmandEntity.getResultFilePath());
                                if(commandResult == 0){
                                    result = VoiceBeanDao.getInstance().createVoiceBean(2, audioConmandEntity.getResultFileName(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath(), audioConmandEntity.getDuration());
                                    VoiceBeanDao.getInstance().insertBean(result);
                                }
                                return result;
                            }

                            @Override
                            public void onPostExecute(Object value) {
                                callback.onComplete(1, (VoiceBean) value);
                            }
                        });
                    }else{
                        // Converts the next source into its matching cache path. The same callback
                        // object is passed again, so the chain repeats until the count matches.
                        ConverterLoader.create(context).setInput(new File(audioConmandEntity.getUrls().get(index))).setOutput(new File(audioConmandEntity.getCacheUrls().get(index))).setListener(completeCallback,0).execute();
                    }
                }else {
                    // A failed step removes the whole cache directory and any partial result, then
                    // reports completion with no bean.
                    FileUtils.deleteFile(StoragePaths.CACHE_DIR);
                    FileUtils.deleteFile(audioConmandEntity.getResultFilePath());
                    callback.onComplete(1);
                }
            }
        };

        // Starts the chain with the first source; everything after this runs from
        // completeCallback.
        ConverterLoader.create(context).setInput(new File(audioConmandEntity.getUrls().get(index))).setOutput(new File(audioConmandEntity.getCacheUrls().get(index))).setListener(completeCallback,0).execute();
    }

    /**
     * 统一处理录音。
     * @param context   Context。
     * @param voiceBeans 要处理的多个录音。
     * @param ffmpegCondition 转换参数。
     * @param callback   处理结果Callback。
     */
    public void processVoiceList(Context context, final List<VoiceBean> voiceBeans, final String[] ffmpegCondition, final ConvertCallback callback){
        // The batch walks voiceBeans strictly in order, using the shared index as the current
        // position, so the list must hold at least one bean or get(0) below throws
        // IndexOutOfBoundsException.
        index = 0;
        // Results are kept by position: a file that fails keeps a null slot, so callers can match
        // each output to its input.
        final VoiceBean[] voiceBeansResult = new VoiceBean[voiceBeans.size()];
        listener = new FfmpegListener() {

            @Override
            public void onSuccess() {
                if (currentEntity != null) {
                    VoiceBean voiceBean = VoiceBeanDao.getInstance().createVoiceBean(3, currentEntity.getResultFileName(), currentEntity.getResultFileFormat(), currentEntity.getResultFilePath(), currentEntity.getDuration());
                    VoiceBeanDao.getInstance().insertBean(voiceBean);
                    // Written at the current index before onFinish advances it, so the converted
                    // bean lands in the slot of its source.
                    voiceBeansResult[index] = voiceBean;

                    // Each converted file is announced to the media scanner as soon as it exists.
                    scanMediaFile(context, new File(voiceBean.getUrl()));
                }
            }

            @Override
            public void onFailure(Exception error) {
                if (currentEntity != null) {
                    // Only the partial output is removed; onFinish still follows and moves on to
                    // the next file, so a single failure does not stop the batch.
                    FileUtils.deleteFile(currentEntity.getResultFilePath());
                }
            }

            @Override
            public void onProgress(String progress, long progressTime) {
                // Lines with no time= field, such as header lines, are ignored.
                if (TextUtils.isEmpty(progress) || !progress.contains("time=")) {
                    return;
                }

                int timeIndex = progress.indexOf("time=");
                // Takes the eight characters after time=, which in a line like time=00:01:05.20
                // gives 00:01:05. At least eight characters must follow the marker, or substring
                // throws.
                String time = progress.substring(timeIndex + 5, timeIndex + 13);
                if(TextUtils.isEmpty(time)){
                    return;
                }
                // One-based number of the file being converted, reported next to the percentage.
                int process = index+1;
                // The percentage is the elapsed time divided by the total passed to setListener
                // (the bean's duration in ms). For example, 65 s of a 130000 ms file gives 0.5,
                // which is reported as 50. A total of 0 produces Infinity or NaN.
                double percent = DurationFormatter.parseSeconds(time) * 1000 / progressTime;
                callback.onProgress((int) (percent * 100), process);
            }

            @Override
            public void onFinish() {
                index++;
                // When index equals the list size, every file has had a turn. For three beans
                // where the second failed, converted is 2 and the array is [a, null, c].
                if (index == voiceBeans.size()) {
                    // When the batch is done, a final 100% is forced, since the last progress line
                    // may fall short of it. Then onComplete receives the number of converted files
                    // and the positional results.
                    callback.onProgress(100, voiceBeans.size());
                    int converted = 0;
                    for (VoiceBean bean : voiceBeansResult) if (bean != null) converted++;
                    callback.onComplete(converted, voiceBeansResult);
                } else {
                    // Otherwise the next bean is started with the same listener and conditions.
                    convertVoice(context, voiceBeans.get(index), ffmpegCondition, listener);
                }
            }
        };

        convertVoice(context, voiceBeans.get(0), ffmpegCondition, listener);
    }

    /**
     * Builds the entity for one file and starts its conversion, sending every outcome to the given
     * listener.
     */
    private void convertVoice(Context context, VoiceBean voiceBean, String[] ffmpegCondition, FfmpegListener ffmpegListener) {
        currentEntity = AudioCommandBuilder.buildConvertCommand(voiceBean, ffmpegCondition);
        // When no command can be built, failure and finish are signalled straight away, so the
        // batch skips this file and leaves its slot null.
        if (currentEntity == null) {
            ffmpegListener.onFailure(null);
            ffmpegListener.onFinish();
        } else {
            // Reads from the entity's cache file when it has one, otherwise from the bean's own
            // URL. The bean's duration is passed as the total that onProgress divides by.
            ConverterLoader.create(context)
                    .setInput(new File(TextUtils.isEmpty(currentEntity.getCacheFilePath())? voiceBean.getUrl(): currentEntity.getCacheFilePath()))
                    .setOutput(new File(currentEntity.getResultFilePath()))
                    .setListener(ffmpegListener, voiceBean.getDuration())
                    .execute(ffmpegCondition);
        }
    }

    /**
     * 转为Wav格式。
     * @param inputBean   原始Bean。
     */
    public void convertVoiceToWav(Context context, final VoiceBean inputBean, final String outPath, final ConvertCallback callback){
        if(audioEditor ==null){
            callback.onComplete(1);
            return;
        }

        // A null entity ends the call before resultCallback or completeCallback are replaced.
        final AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildCopyCommand(inputBean, outPath);
        if (audioConmandEntity == null) {
            callback.onComplete(1);
            return;
        }

        resultCallback = callback;
        completeCallback = new ResultCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    // The new bean is handed straight to the callback; there is no insertBean call
                    // on this path.
                    VoiceBean voiceBean = VoiceBeanDao.getInstance().createVoiceBean(3, audioConmandEntity.getResultFileName(), audioConmandEntity.getResultFileFormat(),
                            audioConmandEntity.getResultFilePath(), audioConmandEntity.getDuration());
                    callback.onComplete(1, voiceBean);
                } else {
                    // On failure the callback runs before the partial output is deleted.
                    callback.onComplete(1);
                    FileUtils.deleteFile(audioConmandEntity.getResultFilePath());
                }
            }
        };

        // The conversion is given a fixed condition array and the input's duration as its progress
        // total.
        ConverterLoader.create(context).setInput(new File(inputBean.getUrl())).setOutput(new File(audioConmandEntity.getResultFilePath())).setListener(completeCallback,inputBean.getDuration()).execute(new String[]{"wav", "16000", "", "1"});
    }

    /**
     * 混音。
     * @param context   Context。
     * @param voiceBeans 要混音的多个录音。
     * @param callback   处理结果Callback。
     */
    public void mixVoices(Context context, final List<VoiceBean> voiceBeans, final String outPath, final ConvertCallback callback){
        if(audioEditor ==null){
            callback.onComplete(1);
            return;
        }
        // The entity supplies the source URLs, the matching cache paths, and the start time for
        // each source.
        final AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildMixWithStartCommand(voiceBeans, outPath);
        if (audioConmandEntity == null) {
            callback.onComplete(1);
            return;
        }

        // Reset so the chain begins at the first source; the callback compares index with the URL
        // count to know when to mix.
        index = 0;
        resultCallback = callback;

        completeCallback = new ResultCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    index++;
                    // Once every source has been converted, the cache files are mixed using each
                    // source's start time.
                    if(index == audioConmandEntity.getUrls().size()){
                        TaskExecutor.execute(new LoadTask(voiceBeans) {
                            @Override
                            public VoiceBean doInBackground(Object value) {
                                VoiceBean result = null;
                                // The mix runs on the TaskExecutor task, and only a return code of
                                // 0 produces and stores a bean.
                                int commandResult = audioEditor.executeMixtureAudio(audioConmandEntity.getCacheUrls(), audioConmandEntity.getStartTimes(), audioConmandEntity.getResultFilePath());
                                if(commandResult == 0){
                                    result = VoiceBeanDao.getInstance().createVoiceBean(4, audioConmandEntity.getResultFileName(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath(), audioConmandEntity.getDuration());
                                    VoiceBeanDao.getInstance().insertBean(result);
                                }
                                return result;
                            }

                            @Override
                            public void onPostExecute(Object value) {
                                callback.onComplete(1, (VoiceBean) value);
                            }
                        });
                    }else{
                        // Later steps convert the next source to its cache path with a one-element
                        // condition array and reuse the same callback.
                        ConverterLoader.create(context).setInput(new File(audioConmandEntity.getUrls().get(index)))
                                .setOutput(new File(audioConmandEntity.getCacheUrls().get(index)))
                                .setListener(completeCallback,0)
                                .execute(new String[]{".wav"});
                    }
                }else {
                    // A failed step discards the cache directory and any partial result, then
                    // completes with no bean.
                    FileUtils.deleteFile(StoragePaths.CACHE_DIR);
                    FileUtils.deleteFile(audioConmandEntity.getResultFilePath());
                    callback.onComplete(1);
                }
            }
        };

        // The first step runs with no condition array; later steps come from completeCallback.
        ConverterLoader.create(context).setInput(new File(audioConmandEntity.getUrls().get(index)))
                .setOutput(new File(audioConmandEntity.getCacheUrls().get(index)))
                .setListener(completeCallback,0)
                .execute();
    }

    /**
     * 音频淡入淡出。
     * @param voiceBean 要淡入淡出的录音。
     * @param tailIn    淡入时间。单位：秒。
     * @param tailOut   淡出时间。单位：秒。
     */
    public void fadeVoice(VoiceBean voiceBean, final double tailIn, final double tailOut, final ConvertCallback callback){
        if(audioEditor ==null){
            callback.onComplete(1);
            return;
        }
        resultCallback = callback;

        TaskExecutor.execute(new LoadTask(voiceBean) {
            @Override
            public VoiceBean doInBackground(Object voiceBean) {
                VoiceBean inputBean = (VoiceBean) voiceBean;
                // A null bean or missing file gives null before any command is built.
                if(inputBean==null || !FileUtils.exists(inputBean.getUrl())){
                    return null;
                }

                VoiceBean result = null;
                AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildFadeCommand(inputBean);
                // The fade-out starts tailOut seconds before the end and lasts tailOut. For a 30 s
                // file with tailIn 2 and tailOut 3, the fade-in covers 0 to 2 s and the fade-out
                // runs from 27 s to 30 s.
                int commandResult = audioEditor.executeThinInAndOutAudio(inputBean.getUrl(), audioConmandEntity.getResultFilePath(), tailIn, audioConmandEntity.getDurationFormatSecond() - tailOut, tailOut);
                if(commandResult == 0){
                    result = VoiceBeanDao.getInstance().createVoiceBean(4, audioConmandEntity.getResultFileName(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath(), audioConmandEntity.getDuration());
                    VoiceBeanDao.getInstance().insertBean(result);
                }
                return result;
            }

            @Override
            public void onPostExecute(Object voiceBean) {
                callback.onComplete(1, (VoiceBean) voiceBean);
            }
        });
    }

    /**
     * 调整音量。
     * @param voiceBean 要调整的音频。
     * @param level     音量参数。
     */
    public void changeVolume(VoiceBean voiceBean, final int level, final ConvertCallback callback){
        if(audioEditor ==null){
            callback.onComplete(1);
            return;
        }
        resultCallback = callback;

        TaskExecutor.execute(new LoadTask(voiceBean) {
            @Override
            public VoiceBean doInBackground(Object voiceBean) {
                VoiceBean inputBean = (VoiceBean) voiceBean;
                // A null bean or missing file gives a null result and no command.
                if(inputBean==null || !FileUtils.exists(inputBean.getUrl())){
                    return null;
                }

                VoiceBean result = null;
                AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildVolumeCommand(inputBean);
                // The level is passed to the editor unchanged.
                int commandResult = audioEditor.executeChangeVolumeAudio(inputBean.getUrl(), audioConmandEntity.getResultFilePath(), level);
                if(commandResult == 0){
                    result = VoiceBeanDao.getInstance().createVoiceBean(4, audioConmandEntity.getResultFileName(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath(), audioConmandEntity.getDuration());
                    VoiceBeanDao.getInstance().insertBean(result);
                }
                return result;
            }

            @Override
            public void onPostExecute(Object result) {
                callback.onComplete(1, (VoiceBean) result);
            }
        });
    }

    /**
     * 将单声道转为立体声。
     * @param voiceBean 要处理的音频。
     * @param seconds  环绕一周的时间（秒）。
     * @param strength 环绕强度（1-5）。
     */
    public void addStereo(VoiceBean voiceBean, final String outPutName, int seconds, int strength, final ConvertCallback callback){
        if(audioEditor == null){
            callback.onComplete(1);
            return;
        }
        resultCallback = callback;

        TaskExecutor.execute(new LoadTask(voiceBean) {
            @Override
            public VoiceBean doInBackground(Object voiceBean) {
                VoiceBean inputBean = (VoiceBean) voiceBean;
                // A null bean or missing file gives a null result and no command.
                if(inputBean==null || !FileUtils.exists(inputBean.getUrl())){
                    return null;
                }

                VoiceBean result = null;
                AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildStereoCommand(inputBean, outPutName);
                // seconds and strength go to the editor unchanged; no range check is made on them
                // here.
                int dualResult = audioEditor.executeAddStereo(inputBean.getUrl(), audioConmandEntity.getResultFilePath(), seconds, strength);
                if(dualResult == 0){
                    result = VoiceBeanDao.getInstance().createVoiceBean(4, audioConmandEntity.getResultFileName(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath(), audioConmandEntity.getDuration());
                    VoiceBeanDao.getInstance().insertBean(result);
                }
                return result;
            }

            @Override
            public void onPostExecute(Object result) {
                callback.onComplete(1, (VoiceBean) result);
            }
        });
    }

    /**
     * 将双声道合并。
     * @param inputBean1 左声道音频。
     * @param inputBean2 右声道音频。
     */
    public void compoundStereo(VoiceBean inputBean1, VoiceBean inputBean2, final String outPutName, final ConvertCallback callback){
        if(audioEditor==null){
            callback.onComplete(1);
            return;
        }
        resultCallback = callback;

        // The task's value argument is not used; both inputs come from the enclosing parameters.
        TaskExecutor.execute(new LoadTask(new Object()) {
            @Override
            public VoiceBean doInBackground(Object value) {
                // Both files must exist. If either is null or missing, no command runs and the
                // callback gets null.
                if(inputBean1==null || !FileUtils.exists(inputBean1.getUrl()) || inputBean2==null || !FileUtils.exists(inputBean2.getUrl())){
                    return null;
                }

                VoiceBean result = null;
                AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildMixTwoCommand(inputBean1, inputBean2, outPutName);
                // inputBean1's URL is passed first and inputBean2's second, matching the left and
                // right roles in the Javadoc.
                int commandResult = audioEditor.executeCompoundStereo(inputBean1.getUrl(), inputBean2.getUrl(), audioConmandEntity.getResultFilePath());
                if(commandResult == 0){
                    result = VoiceBeanDao.getInstance().createVoiceBean(4, audioConmandEntity.getResultFileName(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath(), audioConmandEntity.getDuration());
                    VoiceBeanDao.getInstance().insertBean(result);
                }
                return result;
            }

            @Override
            public void onPostExecute(Object result) {
                callback.onComplete(1, (VoiceBean) result);
            }
        });
    }

    /**
     * 倒转。
     * @param voiceBean 要倒转的音频。
     */
    public void upendVoice(VoiceBean voiceBean, final ConvertCallback callback){
        if(audioEditor==null){
            callback.onComplete(1);
            return;
        }
        resultCallback = callback;

        TaskExecutor.execute(new LoadTask(voiceBean) {
            @Override
            public VoiceBean doInBackground(Object voiceBean) {
                VoiceBean inputBean = (VoiceBean) voiceBean;
                // A null bean or missing file gives a null result.
                if(inputBean==null || !FileUtils.exists(inputBean.getUrl())){
                    return null;
                }

                VoiceBean result = null;
                AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildReverseCommand(inputBean);
                int inverseResult = audioEditor.executeUpendAudio(inputBean.getUrl(), audioConmandEntity.getResultFilePath());
                if(inverseResult == 0){
                    // The stored duration is the input's own, because reversing audio leaves its
                    // length unchanged.
                    result = VoiceBeanDao.getInstance().createVoiceBean(4, audioConmandEntity.getResultFileName(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath(), inputBean.getDuration());
                    VoiceBeanDao.getInstance().insertBean(result);
                }
                return result;
            }

            @Override
            public void onPostExecute(Object result) {
                callback.onComplete(1, (VoiceBean) result);
            }
        });
    }

    /**
     * 将双声道分割。
     * @param voiceBean 要处理的音频。
     */
    public void separateStereo(VoiceBean voiceBean, final ConvertCallback callback){
        if(audioEditor==null){
            callback.onComplete(1);
            return;
        }
        resultCallback = callback;

        TaskExecutor.execute(new LoadTask(voiceBean) {
            @Override
            public VoiceBean[] doInBackground(Object voiceBean) {
                VoiceBean inputBean = (VoiceBean) voiceBean;
                // A null bean or missing file returns null instead of an array; onPostExecute
                // turns that into two null results.
                if(inputBean==null || !FileUtils.exists(inputBean.getUrl())){
                    return null;
                }

                // Allocated before the command runs, so a non-zero return code still yields a
                // two-element array holding two nulls.
                VoiceBean[] result = new VoiceBean[2];
                AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildChannelSplitCommand(inputBean);
                // One command writes both outputs: the left channel to one path and the right
                // channel to the other.
                int separate = audioEditor.executeSeparateStereo(inputBean.getUrl(), audioConmandEntity.getResultFilePath_left(), audioConmandEntity.getResultFilePath_right());
                if(separate == 0){
                    // Each channel becomes its own bean and its own row, and both share the
                    // entity's format and duration.
                    result[0] = VoiceBeanDao.getInstance().createVoiceBean(4, audioConmandEntity.getResultFileName_left(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath_left(), audioConmandEntity.getDuration());
                    VoiceBeanDao.getInstance().insertBean(result[0]);

                    result[1] = VoiceBeanDao.getInstance().createVoiceBean(4, audioConmandEntity.getResultFileName__right(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath_right(), audioConmandEntity.getDuration());
                    VoiceBeanDao.getInstance().insertBean(result[1]);
                }
                return result;
            }

            @Override
            public void onPostExecute(Object result) {
                VoiceBean[] resultBean = (VoiceBean[]) result;
                if (resultBean == null) {
                    // Either way the callback receives the count and two values, so callers can
                    // always read both positions.
                    callback.onComplete(1, null, null);
                    return;
                }
                callback.onComplete(1, resultBean[0], resultBean[1]);
            }
        });
    }

    /**
     * 视频中提取音频。
     * @param videoBean  视频Url。
     */
    public void videoToAudio(VideoBean videoBean, final ConvertCallback callback){
        if(audioEditor ==null){
            callback.onComplete(1);
            return;
        }
        resultCallback = callback;

        TaskExecutor.execute(new LoadTask(videoBean) {
            @Override
            public VoiceBean doInBackground(Object value) {
                VideoBean videoBean = (VideoBean) value;
                // A null bean or a missing video file gives null before any command is built.
                if(videoBean==null || !FileUtils.exists(videoBean.getPath())){
                    return null;
                }

                VoiceBean result = null;
                AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildExtractAudioCommand(videoBean);
                // The builder may return null; the result then stays null and nothing runs.
                if(audioConmandEntity!=null){
                    int commandResult = audioEditor.executeVideoToAudio(videoBean.getPath(), audioConmandEntity.getResultFilePath());
                    if(commandResult == 0){
                        result = VoiceBeanDao.getInstance().createVoiceBean(4, audioConmandEntity.getResultFileName(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath(), audioConmandEntity.getDuration());
                        VoiceBeanDao.getInstance().insertBean(result);
                    }
                }
                return result;
            }

            @Override
            public void onPostExecute(Object result) {
                callback.onComplete(1, (VoiceBean) result);
            }
        });
    }

    /**
     * 创建空白音频。
     * @param duration  音频时长。
     */
    public void createBlankVoice(final int duration, final ConvertCallback callback){
        if(audioEditor ==null){
            callback.onComplete(1);
            return;
        }
        resultCallback = callback;

        // The duration is boxed into the task's value only to satisfy LoadTask; the body reads the
        // captured parameter.
        TaskExecutor.execute(new LoadTask(duration) {
            @Override
            public VoiceBean doInBackground(Object value) {
                VoiceBean result = null;
                // The same duration is used both to build the entity and as the editor's length
                // argument.
                AudioConmandEntity audioConmandEntity = AudioCommandBuilder.buildSilenceCommand(duration);
                if(audioConmandEntity!=null){
                    int commandResult = audioEditor.executeCreateBlankVoice(duration, audioConmandEntity.getResultFilePath());
                    if(commandResult == 0){
                        result = VoiceBeanDao.getInstance().createVoiceBean(4, audioConmandEntity.getResultFileName(), audioConmandEntity.getResultFileFormat(), audioConmandEntity.getResultFilePath(), audioConmandEntity.getDuration());
                        VoiceBeanDao.getInstance().insertBean(result);
                    }
                }
                return result;
            }

            @Override
            public void onPostExecute(Object result) {
                callback.onComplete(1, (VoiceBean) result);
            }
        });
    }

    /**
     * 校验音频是否可用。
     * @param voiceBean 音频。
     */
    public void checkVoice(VoiceBean voiceBean, final ConvertCallback callback){
        if(audioEditor ==null){
            callback.onComplete(1);
            return;
        }
        resultCallback = callback;

        TaskExecutor.execute(new LoadTask(voiceBean) {
            @Override
            public VoiceBean doInBackground(Object voiceBean) {
                // Returns the same bean only when saveBeanSilently reports true; otherwise the
                // callback gets null.
                return VoiceBeanDao.getInstance().saveBeanSilently((VoiceBean) voiceBean)? (VoiceBean) voiceBean : null;
            }

            @Override
            public void onPostExecute(Object result) {
                callback.onComplete(1, (VoiceBean) result);
            }
        });
    }

    /**
     * 通知系统扫描媒体文件。
     */
    private void scanMediaFile(Context context, File file) {
        // Nothing is broadcast for a null context or file, a missing path, or a path that is a
        // directory.
        if (context == null || file == null || !file.exists() || !file.isFile()) {
            return;
        }

        // From KitKat on, a single file scan is requested with a file URI built from the absolute
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + file.getAbsolutePath());
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } else {
            // Before KitKat, a media-mounted broadcast for the file's URI is sent instead.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + file.getAbsolutePath())));
        }
    }

}
