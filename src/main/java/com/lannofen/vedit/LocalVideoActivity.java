/*
 * Lists the video files found under a directory and suffix given by the launching intent, shows
 * them newest first with a thumbnail, modification time and size, and lets the user play or export
 * each one. The list is rebuilt in onResume, so videoFiles and the adapter's data hold the same
 * sorted files, and click positions index into videoFiles. Export either shows a VIP upgrade
 * dialog or copies the file on a worker thread into LanSongFileUtil.TMP_DIR. It then registers the
 * copy with the media scanner and shows a success dialog that can put the copy's path on the
 * clipboard. The Picasso instance lives from onCreate to onDestroy.
 */
package com.lannofen.vedit;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.squareup.picasso.Picasso;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.CryptoUtils;
import com.valsavia.musicclipds.MediaScanner;
import com.valsavia.musicclipds.VideoThumbnailHandler;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.ItemViewHolder;
import com.valsavia.musicclipds.DateUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.StringUtils;
import com.valsavia.musicclipds.UriUtils;
import com.valsavia.musicclipds.VideoFileUtils;
import com.valsavia.musicclipds.VipManager;
import com.xvx.sdk.payment.utils.PayUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 视频列表
 */
public class LocalVideoActivity extends BaseAppCompatActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Sorted files backing the list; playVideo and transcodeVideo look up click positions here, so
     * it must stay in step with the adapter's data. It is null when VideoFileUtils.listVideos
     * returns null.
     */
    private List<File> videoFiles;
    private Picasso picasso;

    private VideoAdapter adapter;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.vg_tip)
    RelativeLayout vgTip;
    /**
     * Directory and file suffix from the intent, passed unchanged to VideoFileUtils.listVideos on
     * each reload.
     */
    String path;
    String suffix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xvedit_activity_local_video);
        setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        // The adapter starts with no data; loadVideos fills it once the screen resumes.
        adapter = new VideoAdapter(R.layout.xvedit_item_local_video, null);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // A span count of 1 makes the grid a single vertical column, one video per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        // Inflated without a parent; the adapter shows it in place of rows while its data is
        // empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.xvedit_empty_view_local_video, null);
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);

        // thumbnails are loaded through the custom request handler
        picasso = new Picasso.Builder(context.getApplicationContext())
                .addRequestHandler(new VideoThumbnailHandler())
                .build();

        title = getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        }

        // The tip banner is shown only when the title extra equals this exact string; any other
        // title, or none, hides it.
        if (StringUtils.isEqual(title, "抖音")) {
            vgTip.setVisibility(View.VISIBLE);
        } else {
            vgTip.setVisibility(View.GONE);
        }

        // These are read in onCreate, and the first loadVideos runs from onResume afterwards, so
        // both are set before any listing.
        path = getIntent().getStringExtra("path");
        suffix = getIntent().getStringExtra("suffix");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up files that were added or removed while the screen was
        // away, such as a fresh export.
        loadVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Picasso built with the screen goes with it: its threads and cache are freed.
        picasso.shutdown();
    }

    private void loadVideos() {
        videoFiles = VideoFileUtils.listVideos(path, suffix);
        // Clearing first means a null listing leaves an empty list, and the empty view shows,
        // rather than leaving stale rows behind.
        adapter.getData().clear();
        if (videoFiles != null) {
            // newest first
            Collections.sort(videoFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // For example, o1 modified at 1000 ms and o2 at 2000 ms give diff 1000, so the
                    // result is 1 and o1 sorts after the newer o2. Only the sign of the long
                    // difference is returned, so large gaps are never narrowed to an int.
                    long diff = o2.lastModified() - o1.lastModified();
                    if (diff > 0)
                        return 1;
                    else if (diff < 0)
                        return -1;
                    return 0;
                }
            });
            adapter.getData().addAll(videoFiles);
        }
        // The whole list was replaced, so every row is redrawn.
        adapter.notifyDataSetChanged();
    }

    String title;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the row and a tap on its play icon both open the same video.
        playVideo(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_play: {
                playVideo(position);
            }
            break;

            case R.id.iv_export: {
                // The copy runs on a worker thread; transcodeVideo shows the result when it is done.
                exportVideo(position);
            }
            break;
        }
    }

    private void showExported(final String outputFile) {
        // The dialog text is a decoded prefix followed by the full output path.
        String msg = CryptoUtils.decode("vXCqr9StvfRnHxd4rxBP%2BeL7LvOkFjvyEV%2B4SavMD2RmyT365LOwGh76TCLDjZ6uzmRqieWkXTb9KJ96cBs0NsExICQQQ%3D%3D") + outputFile;
        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("导出成功")
                .setContentText(msg)
                .setCancelText("取消")
                .setConfirmText("复制视频路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // The confirm button puts the whole output path on the clipboard as plain
                        // text.
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(outputFile);
                        ToastUtils.showShort("复制成功");
                    }
                })
                .show();
    }

    private void playVideo(int position) {
        try {
            // ACTION_VIEW with the read-permission flag lets the chosen player open the content
            // Uri built from the file. Any failure, such as no matching app or a bad position, is
            // only printed.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = UriUtils.toUri(videoFiles.get(position));
            intent.setDataAndType(contentUri, "video/*");
            BaseUtils.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the output path when a copy was started, or null when the upgrade dialog was shown
     * instead.
     */
    private String exportVideo(int position) {
        if (VipManager.isVip(this) == false) {
            // With the pay switch off, users who are not VIP also export without seeing the
            // dialog.
            if (VipManager.getAppConfig(getActivity()).isPaySwitch() == false) {
                return transcodeVideo(position);
            }
            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("导出无水印视频")
                    .setContentText("开通VIP可以使用所有高级功能")
                    .setCancelText("取消")
                    .setConfirmText("升级为VIP")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Opens the purchase screen, then closes this dialog.
                            PayUtils.gotoBuyViPUI(getActivity());
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
            return null;
        }
        return transcodeVideo(position);
    }

    private String transcodeVideo(int position) {
        // The file is taken on the UI thread before the worker starts, so a later reload cannot
        // change which file is copied.
        final File videoFile = videoFiles.get(position);
        StartApplication.initLanSoEditor();// 导出目录（TMP_DIR）在获得存储权限后设定
        // The name is made unique by the current time in milliseconds.
        String filename = "抖音导出_" + System.currentTimeMillis() + ".mp4";
        final String outputFile = LanSongFileUtil.TMP_DIR + "/" + filename;
        // The copy runs off the UI thread, as ExportActivity's exports do; its result is shown
        // on the UI thread once the file is written.
        new Thread() {
            @Override
            public void run() {
                // copied is false when the copy fails; the media scan still runs on the output
                // path either way.
                final boolean copied = FileUtils.copyFile(videoFile.getAbsolutePath(), outputFile);
                MediaScanner.scanFile(getApplication(), outputFile);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the screen is closing by the time the copy ends, no dialog or toast
                        // is shown.
                        if (isFinishing()) return;
                        if (copied) {
                            showExported(outputFile);
                        } else {
                            ToastUtils.showShort("导出失败");
                        }
                    }
                });
            }
        }.start();
        // Returned at once, before the copy has finished.
        return outputFile;
    }

    /**
     * An inner class rather than static, so fillItem can use the activity's picasso.
     */
    public class VideoAdapter extends BaseQuickAdapter {

        @Override
        public void convert(ItemViewHolder helper, Object item) {
            fillItem(helper, (File) item);
        }

        public VideoAdapter(int layoutResId, List<File> data) {
            super(layoutResId, data);
        }

        protected void fillItem(ItemViewHolder helper, final File item) {
            // The name view shows the file's modification time, not its file name.
            helper.setText(R.id.tv_file_name, DateUtils.format(new Date(item.lastModified()), "yyyy/MM/dd HH:mm"));
            helper.setText(R.id.tv_file_size, FileUtils.formatFileSize(item.length()));
            // Registering these child views routes their taps to onItemChildClick rather than
            // onItemClick.
            helper.addOnClickListener(R.id.iv_export);
            helper.addOnClickListener(R.id.iv_play);
            // The prefixed path routes the load through the VideoThumbnailHandler added to this
            // Picasso instance.
            picasso.load(VideoThumbnailHandler.PREFIX + ":" + item.getAbsolutePath()).into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }
}
