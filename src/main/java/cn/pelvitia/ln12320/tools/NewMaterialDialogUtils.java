package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MaterialDialog;

/**
 * 带标题的两按钮提示框，两个按钮都会关闭对话框，只有一个按钮再回调监听
 */
public class NewMaterialDialogUtils {
    private Context context;
    private View contentView;
    private MaterialDialog dialog;

    public NewMaterialDialogUtils(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tips, null);
    }

    public NewMaterialDialogUtils setDialogText(String title, String message, String cancel, String sure) {
        ((TextView) contentView.findViewById(R.id.titleTv)).setText(title);
        ((TextView) contentView.findViewById(R.id.message)).setText(message);
        ((TextView) contentView.findViewById(R.id.cancel)).setText(cancel);
        ((TextView) contentView.findViewById(R.id.sure)).setText(sure);
        return this;
    }

    /**
     * @param onCancel 为true时回调挂在取消按钮上，否则挂在确定按钮上
     */
    public NewMaterialDialogUtils setButtonListener(View.OnClickListener listener, boolean onCancel) {
        contentView.findViewById(R.id.cancelMp).setOnClickListener(dismissThen(onCancel ? listener : null));
        contentView.findViewById(R.id.sureMp).setOnClickListener(dismissThen(onCancel ? null : listener));
        return this;
    }

    private View.OnClickListener dismissThen(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }

    public void show() {
        dialog = new MaterialDialog(context);
        dialog.setCancelable(false);
        dialog.setMessageView(contentView);
        dialog.show();
    }
}
