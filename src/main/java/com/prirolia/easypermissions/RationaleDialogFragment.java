/*
 * Shows a non-cancelable rationale dialog in a framework DialogFragment, rebuilt each time from
 * arguments stored in a Bundle. newInstance stores the button texts, rationale, theme, request
 * code and permissions. onCreateDialog reads them back, and its positive button asks the activity
 * for those permissions. The static arguments and create helpers are shared with the
 * support-library fragment, so both use the same Bundle keys.
 */
package com.prirolia.easypermissions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

/**
 * Rationale dialog (framework fragments): the reason for the permissions; the positive button asks for them.
 */
public class RationaleDialogFragment extends DialogFragment {

    public static RationaleDialogFragment newInstance(String positiveButton, String negativeButton, String rationale,
                                                      int theme, int requestCode, String[] perms) {
        RationaleDialogFragment fragment = new RationaleDialogFragment();
        fragment.setArguments(arguments(positiveButton, negativeButton, rationale, theme, requestCode, perms));
        return fragment;
    }

    /**
     * These keys must match the ones read in onCreateDialog and create; renaming one here breaks
     * both fragment classes.
     */
    static Bundle arguments(String positiveButton, String negativeButton, String rationale, int theme,
                            int requestCode, String[] perms) {
        Bundle args = new Bundle();
        args.putString("positiveButton", positiveButton);
        args.putString("negativeButton", negativeButton);
        args.putString("rationale", rationale);
        args.putInt("theme", theme);
        args.putInt("requestCode", requestCode);
        args.putStringArray("perms", perms);
        return args;
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state, though such an addition can be lost if that saved state is restored.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        setCancelable(false);
        return create(getActivity(), args, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Activity.requestPermissions exists only from API 23, so on older
                        // versions the positive button just closes the dialog.
                        if (Build.VERSION.SDK_INT >= 23) {
                            getActivity().requestPermissions(args.getStringArray("perms"), args.getInt("requestCode"));
                        }
                    }
                });
    }

    /** The dialog of both fragments: the rationale, the positive button asks for the permissions. */
    static Dialog create(Context context, Bundle args, DialogInterface.OnClickListener request) {
        // A theme of 0 makes AlertDialog.Builder use the context's default alert dialog theme.
        return new AlertDialog.Builder(context, args.getInt("theme"))
                .setMessage(args.getString("rationale"))
                .setPositiveButton(args.getString("positiveButton"), request)
                .setNegativeButton(args.getString("negativeButton"), null)
                .create();
    }
}
