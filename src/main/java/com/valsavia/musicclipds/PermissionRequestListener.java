package com.valsavia.musicclipds;

import java.util.List;

/**
 * Result of one runtime permission request made through PermissionSupport.
 */
public interface PermissionRequestListener {

    /**
     * @param granted    the permissions that are held after the request
     * @param allGranted true when every requested permission is held
     */
    void onGranted(List<String> granted, boolean allGranted);

    /**
     * @param denied       the permissions that were refused
     * @param deniedForever true when at least one of them may no longer be asked for
     */
    void onDenied(List<String> denied, boolean deniedForever);
}
