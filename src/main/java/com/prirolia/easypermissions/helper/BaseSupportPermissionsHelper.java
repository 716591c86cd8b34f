/*
 * Counterpart of the framework base for support-library hosts. It shows the rationale as a
 * RationaleDialogFragmentCompat in the support FragmentManager each subclass returns. Subclasses
 * only provide that manager and the permission calls themselves.
 */
package com.prirolia.easypermissions.helper;

import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentManager;

import com.prirolia.easypermissions.RationaleDialogFragmentCompat;

public abstract class BaseSupportPermissionsHelper<T> extends PermissionHelper<T> {

    public BaseSupportPermissionsHelper(@NonNull T host) {
        super(host);
    }

    @Override
    public void showRequestPermissionRationale(@NonNull String rationale,
                                               @NonNull String positiveButton,
                                               @NonNull String negativeButton,
                                               @StyleRes int theme,
                                               int requestCode,
                                               @NonNull String... perms) {
        // Here the rationale text is passed first, then the two button labels; the request code
        // and permissions go with the dialog, which is added under its own fixed tag.
        RationaleDialogFragmentCompat.newInstance(rationale, positiveButton, negativeButton, theme, requestCode, perms)
                .showAllowingStateLoss(getSupportFragmentManager(),
                        "RationaleDialogFragmentCompat");
    }

    /**
     * 不同的宿主具体实现不同
     */
    public abstract FragmentManager getSupportFragmentManager();

}
