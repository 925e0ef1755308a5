/*
 * Turns audio editing requests into AudioConmandEntity records that describe where each
 * operation's output goes. Each builder forms a result path from a StoragePaths directory, an
 * optional prefix, a name and an extension, passes it to FileUtils.prepareFile, and fills in the
 * result name, format, path and expected duration. Builders with several inputs also collect
 * source URLs, per-input cache paths under the cache directory and, for mixing, start times,
 * keeping these lists in the same order. Several builders return null when the source is missing
 * or has no audio, so callers must check the result. No state is shared between calls.
 */
package com.valsavia.musicclipds;

import android.text.TextUtils;

import com.lansosdk.videoeditor.MediaInfo;
import com.valsavia.musicclipds.entity.AudioConmandEntity;
import com.valsavia.musicclipds.entity.VideoBean;
import com.valsavia.musicclipds.entity.VoiceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioCommandBuilder {

    static AudioConmandEntity buildCutCommand(String sourcePath, String saveName, float duration) {
        String suffix=getNameSuffix();
        // The output keeps the source file's extension and goes in the base directory rather than
        // the output directory used by most other builders.
        String path = StoragePaths.baseDir + File.separator + saveName+suffix + "." + AudioFormatChecker.fileExtension(sourcePath);
        FileUtils.prepareFile(path);
        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setResultFileName(saveName+suffix);
        // The float duration is cast to long, which truncates toward zero, so 12.9 becomes 12.
        entity.setDuration((long) duration);
        entity.setResultFileFormat(AudioFormatChecker.fileExtension(sourcePath));
        entity.setResultFilePath(path);
        return entity;
    }

    /**
     * Returns null only for a null or empty list; if every bean is null or points at a missing
     * file, an entity with empty URL and cache lists and a duration of 0 is still returned.
     */
    static AudioConmandEntity buildMergeCommand(List<VoiceBean> beans, String saveName) {
        String suffix=getNameSuffix();
        if (beans == null || beans.size() == 0) return null;
        long duration=0;
        ArrayList<String> urls=new ArrayList<>();
        ArrayList<String> formats=new ArrayList<>();
        ArrayList<String> cacheFilePath=new ArrayList<>();
        for (VoiceBean bean : beans) {
            // Beans that fail this check leave no gap in the cache names, because the index comes
            // from cacheFilePath.size(): beans A, a missing one, then B get "0_A.wav" and
            // "1_B.wav".
            if (bean != null && FileUtils.exists(bean.getUrl())) {
                urls.add(bean.getUrl());
                formats.add(bean.getFormat());
                // Cache paths are keyed by position and bean name, so two beans with the same
                // name get their own cache files.
                cacheFilePath.add(buildCacheFilePath(cacheFilePath.size() + "_" + bean.getName(),"wav"));
                // Durations of accepted beans are summed, so 30 and 45 give 75, whereas the
                // start-time mixing builder keeps only the longest.
                duration+=bean.getDuration();
            }
        }
        // The extension is chosen from the accepted beans' formats only, and the file is placed in
        // the merge directory.
        String format= AudioFormatChecker.fallbackExtension(formats);
        String path = StoragePaths.mergeDir + File.separator + saveName+suffix + "." + format;
        FileUtils.prepareFile(path);
        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setUrls(urls);
        entity.setCacheUrls(cacheFilePath);
        entity.setDuration(duration);
        entity.setResultFileName(saveName+suffix);
        entity.setResultFilePath(path);
        entity.setResultFileFormat(format);
        return entity;
    }

    /**
     * The cache file always gets the given extension; merge and mix inputs pass "wav", conversions
     * pass the target format.
     */
    private static String buildCacheFilePath(String fileName,String format){
        String cacheFilePath=StoragePaths.cacheDir + File.separator + fileName + "." + format;
        FileUtils.prepareFile(cacheFilePath);
        return cacheFilePath;
    }

    /**
     * Index 0 of the array is the target extension and index 3 the channel setting; the whole
     * array, including the rewritten channel value, is stored in the entity. Returns null when the
     * bean's URL is empty or the file is missing.
     */
    static AudioConmandEntity buildConvertCommand(VoiceBean bean, String[] format_samplingRate_bit_channel) {
        String suffix=getNameSuffix();
        String  cacheFilePath=null;
        if (!TextUtils.isEmpty(bean.getUrl()) && FileUtils.exists(bean.getUrl())) {
            String path =DialogText.normalizePath(StoragePaths.convertDir + File.separator + "格式转换_" + bean.getName()+suffix + "." + format_samplingRate_bit_channel[0]);
            FileUtils.prepareFile(path);
            // When the source already has the target format, it is copied to a cache file named
            // after the bean with that extension and the path is recorded; otherwise the entity's
            // cache path stays null.
            if (TextUtils.equals(bean.getFormat(),format_samplingRate_bit_channel[0])){
                cacheFilePath =  buildCacheFilePath(bean.getName(),format_samplingRate_bit_channel[0]);
                FileUtils.copyFile(new File(bean.getUrl()), new File(cacheFilePath));
            }
            // This rewrites element 3 of the caller's array in place: "单声道" becomes "1", "立体声"
            // becomes "2", anything else becomes "". A second call with the same array sees "1" or
            // "2" and keeps them, so every file of a batch gets the chosen channels.
            if (TextUtils.equals(format_samplingRate_bit_channel[3], "单声道"))
                format_samplingRate_bit_channel[3] = "1";
            else if (TextUtils.equals(format_samplingRate_bit_channel[3], "立体声"))
                format_samplingRate_bit_channel[3] = "2";
            else if (!TextUtils.equals(format_samplingRate_bit_channel[3], "1") && !TextUtils.equals(format_samplingRate_bit_channel[3], "2"))
                format_samplingRate_bit_channel[3] = "";
            AudioConmandEntity entity = new AudioConmandEntity();
            entity.setConvertParams(format_samplingRate_bit_channel);
            entity.setResultFileFormat(format_samplingRate_bit_channel[0]);
            entity.setResultFilePath(path);
            entity.setDuration(bean.getDuration());
            // The name is read from the path after normalizePath, so it reflects any change that
            // call made to the file name.
            entity.setResultFileName(FileUtils.getFileName(path));
            entity.setCacheFilePath(cacheFilePath);
            return entity;
        }
        return null;

    }
    /**
     * Despite its name, the second parameter is a single extension string. The copy lives in the
     * cache directory with a "copy_" prefix, but the stored result name is the bean name plus
     * suffix without that prefix, so it differs from the file name in the path. Returns null for
     * an empty or missing source URL.
     */
    static AudioConmandEntity buildCopyCommand(VoiceBean bean, String format_samplingRate_bit_channel) {
        String suffix=getNameSuffix();
        if (!TextUtils.isEmpty(bean.getUrl()) && FileUtils.exists(bean.getUrl())) {
            String path = StoragePaths.cacheDir + File.separator + "copy_" + bean.getName()+suffix + "." + format_samplingRate_bit_channel;
            FileUtils.prepareFile(path);
            AudioConmandEntity entity = new AudioConmandEntity();
            entity.setResultFileFormat(format_samplingRate_bit_channel);
            entity.setResultFilePath(path);
            entity.setDuration(bean.getDuration());
            entity.setResultFileName(bean.getName()+suffix);
            return entity;
        }
        return null;
    }
    /**
     * Returns null only for a null or empty list. URLs, cache paths and start times are appended
     * in the same iteration, so index i of each list refers to the same bean.
     */
    static AudioConmandEntity buildMixWithStartCommand(List<VoiceBean> beans, String saveName) {
        String suffix=getNameSuffix();
        if (beans == null || beans.size() == 0) return null;
        long duration=0;
        ArrayList<String> urls=new ArrayList<>();
        ArrayList<String> formats=new ArrayList<>();
        ArrayList<String> cacheFilePath=new ArrayList<>();
        ArrayList<Integer> startMixtureTimes=new ArrayList<>();
        for (VoiceBean bean : beans) {
            if (bean != null && FileUtils.exists(new File(bean.getUrl()))) {
                urls.add(bean.getUrl());
                formats.add(bean.getFormat());
                startMixtureTimes.add(bean.getStartMixtureTime());
                // The result length is the longest input, ignoring start offsets: inputs of 30 and
                // 20 with the second starting at 15 still give 30.
                if (bean.getDuration()>duration)duration=bean.getDuration();
                cacheFilePath.add(buildCacheFilePath(cacheFilePath.size() + "_" + bean.getName(),"wav"));
            }
        }
        // Uses defaultExtension, unlike the merge builder's fallbackExtension, and writes to the
        // output directory.
        String format= AudioFormatChecker.defaultExtension(formats);
        String path = StoragePaths.outputDir + File.separator + saveName+suffix + "." + format;
        FileUtils.prepareFile(path);
        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setUrls(urls);
        entity.setCacheUrls(cacheFilePath);
        entity.setStartTimes(startMixtureTimes);
        entity.setDuration(duration);
        entity.setResultFileName(saveName+suffix);
        entity.setResultFilePath(path);
        entity.setResultFileFormat(format);
        return entity;
    }
    /**
     * Keeps the source format and only sets up the output path; unlike the fade builder, no audio
     * data is copied here.
     */
    static AudioConmandEntity buildSpeedCommand(VoiceBean bean) {
        String suffix=getNameSuffix();
        String path = DialogText.normalizePath(StoragePaths.outputDir + File.separator + "变速变调_" + bean.getName()+suffix + "." + bean.getFormat());
        FileUtils.prepareFile(path);

        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setDuration(bean.getDuration());
        entity.setResultFileName(FileUtils.getFileName(path));
        entity.setResultFileFormat(bean.getFormat());
        entity.setResultFilePath(path);
        return entity;
    }

    static AudioConmandEntity buildFadeCommand(VoiceBean bean) {
        String suffix=getNameSuffix();
        String path = DialogText.normalizePath(StoragePaths.outputDir + File.separator + "淡入淡出_" + bean.getName()+suffix + "." + bean.getFormat());
        FileUtils.prepareFile(path);
        // A copy of the original audio is placed at the result path before the entity is returned,
        // unlike the speed and volume builders.
        FileUtils.copyFile(bean.getUrl(), path);
        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setDuration(bean.getDuration());
        entity.setResultFileName(FileUtils.getFileName(path));
        entity.setResultFileFormat(bean.getFormat());
        entity.setResultFilePath(path);
        return entity;
    }

    /**
     * Same layout as the speed builder, with its own name prefix; the source format and duration
     * carry over unchanged.
     */
    static AudioConmandEntity buildVolumeCommand(VoiceBean bean) {
        String suffix=getNameSuffix();
        String path = DialogText.normalizePath(StoragePaths.outputDir + File.separator + "改变音量_" + bean.getName()+suffix + "." + bean.getFormat());
        FileUtils.prepareFile(path);
        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setDuration(bean.getDuration());
        entity.setResultFileName(FileUtils.getFileName(path));
        entity.setResultFileFormat(bean.getFormat());
        entity.setResultFilePath(path);
        return entity;

    }

    /**
     * The name is a prefix plus at most the first 10 characters of the text, so "hello world
     * again" becomes the prefix plus "hello worl". With null or empty text only the suffix is
     * used. No duration is set, and the format is always wav.
     */
    public static AudioConmandEntity buildTextToSpeechCommand(String text) {
        String suffix = getNameSuffix();
        String fileName=suffix;
        if (!TextUtils.isEmpty(text))
            fileName=((text.length()>10)?"文字转音频_"+text.substring(0,10):"文字转音频_"+text)+suffix;
        String path = DialogText.normalizePath(StoragePaths.outputDir + File.separator + fileName + ".wav");
        FileUtils.prepareFile(path);
        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setResultFileName(FileUtils.getFileName(path));
        entity.setResultFileFormat("wav");
        entity.setResultFilePath(path);
        return entity;
    }

    static AudioConmandEntity buildStereoCommand(VoiceBean bean, String saveName) {
        String suffix=getNameSuffix();
        // Unlike most output builders, this path is not passed through normalizePath, so saveName
        // is used as given.
        String path = StoragePaths.outputDir + File.separator + saveName+suffix + "." + bean.getFormat();
        FileUtils.prepareFile(path);
        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setDuration(bean.getDuration());
        entity.setResultFileName(saveName+suffix);
        entity.setResultFileFormat(bean.getFormat());
        entity.setResultFilePath(path);
        return entity;
    }

    //声道分离
    static AudioConmandEntity buildChannelSplitCommand(VoiceBean bean) {
        // Two outputs, one per channel, share the source format and duration; each path is
        // normalized on its own, and the left and right names and paths go into separate entity
        // fields.
        String suffix=getNameSuffix();
        String path_left_channel = StoragePaths.outputDir + File.separator + bean.getName()+suffix + "_左声道." + bean.getFormat();
        String path_right_channel = StoragePaths.outputDir + File.separator + bean.getName()+suffix + "_右声道." + bean.getFormat();
        path_left_channel = DialogText.normalizePath(path_left_channel);
        path_right_channel = DialogText.normalizePath(path_right_channel);
        FileUtils.prepareFile(path_left_channel);
        FileUtils.prepareFile(path_right_channel);
        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setDuration(bean.getDuration());
        entity.setResultFileFormat(bean.getFormat());
        entity.setResultFileName_left(FileUtils.getFileName(path_left_channel));
        entity.setResultFileName__right(FileUtils.getFileName(path_right_channel));
        entity.setResultFilePath_left(path_left_channel);
        entity.setResultFilePath_right(path_right_channel);
        return entity;

    }

    static AudioConmandEntity buildMixTwoCommand(VoiceBean voiceBean1, VoiceBean voiceBean2, String saveName) {
        String suffix=getNameSuffix();
        // The output extension is resolved from both inputs' formats.
        String format=AudioFormatChecker.resolveExtension(voiceBean1.getFormat(),voiceBean2.getFormat());
        String path = DialogText.normalizePath(StoragePaths.outputDir + File.separator + saveName+suffix + "." + format);
        FileUtils.prepareFile(path);

        AudioConmandEntity entity = new AudioConmandEntity();
        // The result length is the shorter input, so 40 and 25 give 25.
        entity.setDuration(voiceBean1.getDuration() < voiceBean2.getDuration() ? voiceBean1.getDuration() : voiceBean2.getDuration());
        entity.setResultFileName(FileUtils.getFileName(path));
        entity.setResultFileFormat(format);
        entity.setResultFilePath(path);
        return entity;
    }

    static AudioConmandEntity buildReverseCommand(VoiceBean voiceBean) {
        String suffix=getNameSuffix();
        // Reversed files go in their own reverse directory rather than the shared output
        // directory.
        String path = DialogText.normalizePath(StoragePaths.reverseDir + File.separator + "倒放_" + voiceBean.getName()+suffix + "." + voiceBean.getFormat());
        FileUtils.prepareFile(path);
        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setDuration(voiceBean.getDuration());
        entity.setResultFileName(FileUtils.getFileName(path));
        entity.setResultFileFormat(voiceBean.getFormat());
        entity.setResultFilePath(path);
        return entity;
    }

    static AudioConmandEntity buildExtractAudioCommand(VideoBean videoBean) {
        String suffix=getNameSuffix();
        // The video is probed with MediaInfo; null is returned when probing fails or no audio
        // track is found.
        MediaInfo info = new MediaInfo(videoBean.getPath());
        if (info.prepare() && info.isHaveAudio()) {
            String format;
            // The extension follows the audio codec, compared without case: AAC goes in .m4a, MP3
            // in .mp3, and any other codec in .wav.
            if ("aac".equalsIgnoreCase(info.aCodecName)) format = "m4a";
            else if ("mp3".equalsIgnoreCase(info.aCodecName)) format = "mp3";
            else format = "wav";
            String path = DialogText.normalizePath(StoragePaths.outputDir + File.separator + "视频转音频_" + videoBean.getName()+suffix + "." + format);
            FileUtils.prepareFile(path);
            AudioConmandEntity entity = new AudioConmandEntity();
            entity.setDuration(videoBean.getDuration());
            entity.setResultFileName(FileUtils.getFileName(path));
            entity.setResultFileFormat(format);
            entity.setResultFilePath(path);
            return entity;
        }else return null;
    }

    /**
     * The given seconds are stored directly as the duration, and the format is read back from the
     * final path instead of being set by hand.
     */
    static AudioConmandEntity buildSilenceCommand(int second) {
        String suffix=getNameSuffix();
        // A free name is taken ("空白音乐(1)" when "空白音乐" exists), so an earlier file is kept.
        String path = DialogText.normalizePath(StoragePaths.outputDir + File.separator + DialogText.of(StoragePaths.outputDir + File.separator + "空白音乐"+suffix + ".mp3") + ".mp3");
        System.err.println("filepath=" + path);
        FileUtils.prepareFile(path);
        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setDuration(second);
        entity.setResultFileName(FileUtils.getFileName(path));
        entity.setResultFileFormat(FileUtils.getFileExtension(path));
        entity.setResultFilePath(path);
        return entity;
    }

    /**
     * Describes the file at the given path as it is: no directory, prefix or suffix is applied and
     * prepareFile is not called. Reading the extension goes through fileExtensionOrUnknown.
     */
    public static AudioConmandEntity buildFromFileCommand(String path,long duration) {
        AudioConmandEntity entity = new AudioConmandEntity();
        entity.setDuration(duration);
        entity.setResultFileName(FileUtils.getFileName(path));
        entity.setResultFileFormat(AudioFormatChecker.fileExtensionOrUnknown(path));
        entity.setResultFilePath(path);
        return entity;
    }
    /**
     * Every path-building method here appends this value to its names; since it returns an empty
     * string, saveName "mix" with format mp3 gives "mix.mp3".
     */
    private static String getNameSuffix(){
        return "";
    }



}
