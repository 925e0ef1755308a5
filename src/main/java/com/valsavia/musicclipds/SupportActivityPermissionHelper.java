package com.valsavia.musicclipds;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

/**
 * HostPermissionHelper for a support FragmentActivity (API 23 and later): asked as any Activity is.
 */
class SupportActivityPermissionHelper extends LegacyActivityPermissionHelper<FragmentActivity> {

    /**
     * All the asking is inherited; only the host type differs.
     */
    public SupportActivityPermissionHelper(@NonNull FragmentActivity host) {
        super(host);
    }
}
