package com.prirolia.interfaces;

import android.view.View;

/**
 * Cancel / confirm buttons of a dialog.
 */
public interface CallBackListener_dialog {
    void onCancel(View view);

    void onConfirm(View view);
}
