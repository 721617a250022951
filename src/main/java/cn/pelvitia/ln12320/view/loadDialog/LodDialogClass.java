/*
 * Keeps at most one loading dialog, held in a static field. showDialog closes any existing dialog,
 * then builds a dark translucent panel with a spinner and a label and shows it as a non-cancelable
 * dialog. closeDialog dismisses the dialog if it is showing and clears the field.
 */
package cn.pelvitia.ln12320.view.loadDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：同一时间只显示一个，showDialog 显示，closeDialog 关闭
 */
public class LodDialogClass {

    /**
     * The static reference keeps the dialog, and the context it was built with, alive until
     * closeDialog runs.
     */
    private static Dialog dialog;

    public static void showDialog(Context context) {
        closeDialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(48, 36, 48, 36);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        content.addView(text);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        // The user cannot cancel it with back or by touching outside; only closeDialog removes it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The context argument is unused. With no dialog open, this only resets the field.
     */
    public static void closeDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
