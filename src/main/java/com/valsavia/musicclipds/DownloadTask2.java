package com.valsavia.musicclipds;

import com.liulishuo.filedownloader.model.ConnectionModel;

/**
 * One connection (part) of a download kept by a DownloadStore: FileDownloader's ConnectionModel,
 * whose size is the offset reached so far.
 */
public class DownloadTask2 extends ConnectionModel {

    public void setSize(long size) {
        setCurrentOffset(size);
    }
}
