/*
 * Shows an alert explaining a needed permission; its positive button opens permission settings
 * through PermHep, and its negative button only closes it.
 */
package org.cydadex.library.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.cydadex.library.R;
import org.cydadex.library.hep.PermHep;

public class PermDialog {

    public void permissionDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.dialog_permission_content);
        builder.setPositiveButton(R.string.dialog_permission_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Settings are opened before dismissing, so the dialog closes after the settings
                // request.
                PermHep.permissionSettings();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // Skipped for a finishing activity, which can no longer host the dialog window.
        if (!activity.isFinishing())
            dialog.show();
    }
}
