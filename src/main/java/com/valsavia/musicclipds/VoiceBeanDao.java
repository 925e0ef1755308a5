/*
 * Wraps an ObjectBox box of VoiceBean rows: it builds beans for saved audio files, stores and
 * removes them, looks them up by id or url, and runs text search. getInstance must run first
 * because it is the only place the shared static box is fetched from the application's BoxStore.
 * Before that, every method takes its no-box branch, which returns false, null or an empty list;
 * containsUrl is the exception and returns true.
 */
package com.valsavia.musicclipds;

import android.text.TextUtils;

import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.entity.VoiceBean_;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;

public class VoiceBeanDao {
    private volatile static VoiceBeanDao instance;
    private static Box<VoiceBean> box;

    public Box<VoiceBean> getBox() {
        return box;
    }

    /**
     * The instance itself comes from InstanceHolder; the lock makes sure the box is fetched only
     * once.
     */
    public static VoiceBeanDao getInstance() {
        if (instance == null) {
            synchronized (VoiceBeanDao.class) {
                if (instance == null) {
                    instance = InstanceHolder.instance;
                    if (box == null) {
                        box = StartApplication.instance.getBoxStore().boxFor(VoiceBean.class);
                    }
                }
            }
        }
        return instance;
    }

    static class InstanceHolder {
        private static final VoiceBeanDao instance = new VoiceBeanDao();
    }

    /**
     * Reuses the first stored bean with the same url, so a later put updates that row instead of
     * adding a second one. Example: name "clip" and extension "mp3" give fullName "clip.mp3". The
     * size is read from the file at url.
     */
    public VoiceBean createVoiceBean(int type, String name, String extension, String url, long duration) {
        VoiceBean voiceBean;
        if (box != null) {
            List<VoiceBean> beans = box.query().equal(VoiceBean_.url, url).build().find();
            if (beans.size() > 0 && beans.get(0) != null) {
                voiceBean = beans.get(0);
            } else {
                voiceBean = new VoiceBean();
            }
        } else {
            voiceBean = new VoiceBean();
        }
        // Every field is overwritten, even on a reused bean. The returned bean is not stored; the
        // caller must pass it to insertBean or saveBeanSilently.
        voiceBean.setType(type);
        voiceBean.setFullName(name + "." + extension);
        voiceBean.setAlbum(StartApplication.instance.getString(R.string.app_name));
        voiceBean.setArtist(StartApplication.instance
                .getString(R.string.app_name));
        voiceBean.setDuration(duration);
        voiceBean.setYear(DurationFormatter.formatYear(System.currentTimeMillis()));
        voiceBean.setFormat(extension);
        voiceBean.setSize(FileUtils.getFileSize(url));
        voiceBean.setName(name);
        voiceBean.setUrl(url);
        voiceBean.setRemark(StartApplication.instance
                .getString(R.string.default_remark));
        return voiceBean;
    }

    /**
     * Works like saveBeanSilently, except that a failed put also writes a message to DebugLog.
     */
    public boolean insertBean(VoiceBean bean) {
        if (box != null) {
            try {
                box.put(bean);
                return true;
            } catch (Exception e) {
                DebugLog.print("数据库插入失败");
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public boolean removeBean(VoiceBean bean) {
        if (box != null) {
            try {
                // Callers pass beans whose file is gone: the row is removed.
                box.remove(bean);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * When nothing matches, get(0) throws; the exception is caught, so both a missing id and a
     * failed query return null.
     */
    VoiceBean findBeanById(long id) {
        if (box != null) {
            VoiceBean voiceBean = null;
            try {
                voiceBean = box.query().equal(VoiceBean_.id, id).build().find().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return voiceBean;
        }

        return null;
    }

    boolean saveBeanSilently(VoiceBean bean) {
        if (box != null) {
            try {
                box.put(bean);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * A null or empty url counts as absent. Otherwise the result is true when at least one row has
     * exactly this url.
     */
    boolean containsUrl(String url) {
        if (box != null) {
            if (TextUtils.isEmpty(url)) return false;
            List<VoiceBean> list = box.query().equal(VoiceBean_.url, url)
                    .build().find();
            return list.size() != 0;
        }
        return true;
    }

    /**
     * There are three cases. An empty string lists every row ordered by allPinyin. A string
     * starting with the http or https prefix is matched only inside url, newest lastModified
     * first. Any other string is matched inside any of seven text fields, ordered by allPinyin. A
     * failed query leaves the initial empty list as the result.
     */
    List<VoiceBean> searchBeans(String string) {
        List<VoiceBean> beans = new ArrayList<>();
        if (box != null) {
            try {
                if (TextUtils.isEmpty(string)) {
                    beans = box.query().order(VoiceBean_.allPinyin).build().find();
                } else {
                    if (StringUtils.startsWith(string, StoragePaths.HTTP_PREFIX)
                            || StringUtils.startsWith(string, StoragePaths.HTTPS_PREFIX)) {
                        beans = box.query()
                                .contains(VoiceBean_.url, string)
                                .orderDesc(VoiceBean_.lastModified)
                                .build()
                                .find();
                    } else {
                        beans = box.query()
                                .contains(VoiceBean_.name, string).or()
                                .contains(VoiceBean_.fullName, string).or()
                                .contains(VoiceBean_.url, string).or()
                                .contains(VoiceBean_.artist, string).or()
                                .contains(VoiceBean_.year, string).or()
                                .contains(VoiceBean_.lastModifiedString, string).or()
                                .contains(VoiceBean_.format, string)
                                .order(VoiceBean_.allPinyin)
                                .build()
                                .find();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return beans;
    }
}
