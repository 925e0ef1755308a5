package com.valsavia.musicclipds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Kinds of media file, and handing a file on to another app to view or to share.
 */
public class MediaFileUtils {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * 1 video, 2 audio, 3 anything else, by the file's extension (ignoring case).
     */
    public static int getFileType(File file) {
        // Locale.US keeps the lower-casing of extensions such as "MP4" the same whatever the
        // device language.
        String extension = AudioFormatChecker.fileExtensionOrUnknown(file.getName()).toLowerCase(Locale.US);
        if (AudioFormatChecker.isVideoExtension(extension)) {
            return TYPE_VIDEO;
        }
        if (AudioFormatChecker.isAudioExtension(extension)) {
            return TYPE_AUDIO;
        }
        return TYPE_OTHER;
    }

    /**
     * Opens the file in an app that views its kind (ACTION_VIEW).
     */
    public static void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Data and type are set together, because setData alone clears the type and setType alone
        // clears the data.
        intent.setDataAndType(UriUtils.toUri(file), mimeType(file));
        start(intent);
    }

    /**
     * Offers the file to the apps that take a share of its kind (ACTION_SEND).
     */
    public static void shareFile(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(file));
        Uri uri = UriUtils.toUri(file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // A chooser, so the user picks an app every time.
        start(Intent.createChooser(intent, "分享"));
    }

    private static String mimeType(File file) {
        String extension = AudioFormatChecker.fileExtensionOrUnknown(file.getName()).toLowerCase(Locale.US);
        // MimeTypeMap expects a lower-case extension without the dot.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type != null) {
            return type;
        }
        // Unknown to MimeTypeMap: falls back to a wildcard for the file's kind.
        switch (getFileType(file)) {
            case TYPE_VIDEO:
                return "video/*";
            case TYPE_AUDIO:
                return "audio/*";
            default:
                return "*/*";
        }
    }

    private static void start(Intent intent) {
        Context context = AppContext.getContext();
        // NEW_TASK lets startActivity run from a context that is not an Activity; the read grant
        // lets the receiving app open the Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no matching app, startActivity throws ActivityNotFoundException, which ends in the
        // toast.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            android.widget.Toast.makeText(context, "没有可以打开该文件的应用", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
