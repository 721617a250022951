/*
 * Chat input bar: a LinearLayout that inflates its own children and manages a message edit, a send
 * button and a bottom panel that a toggle button shows or hides. Whether the panel counts as shown
 * is kept as a Boolean in its view tag, which setPanelShow and the click handlers share. Sending
 * passes the typed text to the registered SendMessageLister and clears the edit. Toggling the
 * panel or tapping the edit calls the scroll listener's onScrollToBottom.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.listener.SendMessageLister;

public class ChartBottomView extends LinearLayout {
    private LinearLayout sendContainer;
    private ImageView toggleButton;
    private EditText messageEdit;
    private TextView sendButton;
    private FrameLayout bottomPanel;

    /**
     * Set once the toggle is pressed and never cleared. From then on, every focus change on the
     * edit disables the send container and hides the keyboard.
     */
    private boolean panelToggled;
    private OnListViewScrollBottomListener scrollBottomListener;

    private SendMessageLister sendMessageListener;


    /**
     * Each constructor chains down to the three-argument one, which inflates the children, so the
     * child views exist after any constructor.
     */
    public ChartBottomView(Context context) {
        this(context, null);
    }

    public void setOnListViewScrollBottom(OnListViewScrollBottomListener listViewScrollBottomListener) {
        this.scrollBottomListener = listViewScrollBottomListener;
    }

    /**
     * Keeps the tag in step with visibility, because the toggle reads the tag, not the visibility,
     * to decide which way to switch.
     */
    public void setPanelShow(final boolean panelShow) {
        bottomPanel.setVisibility(panelShow ? View.VISIBLE : View.GONE);
        bottomPanel.setTag(panelShow);
    }


    public void setSendMessageListener(SendMessageLister sendMessageLister) {
        this.sendMessageListener = sendMessageLister;
    }

    public ChartBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.chatbottom,
                this);
        bottomPanel = (FrameLayout) this.findViewById(R.id.chatting_bottom_panel);
        toggleButton = (ImageView) this.findViewById(R.id.mImagBtn);
        messageEdit = (EditText) this.findViewById(R.id.messageTxt);
        sendContainer = (LinearLayout) this.findViewById(R.id.contentSent);
        sendButton = (TextView) this.findViewById(R.id.mSendMessageBtn);
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseInput();
                setInputFocus(false);
                // A null tag means neither setPanelShow nor a click has set it yet. It is treated
                // as hidden, so the first tap shows the panel.
                Boolean flag = (Boolean) bottomPanel.getTag();
                if (flag == null) {
                    flag = false;
                }
                // A tag of true hides the panel and stores false. A tag of false or null shows it
                // and stores true.
                bottomPanel.setVisibility(flag ? View.GONE : View.VISIBLE);
                bottomPanel.setTag(!flag);
                panelToggled = true;
                if (scrollBottomListener != null) {
                    scrollBottomListener.onScrollToBottom();
                }
            }
        });
        messageEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This runs on both gaining and losing focus, since hasFocus is not checked.
                if (panelToggled) {
                    sendContainer.setEnabled(false);
                    collapseInput();
                }
            }
        });
        messageEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the edit always hides the panel and marks it hidden in the tag, so the
                // next toggle tap shows it again.
                bottomPanel.setVisibility(View.GONE);
                bottomPanel.setTag(false);
                if (scrollBottomListener != null) {
                    scrollBottomListener.onScrollToBottom();
                }

            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored, but text of only spaces is still sent. The edit is
                // cleared only when a listener is registered, so without one the text stays.
                if (TextUtils.isEmpty(messageEdit.getText().toString())) {
                    return;
                }
                if (sendMessageListener != null) {
                    sendMessageListener.sendMessage(messageEdit.getText().toString());
                    messageEdit.setText(null);
                }
            }
        });

    }

    private void collapseInput() {
        hideKeyboard(sendContainer);
    }

    private void setInputFocus(boolean isFocus) {
        if (isFocus) {
            messageEdit.requestFocus();
            sendContainer.setEnabled(true);
        } else {
            messageEdit.clearFocus();
            sendContainer.setEnabled(false);
        }
    }




    /**
     * 隐藏键盘
     *
     * @param view
     *            任意一个View
     */
    public void hideKeyboard(View view) {
        // Uses the window token of the given view. A missing input service is skipped, and any
        // exception is printed rather than thrown.
        try {
            InputMethodManager manager = (InputMethodManager) view
                    .getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager == null) {
                return;
            }
            manager.hideSoftInputFromWindow(view.getApplicationWindowToken(),
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called after the toggle or a tap on the edit changes the bottom area, and only when a
     * listener has been set.
     */
    public interface OnListViewScrollBottomListener {
        void onScrollToBottom();
    }
}
