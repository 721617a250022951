/*
 * Shows one module's messages in a list, fetched from the server ten at a time, with
 * pull-to-refresh and scroll-to-load-more, and opens a detail screen that depends on the tapped
 * message's type. reload records whether the next response should replace or extend the shared
 * messages list, then loadMessages sends a request using the "start" offset held in queryParams.
 * On success the callback updates messages, and updateList copies that whole list into a lazily
 * built adapter. Callers must set "start" before calling reload because loadMessages reads it from
 * there: resume, refresh and retry set it to 0, while load-more sets it to the current list size.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.NewsBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity {
    @InjectView(R.id.swiperefresh)
    SwipeRefreshView swipeRefreshView;
    @InjectView(R.id.lv)
    ListView listView;
    /**
     * Read from the "module" extra and passed unchanged to getNewsList.
     */
    private int module;
    /**
     * Holds every row loaded so far, across pages. Its size is the offset for the next load-more
     * request.
     */
    private List<NewsBean.DataEntity> messages;
    private QuickAdapter adapter = null;
    /**
     * When true, the next successful response clears messages before adding the new rows. When
     * false, new rows are appended.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private Map<String, Boolean> msgTypeFlags;
    /**
     * Holds only "start", the zero-based offset of the first message to request.
     */
    private Map<String, Integer> queryParams;
    private boolean loadFlag;
    /**
     * Looked up by hand rather than injected. It switches between the loading, content, empty and
     * error views.
     */
    MultiStateView multiStateView;

    @Override
    public void getIntentData(Intent intent) {
        // Falls back to module 1 when the extra is absent.
        module = intent.getIntExtra("module", 1);
    }

    @Override
    public void init() {
        // Every callback checks this field for null, because the lookup can return null if the
        // layout has no such view.
        multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        messages = new ArrayList<>();
        msgTypeFlags = new HashMap<>();
        queryParams = new HashMap<>();
        queryParams.put("start", 0);
        msgTypeFlags.put("1", true);
        msgTypeFlags.put("2", true);
        msgTypeFlags.put("10", true);
        msgTypeFlags.put("11", true);
        msgTypeFlags.put("12", true);
        // Starts true so the first response replaces the list instead of appending to it. onResume
        // resets start to 0 and reloads in replace mode.
        refreshing = true;
        //初始化上拉下拉
        final Handler handler = new Handler();
        // Turns on the bottom load-more trigger, which fires onLoad.
        swipeRefreshView.setLoadMore(true);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page in replace mode. It is silent
                // because the swipe spinner already shows progress.
                queryParams.put("start", 0);
                reload(false, true);
            }
        });
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // After 300 ms the offset becomes the list size, read when the runnable runs. For
                // example, with 20 rows loaded the request asks for 10 rows starting at 20 and
                // appends them.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryParams.put("start", messages.size());
                        reload(true, true);
                    }
                }, 300);

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the injected views. Late network callbacks rely on this and check for null.
        ButterKnife.reset(this);
        adapter = null;
        messages.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, including the first one after init, reloads the first page
        // in replace mode and shows the loading dialog.
        queryParams.put("start", 0);
        reload(false, false);
    }

    private void updateList() {
        // The adapter and its row binding are built only once. Later calls only refill it.
        if (adapter == null) {
            adapter = new QuickAdapter<NewsBean.DataEntity>(MessageActivity.this, R.layout.item_message) {
                @Override
                protected void convert(final BaseAdapterHelper helper, final NewsBean.DataEntity item) {
                    helper.setText(R.id.id_time, item.getTime());
                    helper.setText(R.id.id_content, item.getText());
                    helper.setText(R.id.id_title, item.getTitle());
                    // A read flag of "1" selects the timeline_setting background. Any other value
                    // selects timeline_message.
                    if (item.getRead().equals("1")) {
                        helper.setBackgroundRes(R.id.relTimeLineBg, R.drawable.timeline_setting);
                    } else {
                        helper.setBackgroundRes(R.id.relTimeLineBg, R.drawable.timeline_message);
                    }
                    // The jump marker appears only for type 1, which is also the only type whose
                    // taps do anything.
                    helper.setVisible(R.id.id_jump, item.getType() == 1);
                    helper.setOnClickListener(R.id.rootnews, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps do nothing unless type is 1 and params exist. Each known branch
                            // calls markRead first and opens the next screen without waiting for
                            // it, so the row's background stays the same until the next reload.
                            if (item.getType() == 1 && item.getParams() != null) {
                                // Message types 1, 2, 7, 10 and 11 all open
                                // RegisteredDetailActivity with params id, hid, tpid and upid.
                                if (item.getMsgType().equals("1")) {
                                    String Id = item.getId();
                                    String marryHid = item.getParams().getId();
                                    String hid = item.getParams().getHid();
                                    String hospitalName = item.getParams().getTpid();
                                    String topicName = item.getParams().getUpid();
                                    markRead(Id);
                                    RegisteredDetailActivity.launch(MessageActivity.this, marryHid, hid, hospitalName, topicName);
                                } else if (item.getMsgType().equals("12")) {
                                    String CourtId = item.getParams().getCid();
                                    String consultId = item.getParams().getId();
                                    String Id = item.getId();
                                    markRead(Id);
                                    // Types 12, 13 and 14 open the chat with params cid, falling
                                    // back to params id when cid is null.
                                    ChatActivity.start(MessageActivity.this, CourtId != null ? CourtId : consultId);
                                } else if (item.getMsgType().equals("13")) {
                                    String CourtId = item.getParams().getCid();
                                    String conid = item.getParams().getId();
                                    String Id = item.getId();
                                    markRead(Id);
                                    ChatActivity.start(MessageActivity.this, CourtId != null ? CourtId : conid);
                                } else if (item.getMsgType().equals("14")) {
                                    String CourtId = item.getParams().getCid();
                                    String conid = item.getParams().getId();
                                    String Id = item.getId();
                                    markRead(Id);
                                    ChatActivity.start(MessageActivity.this, CourtId != null ? CourtId : conid);
                                } else if (item.getMsgType().equals("10")) {
                                    String Id = item.getId();
                                    String marryHid = item.getParams().getId();
                                    String hid = item.getParams().getHid();
                                    String hospitalName = item.getParams().getTpid();
                                    String topicName = item.getParams().getUpid();
                                    markRead(Id);
                                    RegisteredDetailActivity.launch(MessageActivity.this, marryHid, hid, hospitalName, topicName);
                                } else if (item.getMsgType().equals("11")) {
                                    String Id = item.getId();
                                    String marryHid = item.getParams().getId();
                                    String hid = item.getParams().getHid();
                                    String hospitalName = item.getParams().getTpid();
                                    String topicName = item.getParams().getUpid();
                                    markRead(Id);
                                    RegisteredDetailActivity.launch(MessageActivity.this, marryHid, hid, hospitalName, topicName);
                                } else if (item.getMsgType().equals("2")) {
                                    String Id = item.getId();
                                    String marryHid = item.getParams().getId();
                                    String hid = item.getParams().getHid();
                                    String hospitalName = item.getParams().getTpid();
                                    String topicName = item.getParams().getUpid();
                                    markRead(Id);
                                    RegisteredDetailActivity.launch(MessageActivity.this, marryHid, hid, hospitalName, topicName);
                                } else if (item.getMsgType().equals("3")) {
                                    String Id = item.getId();
                                    markRead(Id);
                                    // Types 3 and 8 open PayListDetailActivity with params id.
                                    PayListDetailActivity.startFromMessage(MessageActivity.this, item.getParams().getId(), true);
                                } else if (item.getMsgType().equals("7")) {
                                    String Id = item.getId();
                                    String marryHid = item.getParams().getId();
                                    String hid = item.getParams().getHid();
                                    String hospitalName = item.getParams().getTpid();
                                    String topicName = item.getParams().getUpid();
                                    markRead(Id);
                                    RegisteredDetailActivity.launch(MessageActivity.this, marryHid, hid, hospitalName, topicName);
                                } else if (item.getMsgType().equals("6")) {
                                    String Id = item.getId();
                                    markRead(Id);
                                    // Type 6 opens the pay list with the item's uid and the params
                                    // hid and upid.
                                    PayListActivity.launchWithIds(MessageActivity.this, false, true, item.getUid(), item.getParams().getHid(), item.getParams().getUpid());
                                } else if (item.getMsgType().equals("8")) {
                                    String Id = item.getId();
                                    markRead(Id);
                                    PayListDetailActivity.startFromMessage(MessageActivity.this, item.getParams().getId(), true);
                                } else if (item.getMsgType().equals("15")) {
                                    String Id = item.getId();
                                    markRead(Id);
                                    // Types 15 and 20 log the URL, where appending "" makes a null
                                    // URL print as "null". The row is marked read even when there
                                    // is no URL to open.
                                    String url = item.getParams().getUrl();
                                    L.errorLog("msgUrl", url + "");
                                    if (url != null) {
                                        WebActivity.start(MessageActivity.this, null, url, true);
                                    }
                                } else if (item.getMsgType().equals("20")) {
                                    String Id = item.getId();
                                    markRead(Id);
                                    String url = item.getParams().getUrl();
                                    L.errorLog("msgUrl", url + "");
                                    if (url != null) {
                                        ClaimWebActivity.openUrl(MessageActivity.this, url);
                                    }
                                } else {
                                    // Any other message type, for example "4", only shows a toast
                                    // and is not marked read.
                                    showToast("该功能暂未开通");
                                }
                            }
                        }
                    });
                }
            };

            listView.setAdapter(adapter);
        }

        // Rebuilds the adapter from the full accumulated list, not just the newest page, so after
        // a load-more it shows every page loaded so far.
        adapter.clear();
        adapter.addAll(messages);
        adapter.notifyDataSetChanged();
        // Stops the load-more indicator. The null check covers calls made after onDestroy has
        // cleared the field.
        if (swipeRefreshView != null)
            swipeRefreshView.setLoading(false);
    }

    /**
     * Does nothing when multiStateView is null. Otherwise it shows the error view, and a tap on
     * that view reloads the first page with the loading dialog.
     */
    private void showRetryState() {
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    queryParams.put("start", 0);
                    reload(false, false);
                }
            });
        }
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        // Posts "msgback" on the default EventBus before finishing, so any subscribers can react
        // to the user leaving this screen.
        MessageEvent messageEvent = new MessageEvent("msgback");
        EventBus.getDefault().post(messageEvent);
        finish();
    }

    public static void launch(Context context, int module) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("module", module);
        context.startActivity(intent);
    }

    /***
     * 把消息设置已读
     */
    public void markRead(String id) {
        // Every callback method is empty, so the result of marking a message read is ignored and
        // the list is not updated locally.
        DataCallBack callBack = new DataCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object obj, String result) {
            }
        };
        NetCon.readNews(this, id, callBack, null);
    }

    /**
     * A silent load skips the loading dialog in start. Replace or append mode comes from the flags
     * that reload has set.
     */
    private void loadMessages(final boolean silent) {
        DataCallBack callBack = new DataCallBack<NewsBean>() {
            @Override
            public void start() {
                if (!silent) {
                    showLoading("加载中...");
                }
            }

            @Override
            public void onFinish() {
                // Closes the dialog, stops load-more, and then always switches to the error view
                // with its retry listener.
                closeLoading();
                if (multiStateView != null && swipeRefreshView != null) {
                    swipeRefreshView.setLoading(false);
                }
                showRetryState();
            }

            @Override
            public void onSuccess(NewsBean obj, String result) {
                // Ignores responses that arrive after the injected views have been cleared.
                if (multiStateView == null || swipeRefreshView == null)
                    return;
                // A missing body or data list shows the empty view only when nothing has been
                // loaded yet. After a load-more, the existing rows stay on screen.
                if (obj == null || obj.getData() == null) {
                    if (messages.size() == 0) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                    swipeRefreshView.setRefreshing(false);
                    return;
                }
                if (refreshing) {
                    messages.clear();
                }
                if (loadingMore) {
                    obj.getData().size();
                }
                // The content view is set first and then replaced by the empty view with its tip
                // text if the combined list is still empty.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                messages.addAll(obj.getData());
                if (messages.size() == 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips)).setText("暂无消息");
                } else {
                    updateList();
                }
                swipeRefreshView.setRefreshing(false);
                closeLoading();
                if (swipeRefreshView != null)
                    swipeRefreshView.setLoading(false);

            }
        };
        // Requests a page size of 10 starting at the stored offset and parses the response into
        // NewsBean.
        NetCon.getNewsList(this, 10, queryParams.get("start"), module, callBack, NewsBean.class);
    }

    /**
     * Because refreshing is the inverse of loadingMore, exactly one of the two flags is true. For
     * example, reload(true, true) from load-more appends, and reload(false, false) from onResume
     * replaces.
     */
    private void reload(boolean loadingMore, boolean silent) {
        loadFlag = silent;
        this.refreshing = !loadingMore;
        this.loadingMore = loadingMore;
        loadMessages(silent);
    }

}
