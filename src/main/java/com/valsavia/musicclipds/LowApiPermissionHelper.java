/*
 * Permission helper used below API 23, where runtime requests are never expected: both request
 * paths throw IllegalStateException, every permission check answers false, and the host Activity
 * or Fragment supplies the Context.
 */
package com.valsavia.musicclipds;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;

class LowApiPermissionHelper<T> extends HostPermissionHelper<T> {

    public LowApiPermissionHelper(@NonNull T host) {
        super(host);
    }

    @Override
    public void requestPermissionsDirect(int requestCode, @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void showRationaleAndRequest(@NonNull String rationale,
                                   @NonNull String positiveButton,
                                   @NonNull String negativeButton,
                                   @StyleRes int theme,
                                   int requestCode,
                                   @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    /**
     * Answers false for every permission string.
     */
    @Override
    public boolean hasPermission(@NonNull String perm) {
        return false;
    }

    @Override
    public Context getContext() {
        // An Activity is itself a Context, a Fragment hands over its own Context, and any other
        // host type throws IllegalStateException.
        if (getTarget() instanceof Activity) {
            return ((Activity) getTarget());
        }
        else if (getTarget() instanceof Fragment) {
            return ((Fragment) getTarget()).getContext();
        }
        else {
            throw new IllegalStateException("Unknown host: " + getTarget());
        }

    }
}
