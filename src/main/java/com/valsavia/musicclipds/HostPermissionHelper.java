package com.valsavia.musicclipds;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * T is the Activity or Fragment that permission requests are made through.
 */
public abstract class HostPermissionHelper<T> {
    /**
     * The Activity or Fragment given to the constructor; it is never reassigned.
     */
    private @NonNull T target;

    /**
     * Below API 23, runtime permissions do not exist, so LowApiPermissionHelper is returned. From
     * API 23 on, a FragmentActivity gets the support variant and any other Activity gets the
     * legacy one.
     */
    public static @NonNull HostPermissionHelper<? extends Activity> forActivity(Activity activity) {
        if (Build.VERSION.SDK_INT < 23) {
            return new LowApiPermissionHelper<>(activity);
        } else if (activity instanceof FragmentActivity) {
            return new SupportActivityPermissionHelper((FragmentActivity) activity);
        } else {
            return new LegacyActivityPermissionHelper(activity);
        }
    }

    /**
     * The same API split as forActivity; from API 23 on, a Fragment always gets
     * FragmentPermissionHelper.
     */
    public static @NonNull HostPermissionHelper<Fragment> forFragment(
            Fragment fragment) {
        if (Build.VERSION.SDK_INT < 23) {
            return new LowApiPermissionHelper<>(fragment);
        } else {
            return new FragmentPermissionHelper(fragment);
        }
    }

    public HostPermissionHelper(@NonNull T o) {
        target = o;
    }

    //whether the system asks for a rationale for one of permissions (see hasPermission)
    private boolean hasAnyPermission(@NonNull String... perms) {
        // Stops at the first perm that wants a rationale.
        for (String perm : perms) {
            if (hasPermission(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the system asks for a rationale for any one of perms (one denied before), the rationale
     * is shown before requesting. Otherwise the request goes out directly. An empty perms list
     * always takes the direct path.
     */
    public void requestPermissionsWithRationale(@NonNull String rationale,
                                                @NonNull String explain, @NonNull String positiveButton,
                                                @StyleRes int theme, int requestCode,@NonNull String... perms) {
        // One perm wanting a rationale is enough to show it for the whole batch, and all perms are
        // then requested together under one requestCode. Below API 23, hasPermission is always
        // false, so this goes to requestPermissionsDirect, which throws there.
        if (hasAnyPermission(perms)) {
            showRationaleAndRequest(rationale, explain, positiveButton, theme, requestCode, perms);
        } else {
            requestPermissionsDirect(requestCode, perms);
        }
    }

    public abstract Context getContext();

    public abstract void showRationaleAndRequest(@NonNull String rationale, @NonNull String explain,
                                          @NonNull String positiveButton,
                                          @StyleRes int theme, int requestCode, @NonNull String... perms);

    /**
     * Sends all perms under requestCode; the answer reaches the host's onRequestPermissionsResult
     * with the same code.
     */
    public abstract void requestPermissionsDirect(int requestCode, @NonNull String... perms);

    /**
     * Whether the system asks for a rationale for perm (shouldShowRequestPermissionRationale).
     */
    public abstract boolean hasPermission(@NonNull String perm);

    public @NonNull
    T getTarget() {
        return target;
    }
}
