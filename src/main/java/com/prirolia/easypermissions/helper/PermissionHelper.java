/*
 * Holds the host given at construction and leaves each host-specific permission step to a
 * subclass. Those steps are requesting without a rationale, asking whether a rationale should be
 * shown, showing one with its buttons, theme and request code, and giving a Context. T is the host
 * type.
 */
package com.prirolia.easypermissions.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * 权限帮助: asks for permissions and shows the rationale through its host (an Activity or a Fragment).
 */
public abstract class PermissionHelper<T> {

    /**
     * Set only in the constructor and with no setter, so getHost returns the constructor's host
     * for the helper's whole life.
     */
    private T mHost;

    public PermissionHelper(@NonNull T host) {
        mHost = host;
    }

    @NonNull
    public T getHost() {
        return mHost;
    }

    public abstract void directRequestPermissions(int requestCode, @NonNull String... perms);

    public abstract boolean shouldShowRequestPermissionRationale(@NonNull String perm);

    public abstract void showRequestPermissionRationale(@NonNull String rationale,
                                                        @NonNull String positiveButton,
                                                        @NonNull String negativeButton,
                                                        @StyleRes int theme,
                                                        int requestCode,
                                                        @NonNull String... perms);

    public abstract Context getContext();
}
