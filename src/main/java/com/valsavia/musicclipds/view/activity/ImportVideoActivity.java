/*
 * Lets the user pick a video and returns it to the caller. initView builds the list helper, hooks
 * up item clicks and refresh, and then starts a load. A load hands fetchVideos to
 * requestMediaPermission as its callback. fetchVideos shows loading, reads the list on
 * TaskExecutor from DataSourceHelper's shared instance, and passes the received list to the
 * helper. Clicking an item finishes the activity with RESULT_OK.
 */
package com.valsavia.musicclipds.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valsavia.musicclipds.DataSourceHelper;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.LoadTask;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.TaskExecutor;
import com.valsavia.musicclipds.VideoListHelper;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VideoBean;

import java.util.ArrayList;

public class ImportVideoActivity extends BaseActivity {

    private VideoListHelper presenter;

    public ImportVideoActivity() {
        super(R.layout.activity_import_video);
    }

    @Override
    public void initView() {
        presenter = new VideoListHelper(this);
        presenter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        presenter.setOnRefreshListener(() -> refreshList());

        loadVideos();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter's data holds VideoBean items, and position indexes that
        // same list.
        VideoBean item = (VideoBean) adapter.getData().get(position);
        returnResult(item);
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        loadVideos();
        presenter.notifyDataSetChanged();
    }

    private void loadVideos() {
        requestMediaPermission("读取视频列表", () -> fetchVideos());
    }

    private void fetchVideos() {
        presenter.showLoading();
        TaskExecutor.execute(new LoadTask<ArrayList, ArrayList>(new ArrayList()) {
            @Override
            public void onPostExecute(ArrayList arrayList) {
                presenter.setData(arrayList);
            }

            @Override
            public ArrayList doInBackground(ArrayList value) {
                return DataSourceHelper.getInstance().getVideoList();
            }
        });
    }

    private void returnResult(VideoBean videoBean) {
        Intent intent = new Intent();
        // Callers get the path under result and the whole bean under entity. This putExtra
        // overload needs VideoBean to be Parcelable or Serializable.
        intent.putExtra("result", videoBean.getPath());
        intent.putExtra("entity", videoBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


}
