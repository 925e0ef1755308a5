package com.valsavia.musicclipds;

import com.liulishuo.filedownloader.model.FileDownloadModel;

/**
 * The download models a DownloadStore holds, walked over and told of changes while the store is
 * tidied (FileDownloader's FileDownloadDatabase.Maintainer under the app's names).
 */
public interface ModelListener extends Iterable<FileDownloadModel> {

    void addModel(FileDownloadModel model);

    void insertModel(int index, FileDownloadModel model);

    void removeModel(FileDownloadModel model);

    void clear();
}
