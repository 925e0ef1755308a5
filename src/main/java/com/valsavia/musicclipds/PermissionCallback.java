package com.valsavia.musicclipds;

/**
 * Called once the permissions a screen asked for are all held, either at once or after the user
 * granted them. Unlike PermissionHelper.PermissionCallback it carries no list.
 */
public interface PermissionCallback {
    /**
     * Takes no arguments, and a refusal is not reported through this interface.
     */
    void success();
}
