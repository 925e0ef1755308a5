/*
 * Carries out user actions on one stored audio record (VoiceBean): renaming and deleting after
 * confirmation dialogs, sharing the file, sending the user to the system sound settings, and
 * opening a file browser screen. A rename starts in showRenameDialog, which checks the new name
 * and asks again when the extension changes. It then hands off to renameFile, which renames the
 * file, updates the stored record and notifies the listener. Callers reach it through the shared
 * instance from getInstance, and it holds no other state.
 */
package com.valsavia.musicclipds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.view.activity.FileExplorerActivity;

import java.io.File;

public class SoundOperator {

    private static SoundOperator instance;

    /**
     * The null check is repeated inside the lock so that a thread which waited for the lock does
     * not build a second instance.
     */
    public static SoundOperator getInstance() {
        if (instance == null) {
            synchronized (SoundOperator.class) {
                if (instance == null)
                    instance = new SoundOperator();
            }
        }
        return instance;
    }

    /**
     * The dialog starts with the current full name as its text, and all checks run only after the
     * user confirms.
     */
    public void showRenameDialog(final Context context, final VoiceBean bean, final ResultListener listener) {
        new InputDialog.ConfirmDialogBuilder()
                .setup(context, "重命名", true, new InputDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(final String newName) {
                        // Builds the target path so a clash can be checked before touching the
                        // file. For example, "/a/song.mp3" renamed to "clip.mp3" gives
                        // "/a/clip.mp3". An invalid name (an empty one gives the folder) goes on to
                        // the name hint below.
                        String filePath = bean.getUrl().replace(new File(bean.getUrl()).getName(), newName);
                        // The clash check applies only to a valid name; an invalid one skips it
                        // and ends at the hint toast in the else branch.
                        if(DialogText.isValidName(newName) && FileUtils.exists(filePath)) {
                            ToastUtils.showLong("\"" + newName + "\"名称已存在，请换个名称再操作！");
                            return;
                        }
                        if (DialogText.isValidName(newName)) {
                            String format = FileUtils.getFileExtension(newName);
                            // The new extension is compared with the record's stored format, not
                            // with the old file name, and TextUtils.equals also treats two nulls
                            // as equal.
                            if (TextUtils.equals(format, bean.getFormat())) {
                                renameFile(newName, format, bean, listener);
                            } else {
                                // The extension changed: ask for confirmation before renaming
                                new InputDialog.ConfirmDialogBuilder()
                                        .setup(context, context.getString(R.string.suffix_diff_hint), false, new InputDialog.ConfirmCallback() {
                                            @Override
                                            public void onConfirm(String input) {
                                                // The text typed into this second dialog is ignored;
                                                // the rename uses the name and format captured from
                                                // the first dialog.
                                                renameFile(newName, format, bean, listener);
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        } else {
                            ToastUtils.showShort(R.string.suffix_hint);
                        }
                    }
                })
                .inputText(bean.getFullName())
                .cancelable(false)
                .confirmText("确定")
                .build()
                .show();
    }

    /**
     * Success depends only on the file system rename. The record is then read again by id and
     * updated with the new path, base name, extension and full name, while the bean passed in
     * keeps its old values.
     */
    private void renameFile(String newName, String format, VoiceBean bean, ResultListener listener) {
        if (FileUtils.rename(bean.getUrl(), newName)) {
            String name = FileUtils.getFileName(newName);
            String oldFileName = new File(bean.getUrl()).getName();
            String filePath = bean.getUrl().replace(oldFileName, newName);

            // When no stored record is found, the file stays renamed and the listener is still
            // told of success.
            VoiceBean temp = VoiceBeanDao.getInstance().findBeanById(bean.getId());
            if(temp != null){
                temp.setUrl(filePath);
                temp.setName(name);
                temp.setFormat(format);
                temp.setFullName(newName);
                VoiceBeanDao.getInstance().saveBeanSilently(temp);
            }

            // The listener is optional here and is always sent 0.
            if(listener != null) listener.onEventNext(0);
            ToastUtils.showShort("文件重命名成功");
        } else {
            ToastUtils.showShort("文件重命名失败(不能含有非法字符)");
        }
    }

    /**
     * Deletion happens only after the user confirms. The file is deleted first and the record
     * second, so a failed file delete leaves both in place.
     */
    public void showDeleteDialog(Context context, VoiceBean bean, ResultListener listener) {
        new InputDialog.ConfirmDialogBuilder()
                .setup(context, context.getString(R.string.delete_hint), false, new InputDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(String input) {
                        try {
                            // The record is removed only when the file was deleted. listener must be
                            // non-null here, because it is called without a check.
                            if (FileUtils.deleteFile(bean.getUrl())) {
                                VoiceBeanDao.getInstance().removeBean(bean);
                                listener.onEventNext(0);
                                ToastUtils.showShort("文件删除成功");
                            } else {
                                ToastUtils.showShort("文件删除失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .titleTextSize(14)
                .confirmText("确定")
                .build().show();
    }

    public void shareFile(Activity activity, VoiceBean bean) {
        try {
            // A content URI from the app's FileProvider, which other apps may read.
            Uri uri = UriUtils.toUri(new File(bean.getUrl()));
            new ShareHelper.Builder(activity)
                    .setType("*/*")
                    .setStream(uri)
                    .build()
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On confirm this only opens the system sound settings screen, where the user chooses the
     * ringtone.
     */
    public void showSetRingDialog(Context context) {
        new InputDialog.ConfirmDialogBuilder()
                .setup(context, context.getString(R.string.set_ring_hint), false, new InputDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(String input) {
                        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                        context.startActivity(intent);
                    }
                })
                .titleTextSize(14)
                .confirmText("去设置")
                .build()
                .show();
    }

    /**
     * The whole record goes to the file browser screen as an extra under the key "bean".
     */
    public void openFileExplorer(Context context, VoiceBean bean) {
        Intent intent = new Intent(context, FileExplorerActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }
}
