/*
 * Shows an array of files in a RecyclerView, one row per entry, with the name, a description line
 * and an icon picked by folder, video, audio or other file. Folder rows show the right-hand image
 * and report clicks to the OnItemClickListener. File rows have no click handler. The four icons
 * are loaded on first use and reused for later rows.
 */
package com.valsavia.musicclipds.view.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.AudioFormatChecker;

import java.io.File;

public class FileExplorerAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    private Context context;
    /**
     * Holds only the most recently bound holder. Each bind overwrites it before use, so nothing
     * carries over between rows.
     */
    private ViewHolder holder;
    private File[] files;
    private Drawable fileIcon;
    private Drawable folderIcon;
    private Drawable musicIcon;
    private Drawable videoIcon;


    /**
     * files may be null, which counts as an empty list. The array reference is kept as given, not
     * copied.
     */
    public FileExplorerAdapter(File[] files, Context context, OnItemClickListener listener) {
        this.files = files;
        this.context = context;
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_file_explorer, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Guards against a null array or a position past its end.
        if (files == null || files.length <= position)
            return;
        final File file = files[position];
        this.holder = (ViewHolder) holder;
        this.holder.mTvName.setText(TextUtils.isEmpty(file.getName()) ? "" : file.getName());
        String size;
        if (file.isDirectory()) {
            // list() returns null for directories that cannot be read
            String[] children = file.list();
            // A folder's description is its direct child count plus a unit suffix, so 12 children
            // give "12项". An unreadable folder counts as 0.
            size = (children == null ? 0 : children.length) + "项";
            if (folderIcon == null) {
                folderIcon = ContextCompat.getDrawable(context, R.mipmap.ic_file_folder);
            }
            this.holder.mIvIcon.setImageDrawable(folderIcon);
            this.holder.mIvRight.setVisibility(View.VISIBLE);
            // position is captured at bind time, so the callback reports the index the row had
            // when it was last bound.
            this.holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(file, position);
                }
            });
        } else {
            // Video is checked before audio, so an extension that both checks accept gets the
            // video icon.
            String type = AudioFormatChecker.fileExtensionOrUnknown(file.getAbsolutePath());
            size = "类型：" + type + "    大小：" + FileUtils.formatFileSize(file.length());
            if (AudioFormatChecker.isVideoExtension(type)) {
                if (videoIcon == null) {
                    videoIcon = ContextCompat.getDrawable(context, R.mipmap.ic_file_video);
                }
                this.holder.mIvIcon.setImageDrawable(videoIcon);
            } else if (AudioFormatChecker.isAudioExtension(type)) {
                if (musicIcon == null) {
                    musicIcon = ContextCompat.getDrawable(context, R.mipmap.ic_file_music);
                }
                this.holder.mIvIcon.setImageDrawable(musicIcon);
            } else {
                if (fileIcon == null) {
                    fileIcon = ContextCompat.getDrawable(context, R.mipmap.ic_file_file);
                }
                this.holder.mIvIcon.setImageDrawable(fileIcon);
            }
            // Hiding the image and clearing the listener undo what a recycled folder row set.
            this.holder.mIvRight.setVisibility(View.GONE);
            // a recycled folder row must not keep its click listener
            this.holder.itemView.setOnClickListener(null);
        }
        // This is set after both branches, so every row replaces text left behind by a recycled
        // row.
        this.holder.mTvDesc.setText(size);
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.iv_right)
        ImageView mIvRight;

        /**
         * The bind call fills the four annotated fields, so they are non-null once the constructor
         * returns.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(File file, int position);
    }

}
