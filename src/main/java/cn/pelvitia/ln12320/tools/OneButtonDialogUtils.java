package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MaterialDialog;

/**
 * 只有一个按钮的提示框：点击按钮先关闭对话框，再回调监听
 */
public class OneButtonDialogUtils {
    private Context context;
    private View contentView;
    private MaterialDialog dialog;
    private View.OnClickListener listener;

    public OneButtonDialogUtils(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tips, null);
        contentView.findViewById(R.id.cancelMp).setVisibility(View.GONE);
        contentView.findViewById(R.id.sureMp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public OneButtonDialogUtils setContent(String title, String message, String buttonText) {
        ((TextView) contentView.findViewById(R.id.titleTv)).setText(title);
        ((TextView) contentView.findViewById(R.id.message)).setText(message);
        ((TextView) contentView.findViewById(R.id.sure)).setText(buttonText);
        return this;
    }

    public OneButtonDialogUtils setOnButtonClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog = new MaterialDialog(context);
        dialog.setCancelable(false);
        dialog.setMessageView(contentView);
        dialog.show();
    }
}
