/*
 * Shows a paged list of complaint and report items for the cmid placed in the arguments by
 * newInstance, fetched through NetCon.getMyConsultList in pages of 10. onResume reads cmid and
 * reloads the first page with the loading view. Pull-to-refresh also reloads from offset 0, and
 * load-more runs 300 ms after it fires, from an offset past the current list. loadData records the
 * request's mode, its success callback hands the reply to showData, which merges it into dataList
 * and the adapter, and updateState then picks the empty or content page. The onFinish callback
 * puts up the error view with a tap-to-retry listener while the views are still bound.
 */
package cn.pelvitia.ln12320.fragment.advisory;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.ChatActivity;
import cn.pelvitia.ln12320.activity.OnlineConsultingActivity;
import cn.pelvitia.ln12320.adapter.AdvisoryAdapter;
import cn.pelvitia.ln12320.bean.AdvisoryBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉举报列表
 */

public class ReportFragment extends BaseFragment {
    /**
     * These three fields are set by ReportFragment$$ViewInjector and nulled in onDestroyView, so
     * callbacks that arrive later check listView or multiStateView for null first.
     */
    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
    @InjectView(R.id.swiperefresh)
    SwipeRefreshView swipeRefreshView;
    @InjectView(R.id.lv)
    ListView listView;

    private BaseActivity activity;
    /**
     * Read again on every onResume and reused by the refresh, load-more, retry and empty-page
     * button handlers.
     */
    private String cmid;
    /**
     * Start index sent to the server: 0 for a refresh, otherwise the list size plus one, e.g. 10
     * loaded items give 11.
     */
    private int offset;
    /**
     * Holds the list size just before the latest page was appended.
     */
    private int previousSize;
    private boolean isRefresh;//标识是否为刷新数据
    /**
     * A single list shared with the adapter and the item click handler. A refresh clears it in
     * place instead of replacing it, so every holder keeps the same reference.
     */
    private List<AdvisoryBean.DataEntity> dataList;
    /**
     * Nulled in onDestroyView, so showData builds a new adapter for the ListView of the next view.
     */
    private AdvisoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_advisory;
    }

    @Override
    public void initView() {
        activity = (BaseActivity) getActivity();
        dataList = new ArrayList<>();

        // Bound to the looper of the thread that calls initView, so the delayed load-more runs on
        // that thread.
        final Handler handler = new Handler();
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from offset 0 without switching to the loading view. The swipe spinner
                // stays until showData or onFinish stops it.
                loadData(cmid, true, false);
            }
        });
        swipeRefreshView.setLoadMore(true);
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The Runnable reads cmid, and through loadData dataList.size(), when it runs, not
                // when onLoad fired.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(cmid, false, false);
                    }
                }, 300);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, so network replies that arrive later skip their view work in
        // showData and onFinish.
        ButterKnife.reset(this);
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getArguments() returns null unless arguments were set, as newInstance does. Each resume
        // reloads page one behind the loading view.
        cmid = (String) getArguments().get("cmid");
        loadData(cmid, true, true);
    }

    /**
     * Stores cmid under the "cmid" key that onResume reads back.
     */
    public static ReportFragment newInstance(String cmid) {
        ReportFragment fragment = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cmid", cmid);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * isRefresh picks the offset and whether showData clears the list first. isShowLoading only
     * decides whether start() shows the loading view.
     */
    public void loadData(final String cmid, final boolean isRefresh, final boolean isShowLoading) {
        // Kept in a field because showData runs later from the network callback. Each reply sets
        // it again to its own request's mode.
        this.isRefresh = isRefresh;
        offset = isRefresh ? 0 : dataList.size() + 1;
        // Asks for 10 items starting at offset; both numbers are sent as strings.
        NetCon.getMyConsultList(activity, cmid, offset + "", "10",
                new DataCallBack<AdvisoryBean>() {
                    @Override
                    public void onSuccess(AdvisoryBean bean, String code) {
                        ReportFragment.this.isRefresh = isRefresh;
                        showData(bean);
                    }

                    @Override
                    public void start() {
                        if (isShowLoading) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish can run after onDestroyView has nulled the views. This check
                        // keeps it from touching them.
                        if (multiStateView != null) {
                            swipeRefreshView.setRefreshing(false);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                            // The retry listener is attached again on each onFinish. A tap shows
                            // the loading view and reloads page one.
                            multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                                    loadData(cmid, true, true);
                                }
                            });
                        }
                    }
                }, AdvisoryBean.class);

    }

    /**
     * A null bean skips the data steps but still stops both swipe indicators, and updateState then
     * shows the empty message if the list is empty.
     */
    public void showData(AdvisoryBean bean) {
        if (listView != null) {
            if (bean != null) {
                // Clearing comes before the null-data check, so a refresh whose reply has no data
                // leaves the list empty.
                if (isRefresh) dataList.clear();
                if (bean.getData() != null) {
                    previousSize = dataList.size();
                    dataList.addAll(bean.getData());

                    if (dataList.size() != 0) {
                        int lastSize = dataList.size();
                    }
                }

                // The adapter is created once per view and reused. Later replies only pass the same
                // dataList to setData.
                if (null == adapter) {//咨询adapter
                    adapter = new AdvisoryAdapter(activity, dataList, "投诉举报");
                    listView.setAdapter(adapter);
                }

                adapter.setData(dataList);
                // The listener looks up dataList when the click happens, so position indexes the
                // current contents.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AdvisoryBean.DataEntity item = dataList.get(position);
                        ChatActivity.start(activity, item.getId());
                    }
                });

            }
            swipeRefreshView.setRefreshing(false);
            swipeRefreshView.setLoading(false);
            updateState(bean);
        }
    }

    public void updateState(AdvisoryBean bean) {
        // An empty list with online 1 adds a button that opens OnlineConsultingActivity. Online 0,
        // or no reply, shows only the message. Any other online value, or a non-empty list, shows view 0.
        if (dataList.size() == 0 && bean != null && bean.getOnline() == 1) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView tips = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
            final TextView myOnline = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.myOnline);
            myOnline.setVisibility(View.VISIBLE);
            myOnline.setText("前去举报");
            myOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnlineConsultingActivity.launch(activity, cmid, 1);
                }
            });
            tips.setText("暂无投诉举报信息");
        } else if (dataList.size() == 0 && (bean == null || bean.getOnline() == 0)) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView tips = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
            tips.setText("暂无投诉举报信息");
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }
}
