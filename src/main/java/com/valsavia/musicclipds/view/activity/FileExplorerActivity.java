/*
 * Lets the user browse folders below the storage root and copy the audio item passed in the intent
 * as "bean" into the folder on screen. loadPath draws one folder: it sets the path label, hides
 * the back button at the root, then lists, sorts and shows the entries in a new adapter.
 * currentPath is the shared state: tapping a readable folder moves down, goUp and the back key
 * move up, and the title's right button copies into currentPath and reloads it. The back key
 * closes the screen only once the root is reached.
 */
package com.valsavia.musicclipds.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.view.delegate.FileExplorerAdapter;
import com.valsavia.musicclipds.widgit.TitleLayout;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 文件管理器
 */
public class FileExplorerActivity extends BaseActivity implements View.OnClickListener, FileExplorerAdapter.OnItemClickListener {

    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;
    @BindView(R.id.tv_path)
    TextView mTvPath;
    @BindView(R.id.tv_go_back)
    TextView mTvGoBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private String rootPath = StoragePaths.STORAGE_DIR;
    private String currentPath = rootPath;
    private VoiceBean voiceBean;

    public FileExplorerActivity() {
        super(R.layout.activity_file_explorer);
    }

    @Override
    public void initView() {
        // This may be null if the intent has no "bean" extra, and then the copy button does
        // nothing.
        voiceBean = getIntent().getParcelableExtra("bean");
        mTitleLayout.setRightTvOnClicklisenten(this);
        mTvGoBack.setOnClickListener(this);
        loadPath(rootPath);
    }

    /**
     * 加载路径
     */
    private void loadPath(String path) {
        try {
            if (TextUtils.equals(path, rootPath)) {
                mTvPath.setText("手机内存");
                mTvGoBack.setVisibility(View.GONE);
            } else {
                // Every path here lies under rootPath: only that leading prefix is shown as
                // "手机内存".
                mTvPath.setText("手机内存" + path.substring(rootPath.length()));
                mTvGoBack.setVisibility(View.VISIBLE);
            }

            File currentDirectory = new File(path);
            // listFiles returns null when the path can't be listed, so the sort throws and the
            // catch shows the Error toast in place of the list.
            File[] files = currentDirectory.listFiles();

            sortFiles(files);
            // A new adapter is built on every load, so the list shows a fresh listing of the
            // folder each time.
            mRecyclerView.setAdapter(new FileExplorerAdapter(files, this, this));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } catch (Exception e) {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 排序：文件夹在前，再按名称（忽略大小写）
     */
    private void sortFiles(File[] files) {
        Arrays.sort(files,
                new Comparator() {
                    // Folders sort before files; entries of the same kind sort by name, ignoring
                    // case. For example, "b.mp3", folder "c" and folder "A" come out as A, c,
                    // b.mp3.
                    public int compare(Object o1, Object o2) {

                        if (((File) o1).isDirectory()
                                && ((File) o2).isFile())
                            return -1;
                        if (((File) o1).isFile()
                                && ((File) o2).isDirectory())
                            return 1;
                        return ((File) o1).getName().compareToIgnoreCase(
                                ((File) o2).getName());

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_back:
                goUp();
                break;
            case R.id.tv_right:
                copySelectedVoice();
                break;
        }
    }

    /**
     * 复制选中的音频
     */
    private void copySelectedVoice() {
        if (voiceBean == null) return;
        // The target is the current folder plus name, a dot and format; for example "song" and
        // "mp3" give currentPath/song.mp3. On success the folder is reloaded so the copy shows up
        // in the list.
        if (FileUtils.copyFile(voiceBean.getUrl(), currentPath + File.separator + voiceBean.getName() + "." + voiceBean.getFormat())) {
            loadPath(currentPath);
            ToastUtils.showShort("拷贝成功!");
        } else {
            ToastUtils.showShort("拷贝失败!");
        }

    }

    /**
     * 返回上级文件夹
     *
     * @return 已在根目录时返回 true
     */
    private boolean goUp() {
        // Returning true at the root lets onBackPressed close the activity; otherwise getParent
        // moves up one level, e.g. root/Music/Pop becomes root/Music.
        if (currentPath == null || currentPath.equals(rootPath)) {
            return true;
        } else {
            currentPath = new File(currentPath).getParent();
            loadPath(currentPath);
            return false;
        }
    }

    @Override
    public void onItemClick(File file, int position) {
        // Taps on plain files are ignored; only readable folders are opened.
        if (file.isDirectory()) {
            if (file.canRead()) {
                currentPath = file.getAbsolutePath();
                loadPath(currentPath);
            } else {
                Toast.makeText(this, "[" + file.getName()
                        + "] folder can't be read!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (goUp()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
