/*
 * Base for the app's screens: a subclass passes its layout id to the constructor, and onCreate
 * sets that layout, hides the action bar, binds views with ButterKnife and then calls initView. It
 * adds permission requests with an optional explanation dialog, and dialogs for playback, voice
 * info and confirmation that are created on first use, reused, and dismissed and cleared in
 * onDestroy. Each onResume and every granted-permission path retries the LanSo editor setup, which
 * needs storage permission.
 */
package com.valsavia.musicclipds.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.PermissionCallback;
import com.valsavia.musicclipds.ConfirmDialog;
import com.valsavia.musicclipds.ConnectivityUtils;
import com.valsavia.musicclipds.VoiceInfoDialog;
import com.valsavia.musicclipds.PermissionHelper;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.VoicePlayerDialog;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.view.activity.ProcessSuccessActivity;

import java.io.File;
import java.util.List;

/**
 * @desc: 在BaseAppCompatActivity 基础上做, 所有页面的公共效果
 */
public abstract class BaseActivity extends BaseAppCompatActivity {


    /**
     * Fixed per subclass through the constructor and applied in onCreate.
     */
    private int layoutId;

    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        hideActionBar();
        // Binding has to follow setContentView so the views exist; initView runs after it, when
        // bound fields are ready.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        // Retried on every resume, so the editor gets set up once storage permission has been
        // granted, even if that happened while this screen was not in front.
        StartApplication.initLanSoEditor();
        super.onResume();
    }


    protected void requestMediaPermission(String pageName, PermissionCallback callback) {
        // When pageName is given, the dialog text is the page name followed by this question
        // asking the user to go grant media and file access.
        requestPermissionsWithDialog(pageName, "功能需要媒体和文件访问权限，是否前往授权？", PermissionHelper.STORAGE_PERMISSIONS, callback);
    }


    protected void requestAllFilesPermission(String pageName, PermissionCallback callback) {
        // Same flow as requestMediaPermission, but for the all-files access permission.
        requestPermissionsWithDialog(pageName, "功能需要所有文件访问权限，是否前往授权？", new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, callback);
    }


    protected void requestPermissionsWithDialog(String pageName, String extraMessage, String[] permissions, PermissionCallback callback) {
        // When every permission is already held, the callback runs right away with no dialog or
        // system prompt.
        if (ConnectivityUtils.hasAllPermissions(permissions)) {
            StartApplication.initLanSoEditor();
            if (callback != null) {
                callback.success();
            }
        } else {
            // An empty pageName skips the explanation dialog and asks for the permissions
            // directly.
            if (TextUtils.isEmpty(pageName)) {
                // Only onGranted is overridden, so the caller's callback runs only after a grant.
                PermissionHelper.requestPermissions(getActivity(), permissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        StartApplication.initLanSoEditor();
                        if (callback != null) {
                            callback.success();
                        }
                    }
                });
            } else {
                // 带功能名称的权限声明弹框
                PermissionHelper.requestPermissionsWithDialog(getActivity(), "权限声明", pageName + extraMessage, permissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        StartApplication.initLanSoEditor();
                        if (callback != null) {
                            callback.success();
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化需要的view相关
     */
    protected abstract void initView();


    /**
     * 提示
     */
    public void showHint(String message) {
        // A null listener makes this a plain message with no cancel button, as set in
        // showConfirmDialog.
        showConfirmDialog(getString(R.string.title_hint), message, null);
    }


    /**
     * The event type goes under "type" and the bean under "bean", the keys the target screen has
     * to read.
     */
    public void openProcessSuccess(int eventType, VoiceBean bean, Class<ProcessSuccessActivity> desClass) {
        Intent intent = new Intent(this, desClass);
        intent.putExtra("type",eventType);
        intent.putExtra("bean",bean);
        startActivity(intent);
    }

    private VoicePlayerDialog playbackHelper;

    public void playVoice(VoiceBean bean) {
        if (null == bean) {
            return;
        }
        // A missing file gets a toast, and no player dialog is created or shown.
        if (!FileUtils.exists(bean.getUrl())) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        if (playbackHelper == null) {
            playbackHelper = new VoicePlayerDialog(this);
            // The listener is attached once, when the dialog is first made, so every later
            // dismissal stops playback.
            playbackHelper.setOnDismissListener(dialog -> {
                onDialogDismiss(dialog);
            });
        }
        // A null result from playVoice counts as failure, and the dialog is not shown.
        if (playbackHelper.playVoice(bean) != null){
            playbackHelper.onShow();
        }else {
            ToastUtils.showShort("播放失败!");
        }
    }

    private void onDialogDismiss(DialogInterface dialog) {
        try {
            // Exceptions from stopping are printed and swallowed, so dismissing never throws out
            // of the listener.
            playbackHelper.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private VoiceInfoDialog voiceDialog;

    public void playAudio(VoiceBean bean) {
        if (null == bean) {
            return;
        }
        // One dialog serves every call; each call fills it with the new bean before showing it.
        if (voiceDialog == null) {
            voiceDialog = new VoiceInfoDialog(this);
        }
        voiceDialog.showVoiceInfo(bean);
        voiceDialog.show();
    }

    private ConfirmDialog confirmDialog;

    public void showConfirmDialog(String title, String message, View.OnClickListener confirmListener) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }

        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        // Set on every call, so a plain hint (null listener) on the reused dialog keeps no cancel
        // button or positive action from an earlier confirmation.
        confirmDialog.setCancelEnabled(confirmListener != null);
        confirmDialog.setPositiveButton("确定", confirmListener);

        // If the dialog is already visible, its title, message and buttons change in place without
        // a second show.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    //刷新本地媒体库
    public void scanFile(String filePath) {
        // filePath must not be null, since trim is called on it; a blank or whitespace-only path
        // returns with nothing sent.
        if (TextUtils.isEmpty(filePath.trim())) {
            return;
        }
        File file = new File(filePath.trim());
        // Directories and paths that don't exist are ignored.
        if (file.exists() && file.isFile()) {
            // From KitKat on, a scan request is broadcast for this one file; older versions get a
            // media-mounted broadcast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                intent.setData(uri);
                sendBroadcast(intent);

            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + file.getAbsolutePath())));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each dialog is dismissed and its field cleared, and the player and info dialogs are also
        // released.
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (loadingIndicator != null) {
            loadingIndicator.dismiss();
            loadingIndicator = null;
        }
        if (playbackHelper != null) {
            playbackHelper.dismiss();
            playbackHelper.release();
            playbackHelper = null;
        }
        if (voiceDialog != null) {
            voiceDialog.dismiss();
            voiceDialog.release();
            voiceDialog = null;
        }
    }

    /**
     * Not created in this class; onDestroy dismisses it only if something else has set it.
     */
    public ProgressLoadingDialog loadingIndicator;
    public boolean busy;

}
