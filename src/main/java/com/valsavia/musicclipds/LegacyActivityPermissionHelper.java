/*
 * Adapts permission requests to a plain Activity, which is at once the context, the dialog host
 * and the target of ActivityCompat's request, so the answer reaches the activity's
 * onRequestPermissionsResult. requestPermissionsDirect asks at once, while showRationaleAndRequest
 * asks only after its dialog's button is pressed.
 */
package com.valsavia.musicclipds;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.ActivityCompat;
import android.app.Activity;

/**
 * HostPermissionHelper for a plain (non-support) Activity (API 23 and later); the support variant
 * asks the same way.
 */
class LegacyActivityPermissionHelper<T extends Activity> extends HostPermissionHelper<T> {

    public LegacyActivityPermissionHelper(@NonNull T host) {
        super(host);
    }

    @Override
    public Context getContext() {
        return getTarget();
    }

    /**
     * Shows the rationale with the explanation in a dialog; its button sends the request.
     */
    @Override
    public void showRationaleAndRequest(@NonNull String rationale, @NonNull String explain, @NonNull String positiveButton,
                                        @StyleRes int theme, final int requestCode, @NonNull final String... perms) {
        // Not cancellable and with a single button, so the user can only go on to the system
        // request; the lambda keeps perms and requestCode until then.
        new AlertDialog.Builder(getContext(), theme)
                .setTitle(rationale)
                .setMessage(explain)
                .setCancelable(false)
                .setPositiveButton(positiveButton, (dialog, which) -> requestPermissionsDirect(requestCode, perms))
                .show();
    }

    @Override
    public void requestPermissionsDirect(int requestCode, @NonNull String... perms) {
        ActivityCompat.requestPermissions(getTarget(), perms, requestCode);
    }

    @Override
    public boolean hasPermission(@NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getTarget(), perm);
    }
}
