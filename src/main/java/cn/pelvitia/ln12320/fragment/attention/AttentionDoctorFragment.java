/*
 * Lists the doctors the user follows, fetched with NetCon.getFollowList using one shared map of
 * limit, start and type. Every request runs through loadDoctors. loadData sets the isRefresh and
 * isLoadMore flags that its callback reads, and callers set "start" before calling it. Refresh,
 * retry and removing a follow all restart at 0, while load-more runs 300 ms late from the current
 * list size. Replies are merged into dataList, and hideSoftInput copies it into a QuickAdapter it
 * creates on first use; each row opens the doctor's scheduling screen or cancels the follow.
 */
package cn.pelvitia.ln12320.fragment.attention;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.DoctorSchedulingActivity;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.SeachDoctorBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注
 */
public class AttentionDoctorFragment extends BaseFragment {

    /**
     * Grows across load-more replies and is cleared in place on refresh. hideSoftInput clears the
     * adapter and adds all of its items each time it runs.
     */
    private List<SeachDoctorBean.DataEntity> dataList;
    private QuickAdapter adapter = null;
    /**
     * Shared by every getFollowList call. After initView only "start" is changed, and it is set
     * before each reload.
     */
    private Map<String, String> queryParams;

    @InjectView(R.id.swiperefresh)
    SwipeRefreshView swipeRefreshView;
    @InjectView(R.id.lv)
    ListView listView;

    /**
     * The callbacks test mStateView for null before they touch any view.
     */
    @InjectView(R.id.multiStateView)
    MultiStateView mStateView;

    //区分 刷新 or 加载
    private boolean isRefresh = false;
    //是否为加载更多
    private boolean isLoadMore = false;

    /**
     * The callback reads isRefresh and isLoadMore when the reply arrives, so they must already be
     * set, as loadData does.
     */
    private void loadDoctors() {
        NetCon.getFollowList(context, queryParams, new DataCallBack<SeachDoctorBean>() {
            @Override
            public void onSuccess(SeachDoctorBean bean, String code) {

                if (mStateView == null) return;

                // A missing bean or data list shows the empty view and returns before dataList or
                // the refresh spinner is touched.
                if (bean == null || bean.getData() == null) {
                    mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    return;
                }

                mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // Old rows are dropped first on refresh, so a reply with 0 items leaves the list
                // empty and leads to the empty message below.
                if (isRefresh) dataList.clear();

                int lastSize = -1;
                if (isLoadMore) {
                    lastSize = bean.getData().size();
                }

                dataList.addAll(bean.getData());

                // An empty merged list shows the empty view with its message. Otherwise
                // hideSoftInput pushes dataList into the adapter.
                if (dataList.size() == 0) {
                    mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    TextView tvContent = (TextView) mStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
                    tvContent.setText("暂无关注医生信息");
                } else {
                    hideSoftInput();
                }
                swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                // Skipped once the views are gone. Retry resets start to 0 and calls
                // loadData(false), which makes it a refresh.
                if (mStateView != null) {
                    swipeRefreshView.setLoading(false);
                    mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    mStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                            queryParams.put("start", "0");
                            loadData(false);
                        }
                    });
                }
            }

            @Override
            public void start() {

            }
        }, SeachDoctorBean.class);
    }

    public static BaseFragment newInstance() {
        AttentionDoctorFragment fragment = new AttentionDoctorFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void cancelAttention(final String doctorId) {
        // The cast assumes the fragment's context is a BaseActivity. It is used only for the toast
        // and closeLoading.
        final BaseActivity activity = (BaseActivity) context;

        // On success, start is reset to 0 and the list is rebuilt from the first page as a
        // refresh.
        NetCon.removeFollow(context, "1", doctorId, new DataCallBack() {
            @Override
            public void onSuccess(Object object, String code) {
                activity.closeLoading();
                queryParams.put("start", "0");
                loadData(false);
            }

            @Override
            public void onFinish() {
                activity.closeLoading();
            }

            @Override
            public void start() {
                activity.showToast("请稍等");
            }
        }, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention_hospital;
    }

    @Override
    public void initView() {
        // limit 10 with start 0 requests the first page; type stays "1" for every request.
        queryParams = new HashMap<>();
        queryParams.put("limit", "10");
        queryParams.put("start", "0");
        queryParams.put("type", "1");
        dataList = new ArrayList<>();
        // The first load runs with both flags false, so nothing is cleared; dataList is still
        // empty at this point.
        loadDoctors();

        final Handler handler = new Handler();
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryParams.put("start", "0");
                loadData(false);
            }
        });
        swipeRefreshView.setLoadMore(true);
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // start is taken from dataList.size() when the Runnable runs, e.g. 20 loaded rows
                // ask for start 20.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryParams.put("start", String.valueOf(dataList.size()));
                        loadData(true);
                    }
                }, 300);
            }
        });
    }

    /**
     * Builds the QuickAdapter on the first call and attaches it to listView. In this class it is
     * called only after a reply leaves dataList non-empty.
     */
    public void hideSoftInput() {
        if (adapter == null) {
            adapter = new QuickAdapter<SeachDoctorBean.DataEntity>(context, R.layout.item_search_doctor) {
                @Override
                protected void convert(final BaseAdapterHelper helper, final SeachDoctorBean.DataEntity item) {
                    helper.setText(R.id.tv_docName, item.getName());
                    helper.setText(R.id.tv_docHospital, item.getHospital());
                    helper.setText(R.id.tv_docDep, item.getDepartment());
                    helper.setText(R.id.tv_level, item.getScore());
                    helper.setVisible(R.id.attion, true);

                    helper.setImageUrl(R.id.ivHead, item.getImage(), R.drawable.icon_doctor_deflaut);
                    helper.setOnClickListener(R.id.root, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The getHid and getDmid values become empty strings when null. The
                            // department and did are passed unchanged.
                            DoctorSchedulingActivity.start(
                                    AttentionDoctorFragment.this.context, item.getDepartment(),
                                    StringUtils.nullToEmpty(item.getHid()),
                                    StringUtils.nullToEmpty(item.getDmid()),
                                    item.getDid());
                        }
                    });
                    // Cancels the follow for this row's did, which then reloads the list from the
                    // first page.
                    helper.setOnClickListener(R.id.attion, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelAttention(item.getDid());
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
        }
        // Rows are cleared and re-added on every call, so the adapter matches dataList after each
        // reply, appended pages included.
        adapter.clear();
        adapter.addAll(dataList);
        adapter.notifyDataSetChanged();
        swipeRefreshView.setLoading(false);
    }

    /**
     * isRefresh is always the opposite of isLoadMore. Callers set "start" in queryParams before
     * calling this.
     */
    private void loadData(boolean isLoadMore) {
        isRefresh = !isLoadMore;
        this.isLoadMore = isLoadMore;
        loadDoctors();
    }
}
