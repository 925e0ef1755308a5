package com.valsavia.musicclipds;

import android.content.Context;

import com.lannofen.vedit.vo.AppConfigVO;
import com.valsavia.soundsrc.bean.GroupBean;
import com.valsavia.soundsrc.bean.SoundBean;

/**
 * Where the sound library's files are: on the sound server (the app config's sound_head_url joined
 * with a row's url) and, once downloaded, in one folder on the device.
 */
public class SoundFileUtils {

    /**
     * The one folder sounds are downloaded into and listed from.
     */
    public static String getSaveDir(Context context) {
        return FileDirs.getAppDir() + "/sound";
    }

    /**
     * The url to play or download a sound from. Without a configured server the row's url is used
     * as it is.
     */
    public static String getSoundUrl(SoundBean sound) {
        return joinUrl(getSoundHeadUrl(), sound.getUrl());
    }

    /**
     * The group's icon on the sound server (img/&lt;groupID&gt;.png), or null while no server is
     * configured.
     */
    public static String getGroupImgUrl(GroupBean group) {
        String head = getSoundHeadUrl();
        // Null when no server is configured or the group has no ID, so callers must handle a
        // missing icon.
        if (StringUtils.isEmpty(head) || group.getGroupID() == null) {
            return null;
        }
        return joinUrl(head, "img/" + group.getGroupID() + ".png");
    }

    private static String getSoundHeadUrl() {
        AppConfigVO appConfig = AppConfigVO.getAppConfigByVIP();
        return appConfig == null ? null : appConfig.getSound_head_url();
    }

    private static String joinUrl(String head, String path) {
        // Without a head, or for a path that already holds "://", the path is returned unchanged;
        // a null path gives null.
        if (StringUtils.isEmpty(head) || path == null || path.contains("://")) {
            return path;
        }
        // Example: head "s/" with path "a.mp3" or "/a.mp3" both give "s/a.mp3", with exactly one
        // slash between.
        if (head.endsWith("/")) {
            head = head.substring(0, head.length() - 1);
        }
        return head + (path.startsWith("/") ? path : "/" + path);
    }
}
