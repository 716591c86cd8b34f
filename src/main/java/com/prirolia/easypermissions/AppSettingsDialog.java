/*
 * Builds a two-button alert from an Activity, a title and a rationale, which are set through the
 * nested Builder and copied into final fields by the private constructor. OK opens the system's
 * application-details settings page for this app's package, and Cancel only closes the dialog.
 * Nothing is checked here, so show() needs a running activity, and a title or rationale left unset
 * is passed on as null.
 */
package com.prirolia.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells the user why a denied permission is needed and offers to open the app's settings page.
 */
public class AppSettingsDialog {

    private final Activity activity;
    private final String title;
    private final String rationale;

    /**
     * Private, so instances come only from Builder.build(); the values are copied once here, so
     * later Builder setters do not change a dialog that is already built.
     */
    private AppSettingsDialog(Builder builder) {
        activity = builder.activity;
        title = builder.title;
        rationale = builder.rationale;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" scheme URI carrying this app's package name tells
                        // ACTION_APPLICATION_DETAILS_SETTINGS which app's details page to open.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Only the activity is required; setTitle and setRationale return the builder so calls can be
     * chained, and each build() call gives a new dialog.
     */
    public static class Builder {
        private final Activity activity;
        private String title;
        private String rationale;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
