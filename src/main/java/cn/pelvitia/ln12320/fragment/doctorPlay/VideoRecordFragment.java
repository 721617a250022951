/*
 * Shows watch history records in a list with pull-to-refresh, load-more and a multi-select edit
 * mode for deleting entries. initView hands one shared list to the adapter and registers for
 * EventBus messages. onResume and most incoming messages call loadData, whose success callback
 * moves the page counter and passes the response to bindData, which clears or appends to that
 * shared list and gives it to the adapter. Edit-mode state lives in the adapter: messages switch
 * selection mode and select-all on or off. A "delete" message sends the adapter's selected ids to
 * the server and then reloads from the first page.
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
import cn.pelvitia.ln12320.adapter.VideoRecordAdapter;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.WatchHistroyBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看记录页面
 */
public class VideoRecordFragment extends BaseFragment {

    @InjectView(R.id.lv)
    ListView listView;

    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;

    @InjectView(R.id.video_swiperefresh)
    SwipeRefreshView swipeRefreshView;

    /**
     * The same list object is given to the adapter in initView and is changed in place by
     * bindData, so the adapter and this field always refer to one list.
     */
    private List<WatchHistroyBean.DataEntity> watchHistory;
    private int page = 1;
    private BaseActivity activity;
    private String upid;
    /**
     * Written on every loadData call and read later by bindData. If loadData runs again before an
     * earlier response arrives, bindData uses the flag from the later call.
     */
    private boolean refresh;
    private VideoRecordAdapter adapter;

    private int previousCount;
    private List<String> selectedIds;

