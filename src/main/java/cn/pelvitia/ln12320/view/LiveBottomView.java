/*
 * A chat input bar inflated from live_bottom. Tapping the message field swaps the action-icon row
 * for a send button and asks the scroll listener to scroll to the bottom; showMainLayout swaps
 * them back. The send button hands non-empty text to the SendMessageLister. Every constructor
 * funnels into the three-argument one, which inflates the layout and wires the listeners, so the
 * view fields are set once construction ends.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.listener.SendMessageLister;

public class LiveBottomView extends LinearLayout {
    private SendMessageLister sendListener;
    private LinearLayout contentLayout;
    private OnListViewScrollBottomListener scrollBottomListener;
    private EditText messageEditText;
    private TextView sendMessageView;
    private LinearLayout myLayout;
    private ImageView shareView;
    private ImageView followView;
    private ImageView fabulousView;
    private boolean focusHideEnabled;


    public LiveBottomView(Context context) {
        this(context, null);
    }

    public void setOnListViewScrollBottom(OnListViewScrollBottomListener l) {
        this.scrollBottomListener = l;
    }

    public void setSendMessageListener(SendMessageLister lister) {
        this.sendListener = lister;
    }

    public LiveBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // The layout's children are added to this LinearLayout directly, so the findViewById calls
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.live_bottom, this);
        messageEditText = (EditText) findViewById(R.id.messageTxt);
        myLayout = (LinearLayout) findViewById(R.id.myLayout);
        sendMessageView = (TextView) findViewById(R.id.mSendMessage);
        shareView = (ImageView) findViewById(R.id.iv_share);
        followView = (ImageView) findViewById(R.id.iv_follow);
        fabulousView = (ImageView) findViewById(R.id.iv_fabulous);
        contentLayout = (LinearLayout) findViewById(R.id.contentSent);

        messageEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusHideEnabled) {
                    contentLayout.setEnabled(false);
                    hideContentKeyboard();
                }
            }
        });
        messageEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send button shown, icon row hidden. The scroll listener is optional.
                sendMessageView.setVisibility(VISIBLE);
                myLayout.setVisibility(GONE);
                if (scrollBottomListener != null) {
                    scrollBottomListener.onScrollToBottom();
                }
            }
        });
        sendMessageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text returns without calling the listener.
                if (TextUtils.isEmpty(messageEditText.getText().toString())) {
                    return;
                }
                if (sendListener != null) {
                    sendListener.sendMessage(messageEditText.getText().toString());
                    // The field is cleared only when a listener is set and the text is shorter
                    // than 100 characters. Longer text stays in the field after sending.
                    if (messageEditText.getText().toString().length() < 100)
                        messageEditText.setText(null);
                }
            }
        });
    }


    private void hideContentKeyboard() {
        // Hides the keyboard using the window that contentLayout belongs to.
        hideSoftInput(contentLayout);
    }

    public LiveBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Reverses the swap made by tapping the message field.
     */
    public void showMainLayout() {
        sendMessageView.setVisibility(GONE);
        myLayout.setVisibility(VISIBLE);
    }

    private void setInputFocus(boolean hasFocus) {
        if (hasFocus) {
            messageEditText.requestFocus();
            contentLayout.setEnabled(true);
        } else {
            messageEditText.clearFocus();
            contentLayout.setEnabled(false);
        }
    }

    /**
     * Fired each time the message field is tapped, so the host can bring its latest content into
     * view.
     */
    public interface OnListViewScrollBottomListener {
        void onScrollToBottom();
    }

    /**
     * 隐藏软键盘
     *
     * @param editText
     */
    public void hideSoftInput(View editText) {
        // Uses the view's application window token. A missing input manager returns quietly, and
        // any exception is printed rather than thrown.
        try {
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) return;
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
