/*
 * Keeps download state in memory for the FileDownloader library: one SparseArray maps a task id to
 * its FileDownloadModel, and another maps it to the ConnectionModel records for its connections.
 * Only find, insert, update, remove, clear and the connection methods read or change that state.
 * The other status callbacks do nothing, and updateCompleted simply drops the model. The
 * maintainer returned by maintainer() iterates over nothing, so maintenance never visits stored
 * models.
 */
package com.valsavia.musicclipds;

import android.util.SparseArray;

import com.liulishuo.filedownloader.database.FileDownloadDatabase;
import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SparseDownloadStore implements FileDownloadDatabase {

    /**
     * Keyed by model id; clear and remove touch only this array, never tasksById.
     */
    final SparseArray<FileDownloadModel> models = new SparseArray<>();
    /**
     * Each list gains one entry per insertConnectionModel call for the id, with no check for a
     * repeated index.
     */
    final SparseArray<List<ConnectionModel>> tasksById = new SparseArray<>();

    @Override
    public FileDownloadModel find(int id) {
        return models.get(id);
    }

    @Override
    public List<ConnectionModel> findConnectionModel(int id) {
        // Returns a new list, empty for an unknown id, so callers can change it without altering
        // the stored list, though the ConnectionModel objects inside are the stored ones.
        final List<ConnectionModel> threadModelList = new ArrayList<>();
        final List<ConnectionModel> models = tasksById.get(id);
        if (models != null) {
            threadModelList.addAll(models);
        }
        return threadModelList;
    }

    @Override
    public void removeConnections(int id) {
        tasksById.remove(id);
    }

    @Override
    public void insertConnectionModel(final ConnectionModel task) {
        final int id = task.getId();
        // The list for an id is created on its first connection and reused afterwards.
        List<ConnectionModel> maps = tasksById.get(id);
        if (maps == null) {
            maps = new ArrayList<>();
            tasksById.put(id, maps);
        }
        maps.add(task);
    }

    @Override
    public void updateConnectionModel(int id, int index, long size) {
        final List<ConnectionModel> thisTaskMaps = tasksById.get(id);
        if (thisTaskMaps == null) return;
        // Only the first model with a matching index is updated; an unknown id or index leaves
        // everything unchanged.
        for (ConnectionModel task : thisTaskMaps) {
            if (task.getIndex() == index) {
                task.setCurrentOffset(size);
                return;
            }
        }
    }

    @Override
    public void onTaskStart(int id) {
        // do nothing
    }

    @Override
    public void updatePending(int id) {
        // do nothing
    }

    @Override
    public void updateConnectionCount(int id, int count) {
        // do nothing
    }

    public void insert(FileDownloadModel model) {
        models.put(model.getId(), model);
    }

    @Override
    public void update(FileDownloadModel model) {
        if (model == null) {
            FileDownloadLog.w(this, "update but model == null!");
            return;
        }

        // Removing before putting has the same outcome as a plain put, since SparseArray.put
        // replaces an existing key.
        if (find(model.getId()) != null) {
            models.remove(model.getId());
            models.put(model.getId(), model);
        } else {
            insert(model);
        }
    }

    @Override
    public boolean remove(int id) {
        // Returns true whether or not the id was present.
        models.remove(id);
        return true;
    }

    @Override
    public void clear() {
        models.clear();
    }

    @Override
    public void updateCompleted(int id, long total) {
        // The total is not used; this is the same as remove.
        remove(id);
    }

    @Override
    public void updateProgress(int id, long soFarBytes) {
        // do nothing
    }

    @Override
    public void updateConnected(int id, long total, String etag, String filename) {
        // do nothing
    }

    @Override
    public void updateOldEtagOverdue(int id, String newEtag, long soFar, long total,
                                     int connectionCount) {
        // do nothing
    }

    @Override
    public void updateRetry(int id, Throwable e) {
        // do nothing
    }

    @Override
    public void updateError(int id, Throwable e, long soFarBytes) {
        // do nothing
    }

    @Override
    public void updatePause(int id, long soFarBytes) {
        // do nothing
    }

    @Override
    public FileDownloadDatabase.Maintainer maintainer() {
        return new ModelCollection();
    }

    /**
     * Its hasNext is always false, so a normal loop never reaches next or nextModel, which both
     * return null.
     */
    class EmptyModelIterator implements Iterator {

        @Override
        public Object next() {
            return nextModel();
        }

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public void remove() {
            // do nothing
        }

        public FileDownloadModel nextModel() {
            return null;
        }
    }

    class ModelCollection implements FileDownloadDatabase.Maintainer {

        @Override
        public Iterator<FileDownloadModel> iterator() {
            return new EmptyModelIterator();
        }

        @Override
        public void onRefreshedValidData(FileDownloadModel model) {
            // do nothing
        }

        @Override
        public void changeFileDownloadModelId(int oldId, FileDownloadModel model) {
            // do nothing
        }

        @Override
        public void onRemovedInvalidData(FileDownloadModel model) {
            // do nothing
        }

        @Override
        public void onFinishMaintain() {
            // do nothing
        }
    }

}
