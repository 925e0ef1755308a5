package com.valsavia.musicclipds;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限处理帮助类，提供常用的权限组
 */
@SuppressLint({"WrongConstant"})
public class PermissionHelper {

    /**
     * The constant STORAGE_PERMISSIONS 可控制外置存储设备权限
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The constant WIFI_PERMISSIONS 可控制WIFI权限
     */
    public static final String[] WIFI_PERMISSIONS = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE};

    /**
     * The constant permissionDialog 权限提示弹窗效果
     */
    private static SweetAlertDialog permissionDialog;

    /** 权限回调，拒绝时的处理可选 */
    public abstract static class PermissionCallback implements PermissionUtils.FullCallback {
        /**
         * Subclasses must handle the granted case. Leaving onDenied out means denials are silently
         * ignored.
         */
        @Override
        public abstract void onGranted(List<String> permissionsGranted);

        @Override
        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
        }
    }

    /**
     * Check permanently denied permission.
     *
     * @param permissionsToCheck the permissions to check
     * @return true if any of the permissions is recorded as permanently denied
     */
    public static boolean hasPermanentlyDeniedPermission(String... permissionsToCheck) {
        // A null or empty list has nothing to check, so it counts as not permanently denied.
        if (permissionsToCheck == null || permissionsToCheck.length <= 0) {
            return false;
        }
        for (String per : permissionsToCheck) {
            // Records are written by recordPermissionDenial. A permission never recorded reads as
            // null and counts as not denied.
            Object permissionRecord = PermissionRecordStore.get(per);
            boolean perDenied = permissionRecord != null && (boolean) permissionRecord;
            // Returns on the first recorded denial, so one permanently denied permission is enough
            // to send the whole group to the settings path.
            if (perDenied) {
                return true;
            }
        }
        return false;
    }

    public static void recordPermissionDenial(Activity activity, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            for (String per : permissions) {
                // Stores for each permission separately whether the system will no longer ask for it
                // (no rationale after a denial), so later checks look up each one by itself.
                PermissionRecordStore.put(per, !PermissionSupport.shouldShowRationale(activity, new String[]{per}));
            }
        }
    }

    /**
     * Request permission with callback.
     *
     * @param activity    the activity
     * @param permissions the permissions
     * @param callback    the callback
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, final PermissionCallback callback) {
        requestPermissionsWithRetry(activity, permissions, callback, false);
    }

    /**
     * Request permissions to be granted.
     *
     * @param activity    the activity
     * @param permissions the permissions
     * @param callback    the callback
     * @param tryAgain    whether to open the app settings when a permission is recorded as permanently denied
     */
    public static void requestPermissionsWithRetry(final Activity activity, final String[] permissions, final PermissionCallback callback, final boolean tryAgain) {
        PermissionSupport.from(activity).permissions(permissions).callback(new PermissionRequestListener() {
            @Override
            public void onGranted(List<String> permissionsGranted, boolean allGranted) {
                // A partial grant does not reach the callback. The user only sees the
                // missing-permission toast.
                if (allGranted) {
                    if (callback != null) {
                        callback.onGranted(permissionsGranted);
                    }
                } else {
                    ToastUtils.showLong(R.string.ask_permission_part_lack_tip);
                }
            }

            @Override
            public void onDenied(List<String> permissionsDenied, boolean deniedForever) {
                // The denial is recorded before the check below, so that check sees the result of
                // this request.
                recordPermissionDenial(activity, permissions);
                // The settings page opens only when tryAgain is set, which happens from the
                // permanent-denial dialog. Plain requests always go to the callback.
                if (tryAgain && hasPermanentlyDeniedPermission(permissions)) {  // 最终跳转去app设置页面
                    ToastUtils.showLong(R.string.ask_permission_permanent_denied_tip);
                    PermissionSupport.openAppSettings(activity, permissions);
                } else {
                    if (callback != null) {
                        callback.onDenied(deniedForever ? permissionsDenied : new ArrayList<String>(), permissionsDenied);
                    }
                }
            }
        });
    }

    /**
     * Request permissions with dialog
     *
     * @param activity    上下文环境和获取权限的范围
     * @param title       弹窗的标题
     * @param content     弹窗的提示内容
     * @param permissions the permissions
     * @param callback    回调接口
     */
    public static void requestPermissionsWithDialog(Activity activity, String title, String content, String[] permissions, final PermissionCallback callback) {
        // Passes the default button texts from resources, so only the title and content differ
        // between callers.
        showPermissionDialog(activity, title, content,
                AppContext.getContext().getString(R.string.ask_permission_ok_btn_text),
                AppContext.getContext().getString(R.string.ask_permission_cancel_btn_text),
                permissions, callback);
    }

    /**
     * Show permission dialog.
     *
     * @param activity    the activity
     * @param title       the title
     * @param content     the content
     * @param okText      the OK text of the dialog
     * @param cancelText  the cancel text of the dialog
     * @param permissions the permissions
     * @param callback    the callback
     */
    public static void showPermissionDialog(final Activity activity, String title, String content, String okText, String cancelText, final String[] permissions, final PermissionCallback callback) {
        // At most one normal prompt is kept in the static field. A visible one is dismissed before a
        // new one is built, so prompts never stack.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        // Permanently denied permissions get a separate dialog. Its confirm button retries with
        // tryAgain set, which leads on to app settings. This dialog is not stored in
        // permissionDialog, so the check above never hides it.
        if (hasPermanentlyDeniedPermission(permissions)) {//如果永久放弃弹窗显示
            new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(AppContext.getContext().getString(R.string.ask_permission_permanent_denied_title))
                    .setContentText(AppContext.getContext().getString(R.string.ask_permission_permanent_denied_tip))
                    .setCancelText(AppContext.getContext().getString(R.string.ask_permission_permanent_denied_cancel_btn_text))
                    .setConfirmText(AppContext.getContext().getString(R.string.ask_permission_permanent_denied_ok_btn_text))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.cancel();
                            requestPermissionsWithRetry(activity, permissions, callback, true);
                        }
                    }).show();
        } else {//普通提示效果
            // Null or empty texts fall back to the resource strings, so a caller may pass null for
            // any of the four.
            title = !StringUtils.isNotEmpty(title) ? AppContext.getContext().getString(R.string.ask_permission_title_text) : title;
            content = !StringUtils.isNotEmpty(content) ? AppContext.getContext().getString(R.string.ask_permission_msg_text) : content;
            cancelText = !StringUtils.isNotEmpty(cancelText) ? AppContext.getContext().getString(R.string.ask_permission_cancel_btn_text) : cancelText;
            okText = !StringUtils.isNotEmpty(okText) ? AppContext.getContext().getString(R.string.ask_permission_ok_btn_text) : okText;
            permissionDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(title).setContentText(content).setCancelText(cancelText).setConfirmText(okText)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.cancel();
                            // The dialog is cancelled before the system request starts. The
                            // request then runs without the settings fallback.
                            requestPermissions(activity, permissions, callback);
                        }
                    });
            permissionDialog.show();
        }
    }

}
