/*
 * Permission helper for a native android.app.Fragment. Requests and rationale checks go straight
 * to the fragment's own methods, and the rationale dialog lands in its child FragmentManager. The
 * context is the fragment's activity.
 */
package com.prirolia.easypermissions.helper;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

/**
 * Request Permission Helper on Native {@link Fragment}
 *
 */
class FrameworkFragmentPermissionHelper extends BaseFrameworkPermissionsHelper<Fragment> {

    public FrameworkFragmentPermissionHelper(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public FragmentManager getFragmentManager() {
        // A child manager, which needs API 17 as the annotation records, ties the dialog to this
        // fragment rather than to the whole activity.
        return getHost().getChildFragmentManager();
    }

    /**
     * Fragment.requestPermissions exists only from API 23; the lint suppression silences that
     * check but not the runtime requirement.
     */
    @SuppressLint("NewApi")
    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext() {
        // getActivity() returns null while the fragment is not attached.
        return getHost().getActivity();
    }
}
