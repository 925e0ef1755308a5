/*
 * Builds the lists behind the audio and video pickers and keeps a box of VoiceBean rows in step
 * with storage. Audio comes from two scanners, one over MediaStore and one walking a directory
 * tree, which insert new rows through VoiceBeanDao. getVoiceEntitiesByPath scans first and then
 * reads the box back through searchBeans, so a list sees what its own scan just stored.
 * buildVoiceEntityList turns those beans into header and item entries. Videos come straight from
 * MediaStore and are not stored, and two static helpers supply the option values and hint text for
 * the conversion settings pickers.
 */
package com.valsavia.musicclipds;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.normedex.crash.utils.CrashApp;
import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.entity.VideoBean;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.entity.VoiceBean_;
import com.valsavia.musicclipds.entity.VoiceEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataSourceHelper {

    /**
     * Written only inside the locked block of getInstance; volatile lets the unlocked first check
     * see a fully published value.
     */
    private volatile static DataSourceHelper instance;
    private final static String logTag = "雷缴";
    /**
     * Static and assigned only on the first successful pass through getInstance, so getInstance
     * must run before any scan or getVideoList; until then every MediaStore query here fails and
     * the error is caught, leaving an empty result.
     */
    private static ContentResolver contentResolver;

    /**
     * InstanceHolder alone would give lazy, thread-safe creation; the double-checked lock is there
     * so the content resolver is fetched exactly once, together with the instance.
     */
    public static DataSourceHelper getInstance() {
        if (instance == null) {
            synchronized (DataSourceHelper.class) {
                if (instance == null) {
                    // Reading the holder's field triggers its class initialisation, which builds
                    // the single instance.
                    instance = InstanceHolder.INSTANCE;
                    contentResolver = StartApplication.instance.getContentResolver();
                }
            }
        }
        return instance;
    }

    private MediaMetadataRetriever retriever;

    /**
     * Runs on the serial executor, so callers return before the box is cleared or rescanned, and
     * list loads queued there after it see the rescan. Only the first row of the allPinyin-sorted
     * query is checked; if its allPinyin is empty (rows stored without pinyin), every stored
     * VoiceBean is removed. The MediaStore rescan sits outside the try, so it still runs when that
     * check throws.
     */
    public void removeInvalidVoices() {
        CrashApp.runOnSerialExecutor(new Runnable() {

            @Override
            public void run() {
                try {
                    List<VoiceBean> allVoiceData = VoiceBeanDao.getInstance().getBox()
                            .query().order(VoiceBean_.allPinyin).build().find(0, 1);
                    if (allVoiceData.size() > 0) {
                        String text = allVoiceData.get(0).getAllPinyin();
                        if (StringUtils.isEmpty(text)) {
                            DebugLog.log(logTag, "VoiceBean.removeAll-->", allVoiceData);
                            VoiceBeanDao.getInstance().getBox().removeAll();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rows added by this rescan are stored with type 0.
                scanAudioFromMediaStore(0);
            }
        });
    }

    /**
     * Passes a null dir, so for type 0 and unknown types the search covers whatever searchBeans
     * returns for null.
     */
    public ArrayList<VoiceEntity> getVoiceEntities(int viewType) {
        return getVoiceEntitiesByPath(viewType, null);
    }

    /**
     * For types 1–5 and 100 the dir argument is replaced, so it only matters for type 0 and
     * unknown types. Type 0 and unknown types search with the dir passed in, which is null from
     * getVoiceEntities. Example: type 2 scans DOWNLOAD_DIR, then searches beans under
     * DOWNLOAD_DIR. One scan at a time: two lists loading at once would store a file twice.
     */
    public synchronized ArrayList<VoiceEntity> getVoiceEntitiesByPath(int voiceType, String dir) {
        switch (voiceType) {
            case 0:
                scanAudioFromMediaStore(voiceType);
                break;
            case 1:
                dir = StoragePaths.MUSIC_DIR;
                scanDirectory(voiceType, dir);
                break;
            case 2:
                dir = StoragePaths.DOWNLOAD_DIR;
                scanDirectory(voiceType, dir);
                break;
            case 3:
                dir = StoragePaths.RECORD_DIR;
                scanDirectory(voiceType, dir);
                break;
            case 4:
                dir = StoragePaths.RING_DIR;
                scanDirectory(voiceType, dir);
                break;
            case 5:
                dir = StoragePaths.ROOT_DIR;
                // Type 5 scans EXTRA_DIR but, because dir was set to ROOT_DIR above, lists every
                // bean under ROOT_DIR, not just the extra folder.
                scanDirectory(voiceType, StoragePaths.EXTRA_DIR);
                break;
            case 100:
                dir = StoragePaths.ROOT_DIR;
                scanDirectory(voiceType, dir);
                break;
            default:
                break;
        }
        // The box is read after the scan, so rows the scan just inserted appear in this same list.
        return buildVoiceEntityList(voiceType, VoiceBeanDao.getInstance().searchBeans(dir));
    }

    /**
     * Walks every external audio row in title_key order and inserts a VoiceBean for each file that
     * exists, is non-empty and is not yet stored. An exception stops the walk, but rows already
     * inserted stay; the cursor is closed in finally either way.
     */
    private void scanAudioFromMediaStore(int viewType) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title_key");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
                    // A row pointing at a missing or zero-length file is never stored, even though
                    // MediaStore still lists it.
                    if (!FileUtils.exists(url) || FileUtils.getFileLength(url) <= 0) {
                        continue;//Skip invalid file
                    }
                    // Keeping one row per url is what lets repeated scans run without duplicating
                    // entries.
                    if (VoiceBeanDao.getInstance().containsUrl(url)) {
                        continue;//Ignore duplicate elements
                    }
                    String nameFull = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                    if (duration <= 0) {
                        // MediaStore can report 0 for duration; the value is then read from the
                        // file itself.
                        duration = MediaMetadataUtils.getDuration(url);
                    }
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.MIME_TYPE));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
                    String year = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.YEAR));
                    String bookmark = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.BOOKMARK));
                    // The stored format comes from the MIME type, not the file name, so a
                    // mislabelled extension does not change it.
                    String extension = AudioFormatChecker.audioExtensionOf(mimeType);
                    String sizeText = FileUtils.formatFileSize(size);
                    // The first letter is taken from the title, which is what buildVoiceEntityList
                    // groups on.
                    String first = FirstLetterUtils.getFirstLetter(title);
                    VoiceBean voiceBean = new VoiceBean(viewType, first, sizeText, url, duration, album, title, artist, extension, nameFull, year, bookmark);
                    VoiceBeanDao.getInstance().insertBean(voiceBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Recursive, depth-first walk of dir. Each call catches its own exceptions, so a failure
     * inside one subdirectory ends only that subdirectory and the parent keeps going with its next
     * entry. An empty dir or an empty listing returns at once.
     */
    private void scanDirectory(int voiceType, String dir) {
        try {
            if (TextUtils.isEmpty(dir)) {
                return;
            }
            if (retriever == null) {
                retriever = new MediaMetadataRetriever();
            }
            List<File> fileList = FileUtils.listFiles(dir);
            if (fileList == null || fileList.size() == 0) {
                return;
            }
            for (File file : fileList) {
                if (file.isDirectory()) {
                    // When the type is 0, a subdirectory equal to ROOT_DIR is not descended into.
                    if (voiceType == 0 && TextUtils.equals(file.getAbsolutePath(), StoragePaths.ROOT_DIR)) {
                        continue;
                    }
                    scanDirectory(voiceType, file.getAbsolutePath());
                } else {
                    System.err.println("DataSourceHelper=1." + file.getAbsolutePath());
                    // Zero-length files are dropped before any metadata is read.
                    if (file.length() <= 0) {
                        continue;
                    }
                    if (VoiceBeanDao.getInstance().containsUrl(file.getAbsolutePath())) {
                        continue;//Ignore duplicate elements
                    }
                    String absolutePath = file.getAbsolutePath();
                    // First filter, by name and without opening the file: for example, notes.txt
                    // is rejected here, before any metadata read.
                    String fileExtension = AudioFormatChecker.fileExtensionOrUnknown(file.getName());
                    if (!AudioFormatChecker.isAudioExtension(fileExtension)) {
                        continue;
                    }
                    VoiceBean voiceBean = new VoiceBean();
                    voiceBean.setName(FileUtils.getFileName(file.getName()));
                    voiceBean.setFullName(file.getName());
                    voiceBean.setType(voiceType);
                    voiceBean.setUrl(absolutePath);
                    voiceBean.setYear(MediaMetadataUtils.extractMetadata(absolutePath, MediaMetadataRetriever.METADATA_KEY_YEAR));
                    voiceBean.setAlbum(MediaMetadataUtils.extractMetadata(absolutePath, MediaMetadataRetriever.METADATA_KEY_ALBUM));
                    voiceBean.setArtist(MediaMetadataUtils.extractMetadata(absolutePath, MediaMetadataRetriever.METADATA_KEY_ARTIST));
                    // Year, album, artist and duration are each read from the file through
                    // MediaMetadataUtils.
                    voiceBean.setDuration(MediaMetadataUtils.getDuration(absolutePath));
                    String extension = MediaMetadataUtils.extractMetadata(absolutePath, MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    extension = AudioFormatChecker.audioExtensionOf(extension);
                    // Second filter, by the MIME type read from the file: a file named .mp3 whose
                    // content maps to no audio extension is still skipped, so nothing is inserted
                    // for it.
                    if (!AudioFormatChecker.isAudioExtension(extension)) {
                        continue;
                    }
                    voiceBean.setFormat(extension);
                    voiceBean.setSize(FileUtils.formatFileSize(file.length()));
                    // Insertion comes last, so a file rejected by either filter leaves no row
                    // behind.
                    VoiceBeanDao.getInstance().insertBean(voiceBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(logTag, voiceType, dir);
        }
    }

    /**
     * Types 100 and 5 give a flat list of item entries (view type 1), with no headers and no
     * existence check. Other types get a header (view type 0) before the first bean of each new
     * first letter, in the order the beans arrive; headers are not sorted afterwards. Example:
     * beans lettered A, #, A, B give hdr A, A1, A2, hdr B, B1, hdr #, #1.
     */
    private ArrayList<VoiceEntity> buildVoiceEntityList(int voiceType, List<VoiceBean> beans) {
        ArrayList<VoiceEntity> dataList = new ArrayList<>();
        if (voiceType == 100 || voiceType == 5) {
            if (beans != null) {
                for (VoiceBean item : beans) {
                    dataList.add(new VoiceEntity(1, item));
                }
            }
            return dataList;
        }
        try {
            // Null or empty input gives an empty list rather than null.
            if (beans == null || beans.size() == 0) {
                return dataList;
            }
            ArrayList<String> letterList = new ArrayList<>();
            ArrayList<VoiceEntity> symbolList = new ArrayList<>();
            String firstLetter;
            for (VoiceBean item : beans) {
                // Beans whose file no longer exists are passed to removeBean and left out of the
                // list.
                if (!FileUtils.exists(item.getUrl())) {
                    // The row is removed from the box as it is found, so later lists no longer see
                    // it.
                    VoiceBeanDao.getInstance().removeBean(item);
                    continue;
                }
                firstLetter = item.getFirstLetter();
                if (firstLetter.equals("#")) {
                    // letterList holds "#" as well, so the symbol group gets exactly one header.
                    if (!letterList.contains(firstLetter)) {
                        letterList.add(firstLetter);
                        symbolList.add(new VoiceEntity(0, firstLetter));
                        symbolList.add(new VoiceEntity(1, item));
                    } else {
                        symbolList.add(new VoiceEntity(1, item));
                    }
                    continue;
                }
                // A letter that returns after other letters gets no second header; its bean lands
                // under whichever header came last.
                if (!letterList.contains(firstLetter)) {
                    letterList.add(firstLetter);
                    dataList.add(new VoiceEntity(0, firstLetter));
                    dataList.add(new VoiceEntity(1, item));
                } else {
                    dataList.add(new VoiceEntity(1, item));
                }
            }
            // The "#" group goes last whatever its position in the input.
            dataList.addAll(symbolList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Builds a fresh list on each call, from every external video row in title order, and stores
     * nothing in the box. Only files under 600 MB are kept: 629145600 is 600 × 1024 × 1024, so a
     * file of 629145599 bytes passes and one of 629145600 is left out. On an exception the videos
     * gathered so far are returned.
     */
    public ArrayList<VideoBean> getVideoList() {
        ArrayList<VideoBean> videoList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
                    if (size < 629145600) {//600mb
                        String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                        String nameFull = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                        String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ALBUM));
                        // The duration column is read as an int and widened to long.
                        long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                        String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ARTIST));
                        String bookmark = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BOOKMARK));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE));
                        String sizeText = FileUtils.formatFileSize(size);
                        // The extension is taken from the MIME type.
                        String extension = AudioFormatChecker.videoExtensionOf(mimeType);
                        VideoBean videoBean = new VideoBean(sizeText, url, title, nameFull, album, artist, bookmark, extension, duration);
                        videoList.add(videoBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return videoList;
    }

    /**
     * The values for four settings pickers keyed by viewType: 0 gives audio formats, 1 sample
     * rates in Hz, 2 bitrates in kbps and 3 the channel choices. Any other type gives an empty
     * list. The keys match getOptionHint, so a picker can fetch its values and hint with the same
     * number.
     */
    public static ArrayList<String> getOptionList(int viewType) {
        ArrayList<String> optionList = new ArrayList<>();
        switch (viewType) {
            case 0:
                optionList.add("mp3");
                optionList.add("flac");
                optionList.add("wav");
                optionList.add("aac");
                optionList.add("m4a");
                optionList.add("wma");
                break;
            case 1:
                optionList.add("0");
                optionList.add("8000");
                optionList.add("11025");
                optionList.add("22050");
                optionList.add("32000");
                optionList.add("44100");
                optionList.add("47250");
                optionList.add("48000");
                optionList.add("50000");
                optionList.add("50400");
                optionList.add("96000");
                break;
            case 2:
                optionList.add("0");
                optionList.add("32");
                optionList.add("96");
                optionList.add("128");
                optionList.add("160");
                optionList.add("192");
                optionList.add("224");
                optionList.add("320");
                break;
            case 3:
                optionList.add("立体声");
                optionList.add("单声道");
                optionList.add("不改变");
                break;
            default:
                break;
        }
        return optionList;
    }

    /**
     * Hint text for the picker with the same key as getOptionList; an unknown key gives an empty
     * string, never null.
     */
    public static String getOptionHint(int viewType) {
        String hint = "";
        switch (viewType) {
            case 0:
                hint = "请选择格式";
                break;
            case 1:
                hint = "请选择采样率(HZ)";
                break;
            case 2:
                hint = "请选择比特率(kbps)";
                break;
            case 3:
                hint = "请选择声道";
                break;
            default:
                break;
        }
        return hint;
    }

    /**
     * Loaded only when getInstance first reads INSTANCE, which is when the single instance is
     * created.
     */
    static class InstanceHolder {
        private final static DataSourceHelper INSTANCE = new DataSourceHelper();
    }
}
