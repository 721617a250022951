/*
 * Builds a custom tips dialog. The constructor inflates the content view; setMessage and
 * setSureListener configure it and return this for chaining; show wraps the view in a
 * non-cancelable MaterialDialog. The dialog field is static, and the button handlers read it at
 * click time, so any instance's buttons dismiss whichever dialog was shown last.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MaterialDialog;

/**
 * 自定义提示对话框工具类
 */
public class UploadDialogUtils {
    private UploadDialogUtils self;
    private View view;
    private Context context;
    private static MaterialDialog dialog;

    public UploadDialogUtils(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_upload_dialog_tips, null);
        self = this;
    }

    public void setTitleVisible(boolean visibility) {
        if (view != null) {
            TextView title = (TextView) view.findViewById(R.id.titleTv);
            title.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public UploadDialogUtils setMessage(String message, String buttonText) {
        TextView tv = (TextView) view.findViewById(R.id.message);
        TextView sureTv = (TextView) view.findViewById(R.id.sure);
        View sureMp = view.findViewById(R.id.sureMp);
        // An empty message hides the text view; empty button text hides the sure container, and
        // otherwise the text replaces the button's label.
        if (TextUtils.isEmpty(message)) {
            tv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(buttonText)) {
            sureMp.setVisibility(View.GONE);
        }else {
            sureTv.setText(buttonText);
        }
        tv.setText(message);
        if (self == null) new IllegalStateException("请初始化");
        return self;
    }

    public UploadDialogUtils setSureListener(final View.OnClickListener listener, boolean isHasCancel) {
        //设置点击事件
        if (isHasCancel) {
            view.findViewById(R.id.sureMp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                }
            });
            view.findViewById(R.id.cancelMp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                    listener.onClick(v);
                }
            });
        } else {
            view.findViewById(R.id.sureMp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                    listener.onClick(v);
                }
            });
        }

        return self;
    }

    public void show() {
        dialog = new MaterialDialog(context);
        // setCancelable(false) stops the back key from closing the dialog, so one of the buttons
        // has to dismiss it.
        dialog.setCancelable(false);
        dialog.setMessageView(view);
        dialog.show();
    }

}
