/*
 * Lists followed live videos with pull-to-refresh and load-more, and lets the user select items
 * and cancel following them. `initView` registers on EventBus, reads the user's upid and makes the
 * first refresh. `loadData` fetches by offset, `showData` merges the result into `liveList` and
 * the adapter, and `updateViewState` picks the empty or content view. Edit commands arrive as
 * `MessageEvent` strings in `onEventMainThread`, which changes the adapter's selection state and
 * reloads.
 */
package cn.pelvitia.ln12320.fragment.doctorPlay;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.LiveAttentionAdapter;
import cn.pelvitia.ln12320.bean.LiveBean;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveAttentionFragment extends BaseFragment {

    /**
     * Creates the fragment without any arguments Bundle.
     */
    public static LiveAttentionFragment newInstance() {
        return new LiveAttentionFragment();
    }

    private LiveAttentionAdapter adapter;
    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
    @InjectView(R.id.live_swiperefresh)
    SwipeRefreshView swipeRefreshView;

    private List<LiveBean.DataEntity> liveList;
    @InjectView(R.id.lv)
    ListView listView;

    /**
     * Copied from the latest `loadData` call, so that `showData` knows whether to clear
     * `liveList`.
     */
    private boolean isRefresh;
    /**
     * Counts the pages of 10 loaded so far. It sets the next load-more offset, and changes only on
     * success.
     */
    private int page = 1;
    /**
     * Holds the row count from just before the most recent append.
     */
    private int lastItemCount;
    private BaseActivity activity;
    private String upid;

    @Override
    public void initView() {
        // Must be paired with the unregister in `onDestroy`, or the bus keeps delivering events to
        // this fragment.
        EventBus.getDefault().register(this);
        activity = (BaseActivity) getActivity();
        liveList = new ArrayList<>();
        upid = UserUtils.getUser(activity).getUpid();
        Handler handler = new Handler();
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is hidden as soon as the request starts, not when data
                // arrives.
                loadData(true, false);
                swipeRefreshView.setRefreshing(false);
            }
        });
        swipeRefreshView.setLoadMore(true);
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(false, false);
                    }
                }, 300);
            }
        });
        // The first load is a refresh without a progress dialog.
        loadData(true, false);
    }

    private List<String> selectedUpids;

    // Cancels the attention of the items selected in the adapter
    public void hideSoftInput() {
        // The selected ids are serialized as a JSON array string; two selected ids become a
        // two-element array.
        Gson gson=new Gson();
         selectedUpids=adapter.getSelectedIds();
         String json=gson.toJson(selectedUpids);

        NetCon.cancelAttention(activity, upid, json, new DataCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void onSuccess(Object result, String msg) {
                // On success the screen leaves edit mode and reloads from offset 0, so the
                // cancelled items disappear.
                showToast("已取消关注");
                resetEditState();

                loadData(true,false);
            }

            @Override
            public void onFinish() {
            }
        }, null);

    }
    /**
     * Clears the select-all, edit-mode and selection state, then posts "hide". No branch of
     * `onEventMainThread` handles "hide".
     */
    public void resetEditState(){
        adapter.setSelectAll(false);
        adapter.setEditMode(false);
        adapter.clearSelection();
        EventBus.getDefault().post(new MessageEvent("hide"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are ignored until the first successful load has created the adapter. "showEdit" and
     * "cancelEdit" switch edit mode; "selectAll" and "delete" reload with a progress dialog. Any
     * other string does nothing.
     */
    public void onEventMainThread(MessageEvent msg) {

        String message = msg.getmMsg();
        if (adapter == null) return;
        if (message.equals("showEdit")) {
            adapter.setEditMode(true);
            adapter.setSelectAll(false);
            adapter.clearSelection();
            loadData(true,false);

        } else if (message.equals("cancelEdit")) {
            adapter.setEditMode(false);
            adapter.setSelectAll(false);
            adapter.clearSelection();
            loadData(true,false);
        } else if (message.equals("selectAll")) {
            adapter.setSelectAll(true);
            loadData(true,true);
        } else if (message.equals("cancelAttent")) {
            // The selected ids are turned into JSON inside `hideSoftInput` before `clearSelection`
            // runs. Clearing first would send an empty list.
            hideSoftInput();
            adapter.clearSelection();
        }else if (message.equals("switch")) {
            resetEditState();
            loadData(true,false);
        }else if (message.equals("switchWatch")) {
            adapter.setSelectAll(false);
            adapter.setEditMode(false);
            adapter.clearSelection();
            loadData(true,false);
        }else if (message.equals("delete")) {
            adapter.setSelectAll(false);
            adapter.setEditMode(false);
            adapter.clearSelection();
            loadData(true,true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * `showLoading` controls only the progress dialog shown when the request starts. `isRefresh`
     * is stored for `showData`.
     */
    public void loadData(final boolean isRefresh, final boolean showLoading) {
        this.isRefresh = isRefresh;
        // The offset is taken from page before page changes. From page 1, load-more requests
        // offset 10 and sets page to 2, so the next request uses 20. A refresh requests 0 and
        // resets page to 1. page changes only when the request succeeds.
        int offset = isRefresh ? 0 : page * 10;
        // The upid is read again on every request.
        String upid = UserUtils.getUser(activity).getUpid();
        NetCon.getAttentionList(activity, upid, offset, new DataCallBack<LiveBean>() {

            @Override
            public void start() {
                if (showLoading) showProgress("");
            }

            @Override
            public void onSuccess(LiveBean noCareBean, String msg) {
                if (isRefresh) {
                    page = 1;
                } else {
                    page++;
                }
                showData(noCareBean);
            }

            @Override
            public void onFinish() {
                // Dismisses the progress dialog and updates the view state, then shows the error
                // view. Tapping the error view shows the loading view and reloads as a refresh.
                dismissProgress();
                updateViewState();
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                            loadData(true,false);
                        }
                    });
                }
            }
        }, LiveBean.class);
    }

    private void showData(LiveBean liveBean) {
        // A null response changes nothing in the list, but the view state is still updated.
        if (liveBean != null) {
            if (isRefresh)//如果为刷新，先清空界面数据
                liveList.clear();
            // On a refresh with null data, the list stays cleared, so the empty view appears.
            if (liveBean.getData() != null) {
                lastItemCount = liveList.size();
                liveList.addAll(liveBean.getData());
                int total = liveList.size();
            }
            // The adapter is built on the first success around `liveList`. Later successes hand it
            // the same list through `setItems`.
            if (adapter == null) {
                adapter = new LiveAttentionAdapter(activity, liveList);
                listView.setAdapter(adapter);
            }
            else {
                adapter.setItems(liveList);
            }
        }
        updateViewState();
    }

    private void updateViewState() {
        // An empty or null list shows the empty view with its tip; otherwise the content view is
        // shown. Both paths also close the progress dialog and the load-more spinner.
        if (multiStateView != null && (liveList == null || liveList.size() == 0)) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView textView = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
            textView.setText("暂无关注视频");
        } else if (multiStateView != null)
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        dismissProgress();
        if (swipeRefreshView != null) {
            swipeRefreshView.setLoading(false);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_attention;
    }
}
