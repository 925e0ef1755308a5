/*
 * Downloads a URL to a local file on a new background thread and reports to an optional listener.
 * Bytes go first into a sibling file named after the destination plus ".temp", which is renamed to
 * the destination once the stream ends. The listener gets onStart, then onProgress per chunk when
 * the server sends a length, then either onComplete or one onError with a message per failure
 * kind. Every callback runs on the download thread, not on the caller's.
 */
package com.valsavia.musicclipds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载文件的工具类
 *
 */
public class FileDownloader {

    /**
     * 下载文件
     *
     * @param urlStr 目标地址
     * @param dest   本地存文件
     */
    public static void download(final String urlStr, final File dest, final DownloadListener listener) {
        // download returns at once; all network and file work happens on this thread.
        new Thread() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                // Example: dest /music/a.mp3 gives /music/a.mp3.temp, so bytes are never written
                // under the final name while the download is in progress.
                File tempFile = new File(dest.getAbsoluteFile() + ".temp");
                URL url;
                URLConnection conn;
                InputStream input = null;
                FileOutputStream fos = null;
                try {
                    url = new URL(urlStr);
                    conn = url.openConnection();
                    input = conn.getInputStream();
                    // -1 when the server sends no Content-Length; the value is used only to gate
                    // and compute progress below.
                    int countLen = conn.getContentLength();
                    System.out.println(">>>文件大小：" + countLen);
                    fos = new FileOutputStream(tempFile);
                    int len, downloaded = 0;
                    // Data is read in 2048-byte chunks, so progress is reported at most once per
                    // chunk read.
                    byte[] buffer = new byte[2048];
                    while ((len = input.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        downloaded += len;
                        // Example: 4096 of 8192 bytes gives 50. If the server gives no length
                        // (countLen -1 or 0), there is no percent to report.
                        int downloadPercent = (int) Math.round(downloaded * 100.0 / countLen);
                        if (listener != null && countLen > 0)
                            listener.onProgress(downloadPercent);
                    }
                    // Reached only after read returns -1, that is, after the whole body has been
                    // written to the temp file.
                    tempFile.renameTo(dest);
                    if (listener != null) {
                        listener.onComplete(dest);
                    }
                } catch (MalformedURLException m) {
                    m.printStackTrace();
                    if (listener != null) {
                        listener.onError(m, "请求的URL地址失效");
                    }
                } catch (ConnectException c) {
                    c.printStackTrace();
                    if (listener != null) {
                        listener.onError(c, "连接服务器失败");
                    }
                } catch (IOException io) {
                    io.printStackTrace();
                    if (listener != null) {
                        listener.onError(io, "读取失败");
                    }
                } finally {
                    // The output stream is closed before the input stream, each in its own try, so
                    // an exception closing one still lets the other close.
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            input.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Gives empty defaults for three callbacks; onComplete stays abstract, so every subclass must
     * still implement it.
     */
    public static abstract class DownloadListenerAdapter implements DownloadListener {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int percent) {

        }

        @Override
        public void onError(Exception e, String msg) {

        }
    }

    public interface DownloadListener {

        void onStart();

        void onProgress(int percent);

        void onComplete(File file);

        void onError(Exception e, String msg);
    }
}
