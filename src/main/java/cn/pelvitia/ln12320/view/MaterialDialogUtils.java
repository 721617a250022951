/*
 * Shows a two-button tip dialog whose content is a single tip layout, inflated per singleton
 * instance and reused by every MaterialDialog created in show(). Callers get the instance for a
 * context, fill texts with setTexts, attach the confirm action with setButtonListeners, then call
 * show(). The latest dialog is kept in a static field so both button handlers can dismiss it.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;

public class MaterialDialogUtils {
    private static MaterialDialogUtils instance;
    private static MaterialDialog dialog;
    private Context context;
    private MaterialDialogUtils(Context context) {
        this.context = context;
        // The tip view is inflated once per instance, so texts and listeners persist across show()
        // calls until a different context rebuilds the instance.
        tipView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tips, null);
    }

    /**
     * The instance is rebuilt whenever a different context is passed, so the latest caller's context is used.
     */
    public static MaterialDialogUtils getInstance(Context context){
        if (instance == null || instance.context != context){
            synchronized (MaterialDialogUtils.class){
                if (instance == null || instance.context != context){
                    instance = new MaterialDialogUtils(context);
                }
            }
        }
        return instance;
    }

    public void setTitleVisible(boolean visible){
        // setTexts resets the title's visibility from its text, so this must be called after
        // setTexts for the setting to stick.
        if (tipView != null) {
            TextView textView = (TextView) tipView.findViewById(R.id.titleTv);
            textView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    private View tipView;
    public MaterialDialogUtils setTexts(String title,String message,String cancel,String sure){
        TextView titleTv = tipView.findViewById(R.id.titleTv);
        TextView messageTv = tipView.findViewById(R.id.message);
        TextView cancelTv  = tipView.findViewById(R.id.cancel);
        TextView sureTv    = tipView.findViewById(R.id.sure);
        // Empty texts hide their views; non-empty texts make them visible again.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        cancelTv.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
        sureTv.setVisibility(TextUtils.isEmpty(sure) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        messageTv.setText(message);
        cancelTv.setText(cancel);
        sureTv .setText(sure);
        if (instance == null){
            new IllegalStateException("请初始化");
        }
        return instance;
    }

    public MaterialDialogUtils setButtonListeners(final View.OnClickListener listener){
        // The click targets are the cancelMp and sureMp views, not the cancel and sure text views
        // that setTexts fills; cancel only dismisses.
        tipView.findViewById(R.id.cancelMp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
        tipView.findViewById(R.id.sureMp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then calls the listener, so the listener runs while the
                // dialog is already closing.
                if (dialog != null){
                    dialog.dismiss();
                }
                listener.onClick(v);
            }
        });
        return instance;
    }

    public void show(){
        // A new MaterialDialog is created on each call and overwrites the static field, so the
        // button handlers dismiss only the most recent dialog.
        dialog = new MaterialDialog(context);
        dialog.setCancelable(true);
        // The shared tipView still sits in the previous dialog; it can have only one parent.
        if (tipView.getParent() != null) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        dialog.setMessageView(tipView);
        dialog.show();
    }
}
