/*
 * Keeps at most one progress dialog, shown with the waite_toast layout; show closes any existing
 * dialog before making a new one, and close dismisses it and clears the reference.
 */
package lorneto.commsoft.com.school_path.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import lorneto.commsoft.com.school_path.R;

public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    private static CustomProgressDialog dialog = null;

    public static synchronized void show(Context context,boolean is_out) {
        if (dialog != null) {
            close();
        }
        dialog = new CustomProgressDialog(context);
        // When is_out is true, the user can cancel the dialog with the back key.
        dialog.setCancelable(is_out);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waite_toast);
    }

    public static synchronized void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show always builds a fresh
        // dialog.
        dialog = null;
    }


}
