/*
 * Wraps an AlertDialog whose window content is replaced by an inflated Material-style layout
 * holding a title, a message area, a custom content area and two buttons. Setters store values in
 * fields and return this for chaining. Until the first show() there is no Builder, so values are
 * only stored. The first show() creates the inner Builder, whose constructor creates and shows the
 * dialog and then applies the stored values to the inflated views. After that, setters that
 * forward to the Builder update the live views, and later show() calls re-show the same dialog.
 */
package cn.pelvitia.ln12320.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;

public class MaterialDialog {
    private final static int paddingDp = 9;

    /**
     * 按钮底部内边距
     */
    private final static int marginDp = 9;

    /**
     * 判断当前的SDK版本
     */
    private static boolean isLollipopOrLater() {
        // setElevation exists only from API 21 (Lollipop), so each button setup guards that call
        // with this check.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * 上下文
     */
    private Context context;
    /**
     * 视窗
     */
    private AlertDialog dialog;
    /**
     * 标识是否初始化
     */
    private boolean initialized = false;

    /**
     * 标题资源
     */
    private int titleResId;
    /**
     * 标题文本
     */
    private CharSequence title;
    /**
     * 信息资源ID
     */
    private int messageResId;
    /**
     * 信息内容
     */
    private CharSequence message;
    /**
     * 积极按钮的资源id
     */
    private int positiveTextResId = -1;

    /**
     * Null until the first show(); setters test it to decide whether to also push their value to
     * the live views.
     */
    private Builder builder;

    /**
     * 自定义视窗
     */
    private View customView;
    /**
     * 积极按钮
     */
    private String positiveText;
    /**
     * 消极按钮
     */
    private String negativeText;
    /**
     * 积极按钮事件监听器
     */
    View.OnClickListener positiveListener;
    /**
     * 消极按钮事件监听器
     */
    View.OnClickListener negativeListener;
    /**
     * 背景的资源ID
     */
    private int backgroundResId = -1;

    /**
     * 消极按钮的资源ID
     */
    private int negativeTextResId = -1;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * 控制对话框是否可以被取消
     */
    private boolean cancelable;
    /**
     * 视窗背景
     */
    private Drawable background;
    /**
     * 消息提示自定义View
     */
    private int messageViewResId;
    /**
     * 积极按钮
     */
    private Button positiveButton;
    /**
     * 消极按钮
     */
    private Button negativeButton;
    /**
     * 自定义View
     */
    private View messageView;

    /**
     * Only stores the context; no dialog or view exists until show().
     */
    public MaterialDialog(Context context) {
        this.context = context;
    }

    /**
     * 设置信息
     */
    public MaterialDialog setMessage(int messageResId) {
        this.messageResId = messageResId;
        // Before the first show() the value waits in the field for the Builder constructor;
        // afterwards it is also written to the visible message view.
        if (builder != null) {
            builder.setMessage(messageResId);
        }
        return this;
    }

    public void show() {
        if (!initialized) {
            // On the first call the Builder constructor creates, shows and fills the dialog, so no
            // separate dialog.show() is needed here.
            builder = new Builder();
        } else {
            // Later calls re-show the same dialog; its views keep whatever the Builder and the
            // forwarding setters last set.
            dialog.show();
        }
        initialized = true;
    }

    /**
     * 设置自定义的View
     */
    public MaterialDialog setCustomView(View customView) {
        this.customView = customView;
        if (builder != null) builder.setCustomView(customView);
        return this;
    }

    /**
     * 获取积极按钮
     */
    public Button getPositiveButton() {
        return positiveButton;
    }

    /**
     * 设置自定义的提示信息View
     */
    public MaterialDialog setMessageView(int messageViewResId) {
        this.messageViewResId = messageViewResId;
        // A message view and a message layout resource exclude each other: setting one clears the
        // other, and the Builder constructor checks the view first.
        messageView = null;
        if (builder != null) builder.setMessageViewRes(messageViewResId);
        return this;
    }

    public MaterialDialog setTitle(int titleResId) {
        this.titleResId = titleResId;
        if (builder != null) {
            builder.setTitle(titleResId);
        }
        return this;
    }

    public MaterialDialog setMessageView(View messageView) {
        this.messageView = messageView;
        messageViewResId = 0;
        if (builder != null) builder.setMessageView(messageView);
        return this;
    }

    public MaterialDialog setTitle(CharSequence title) {
        this.title = title;
        if (builder != null) {
            builder.setTitle(title);
        }
        return this;
    }


    public MaterialDialog setBackground(Drawable background) {
        this.background = background;
        if (builder != null) builder.setBackground(background);
        return this;
    }

    public MaterialDialog setPositiveButton(int textResId, View.OnClickListener listener) {
        // Label and listener are only stored; they reach the button when the Builder constructor
        // runs on the first show().
        positiveTextResId = textResId;
        this.positiveListener = listener;
        return this;
    }

    public MaterialDialog setBackgroundRes(int backgroundResId) {
        this.backgroundResId = backgroundResId;
        if (builder != null) builder.setBackgroundRes(backgroundResId);
        return this;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    /**
     * If both a non-empty text and a resource id are set, the Builder applies the resource first
     * and the text second, so the text is what shows.
     */
    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        positiveListener = listener;
        return this;
    }

    public void dismiss() {
        // Requires a prior show(), since dialog is assigned only in the Builder constructor.
        dialog.dismiss();
    }

    private int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 9dp gives
        // 13.5 + 0.5 = 14px.
        return (int) (dp * scale + 0.5f);
    }

