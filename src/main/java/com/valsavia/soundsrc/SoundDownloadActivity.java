/*
 * Shows the files in the directory returned by SoundFileUtils.getSaveDir as a single-column list,
 * newest first, and offers per-file actions from a popup menu. Each onResume calls loadFiles,
 * which refills the adapter's data list; the row positions used later index into that list. A tap
 * stores the row in selectedPosition and opens a ContextMenuHelper popup; the ItemListener
 * callbacks onCreateOptionsMenu and onMenuItemSelected then both read the file at that position.
 * Delete and rename reload the list afterwards, and rows get thumbnails from a Picasso instance
 * that lives from onCreate to onDestroy.
 */
package com.valsavia.soundsrc;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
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
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.squareup.picasso.Picasso;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.MediaFileUtils;
import com.valsavia.musicclipds.SoundFileUtils;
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

public class SoundDownloadActivity extends BaseAppCompatActivity implements BaseQuickAdapter.OnItemClickListener, ContextMenuHelper.ItemListener {

    /**
     * Filled by ButterKnife.bind(this) in onCreate through SoundDownloadActivity_ViewBinding.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ysContainer)
    FrameLayout ysContainer;

    /**
     * Its data list holds only File objects and is the one list that selectedPosition indexes.
     */
    private FileAdapter adapter;
    /**
     * -1 means no row has been tapped yet, and onMenuItemSelected ignores the menu in that state.
     * The index is never reset after a reload, so it can point at a different file or past the end
     * once the list shrinks.
     */
    private int selectedPosition = -1;
    /**
     * Built in onCreate and shut down in onDestroy, so it is only valid while the screen exists.
     */
    private Picasso picasso;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xvedit_fragment_my_video);
        setDisplayHomeAsUpEnabled(true);

        // Has to run after setContentView, because the bound views are looked up in the layout it
        // inflates, and before rv is configured below.
        ButterKnife.bind(this);
        // Starts with no data; loadFiles fills it on every resume.
        adapter = new FileAdapter(R.layout.xvedit_item_my_video, null);
        adapter.setOnItemClickListener(this);

        // A span count of 1 makes the grid lay rows out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        // The adapter shows this view when loadFiles leaves the data list empty, for example when
        // listing the directory returns null.
        View emptyView = getLayoutInflater().inflate(R.layout.xvedit_empty_view_my_video, null);
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);

        // This Picasso instance has a VideoThumbnailHandler so that bindItem can load
        // "PREFIX:path" strings as video thumbnails. The default Picasso singleton would not
        // understand that scheme.
        picasso = new Picasso.Builder(getActivity().getApplicationContext()).addRequestHandler(new VideoThumbnailHandler()).build();
    }

    @Override
    protected void onDestroy() {
        // This screen's own Picasso (not the app's singleton) goes with the screen.
        picasso.shutdown();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up files that were added, changed or removed while
        // another screen, such as the editor launched from the menu, was in front.
        loadFiles();
    }

    private void loadFiles() {
        // The filter accepts every entry, so subdirectories are listed too.
        List<File> files = FileUtils.listFiles(SoundFileUtils.getSaveDir(this), new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return true;
            }
        });
        // Clearing before the null check means a failed listing shows the empty view instead of
        // the previous results.
        adapter.getData().clear();
        if (files != null) {
            // newest first
            Collections.sort(files, new Comparator<File>() {

                @Override
                public int compare(File lhs, File rhs) {
                    // If rhs is 5000 ms newer, diff is 5000 and the result is 1, so lhs sorts
                    // after rhs. Returning only the sign, not (int) diff, stops gaps over about
                    // 24.8 days (2^31 ms) from wrapping and flipping the order.
                    long diff = rhs.lastModified() - lhs.lastModified();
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
        // The whole list may have changed, so every row is rebound rather than notifying single
        // items.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the popup is shown, because both menu callbacks read it afterwards rather
        // than receiving a position.
        this.selectedPosition = position;
        new ContextMenuHelper.Popup(getActivity(), this).show();
    }

    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        // This relies on onItemClick having set selectedPosition before the popup builds its menu.
        // No -1 check is made here, unlike in onMenuItemSelected.
        File selectedFile = (File) adapter.getData().get(selectedPosition);
        int fileType = MediaFileUtils.getFileType(selectedFile);
        // A type code of 1 gets the video menu; every other code, audio included, gets the other
        // menu.
        if (fileType == 1) {
            inflater.inflate(R.menu.xvedit_menu_my_video_click_video, menu);
        } else {
            inflater.inflate(R.menu.xvedit_menu_my_video_click_other, menu);
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        if (selectedPosition == -1) {
            return;
        }

        // The file is looked up once, and each action receives the File itself rather than the
        // position.
        final File selectedFile = (File) adapter.getData().get(selectedPosition);

        int id = item.getItemId();
        // Item ids not matched below are ignored.
        switch (id) {
            case R.id.action_edit:
                VideoEditorLauncher.launch(getActivity(), selectedFile.getAbsolutePath());
                break;

            case R.id.action_share:
                shareFile(selectedFile);
                break;

            case R.id.action_open:
                MediaFileUtils.openFile(selectedFile);
                break;

            case R.id.action_rename:
                showRenameDialog(selectedFile);
                break;

            case R.id.action_del:
                confirmDelete(selectedFile);
                break;

            case R.id.action_info:
                showFileInfo(selectedFile);
                break;
        }
    }

    private void showFileInfo(final File selectedFile) {
        // The dialog shows the absolute path, and its confirm button copies that same path.
        String info = "路径：" + selectedFile.getAbsolutePath();
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("文件信息")
                .setContentText(info)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Copies the path as plain text, shows a toast and then closes the dialog;
                        // cancel closes it without copying.
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(selectedFile.getAbsolutePath());
                        ToastUtils.showShort("复制成功");
                        sweetAlertDialog.dismiss();
                    }
                });
        sweetAlertDialog.show();

    }

    private void shareFile(File selectedFile) {
        MediaFileUtils.shareFile(selectedFile);
    }

    private void confirmDelete(final File selectedFile) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除")
                .setContentText("确定删除文件“" + selectedFile.getName() + "”吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Deletes, then reloads the list so the row disappears before the dialog
                        // closes; cancelling leaves the file in place.
                        FileUtils.deleteFile(selectedFile.getPath());
                        loadFiles();
                        sweetAlertDialog.dismiss();
                    }
                });
        sweetAlertDialog.show();
    }

    private void showRenameDialog(final File selectedFile) {
        // The extension is read before the dialog opens, and the listener adds the dot itself:
        // typing "take2" with extension "mp3" gives "take2.mp3", while an empty extension keeps
        // the typed name as is.
        String ext = FileUtils.getFileExtension(selectedFile.getPath());
        String nameWithoutExtension = FileUtils.getFileName(selectedFile.getPath());
        RenameDialog dialog = new RenameDialog(getActivity(), "重命名", "", nameWithoutExtension, "确定", "取消", new RenameDialog.OnInputListener() {

            @Override
            public void onInput(RenameDialog dialog, String string) {
                // Empty input only shows a toast and leaves the dialog open for another try.
                if (StringUtils.isEmpty(string)) {
                    ToastUtils.showShort("请输入文件名!");
                } else {
                    // Only the base name is edited. The original extension (if any) is appended again
                    // here, so a name the user types with an extension ends up with a doubled extension.
                    FileUtils.rename(selectedFile, ext.isEmpty() ? string : string + "." + ext);
                    dialog.dismiss();
                    loadFiles();
                }
            }
        });
        dialog.show();
    }

    /**
     * An inner class rather than a static one, so bindItem can use the activity's picasso field.
     */
    public class FileAdapter extends BaseQuickAdapter {

        public FileAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(ItemViewHolder item, Object itemData) {
            // The cast holds because loadFiles only ever adds File objects.
            File file = (File) itemData;
            bindItem(item, file);
        }

        protected void bindItem(ItemViewHolder item, File file) {
            item.setText(R.id.tv_file_name, file.getName());
            item.setText(R.id.tv_file_size, FileUtils.getFileSize(file.getPath()));
            // Shows the last-modified time in a 24-hour year/month/day pattern.
            item.setText(R.id.tv_file_time, DateUtils.format(new Date(file.lastModified()), "yyyy/MM/dd HH:mm"));

            int fileType = MediaFileUtils.getFileType(file);
            // A recycled row drops a thumbnail still loading for its previous video file.
            picasso.cancelRequest((ImageView) item.getView(R.id.iv_avatar));
            // Any other file type leaves the ImageView unchanged, so a recycled row can keep the
            // previous row's image.
            switch (fileType) {
                //视频
                case MediaFileUtils.TYPE_VIDEO:
                    // The URI is VideoThumbnailHandler.PREFIX, a colon and the absolute path, the
                    // form that the handler registered on this Picasso in onCreate handles.
                    picasso.load(VideoThumbnailHandler.PREFIX + ":" + file.getAbsolutePath())
                            .into((ImageView) item.getView(R.id.iv_avatar));
                    break;
                //音频
                case MediaFileUtils.TYPE_AUDIO:
                    // Audio and other files use bundled drawables; the cancelRequest above keeps a
                    // thumbnail that finishes late from replacing them.
                    item.setImageResource(R.id.iv_avatar, R.drawable.xvedit_icon_avatar_audio);
                    break;
                //其它
                case MediaFileUtils.TYPE_OTHER:
                    item.setImageResource(R.id.iv_avatar, R.drawable.xvedit_icon_avatar_file);
                    break;
            }
        }
    }
}
