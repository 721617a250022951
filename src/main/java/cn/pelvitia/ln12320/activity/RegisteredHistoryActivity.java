/*
 * Shows the user's registration history as a paged list that supports pull-to-refresh and
 * load-more. onResume, the refresh gesture and the error-view tap reload from offset 0, while
 * load-more asks for the next page after a 300 ms delay. Each response passes through
 * onDataLoaded, which clears or appends to the shared entities list and then creates or updates
 * the adapter. It also rebinds item clicks to the detail screen and refreshes the order tip and
 * the view state. The adapter receives messageHandler, and a message with what 0 reloads the list
 * behind a loading dialog.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.RegisterHistoryAdapter;
import cn.pelvitia.ln12320.bean.RegisterHistoryBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

public class RegisteredHistoryActivity extends BaseActivity {
    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;

    @InjectView(R.id.swiperefresh)
    SwipeRefreshView swipeRefreshView;

    @InjectView(R.id.lv)
    ListView listView;

    @InjectView(R.id.id_orderTipsTv)
    TextView idOrderTipsTv;

    private RegisterHistoryAdapter adapter;

    /**
     * The adapter is built with this same list instance, so clearing or adding entries changes the
     * adapter's data directly. The list is created in init, so loadData and updateOrderTips need
     * init to have run first.
     */
    private List<RegisterHistoryBean.DataEntity> entities;

    private boolean firstLoad = true;
    private int previousCount;
    /**
     * Read by onDataLoaded to choose between replacing and appending entries.
     */
    private boolean refreshing;

    /**
     * Looks only at the first entry and shows the tip when status is "2" and paystatus is "1".
     * When the list is empty, the tip keeps whatever visibility it already had.
     */
    private void updateOrderTips() {
        if (entities.size() > 0) {
            RegisterHistoryBean.DataEntity DataEntity = entities.get(0);
            if (DataEntity.getStatus().equals("2")
                    && DataEntity.getPaystatus().equals("1")) {
                idOrderTipsTv.setVisibility(View.VISIBLE);
            } else {
                idOrderTipsTv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_registered_history;
    }

    /**
     * The back key is consumed here and routed to backHome, the same path the on-screen back
     * button uses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backHome();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs every time the screen returns to the foreground, so coming back from a detail screen
     * reloads the first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData(true);
    }

    private void updateViewState() {

        // A null or empty list shows the empty state with its tip text, and any other list shows
        // the content.
        if (entities == null || entities.size() == 0) {
            // 2: empty state
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView tips = (TextView) multiStateView
                    .getView(MultiStateView.VIEW_STATE_EMPTY)
                    .findViewById(R.id.tips);
            LinearLayout mEmptyRetry = (LinearLayout) multiStateView
                    .getView(MultiStateView.VIEW_STATE_EMPTY)
                    .findViewById(R.id.noData);
            tips.setText("还没有任何挂号单");
        } else {
            // 0: content state
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        // Ends the load-more indicator whatever the outcome.
        swipeRefreshView.setLoading(false);
    }

    @Override
    public void init() {
        entities = new ArrayList<>();
        // The handler posts to the looper of the thread that calls init.
        Handler handler = new Handler();
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
                // Clears the pull spinner as soon as the request is issued, without waiting for
                // the response.
                swipeRefreshView.setRefreshing(false);
            }
        });
        swipeRefreshView.setLoadMore(true);
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Waits 300 ms before fetching the next page, which starts at the current entry
                // count.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(false);
                    }
                }, 300);
            }
        });

    }


    public void clearEntities() {
        entities.clear();
    }




    /**
     * With isRefresh true, the request starts at offset 0 and the result replaces the list. With
     * false, skip is the current entry count: after 20 entries the next page asks for skip 20. The
     * flag is stored in a field that onDataLoaded reads, and each response sets it again from its
     * own call before the list is updated.
     */
    public void loadData(final boolean isRefresh) {
        this.refreshing = isRefresh;

        int skip = isRefresh ? 0 : entities.size();

        NetCon.getTicketHistory(this, skip, new DataCallBack<RegisterHistoryBean>() {
            @Override
            public void start() {
                if (firstLoad) {

                    firstLoad = false;
                }
            }

            @Override
            public void onSuccess(RegisterHistoryBean data, String msg) {
                refreshing = isRefresh;
                onDataLoaded(data);
            }

            @Override
            public void onFinish() {
                // reset in the view injector leaves this field null, and in that case the view
                // work is skipped.
                if (null != multiStateView) {
                    // 1: error state
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

                    multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 3: loading state
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                            // A tap on the error view switches to the loading state and reloads
                            // from offset 0.
                            loadData(true);
                        }
                    });
                }
                swipeRefreshView.setLoading(false);
            }
        }, RegisterHistoryBean.class);
    }

    @OnClick(R.id.btnBack)
    void onBackClicked() {
        backHome();
    }

    /**
     * A refresh that returns 15 entries replaces the list with those 15. A load-more with 20
     * entries held and 20 returned makes 40. When data is null, the list, adapter and tip are left
     * as they were, but updateViewState still runs.
     */
    private void onDataLoaded(RegisterHistoryBean data) {
        if (null != data) {

            if (refreshing) {
                clearEntities();
            }
            if(null != data.getData())
            {
                previousCount = entities.size();
                entities.addAll(data.getData());
                int actualPageSize = entities.size();
                if (actualPageSize != 0) {
                    int pageSize = actualPageSize;
                }
            }
            // The adapter is created only on the first response, and later responses hand it the
            // same list through setItems.
            if (adapter == null) {
                adapter = new RegisterHistoryAdapter(RegisteredHistoryActivity.this, entities, messageHandler);
                listView.setAdapter(this.adapter);
            } else {
                adapter.setItems(entities);
            }
            // The listener is set again on each load. The clicked position indexes entities
            // directly, and that entry's ids are passed to the detail screen.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RegisterHistoryBean.DataEntity entity = entities.get(position);
                    RegisteredDetailActivity.launch(RegisteredHistoryActivity.this, entity.getId(), entity.getHid(), entity.getTpid(), entity.getUpid());
                }
            });

           updateOrderTips();
        }
        updateViewState();
    }

    /**
     * The adapter holds this handler. A message with what 0 refetches from offset 0 and replaces
     * the entries in place, and any other what value is ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                NetCon.getTicketHistory(RegisteredHistoryActivity.this, 0, new DataCallBack<RegisterHistoryBean>() {
                    @Override
                    public void start() {
                        showLoading("请稍等...");
                    }

                    @Override
                    public void onSuccess(RegisterHistoryBean data, String msg) {
                        if (null != data && null != data.getData()) {
                            entities.clear();
                            entities.addAll(data.getData());
                        }
                        // The adapter may not exist yet if no onDataLoaded call has run.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        updateOrderTips();
                        closeLoading();
                    }

                    @Override
                    public void onFinish() {
                        closeLoading();
                    }
                }, RegisterHistoryBean.class);
            }
        }
    };

}
