/*
 * Works like RationaleDialogFragment but for support-library fragments, reusing its Bundle keys
 * and its dialog builder. The positive button goes through ActivityCompat, which handles API
 * levels below 23 itself, so no version check is needed here.
 */
package com.prirolia.easypermissions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Rationale dialog (support fragments): the reason for the permissions; the positive button asks for them.
 */
public class RationaleDialogFragmentCompat extends DialogFragment {

    /**
     * Takes the rationale first, unlike RationaleDialogFragment.newInstance, but passes the values
     * to arguments() in that method's order, so the Bundle comes out the same.
     */
    public static RationaleDialogFragmentCompat newInstance(String rationale, String positiveButton,
                                                            String negativeButton, int theme, int requestCode,
                                                            String[] perms) {
        RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();
        fragment.setArguments(RationaleDialogFragment.arguments(positiveButton, negativeButton, rationale, theme,
                requestCode, perms));
        return fragment;
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // Not cancelable, so back or an outside tap does not close it; only the two buttons do.
        setCancelable(false);
        return RationaleDialogFragment.create(getActivity(), args, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(getActivity(), args.getStringArray("perms"), args.getInt("requestCode"));
                    }
                });
    }
}