    public MaterialDialog setMessage(CharSequence message) {
        this.message = message;
        if (builder != null) {
            builder.setMessage(message);
        }
        return this;
    }

    public MaterialDialog setNegativeButton(int textResId, View.OnClickListener listener) {
        negativeTextResId = textResId;
        negativeListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public MaterialDialog setCancelable(boolean b) {
        // The field defaults to false, so unless this is called with true the dialog cannot be
        // cancelled by back or by touching outside.
        this.cancelable = b;
        if (builder != null) builder.setCancelable(b);
        return this;
    }

    private DialogInterface.OnDismissListener onDismissListener;

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Only read in the Builder constructor, so it must be set before the first show() to be
        // attached.
        this.onDismissListener = listener;
        return this;
    }

    private boolean isTextEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private void adjustListViewHeight(ListView listView) {
        // Sizes the list to show every row at once. Each row is built by the adapter, measured
        // with unspecified specs (0), and the heights are summed. One divider per gap is then
        // added: 3 rows of 40px with a 2px divider give 120 + 2*2 = 124px.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Created once per dialog; its fields cache views found in the inflated layout so the
     * forwarding setters can update them while the dialog is showing.
     */
    private class Builder {
        private Window window;
        private TextView titleView;
        private TextView messageView;
        private LinearLayout buttonLayout;
        private ViewGroup messageContainer;

        private Builder() {
            // The dialog is shown first, and then its window content is replaced entirely by the
            // inflated layout.
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            // Clearing these flags lets the window take focus and bring up the soft keyboard for
            // text fields placed in the custom or message areas.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            window = dialog.getWindow();
            View viewContainer = LayoutInflater.from(context).inflate(R.layout.layout_materialdialog, null);
            viewContainer.setFocusable(true);
            viewContainer.setFocusableInTouchMode(true);
            window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
            window.setContentView(viewContainer);
            titleView = (TextView) window.findViewById(R.id.title);
            messageView = (TextView) window.findViewById(R.id.message);
            buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
            // These assign the outer class's button fields, so getPositiveButton and
            // getNegativeButton return null before the first show().
            positiveButton = (Button) buttonLayout.findViewById(R.id.btn_p);
            negativeButton = (Button) buttonLayout.findViewById(R.id.btn_n);

            messageContainer = (ViewGroup) window.findViewById(R.id.message_content_root);
            // The custom view is added as it is here, without the layout params, focus listener
            // and focus requests that Builder.setCustomView applies on later calls.
            if (customView != null) {
                LinearLayout customViewCont = (LinearLayout) window.findViewById(R.id.contentView);
                customViewCont.removeAllViews();
                customViewCont.addView(customView);
            }
            // The resource is applied before the text, so a text title wins when both are set;
            // with neither, the title row is hidden.
            if (titleResId != 0) setTitle(titleResId);
            if (title != null) setTitle(title);
            if (title == null && titleResId == 0) titleView.setVisibility(View.GONE);
            // The message uses the same order, resource then text, but the message view is not
            // hidden when both are unset.
            if (messageResId != 0) setMessage(messageResId);
            if (MaterialDialog.this.message != null) setMessage(message);
            // A button is shown if it has a resource id other than -1 or a non-empty text; the
            // text branch runs after the resource branch and overrides the label.
            if (positiveTextResId != -1) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveTextResId);
                positiveButton.setOnClickListener(positiveListener);
                if (isLollipopOrLater()) {
                    positiveButton.setElevation(0);
                }
            }
            if (negativeTextResId != -1) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeTextResId);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipopOrLater()) {
                    negativeButton.setElevation(0);
                }
            }
            if (!isTextEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveListener);
                if (isLollipopOrLater()) {
                    positiveButton.setElevation(0);
                }
            }

            if (!isTextEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipopOrLater()) {
                    negativeButton.setElevation(0);
                }
            }

            // A button with neither label is hidden; for example, only setPositiveButton("OK", l)
            // leaves the negative button GONE.
            if (isTextEmpty(positiveText) && positiveTextResId == -1) {
                positiveButton.setVisibility(View.GONE);
            }
            if (isTextEmpty(negativeText) && negativeTextResId == -1) {
                negativeButton.setVisibility(View.GONE);
            }

            // The drawable is applied after the resource, so it wins when both are set.
            if (backgroundResId != -1) {
                LinearLayout background = (LinearLayout) window.findViewById(R.id.material_background);
                background.setBackgroundResource(backgroundResId);
            }

            if (MaterialDialog.this.background != null) {
                LinearLayout background = (LinearLayout) window.findViewById(R.id.material_background);
                background.setBackground(MaterialDialog.this.background);
            }
            // Qualified with MaterialDialog.this because the Builder's own messageView field, the
            // message TextView, shadows the outer custom view.
            if (MaterialDialog.this.messageView != null) {
                setMessageView(MaterialDialog.this.messageView);
            } else {
                if (messageViewResId != 0) {
                    setMessageViewRes(messageViewResId);
                }
            }
            // One flag controls both outside-touch and back-key cancellation.
            dialog.setCanceledOnTouchOutside(cancelable);//这个可以设置触摸对话框外部时进行的处理
            dialog.setCancelable(cancelable);
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }


        public void setMessage(int resId) {
            // The text is dropped when the layout has no R.id.message view.
            if (messageView != null) {
                messageView.setText(resId);
            }
        }

        public void setTitle(int resId) {
            titleView.setText(resId);
        }

        public void setMessage(CharSequence message) {
            if (messageView != null) {
                messageView.setText(message);
            }
        }

        /**
         * Appends a button styled in code to the end of the button row, with opaque blue text and
         * padding of 12dp left, 32dp right and marginDp bottom.
         */
        public void addButton(String text, View.OnClickListener mNegativeListener) {
            Button button = new Button(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            button.setLayoutParams(params);
            button.setBackgroundResource(R.drawable.material_card);
            button.setTextColor(Color.argb(255, 35, 159, 242));
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(14);
            button.setPadding(dpToPx(12), 0, dpToPx(32), dpToPx(marginDp));
            button.setOnClickListener(mNegativeListener);
            buttonLayout.addView(button);
        }


        public void addMarginButton(String text, View.OnClickListener mNegativeListener) {
            Button button = new Button(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            button.setLayoutParams(params);
            button.setBackgroundResource(R.drawable.material_card);
            button.setText(text);
            button.setTextColor(Color.argb(222, 0, 0, 0));
            button.setTextSize(14);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 0, 0, dpToPx(8));
            button.setOnClickListener(mNegativeListener);
            // If the row already has buttons, the new one is inserted at index 1 with margins of
            // 20px left and 10px right in raw pixels, and 9dp bottom. In an empty row it is simply
            // appended.
            if (buttonLayout.getChildCount() > 0) {
                params.setMargins(20, 0, 10, dpToPx(9));
                button.setLayoutParams(params);
                buttonLayout.addView(button, 1);
            } else {
                button.setLayoutParams(params);
                buttonLayout.addView(button);
            }
        }

        public void setCustomView(View customView) {
            // Replaces whatever the content area holds; the view is stretched to full width and
            // wraps its height.
            LinearLayout customViewCont = (LinearLayout) window.findViewById(R.id.contentView);
            customViewCont.removeAllViews();
            customView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Runs on both gaining and losing focus, each time setting the keyboard to always
            // visible and toggling it through the input method service.
            customView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            });
            customViewCont.addView(customView);
            if (customView instanceof ViewGroup) {//判断ViewGroup的子控件中是否有EditText控件
                ViewGroup viewGroup = (ViewGroup) customView;
                // Only direct children are checked, and each EditText requests focus in turn
                // before the AutoCompleteTextView loop runs. Focus therefore ends on the last
                // AutoCompleteTextView, or on the last EditText if there is none.
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof EditText) {
                        EditText et = (EditText) viewGroup.getChildAt(i);
                        et.setFocusable(true);
                        et.requestFocus();
                        et.setFocusableInTouchMode(true);
                    }
                }
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof AutoCompleteTextView) {
                        AutoCompleteTextView actv = (AutoCompleteTextView) viewGroup.getChildAt(i);
                        actv.setFocusable(true);
                        actv.requestFocus();
                        actv.setFocusableInTouchMode(true);
                    }
                }
            }
        }

        public void setMessageView(View view) {
            // Params must be set before adjustListViewHeight, which reads them and replaces the
            // MATCH_PARENT height of a ListView with the summed row height.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (view instanceof ListView) {
                adjustListViewHeight((ListView) view);
            }
            LinearLayout customViewCont = (LinearLayout) window.findViewById(R.id.message_content_view);
            if (customViewCont != null) {
                customViewCont.removeAllViews();
                customViewCont.addView(view);
            }

            // After removeAllViews and addView the container holds only this view, so the loop
            // only focuses the view itself if it is an AutoCompleteTextView. A missing container
            // makes the loop bound 0.
            for (int i = 0; i < (customViewCont != null ? customViewCont.getChildCount() : 0); i++) {
                if (customViewCont.getChildAt(i) instanceof AutoCompleteTextView) {
                    AutoCompleteTextView actv = (AutoCompleteTextView) customViewCont.getChildAt(i);
                    actv.setFocusable(true);
                    actv.requestFocus();
                    actv.setFocusableInTouchMode(true);
                }
            }
        }

        public void setMessageViewRes(int messageViewResId) {
            // Inflates into message_content_root, not the message_content_view used by
            // setMessageView, and attaches the inflated root to it.
            messageContainer.removeAllViews();
            LayoutInflater.from(messageContainer.getContext()).inflate(messageViewResId, messageContainer);
        }

        public void setBackground(Drawable background) {
            LinearLayout content = (LinearLayout) window.findViewById(R.id.material_background);
            content.setBackground(background);
        }

        public void setBackgroundRes(int backgroundResId) {
            LinearLayout content = (LinearLayout) window.findViewById(R.id.material_background);
            content.setBackgroundResource(backgroundResId);
        }

        public void setCancelable(boolean cancelable) {
            dialog.setCanceledOnTouchOutside(cancelable);//这个可以设置触摸对话框外部时进行的处理
            dialog.setCancelable(cancelable);
        }
    }
}
