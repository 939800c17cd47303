// Stand-in for the Kongzue DialogV2 library's WaitDialog (not served by any registry here):
// one modal wait dialog with a message, shown and dismissed statically.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialog {

    private static Dialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
