package com.valsavia.musicclipds;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

/**
 * Keeps the state of downloads by id: their models and the connections (ConnectionModel) of each,
 * and is told of each step of a download (FileDownloader's FileDownloadDatabase under the app's
 * names).
 */
public interface DownloadStore {

    FileDownloadModel getModel(int id);

    List<ConnectionModel> getTasks(int id);

    void removeTasks(int id);

    void addTask(ConnectionModel task);

    void updateTaskSize(int id, int index, long size);

    void onTaskStarted(int id);

    void onTaskConnected(int id);

    void onTaskProgressChanged(int id, int percent);

    void updateModel(FileDownloadModel model);

    boolean removeModel(int id);

    void clearModels();

    void removeModelWithId(int id, long total);

    void onTaskSoFarUpdated(int id, long soFarBytes);

    void onTaskRedirected(int id, long total, String url, String etag);

    void onTaskHeaderReceived(int id, String filename, long total, long soFar, int pathAsDirectory);

    void onTaskFailed(int id, Throwable e);

    void onTaskFailedWithDelay(int id, Throwable e, long detectFirstInfoDelay);

    void onTaskPending(int id, long detectFirstInfoDelay);

    ModelListener createCollection();
}
