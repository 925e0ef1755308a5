/*
 * Lists the video and audio files found in the export directory as a single column, newest first,
 * and lets the user act on a tapped file through a popup menu. loadFiles rebuilds the adapter's
 * data on each resume, each time the fragment is shown again, and after a delete or rename. A tap
 * stores the file in selectedFile. The menu callbacks then pick a menu by that file's type and run
 * the chosen action on it. FileAdapter fills each row and draws video thumbnails with a Picasso
 * instance that lives as long as the fragment's view.
 */
package com.lannofen.vedit;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.normedex.sdk.ui.BaseFragmentV4;
import com.squareup.picasso.Picasso;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.MediaFileUtils;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.VideoThumbnailHandler;
import com.valsavia.musicclipds.RenameDialog;
import com.valsavia.musicclipds.VideoEditorLauncher;
import com.valsavia.musicclipds.DateUtils;
import com.valsavia.musicclipds.ItemViewHolder;
import com.valsavia.musicclipds.ContextMenuHelper;
import com.valsavia.musicclipds.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Implements both listener interfaces so that the adapter's row taps and the popup menu call back
 * into this fragment.
 */
public class MyVideoFragment extends BaseFragmentV4 implements BaseQuickAdapter.OnItemClickListener, ContextMenuHelper.ItemListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ysContainer)
    FrameLayout ysContainer;
    private FileAdapter adapter;
    /**
     * Stays -1 until the first tap, and onMenuItemSelected ignores menu picks while it is -1.
     */
    private int selectedPosition = -1;
    /**
     * Set on each tap and read by both menu callbacks, so the menu and its action always refer to
     * the same file.
     */
    private File selectedFile;
    /**
     * Set in onCreateView and released in onDestroyView, after which rv and ysContainer are null.
     */
    Unbinder unbinder;
    private Picasso picasso;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.xvedit_fragment_my_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Rows come only from loadFiles, which refills the adapter's own data list in place.
        adapter = new FileAdapter(R.layout.xvedit_item_my_video, null);
        adapter.setOnItemClickListener(this);
        // A grid with a span count of 1 and vertical orientation lays the rows out as one column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        View emptyView = inflater.inflate(R.layout.xvedit_empty_view_my_video, null);
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
        // The VideoThumbnailHandler lets Picasso load paths of the form PREFIX + ":" + path, which
        // convertFile builds for video rows.
        picasso = new Picasso.Builder(getActivity().getApplicationContext())
                .addRequestHandler(new VideoThumbnailHandler())
                .build();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up files that were added, renamed or removed while the fragment was
        // not in front.
        loadFiles();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onResume, so a fragment that becomes visible
        // again must reload here as well.
        if (!hidden) {
            loadFiles();
        }
    }

    /**
     * Replaces the adapter's whole data with a filtered, sorted listing of TMP_DIR and redraws
     * every row.
     */
    private void loadFiles() {
        StartApplication.initLanSoEditor();// 导出目录（TMP_DIR）在获得存储权限后设定
        List<File> files = FileUtils.listFiles(LanSongFileUtil.TMP_DIR, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // 只列出类型 1（视频）和 2（音频）的文件
                int type = MediaFileUtils.getFileType(pathname);
                return type == MediaFileUtils.TYPE_VIDEO || type == MediaFileUtils.TYPE_AUDIO;
            }
        });
        // The list is cleared before the null check, so a failed listing leaves an empty list
        // rather than stale rows.
        adapter.getData().clear();
        if (files != null) {
            // 按修改时间倒序排列
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file, File newFile) {
                    // For example, file modified at 1000 and newFile at 2000 give diff 1000, so
                    // the method returns 1 and file sorts after newFile, which puts the newest
                    // first. Mapping the long difference to ±1 avoids casting it to int, where it
                    // could overflow and flip sign.
                    long diff = newFile.lastModified() - file.lastModified();
                    if (diff > 0) {
                        return 1;
                    } else if (diff < 0) {
                        return -1;
                    }
                    return 0;
                }
            });
            adapter.getData().addAll(files);
        }
        // The data list was changed directly, so the adapter must be told to redraw all rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The binding throws if it is unbound a second time.
        unbinder.unbind();
        // The Picasso built with the view goes with it: its threads and cache are freed.
        picasso.shutdown();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        selectedFile = (File) adapter.getItem(position);// 点击时的文件，列表重载后仍是它
        // The fragment is passed as the ItemListener, so the menu calls back into
        // onCreateOptionsMenu and onMenuItemSelected.
        new ContextMenuHelper.Popup(getContext(), this).show();
    }

    @Override
    public void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu) {
        File file = selectedFile;
        // Only video files get the video menu. Audio and any other type get the second menu.
        if (MediaFileUtils.getFileType(file) == MediaFileUtils.TYPE_VIDEO) {
            menuInflater.inflate(R.menu.xvedit_menu_my_video_click_video, menu);
        } else {
            menuInflater.inflate(R.menu.xvedit_menu_my_video_click_other, menu);
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        if (selectedPosition == -1) {
            return;
        }
        // The file of the last tap, kept at the tap: the list may have been reloaded since.
        final File file = selectedFile;
        // Menu ids with no case here do nothing.
        switch (item.getItemId()) {
            case R.id.action_edit:
                VideoEditorLauncher.launch(getActivity(), file.getAbsolutePath());
                break;
            case R.id.action_open:
                MediaFileUtils.openFile(file);
                break;
            case R.id.action_share:
                shareFile(file);
                break;
            case R.id.action_del:
                confirmDelete(file);
                break;
            case R.id.action_rename:
                showRenameDialog(file);
                break;
            case R.id.action_info:
                showFileInfo(file);
                break;
        }
    }

    /**
     * Shows the absolute path. The confirm button copies that path to the clipboard and then
     * closes the dialog.
     */
    private void showFileInfo(final File file) {
        String msg = "路径：" + file.getAbsolutePath();
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("文件信息")
                .setContentText(msg)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // 得到剪贴板管理器
                        ClipboardManager cmb = (ClipboardManager) (getActivity().getSystemService(Context.CLIPBOARD_SERVICE));
                        cmb.setText(file.getAbsolutePath());
                        ToastUtils.showShort("复制成功");
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    private void shareFile(File file) {
        MediaFileUtils.shareFile(file);
    }

    /**
     * 确认删除
     */
    private void confirmDelete(final File file) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除")
                .setContentText("确定删除文件“" + file.getName() + "”吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The list is then rebuilt from disk, so it shows whatever the delete
                        // actually left behind.
                        FileUtils.deleteFile(file.getPath());
                        loadFiles();
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 重命名
     */
    private void showRenameDialog(final File file) {
        // The original extension is kept. For example, if getFileExtension returns "mp4" for
        // clip.mp4 and the user types "trip", the file becomes trip.mp4. The name field starts
        // with the old name without its extension.
        final String extName = FileUtils.getFileExtension(file.getPath());
        String nameNoExt = FileUtils.getFileName(file.getPath());
        RenameDialog dialog = new RenameDialog(getContext(), "重命名", "", nameNoExt, "确定", "取消", new RenameDialog.OnInputListener() {
            @Override
            public void onInput(RenameDialog dialog, String str) {
                // On empty input a toast is shown and the dialog stays open for another try.
                if (StringUtils.isEmpty(str)) {
                    ToastUtils.showShort("请输入文件名!");
                    return;
                }
                FileUtils.rename(file, str + "." + extName);
                dialog.dismiss();
                loadFiles();
            }
        });
        dialog.show();
    }

    /**
     * An inner, non-static class, so each row can use the fragment's picasso field.
     */
    public class FileAdapter extends BaseQuickAdapter<File, ItemViewHolder> {
        public FileAdapter(int layoutResId, List<File> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(ItemViewHolder helper, File item) {
            convertFile(helper, item);
        }

        protected void convertFile(final ItemViewHolder helper, final File item) {
            helper.setText(R.id.tv_file_name, item.getName());
            // The size is shown from the byte length, and the time from lastModified, the same
            // value that orders the list.
            helper.setText(R.id.tv_file_size, FileUtils.formatFileSize(item.length()));
            helper.setText(R.id.tv_file_time, DateUtils.format(new Date(item.lastModified()), "yyyy/MM/dd HH:mm"));
            // Types other than 1, 2 and 3 set no image, so a recycled row keeps the previous row's
            // picture. A thumbnail still loading for the row's last file is cancelled first.
            picasso.cancelRequest((ImageView) helper.getView(R.id.iv_avatar));
            switch (MediaFileUtils.getFileType(item)) {
                case MediaFileUtils.TYPE_VIDEO:
                    picasso.load(VideoThumbnailHandler.PREFIX + ":" + item.getAbsolutePath()).into((ImageView) helper.getView(R.id.iv_avatar));
                    break;
                case MediaFileUtils.TYPE_AUDIO:
                    helper.setImageResource(R.id.iv_avatar, R.drawable.xvedit_icon_avatar_audio);
                    break;
                case MediaFileUtils.TYPE_OTHER:
                    helper.setImageResource(R.id.iv_avatar, R.drawable.xvedit_icon_avatar_file);
                    break;
            }
        }

    }

}