    /**
     * A null or empty list shows the empty view with its tips text set; any other list shows the
     * content view. Both paths then dismiss the progress dialog, and when multiStateView is null
     * only the dismiss happens.
     */
    private void updateViewState() {
        if (multiStateView != null && (watchHistory == null || watchHistory.size() == 0)) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView tips = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)
                    .findViewById(R.id.tips);
            tips.setText("暂无观看记录");

        } else {
            if (multiStateView != null) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
        dismissProgress();
    }

    public static VideoRecordFragment newInstance() {
        VideoRecordFragment videoRecoverFragment = new VideoRecordFragment();
        return videoRecoverFragment;
    }

    /**
     * The adapter is created over the same watchHistory list that bindData later fills. upid is
     * read once here and later used for delete requests.
     */
    @Override public void initView() {
        EventBus.getDefault().register(this);
        activity = (BaseActivity) getActivity();
        watchHistory = new ArrayList<>();
        adapter = new VideoRecordAdapter(activity, watchHistory);
        listView.setAdapter(adapter);
        upid = UserUtils.getUser(activity).getUpid();
        // A Handler built with no arguments posts to the looper of the thread running initView, so
        // the delayed load-more runs on that thread.
        Handler handler = new Handler();

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadData(true, false);
                // The spinner is turned off as soon as loadData returns, without waiting for the
                // response.
                swipeRefreshView.setRefreshing(false);
            }
        });
        swipeRefreshView.setLoadMore(true);
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override public void onLoad() {
                // Load-more waits 300 ms and then requests the next page without a progress
                // dialog.
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        loadData(false, false);
                    }
                }, 300);
            }
        });
    }

    /**
     * 删除选中的观看记录
     */
    public void hideSoftInput() {
        // The ids are sent as a JSON array string; for example, selected ids "3" and "7" become
        // ["3","7"].
        selectedIds = adapter.getSelectedIds();
        String sliSelected = new Gson().toJson(selectedIds);
        NetCon.cancelWatchHistory(activity, upid, sliSelected, new DataCallBack() {
            @Override public void start() {

            }

            // After a delete succeeds, edit mode is left and the list is reloaded from offset 0.
            // The start and finish callbacks are empty, so no progress is shown for the delete
            // itself.
            @Override public void onSuccess(Object data, String json) {
                showToast("已删除");
                resetEditState();
                loadData(true, false);
            }

            @Override public void onFinish() {

            }
        }, null);
    }

    /**
     * Clears select-all, selection mode and the selection, then posts a "hide" MessageEvent on the
     * default bus. This fragment's own handler has no branch for "hide", so the message has no
     * effect here.
     */
    public void resetEditState() {
        adapter.setSelectAll(false);
        adapter.setSelectMode(false);
        adapter.clearSelection();
        EventBus.getDefault().post(new MessageEvent("hide"));
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers to methods with this name on the main thread, so adapter and view changes
     * here run on the UI thread. Each branch matches one message string, and strings with no
     * branch are ignored.
     */
    public void onEventMainThread(MessageEvent event) {
        String msg = event.getmMsg();
        if (msg.equals("showEdit")) {
            //1.更改模式  2. 刷新数据
            adapter.setSelectMode(true);
            // Entering edit mode starts with nothing selected, then reloads the first page so rows
            // redraw in selection mode.
            adapter.setSelectAll(false);
            adapter.clearSelection();
            loadData(true, false);

        } else if (msg.equals("cancelEdit")) {
            adapter.setSelectMode(false);
            adapter.setSelectAll(false);
            adapter.clearSelection();
            loadData(true, false);
        } else if (msg.equals("selectAll")) {
            adapter.setSelectAll(true);
            // Select-all reloads with the progress dialog shown, since showLoading is true.
            loadData(true, true);
        } else if (msg.equals("delete")) {
            // hideSoftInput reads the selected ids before this clearSelection call, so the request
            // still contains them.
            hideSoftInput();
            adapter.clearSelection();
        } else if (msg.equals("switchWatch")) {
            resetEditState();
            loadData(true, false);
        } else if (msg.equals("switch")) {
            adapter.setSelectAll(false);
            adapter.setSelectMode(false);
            adapter.clearSelection();
            loadData(true, false);
        } else if (msg.equals("cancelAttent")) {
            adapter.setSelectAll(false);
            adapter.setSelectMode(false);
            adapter.clearSelection();
            // Same reset as "switch", but this reload shows the progress dialog.
            loadData(true, true);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Each resume reloads from the first page, which replaces whatever pages were loaded
        // before.
        loadData(true, false);
    }

    /**
     * showLoading only controls whether a progress dialog appears in start. Every request ends in
     * onFinish, which stops the load-more indicator and dismisses progress.
     */
    public void loadData(final boolean refresh, final boolean showLoading) {
        this.refresh = refresh;
        // Offsets assume 10 rows per page. Refresh asks for 0 and sets page to 1. Load-more uses
        // the current page before incrementing: page 1 gives start 10 and page becomes 2, then
        // start 20. page changes only when the request succeeds.
        int start = refresh ? 0 : page * 10;
        NetCon.getWatchHistoryList(activity, start, new DataCallBack<WatchHistroyBean>() {
            @Override public void start() {
                if (showLoading) {
                    showProgress("");
                }
            }

            @Override public void onSuccess(WatchHistroyBean data, String json) {
                // A refresh resets page to 1 so the next load-more asks for start 10. A load-more
                // moves page forward by one.
                if (refresh) {
                    page = 1;
                } else {
                    page++;
                }
                bindData(data);
            }

            @Override public void onFinish() {
                // Stops the load-more footer whether or not the request succeeded.
                swipeRefreshView.setLoading(false);
                dismissProgress();
                updateViewState();
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    multiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                                    loadData(true, false);
                                }
                            });
                }
            }
        }, WatchHistroyBean.class);
    }

    /**
     * When data is null the list is left as it was, but the loading indicator is still stopped and
     * the view state is still updated. On refresh the list is cleared first so the response
     * replaces it; on load-more the rows are appended.
     */
    private void bindData(WatchHistroyBean data) {
        if (data != null) {
            if (refresh) {
                watchHistory.clear();
            }
            if (data.getData() != null) {
                previousCount = watchHistory.size();
                watchHistory.addAll(data.getData());
                if (watchHistory.size() != 0) {
                    int size = watchHistory.size();
                }
            }
            if (adapter == null) {
                adapter = new VideoRecordAdapter(activity, watchHistory);
                listView.setAdapter(adapter);
            } else {
                // watchHistory is the same list the adapter was built with, so this passes the
                // updated contents back to the adapter.
                adapter.setEntities(watchHistory);
            }
        }
        swipeRefreshView.setLoading(false);
        updateViewState();
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_video_record;
    }
}
