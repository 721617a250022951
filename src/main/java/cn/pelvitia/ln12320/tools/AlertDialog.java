/*
 * Static helper that builds and shows a framework alert dialog with a title, message and one
 * positive button wired to the given listener.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 只有一个按钮的提示框
 */
public class AlertDialog {

    private AlertDialog() {
    }

    public static void show(Context context, String title, String message, String buttonText,
                            DialogInterface.OnClickListener listener) {
        // Fully qualified because this class's own name hides android.app.AlertDialog.
        new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .show();
    }
}
