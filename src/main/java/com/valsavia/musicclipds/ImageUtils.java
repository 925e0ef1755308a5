/*
 * Takes a picture address, writes its bytes to a new file in a picture folder on a worker thread,
 * has the media scanner index the file and shows a toast on the main thread. download throws on
 * any failure, and saveImage turns each outcome into exactly one toast message.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a picture shown in a web page (an http(s) address or a data: URI) to the album folder
 * (Pictures), on a worker thread, and tells the user where it went.
 */
public class ImageUtils {

    public static void saveImage(Context context, final String imageUrl) {
        // The application context outlives the calling screen, so the thread keeps no activity
        // alive.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File file = download(app, imageUrl);
                    // The scan broadcast makes the new file show up in gallery apps.
                    app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    message = "图片已保存至" + file.getAbsolutePath();
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                    message = "图片保存失败";
                }
                final String text = message;
                // Toasts must be shown from the main thread, so the message is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "ImageUtils").start();
    }

    private static File download(Context context, String imageUrl) throws IOException {
        if (imageUrl == null) {
            throw new IOException("no image address");
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Falls back to the app's own picture folder when the shared one can neither be found nor
        // made, or cannot be written. That folder is null when external storage is unavailable.
        if (!dir.isDirectory() && !dir.mkdirs() || !dir.canWrite()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            throw new IOException("no picture folder");
        }
        dir.mkdirs();
        if (imageUrl.startsWith("data:")) {
            int comma = imageUrl.indexOf(',');
            // "data:image/png;base64,..." gives the header "image/png;base64" and the extension
            // "png", and a non-image type also gets "png". A URI without a comma makes substring
            // throw.
            String header = imageUrl.substring(5, comma);
            String ext = header.startsWith("image/") ? header.substring(6, header.contains(";") ? header.indexOf(';') : header.length()) : "png";
            File file = new File(dir, "img_" + System.currentTimeMillis() + "." + ext);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(imageUrl.substring(comma + 1), Base64.DEFAULT));
            }
            return file;
        }
        String path = Uri.parse(imageUrl).getLastPathSegment();
        // "/p/cat.gif" gives "gif", while a last segment with no dot, or only a leading dot, gives
        // "jpg".
        String ext = path != null && path.lastIndexOf('.') > 0 ? path.substring(path.lastIndexOf('.') + 1) : "jpg";
        File file = new File(dir, "img_" + System.currentTimeMillis() + "." + ext);
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Disconnects even when reading or writing fails, after try-with-resources has closed
            // both streams.
            connection.disconnect();
        }
        return file;
    }
}
