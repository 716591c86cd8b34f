/*
 * Shared base for hosts that use the framework android.app FragmentManager. It shows the rationale
 * by building a RationaleDialogFragment and placing it in whatever manager the subclass returns
 * from getFragmentManager. Subclasses only supply that manager, the permission request, the
 * rationale check and the context.
 */
package com.prirolia.easypermissions.helper;

import android.app.FragmentManager;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.prirolia.easypermissions.RationaleDialogFragment;

/**
 * 权限帮助基类
 */

public abstract class BaseFrameworkPermissionsHelper<T> extends PermissionHelper<T> {

    public BaseFrameworkPermissionsHelper(@NonNull T host) {
        super(host);
    }

    @Override
    public void showRequestPermissionRationale(@NonNull String rationale,
                                               @NonNull String positiveButton,
                                               @NonNull String negativeButton,
                                               @StyleRes int theme,
                                               int requestCode,
                                               @NonNull String... perms) {
        // The button texts, rationale, theme, request code and permission list are all handed to
        // the dialog. It is added under a fixed tag in the subclass's manager.
        RationaleDialogFragment.newInstance(positiveButton, negativeButton, rationale, theme, requestCode, perms)
                .showAllowingStateLoss(getFragmentManager(),
                        "RationaleDialogFragment");
    }

    /**
     * 不同的宿主有不同的 {@link FragmentManager}
     */
    public abstract FragmentManager getFragmentManager();

}
