/*
 * Lists one category's health consultations, fetching ten entries per request through
 * NetCon.getMyConsultList. onResume and pull-to-refresh reload from offset 0, while reaching the
 * list end waits 300 ms and then asks for the page after the entries already held. Each successful
 * reply goes through handleData, which clears or extends dataList, feeds the single adapter and
 * lets updateStateView pick the content or empty screen. The isRefresh field carries the request
 * mode into handleData, and the injected views are null after onDestroyView, so the callbacks
 * check them first.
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
 * 健康咨询列表的fragment
 */
public class HealthAdvisoryFragment extends BaseFragment {

    /**
     * These three fields are set by HealthAdvisoryFragment$$ViewInjector from the ids shown, and
     * set back to null by ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.swiperefresh)
    SwipeRefreshView swipeRefreshView;
    @InjectView(R.id.lv)
    ListView listView;
    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * Every entry shown, in reply order; emptied on refresh and extended on load-more, and the
     * same list backs the adapter and the item click handler.
     */
    private List<AdvisoryBean.DataEntity> dataList;
    private BaseActivity activity;
    private boolean isRefresh;
    private int offset;
    private int previousSize;
    private String categoryId;
    /**
     * Built by the first reply that reaches handleData; nulling it in onDestroyView makes the next
     * reply attach a new one to the newly injected ListView.
     */
    private AdvisoryAdapter adapter;


    @Override
    public void initView() {
        // The host must be a BaseActivity or this cast throws; it is passed to each request, the
        // adapter and the screens opened from here.
        activity = (BaseActivity) getActivity();
        dataList = new ArrayList<>();
        final Handler handler = new Handler();
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(categoryId, true, false);
            }
        });
        swipeRefreshView.setLoadMore(true);
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more waits 300 ms, then requests the next page with refresh false, reading
                // categoryId when it runs, not when the listener was set.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(categoryId, false, false);
                    }
                }, 300);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "cmid" argument is stored by newInstance; a fragment built without it has no
        // arguments, and this line then throws.
        categoryId = (String) getArguments().get("cmid");
        loadData(categoryId, true, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_advisory;
    }

    public static HealthAdvisoryFragment newInstance(String categoryId) {

        HealthAdvisoryFragment fragment = new HealthAdvisoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cmid", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 视图状态: 0 内容, 1 错误, 2 空, 3 加载中
    public void loadData(final String categoryId, final boolean refresh, final boolean showLoading) {
        // handleData reads this shared flag to decide whether to clear the list; each reply sets
        // it again to its own request's mode.
        isRefresh = refresh;
        // Example: with 10 entries held, load-more sends offset "11" with page size "10", while a
        // refresh always sends "0".
        if (refresh) {
            offset = 0;
        } else {
            offset = dataList.size() + 1;
        }
        NetCon.getMyConsultList(activity, categoryId, "" + offset, "10", new DataCallBack<AdvisoryBean>() {
            @Override
            public void start() {
                // Only loads from onResume and the error view's retry pass showLoading true and
                // get the full-screen loading state.
                if (showLoading) {
                    if (multiStateView != null)
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                }
            }

            @Override
            public void onSuccess(AdvisoryBean result, String extrasDate) {
                isRefresh = refresh;
                handleData(result);
            }

            @Override
            public void onFinish() {
                // If the view still exists, onFinish stops the refresh spinner, shows the error
                // state and makes a tap on it retry with a full refresh and the loading state.
                if (multiStateView != null) {
                    swipeRefreshView.setRefreshing(false);
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                            loadData(categoryId, true, true);
                        }
                    });
                }
            }
        }, AdvisoryBean.class);

    }

    public void handleData(AdvisoryBean result) {
        if (listView != null) {
            if (result != null) {
                // A refresh replaces the list and load-more appends after the held entries; null
                // data adds nothing, so a refresh that returns null data leaves the list empty.
                if (isRefresh) {
                    dataList.clear();
                }
                if (result.getData() != null) {

                    previousSize = dataList.size();
                    dataList.addAll(result.getData());
                    if (dataList.size() != 0) {
                        dataList.size();
                    }
                }
                if (adapter == null) {
                    adapter = new AdvisoryAdapter(activity, dataList, "健康咨询");
                    listView.setAdapter(adapter);
                }
                adapter.setData(dataList);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AdvisoryBean.DataEntity entity = dataList.get(position);
                        ChatActivity.start(activity, entity.getId());
                    }
                });

            }
            // Both indicators stop even for a null result, and the state view is then chosen from
            // the list as held.
            swipeRefreshView.setRefreshing(false);
            swipeRefreshView.setLoading(false);
            updateStateView(result);
        }
    }

    /**
     * 设置每个界面的stateView的显示状态
     */
    public void updateStateView(AdvisoryBean result) {
        // An empty list shows the empty screen with a consult button only when online is 1, and
        // just the message for a null result or online 0; anything else shows content, so an empty
        // list with online 2 falls through to the content state.
        if (dataList.size() == 0 && result != null && result.getOnline() == 1) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView tips = ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips));
            TextView myOnline = ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.myOnline));
            myOnline.setVisibility(View.VISIBLE);
            myOnline.setText("前去咨询");
            myOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnlineConsultingActivity.launch(activity, categoryId, 0);
                }
            });
            tips.setText("暂无健康咨询信息");
        } else if (dataList.size() == 0 && (result == null || result.getOnline() == 0)) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView tips = ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips));
            tips.setText("暂无健康咨询信息");
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

}
