/*
 * Adapts permission requests to a support Fragment, the object returned by getTarget, which
 * supplies the context, the rationale dialog and the request call. A request either goes straight
 * through requestPermissionsDirect or waits for the dialog, whose button makes the same call.
 */
package com.valsavia.musicclipds;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;

/**
 * HostPermissionHelper for a support Fragment (API 23 and later); the answer reaches the fragment's
 * onRequestPermissionsResult.
 */
class FragmentPermissionHelper extends HostPermissionHelper<Fragment> {

    public FragmentPermissionHelper(@NonNull Fragment host) {
        super(host);
    }

    @Override
    public Context getContext() {
        // The host activity, which is null while the fragment is not attached, so the dialog can
        // only be built while it is attached.
        return getTarget().getActivity();
    }

    /**
     * Shows the rationale with the explanation in a dialog; its button sends the request.
     */
    @Override
    public void showRationaleAndRequest(@NonNull String rationale, @NonNull String explain, @NonNull String positiveButton,
                                        @StyleRes int theme, final int requestCode, @NonNull final String... perms) {
        // The dialog cannot be cancelled and has no other button, so the only way out of it is the
        // permission request.
        new AlertDialog.Builder(getContext(), theme)
                .setTitle(rationale)
                .setMessage(explain)
                .setCancelable(false)
                .setPositiveButton(positiveButton, (dialog, which) -> requestPermissionsDirect(requestCode, perms))
                .show();
    }

    @Override
    public void requestPermissionsDirect(int requestCode, @NonNull String... perms) {
        getTarget().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean hasPermission(@NonNull String perm) {
        return getTarget().shouldShowRequestPermissionRationale(perm);
    }
}
