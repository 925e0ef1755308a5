package com.valsavia.musicclipds;

import android.util.SparseArray;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps models and tasks only in memory; most lifecycle callbacks below are deliberate no-ops.
 */
public class SparseDownloadStore implements DownloadStore {

    final SparseArray<FileDownloadModel> models = new SparseArray<>();
    final SparseArray<List<ConnectionModel>> tasksById = new SparseArray<>();

    @Override
    public FileDownloadModel getModel(int id) {
        return models.get(id);
    }

    @Override
    public List<ConnectionModel> getTasks(int id) {
        // Returns a fresh list, so callers can change it without touching the stored tasks; an
        // unknown id gives an empty list.
        final List<ConnectionModel> threadModelList = new ArrayList<>();
        final List<ConnectionModel> models = tasksById.get(id);
        if (models != null) {
            threadModelList.addAll(models);
        }
        return threadModelList;
    }

    @Override
    public void removeTasks(int id) {
        tasksById.remove(id);
    }

    @Override
    public void addTask(final ConnectionModel task) {
        final int id = task.getId();
        List<ConnectionModel> maps = tasksById.get(id);
        // The first task for an id creates its list; later tasks with that id are appended,
        // duplicates included.
        if (maps == null) {
            maps = new ArrayList<>();
            tasksById.put(id, maps);
        }
        maps.add(task);
    }

    @Override
    public void updateTaskSize(int id, int index, long size) {
        final List<ConnectionModel> thisTaskMaps = tasksById.get(id);
        if (thisTaskMaps == null) return;
        // Only the first task with a matching index is resized; an unknown id or index is silently
        // ignored.
        for (ConnectionModel task : thisTaskMaps) {
            if (task.getIndex() == index) {
                task.setCurrentOffset(size);
                return;
            }
        }
    }

    @Override
    public void onTaskStarted(int id) {
        // do nothing
    }

    @Override
    public void onTaskConnected(int id) {
        // do nothing
    }

    @Override
    public void onTaskProgressChanged(int id, int percent) {
        // do nothing
    }

    public void putModel(FileDownloadModel model) {
        models.put(model.getId(), model);
    }

    @Override
    public void updateModel(FileDownloadModel model) {
        // A null model is logged and dropped rather than thrown.
        if (model == null) {
            FileDownloadLog.w(this, "update but model == null!");
            return;
        }

        // Either branch ends with the model stored under its id, replacing any earlier one.
        if (getModel(model.getId()) != null) {
            models.remove(model.getId());
            models.put(model.getId(), model);
        } else {
            putModel(model);
        }
    }

    @Override
    public boolean removeModel(int id) {
        // Always reports true, even when no model had that id.
        models.remove(id);
        return true;
    }

    @Override
    public void clearModels() {
        models.clear();
    }

    @Override
    public void removeModelWithId(int id, long total) {
        // The total is not used; this is the same as removeModel.
        removeModel(id);
    }

    @Override
    public void onTaskSoFarUpdated(int id, long soFarBytes) {
        // do nothing
    }

    @Override
    public void onTaskRedirected(int id, long total, String url, String etag) {
        // do nothing
    }

    @Override
    public void onTaskHeaderReceived(int id, String filename, long total, long soFar,
                                     int pathAsDirectory) {
        // do nothing
    }

    @Override
    public void onTaskFailed(int id, Throwable e) {
        // do nothing
    }

    @Override
    public void onTaskFailedWithDelay(int id, Throwable e, long detectFirstInfoDelay) {
        // do nothing
    }

    @Override
    public void onTaskPending(int id, long detectFirstInfoDelay) {
        // do nothing
    }

    @Override
    public ModelListener createCollection() {
        return new ModelCollection();
    }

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

    class ModelCollection implements ModelListener {

        @Override
        public Iterator<FileDownloadModel> iterator() {
            return new EmptyModelIterator();
        }

        @Override
        public void addModel(com.liulishuo.filedownloader.model.FileDownloadModel model) {
            // do nothing
        }

        @Override
        public void insertModel(int index, com.liulishuo.filedownloader.model.FileDownloadModel model) {
            // do nothing
        }

        @Override
        public void removeModel(com.liulishuo.filedownloader.model.FileDownloadModel model) {
            // do nothing
        }

        @Override
        public void clear() {
            // do nothing
        }
    }

}
