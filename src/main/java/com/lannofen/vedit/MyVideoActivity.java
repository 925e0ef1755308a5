/*
 * Shows the video and audio files of LanSongFileUtil.TMP_DIR as a list, newest first, and lets the
 * user open, edit, rename, share, delete or inspect one. loadFiles refills VideoFileAdapter each
 * time the screen resumes and after each rename or delete. A tap stores the position and file,
 * then opens a popup whose menu depends on the file type. onMenuItemSelected hands the chosen
 * action to a helper that works on the stored file. Video rows get thumbnails from a Picasso
 * instance owned by the activity and shut down with it.
 */
package com.lannofen.vedit;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.squareup.picasso.Picasso;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.ContextMenuHelper;
import com.valsavia.musicclipds.DateUtils;
import com.valsavia.musicclipds.VideoThumbnailHandler;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.RenameDialog;
import com.valsavia.musicclipds.ItemViewHolder;
import com.valsavia.musicclipds.MediaFileUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StringUtils;
import com.valsavia.musicclipds.VideoEditorLauncher;
import com.valsavia.musicclipds.application.StartApplication;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MyVideoActivity extends BaseAppCompatActivity implements BaseQuickAdapter.OnItemClickListener, ContextMenuHelper.ItemListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ysContainer)
    FrameLayout ysContainer;
    private VideoFileAdapter adapter;
    private Picasso picasso;
    private int selectedPosition = -1;
    /**
     * Set only in onItemClick, and read by both onCreateOptionsMenu and onMenuItemSelected.
     */
    private File selectedFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.xvedit_fragment_my_video);
        setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        // The adapter starts without data; loadFiles fills it through getData.
        adapter = new VideoFileAdapter(R.layout.xvedit_item_my_video, null);
        adapter.setOnItemClickListener(this);

        // A grid with a single span lays the rows out as one vertical column.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 1);
        lm.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(lm);
        View view = getLayoutInflater().inflate(R.layout.xvedit_empty_view_my_video, null);
        adapter.setEmptyView(view);
        rv.setAdapter(adapter);
        // Built with VideoThumbnailHandler so that bindFile's prefixed video paths can be served;
        // rows only get data from loadFiles in onResume, which runs after this line.
        picasso = new Picasso.Builder(getActivity().getApplicationContext())
                .addRequestHandler(new VideoThumbnailHandler())
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up files that changed while another screen was in front,
        // such as after editing or opening one.
        loadFiles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Picasso built with the screen goes with it: its threads and cache are freed.
        picasso.shutdown();
    }

    /**
     * Rebuilds the list from disk; the old entries are dropped before the null check, so a null
     * listing leaves the list empty.
     */
    private void loadFiles() {
        StartApplication.initLanSoEditor();// 导出目录（TMP_DIR）在获得存储权限后设定
        List<File> files = FileUtils.listFiles(LanSongFileUtil.TMP_DIR, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                int fileType = MediaFileUtils.getFileType(pathname);
                return fileType == MediaFileUtils.TYPE_VIDEO || fileType == MediaFileUtils.TYPE_AUDIO;
            }
        });
        adapter.getData().clear();
        if (files != null) {
            // Newest files first
            Collections.sort(files, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    return compareByModifiedDesc((File) obj1, (File) obj2);
                }

                public int compareByModifiedDesc(File file1, File file2) {
                    // Clamping the long difference to 1 or -1 keeps the int cast from overflowing:
                    // if file2 was modified 5000 ms after file1, diff is 5000 and becomes 1, so
                    // file2 sorts first; a difference above Integer.MAX_VALUE cast directly could
                    // turn negative and reverse the order.
                    long diff = file2.lastModified() - file1.lastModified();
                    if (diff > 0) {
                        diff = 1;
                    } else if (diff < 0) {
                        diff = -1;
                    }
                    return (int) diff;
                }
            });
            adapter.getData().addAll(files);
        }
        // Runs even when files is null, so a list emptied by clear() is still redrawn.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        selectedFile = (File) adapter.getItem(position);// 点击时的文件，列表重载后仍是它
        // The popup gets this activity as its ItemListener, whose onCreateOptionsMenu and
        // onMenuItemSelected are implemented below.
        new ContextMenuHelper.Popup(getActivity(), this).show();
    }

    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        // The file that onItemClick kept.
        File file = selectedFile;
        // Only video files get the xvedit_menu_my_video_click_video menu; audio files and every
        // other type get the other menu.
        if (MediaFileUtils.getFileType(file) == MediaFileUtils.TYPE_VIDEO) {
            inflater.inflate(R.menu.xvedit_menu_my_video_click_video, menu);
        } else {
            inflater.inflate(R.menu.xvedit_menu_my_video_click_other, menu);
        }

    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        // Position -1, its initial value, means no row has been tapped yet, so there is no file to
        // act on.
        if (selectedPosition == -1) {
            return;
        }
        // The file of the tap, kept at the tap, even if the list reloaded meanwhile.
        File file = selectedFile;
        int itemId = item.getItemId();
        // The nested checks act as one dispatch: delete, edit and info are tested first, then
        // open, rename and share; any other id does nothing.
        if (itemId != R.id.action_del) {
            if (itemId != R.id.action_edit) {
                if (itemId != R.id.action_info) {
                    switch (itemId) {
                        case R.id.action_open:
                            MediaFileUtils.openFile(file);
                            break;
                        case R.id.action_rename:
                            renameFile(file);
                            break;
                        case R.id.action_share:
                            shareFile(file);
                            break;
                    }
                } else {
                    showFileInfo(file);
                }
            } else {
                VideoEditorLauncher.launch(getActivity(), file.getAbsolutePath());
            }
        } else {
            confirmDelete(file);
        }
    }

    private void showFileInfo(File file) {
        String info = "路径：" + file.getAbsolutePath();
        // Only the confirm button copies the absolute path to the clipboard and shows a toast
        // before closing the dialog.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("文件信息").setContentText(info).setCancelText("取消").setConfirmText("复制路径").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(file.getAbsolutePath());
                ToastUtils.showShort("复制成功");
                sweetAlertDialog.dismiss();
            }
        }).show();

    }

    private void shareFile(File file) {
        MediaFileUtils.shareFile(file);
    }

    private void confirmDelete(File file) {
        // The file is deleted only from the confirm button, and the list is then reloaded from
        // disk instead of being edited in place, so it shows whatever the directory holds
        // afterwards.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("确定删除").setContentText("确定删除文件“" + file.getName() + "”吗？").setCancelText("取消").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                FileUtils.deleteFile(file.getPath());
                loadFiles();
                sweetAlertDialog.dismiss();
            }
        }).show();
    }

    private void renameFile(File file) {
        // The extension is kept apart and appended to the typed name: with extension mp4, typing
        // trip renames the file to trip.mp4.
        final String extension = FileUtils.getFileExtension(file.getPath());
        String baseName = FileUtils.getFileName(file.getPath());
        new RenameDialog(getActivity(), "重命名", "", baseName, "确定", "取消", new RenameDialog.OnInputListener() {
            @Override
            public void onInput(RenameDialog dialog, String content) {
                // An empty name shows a toast and returns without renaming or dismissing the
                // dialog.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入文件名!");
                    return;
                }
                FileUtils.rename(file, content + "." + extension);
                dialog.dismiss();
                loadFiles();
            }
        }).show();
    }


    /**
     * Row adapter for the list; as an inner class it can reach the activity's Picasso instance in
     * bindFile.
     */
    public class VideoFileAdapter extends BaseQuickAdapter {

        @Override
        public void convert(ItemViewHolder itemViewHolder, Object item) {
            bindFile(itemViewHolder, (File) item);
        }

        public VideoFileAdapter(@LayoutRes int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        /**
         * Fills one row with the name, the formatted size and the modification time, then sets an
         * avatar chosen by the file type.
         */
        protected void bindFile(ItemViewHolder itemViewHolder, File file) {
            itemViewHolder.setText(R.id.tv_file_name, file.getName());
            itemViewHolder.setText(R.id.tv_file_size, FileUtils.formatFileSize(file.length()));
            itemViewHolder.setText(R.id.tv_file_time, DateUtils.format(new Date(file.lastModified()), "yyyy/MM/dd HH:mm"));
            // A thumbnail still loading for the row's last file is cancelled first.
            picasso.cancelRequest((ImageView) itemViewHolder.getView(R.id.iv_avatar));
            // Audio and other rows get a fixed icon, and the cancel above stops a late thumbnail
            // from a recycled row's earlier video from replacing it.
            switch (MediaFileUtils.getFileType(file)) {
                case MediaFileUtils.TYPE_VIDEO:
                    // The custom scheme prefix routes the load through the VideoThumbnailHandler
                    // registered on this Picasso instance.
                    picasso.load(VideoThumbnailHandler.PREFIX + ":" + file.getAbsolutePath()).into((ImageView) itemViewHolder.getView(R.id.iv_avatar));
                    break;
                case MediaFileUtils.TYPE_AUDIO:
                    itemViewHolder.setImageResource(R.id.iv_avatar, R.drawable.xvedit_icon_avatar_audio);
                    break;
                case MediaFileUtils.TYPE_OTHER:
                    itemViewHolder.setImageResource(R.id.iv_avatar, R.drawable.xvedit_icon_avatar_file);
                    break;
            }

        }

    }
}
