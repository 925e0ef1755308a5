/*
 * Stand-in for blankj utilcode's PermissionUtils (the served 1.30 needs AndroidX): asks the host
 * whether permissions are granted; the callback shape the app implements.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.valsavia.musicclipds.AppContext;

import java.util.List;

public final class PermissionUtils {

    public static boolean isGranted(String... permissions) {
        Context context = AppContext.getContext();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
