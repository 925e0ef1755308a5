package com.valsavia.musicclipds;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests: {@code PermissionSupport.from(activity).permissions(perms).callback(listener)}.
 * Permissions that are already held are answered at once; the others are asked for through a
 * headless fragment added to the activity, which receives the system's answer. All-files access
 * (MANAGE_EXTERNAL_STORAGE) cannot be asked for at run time from Android 11 on: the fragment opens
 * its settings page instead and checks again when the user comes back.
 */
public class PermissionSupport {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private static final String FRAGMENT_TAG = "PermissionSupport";

    private final Activity activity;
    /**
     * Starts as an empty array, not null, so callback can loop over it even if permissions() was
     * never called.
     */
    private String[] permissions = new String[0];

    private PermissionSupport(Activity activity) {
        this.activity = activity;
    }

    public static PermissionSupport from(Activity activity) {
        return new PermissionSupport(activity);
    }

    public PermissionSupport permissions(String[] permissions) {
        // With no permissions, callback reports onGranted with an empty list and allGranted true.
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    /**
     * Starts the request; the listener hears the answer on the main thread.
     */
    public void callback(PermissionRequestListener listener) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(activity, p)) {
                missing.add(p);
            }
        }
        // Below Android 6 there is no run-time request, so the whole list is reported granted,
        // even permissions the check above found missing.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (listener != null) {
                listener.onGranted(new ArrayList<>(Arrays.asList(permissions)), true);
            }
            return;
        }
        // The fields are set directly rather than through arguments, so a fragment the system
        // recreates has them null; onCreate then only removes itself.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        FragmentManager fm = activity.getFragmentManager();
        // nanoTime keeps each tag distinct, so overlapping requests each get their own fragment.
        // commitAllowingStateLoss lets a request start after the activity saved its state.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG + System.nanoTime()).commitAllowingStateLoss();
    }

    /**
     * All-files access is held from Android 11 on when the user allowed it in settings, and before
     * that with read and write storage access.
     */
    public static boolean isGranted(Context context, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            // API 30 is Android 11, where all-files access is a settings switch rather than a
            // run-time permission.
            if (Build.VERSION.SDK_INT >= 30) {
                return Environment.isExternalStorageManager();
            }
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isSettingsPermission(String permission) {
        return MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Android's meaning: true when one of the permissions was refused before and the system would
     * still show its request dialog (so an explanation should come first).
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // A null array gives false, as if no explanation were needed.
        if (permissions == null) {
            return false;
        }
        for (String p : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system's details page of this app, where the user can grant the permissions.
     */
    public static void openAppSettings(Activity activity, String[] permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Asks once when it is added, hands the answer on and removes itself.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Two codes tell the settings page's return apart from the run-time dialog's answer.
         */
        private static final int REQUEST_CODE = 0x5e;
        private static final int SETTINGS_REQUEST_CODE = 0x5f;
        String[] permissions;
        PermissionRequestListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to answer.
                remove();
                return;
            }
            for (String p : permissions) {
                // Only the first missing settings permission opens its page. The return defers the
                // run-time request until onActivityResult.
                if (isSettingsPermission(p) && !isGranted(getActivity(), p)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.fromParts("package", getActivity().getPackageName(), null));
                    try {
                        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                        return;
                    } catch (Exception e) {
                        // No such settings page on this device: ask for the rest and report it denied.
                        e.printStackTrace();
                    }
                }
            }
            requestRuntimePermissions();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == SETTINGS_REQUEST_CODE) {
                // resultCode is not read, because the settings page does not report a choice;
                // deliver checks every permission again instead.
                requestRuntimePermissions();
            }
        }

        /**
         * Asks the system for the permissions that are missing and can be asked for at run time;
         * with none of those the answer is given at once.
         */
        private void requestRuntimePermissions() {
            List<String> runtime = new ArrayList<>();
            for (String p : permissions) {
                if (!isSettingsPermission(p) && !isGranted(getActivity(), p)) {
                    runtime.add(p);
                }
            }
            // Below Android 6 nothing can be asked for, so the current state is reported at once.
            if (runtime.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                deliver();
            } else {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode == REQUEST_CODE) {
                // grantResults is not read: deliver re-checks every requested permission, settings
                // ones included.
                deliver();
            }
        }

        private void deliver() {
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String p : permissions) {
                // A detached fragment has no activity to check against, so every permission counts
                // as denied.
                if (activity != null && isGranted(activity, p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                }
            }
            boolean deniedForever = false;
            for (String p : denied) {
                // Refused while the system shows no rationale means its dialog would no longer
                // appear. Settings permissions are left out because rationale does not apply to
                // them.
                if (activity != null && !isSettingsPermission(p) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    deniedForever = true;
                }
            }
            // The fragment is removed before the listener runs. A mixed result calls onGranted
            // with allGranted false first, then onDenied.
            PermissionRequestListener l = listener;
            remove();
            if (l == null) {
                return;
            }
            if (!granted.isEmpty()) {
                l.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                l.onDenied(denied, deniedForever);
            }
        }

        private void remove() {
            // A fragment that is not attached has no manager and there is nothing to remove.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
