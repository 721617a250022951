/*
 * Shows one consultation's message thread in a list, lets the user send replies, and hides or
 * shows the input bar according to the advisory online status. onCreate reads the consult id and
 * starts loadChatData before init creates chatItems and loadedItems, so the success callback
 * depends on arriving after init. Each successful load stores chatBean and moduleType, merges the
 * messages into chatItems and calls refreshChatList, which queries the online status again.
 * sendMessage needs a loaded chatBean and reloads the thread after the server answers. The back
 * button posts a ChatEvent carrying moduleType before finishing.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.listener.SendMessageLister;
import cn.pelvitia.ln12320.adapter.ChatAdapter;
import cn.pelvitia.ln12320.bean.AdvisoryBean;
import cn.pelvitia.ln12320.bean.BaseBean;
import cn.pelvitia.ln12320.bean.ChatBean;
import cn.pelvitia.ln12320.bean.ChatEvent;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.OneButtonDialogUtils;
import cn.pelvitia.ln12320.view.ECPullDownView;
import cn.pelvitia.ln12320.view.SoftKeyBoardListener;
import cn.pelvitia.ln12320.view.swipeback.app.SwipeBackActivity;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录/详情页
 */
public class ChatActivity extends SwipeBackActivity implements SendMessageLister {
    /**
     * Used as the page name for the analytics page start and end calls in onResume and onPause.
     */
    public final String tag = ChatActivity.class.getName();
    @InjectView(R.id.mRootView)
    LinearLayout mRootView;
    @InjectView(R.id.list)
    ListView mChatlv;
    @InjectView(R.id.mChatBottomLayout)
    ChartBottomView mChatBottomLayout;
    @InjectView(R.id.chatting_pull_down_view)
    ECPullDownView mECPullDownView;
    @InjectView(R.id.noDataLayout)
    View noDataLayout;
    @InjectView(R.id.tips)
    TextView tips;
    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.bar_bottom)
    LinearLayout bar_bottom;
    private ArrayList<Object> items;
    /**
     * Backing list of the adapter: on the first load its head is the consultation description,
     * followed by the server's messages.
     */
    private List<ChatBean.DataEntity.ListEntity> chatItems;
    /**
     * Collects every message list fetched so far; loadChatData uses it to drop earlier copies from
     * chatItems before appending the newest list.
     */
    private List<ChatBean.DataEntity.ListEntity> loadedItems;
    private ChatAdapter chatAdapter;
    private int pageIndex;
    private String consultId;
    private ChatBean chatBean;
    /**
     * Holds 0, 1 or 2 once loadChatData has recognised the module code; until then it keeps its
     * default of 0, which onBackClick would post.
     */
    private int moduleType;
    private String fromSource;


    /**
     * Reports the bottom only when the last child's bottom edge lies within the list's height and
     * that child is the adapter's last item; with 20 items, the last visible position must be 19.
     * An empty list has no child at index -1, so the result is false.
     */
    private ECPullDownView.OnListViewBottomListener bottomListener = new ECPullDownView.OnListViewBottomListener() {

        @Override
        public boolean isListViewAtBottom() {
            int lastIndex = mChatlv.getChildCount() - 1;
            View lastVisibleItem = mChatlv.getChildAt(lastIndex);
            if (lastVisibleItem == null) {
                return false;
            }
            return lastVisibleItem.getBottom() <= mChatlv.getHeight()
                    && mChatlv.getLastVisiblePosition() == mChatlv.getAdapter().getCount() - 1;
        }
    };
    private ECPullDownView.OnListViewTopListener topListener = new ECPullDownView.OnListViewTopListener() {

        // Reports the top only when a child is found at the index of the first visible position
        // and its top edge is exactly 0.
        @Override
        public boolean isListViewAtTop() {
            View firstVisibleItem = mChatlv.getChildAt(mChatlv.getFirstVisiblePosition());
            return firstVisibleItem != null && firstVisibleItem.getTop() == 0;
        }
    };
    private ECPullDownView.OnRefreshAdapterDataListener refreshListener = new ECPullDownView.OnRefreshAdapterDataListener() {

        @Override
        public void onRefreshAdapterData() {
            // Skips refreshing once the activity is finishing.
            if (!isFinishing()) {
                onRefreshData();
            }
        }
    };


    /**
     * The size check keeps setSelection from being given -1 when the list is empty.
     */
    private void scrollToBottom() {
        if (chatItems != null && chatItems.size() > 0) {
            mChatlv.setSelection(chatItems.size() - 1);
        }
    }

    /**
     * Must run after ButterKnife.inject, since every listener here dereferences the injected
     * views.
     */
    public void init() {
        chatItems = new ArrayList<>();
        loadedItems = new ArrayList<>();

        // Tapping outside the input area hides the keyboard and closes the bottom panel.
        mRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                mChatBottomLayout.setPanelShow(false);
            }

        });
        mChatBottomLayout.setSendMessageListener(this);
        // Lets the bottom view ask for the list to jump to its last message.
        mChatBottomLayout.setOnListViewScrollBottom(new ChartBottomView.OnListViewScrollBottomListener() {
            @Override
            public void onScrollToBottom() {
                scrollToBottom();
            }
        });
        // Configures the pull-down container: top refresh is off, and the top and bottom listeners
        // decide when the list counts as scrolled to either edge.
        mECPullDownView.setTopViewInitialize(true);
        mECPullDownView.setIsCloseTopAllowRefersh(false);// 关闭顶部刷新
        mECPullDownView.setHasbottomViewWithoutscroll(false);
        mECPullDownView.setOnRefreshAdapterDataListener(refreshListener);
        mECPullDownView.setOnListViewTopListener(topListener);
        mECPullDownView.setOnListViewBottomListener(bottomListener);

        //输入法监听
        SoftKeyBoardListener.attach(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardHidden(int height) {
                // The cast requires bar_bottom's parent to be a LinearLayout. Hiding the keyboard
                // restores a zero bottom margin.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bar_bottom.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                bar_bottom.setLayoutParams(layoutParams);
            }

            @Override
            public void onKeyboardShown(int height) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bar_bottom.getLayoutParams();
                // Showing the keyboard lifts the bar with a 50 px bottom margin; setMargins takes
                // pixels.
                layoutParams.setMargins(0, 0, 0, 50);
                bar_bottom.setLayoutParams(layoutParams);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.inject(this);
        // loadChatData needs the consult id from the "id" extra. start sets only "id", so
        // fromSource is null when the screen is opened that way.
        consultId = this.getIntent().getStringExtra("id");
        fromSource = this.getIntent().getStringExtra("from");
        loadChatData(true);
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The session pause is always reported; the page end depends on umengSwitch.
        MobclickAgent.onPause(this);
        if (umengSwitch()) {
            MobclickAgent.onPageEnd(tag);
            L.logDefaultError("onPageEnd === " + tag);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (umengSwitch()) {
            MobclickAgent.onPageStart(tag);
            L.logDefaultError("onPageStart === " + tag);
        }

    }

    public boolean umengSwitch() {
        // Always true here, so page start and end tracking is always on.
        return true;
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        // moduleType goes out with the event, so receivers learn which kind of consultation was
        // viewed.
        EventBus.getDefault().post(new ChatEvent(moduleType, "update"));
        finish();
    }

    private void onRefreshData() {

    }

    /**
     * 拉取咨询状态
     */
    public void loadAdvisoryStatus() {
        String module = null;
        // Maps moduleType back to the same three module codes that loadChatData recognises; any
        // other value leaves module null.
        if (moduleType == 0) {
            module = "13XcFgNxoYh";
        } else if (moduleType == 1) {
            module = "2s2b5fEdvED";
        } else if (moduleType == 2) {
            module = "3yMnaUKyxzF";
        }
        NetCon.getAdvisoryList(this, module, "0", "10", new DataCallBack<AdvisoryBean>() {
            @Override
            public void onSuccess(AdvisoryBean advisoryBean, String response) {
                if (advisoryBean != null) {
                    // An online value of 0 hides the input bar; a null bean leaves its visibility
                    // unchanged.
                    if (advisoryBean.getOnline() == 0) {
                        //不在线
                        bar_bottom.setVisibility(View.GONE);
                    } else {
                        //在线
                        bar_bottom.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void onFinish() {

            }
        }, AdvisoryBean.class);
    }

    //隐藏键盘
    public void hideKeyboard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = this.getCurrentFocus();
            // Without a focused view there is no window token to close the keyboard with.
            if (view == null)
                return;
            if (view.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        0);
            }
        }
    }

    public static void start(Context context, String id) {
        // Only the "id" extra is set, so fromSource stays null for screens opened this way.
        Intent i = new Intent(context, ChatActivity.class);
        i.putExtra("id", id);
        context.startActivity(i);
    }

    @Override
    public void sendMessage(String content) {

        // Sending is ignored until a load has succeeded, since the module, patient, department and
        // cid all come from chatBean.
        if (chatBean == null || chatBean.getData() == null) {
            return;
        }
        NetCon.sendConsultMessage(this, chatBean.getData().getModule(), 0, chatBean.getData().getPatient(),
                chatBean.getData().getDepartment(), content, "2", true, chatBean.getData().getCid(), new DataCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String response) {
                        // A code of 0 shows the server's message in a dialog whose button handler
                        // does nothing more.
                        if (baseBean.getCode() == 0) {
                            OneButtonDialogUtils dialog = new OneButtonDialogUtils(ChatActivity.this);
                            dialog.setContent("提示", baseBean.getMessage(), "我知道了")
                                    .setOnButtonClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .show();
                        }
                        // Reloads regardless of the code; passing false keeps the description
                        // entry from being added a second time.
                        loadChatData(false);
                    }
                    @Override
                    public void start() {

                    }

                    @Override
                    public void onFinish() {

                    }

                }, BaseBean.class);

    }

    /**
     * Example: a first load returning [A,B] gives chatItems [desc,A,B]. A second load returning
     * [A,B,C] makes loadedItems [A,B,A,B,C], removes A and B from chatItems and appends [A,B,C],
     * giving [desc,A,B,C]. This only avoids duplicates when ListEntity equality matches repeated
     * messages.
     */
    public void loadChatData(final boolean isFirstLoad) {
        NetCon.getChatDetail(this, consultId, new DataCallBack<ChatBean>() {
            @Override
            public void onSuccess(ChatBean chatBean, String response) {
                // A missing body shows the empty state and returns, leaving the previous chatBean
                // and list untouched.
                if (chatBean == null || chatBean.getData() == null) {
                    mECPullDownView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.GONE);
                    tips.setText("暂无咨询");
                    return;
                }
                ChatActivity.this.chatBean = chatBean;
                String module = ChatActivity.this.chatBean.getData().getModule();
                // An unrecognised module leaves the title and moduleType as they were.
                if (module.equals("13XcFgNxoYh")) {
                    tvMainTitle.setText("健康咨询详情");
                    moduleType = 0;
                } else if (module.equals("2s2b5fEdvED")) {
                    tvMainTitle.setText("投诉举报详情");
                    moduleType = 1;
                } else if (module.equals("3yMnaUKyxzF")) {
                    moduleType = 2;
                    tvMainTitle.setText("政策咨询详情");
                }
                mECPullDownView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);

                if (isFirstLoad) {
                    // The consultation's own description becomes the first entry, with type "0".
                    ChatBean.DataEntity.ListEntity entity1 = new ChatBean.DataEntity.ListEntity();
                    entity1.setContent(chatBean.getData().getCDesc());
                    entity1.setCreated(chatBean.getData().getCreated());
                    entity1.setType("0");
                    chatItems.add(entity1);
                }
                loadedItems.addAll(chatBean.getData().getList());
                chatItems.removeAll(loadedItems);
                chatItems.addAll(chatBean.getData().getList());

                String upName = chatBean.getData().getUpName();
                String upGender = chatBean.getData().getUpGender();
                String upAge = chatBean.getData().getUpAge();
                String department = chatBean.getData().getDepartment();
                // The patient summary line is shown only for the module mapped to moduleType 0.
                if (module.equals("13XcFgNxoYh")) {
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(upName + " " + upGender + " " + upAge + " " + department);
                }

                refreshChatList();
            }

            @Override
            public void start() {

            }

            @Override
            public void onFinish() {

            }
        }, ChatBean.class);
    }

    /**
     * The first call creates the adapter over chatItems without scrolling. Later calls hand it the
     * list again, reattach it and select the last entry. Every call then queries the advisory
     * status, so the input bar follows the latest online state after each load.
     */
    public void refreshChatList() {
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(ChatActivity.this, chatItems);
            mChatlv.setAdapter(chatAdapter);
        } else {
            chatAdapter.setData(chatItems);
            mChatlv.setAdapter(chatAdapter);
            mChatlv.setSelection(chatItems.size() - 1);
        }
        loadAdvisoryStatus();

    }
}
