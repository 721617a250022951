/*
 * Shows a paged list of followed hospitals, with pull-to-refresh and load-more. `initView` builds
 * the shared request parameters (`limit` 10, offset `start`, `type` "2") and wires the two swipe
 * listeners. `onResume`, refresh, load-more, the error view and unfollowing each set `start` and
 * then call `loadHospitals`. Its success handler fills `hospitalList`, and `hideSoftInput` copies
 * that list into the adapter. `isRefreshing`, set by `loadData`, decides whether a successful
 * response replaces the held rows or is appended to them.
 */
package cn.pelvitia.ln12320.fragment.attention;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.SelectDepartmentActivity;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.tools.Constants;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionHospitalFragment extends BaseFragment {
    /**
     * Attaches an empty Bundle as the arguments; no values are passed in.
     */
    public static BaseFragment newInstance() {
        AttentionHospitalFragment f = new AttentionHospitalFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    /**
     * Stays null until `hideSoftInput` first runs, which happens only after a successful response
     * that leaves at least one row.
     */
    private QuickAdapter hospitalAdapter = null;
    @InjectView(R.id.swiperefresh)
    SwipeRefreshView swipeRefreshView;
    @InjectView(R.id.lv)
    ListView listView;
    @InjectView(R.id.multiStateView)
    MultiStateView mStateView;
    private List<Hospital.DataEntity> hospitalList;
    /**
     * One map shared by every list request. Callers overwrite `start` before each call, so it
     * always holds the offset of the latest request.
     */
    private Map<String, String> requestParams;

    @Override
    public void initView() {
        requestParams = new HashMap<>();
        requestParams.put("limit", "10");
        requestParams.put("start", "0");
        requestParams.put("type", "2");
        hospitalList = new ArrayList<>();
        // Created on the thread that runs `initView`. It is used only to delay load-more by 300
        // ms.
        Handler handler = new Handler();
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at offset 0. `loadData(false)` marks it as a refresh, so the
                // success handler clears the old rows before adding new ones.
                requestParams.put("start", "0");
                loadData(false);
            }
        });
        swipeRefreshView.setLoadMore(true);
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The load-more offset is the number of rows already held. With 10 rows
                        // shown, `start` becomes "10" and the next page is appended after them.
                        requestParams.put("start", String.valueOf(hospitalList.size()));
                        loadData(true);
                    }
                }, 300);
            }
        });
    }

    /**
     * Set only by `loadData`. In `onResume` the list is cleared directly instead, so there it
     * keeps its previous value.
     */
    private boolean isRefreshing;
    private boolean isAppending;

    /**
     * Records the mode and then requests. The caller must already have put the right `start` into
     * `requestParams`.
     */
    private void loadData(boolean isAppending) {
        isRefreshing = !isAppending;
        this.isAppending = isAppending;
        loadHospitals();
    }

    // Creates the list adapter on first use and refills it from hospitalList
    private void hideSoftInput() {
        // The adapter is built once and attached to the `ListView`. Later calls only refill it.
        if (hospitalAdapter == null) {
            hospitalAdapter = new QuickAdapter<Hospital.DataEntity>(context, R.layout.pinned_item_hosp) {
                @Override
                protected void convert(BaseAdapterHelper helper, final Hospital.DataEntity item) {
                    // A null item leaves the recycled row exactly as it was.
                    if (item == null) return;
                    helper.setVisible(R.id.layoutHosp, true);
                    helper.setVisible(R.id.tvLetter, false);
                    helper.setText(R.id.tvTitle, item.getName());
                    helper.setText(R.id.tvLevel, item.getLevel());
                    helper.setText(R.id.tvContent, item.getAddress());
                    helper.setImageUrl(R.id.iv, item.getImage());
                    helper.setText(R.id.tvDist, item.getDist());
                    helper.setOnClickListener(R.id.item, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The hospital's ids and the hospital itself are stored through
                            // `Constants` before the department screen is started.
                            Constants.saveIds(context, item.getPid(), item.getHid());
                            Constants.saveCurrentHospital(context, item);
                            startActivity(new Intent(context, SelectDepartmentActivity.class));
                        }
                    });
                    helper.setOnClickListener(R.id.attion, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This button unfollows the hospital by its hid. It does not toggle.
                            attentHospital(item.getHid());
                        }
                    });
                    helper.setVisible(R.id.attion, true);
                    // The level label is hidden when the level is empty. The service icons that
                    // follow use image level 2 when the module's count is above 0, and level 1
                    // otherwise.
                    helper.setVisible(R.id.tvLevel, !TextUtils.isEmpty(item.getLevel()));
                    ((ImageView) helper.getView(R.id.gua)).setImageLevel(item.getModule().getTickets() > 0 ? 2 : 1);
                    ((ImageView) helper.getView(R.id.jiao)).setImageLevel(item.getModule().getAccount() > 0 ? 2 : 1);
                    ((ImageView) helper.getView(R.id.zhi)).setImageLevel(item.getModule().getPay() > 0 ? 2 : 1);
                    ((ImageView) helper.getView(R.id.bao)).setImageLevel(item.getModule().getInsurance() > 0 ? 2 : 1);
                    ((ImageView) helper.getView(R.id.dang)).setImageLevel(item.getModule().getFiles() > 0 ? 2 : 1);
                    ((ImageView) helper.getView(R.id.hou)).setImageLevel(item.getModule().getQueue() > 0 ? 2 : 1);
                    ((ImageView) helper.getView(R.id.li)).setImageLevel(item.getModule().getHistory() > 0 ? 2 : 1);
                }
            };
            listView.setAdapter(hospitalAdapter);
        }

        // Clearing and then re-adding the whole `hospitalList` keeps the adapter an exact copy of
        // it. `setLoading(false)` ends the load-more spinner.
        hospitalAdapter.clear();
        hospitalAdapter.addAll(hospitalList);
        hospitalAdapter.notifyDataSetChanged();
        swipeRefreshView.setLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume empties the list and fetches again from offset 0.
        hospitalList.clear();
        requestParams.put("start", "0");
        loadHospitals();
    }

    private void loadHospitals() {

        NetCon.getFollowList(context, requestParams, new DataCallBack<Hospital>() {
            @Override
            public void start() {

            }

            @Override
            public void onSuccess(Hospital hosp, String msg) {
                // A null state view means `reset` has already released the views, so a late
                // response is dropped.
                if (mStateView == null) return;
                if (hosp != null && hosp.getData() != null) {
                    // Only a refresh discards the held rows. A load-more page is appended to them.
                    if (isRefreshing) {
                        hospitalList.clear();
                    }
                    int size = hosp.getData().size();
                    // Switches to the content view first, then drops to the empty view if no rows
                    // are held at all.
                    mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    hospitalList.addAll(hosp.getData());
                    // Tests the total number of rows held, not the page size. An empty load-more
                    // page with 10 rows already shown keeps the content view.
                    if (hospitalList.size() == 0) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        TextView textView = (TextView) mStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
                        textView.setText("暂无关注医院信息");
                    } else {
                        hideSoftInput();
                    }
                    swipeRefreshView.setRefreshing(false);

                } else {
                    // A null response or null data stops the load-more spinner. The empty view is
                    // shown only if nothing is held.
                    swipeRefreshView.setLoading(false);
                    if (hospitalList.size() == 0)
                        mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }

            }

            @Override
            public void onFinish() {
                // Stops both spinners and shows the error view. Tapping that view shows the
                // loading view and reloads from offset 0 as a refresh.
                if (mStateView == null) return;
                swipeRefreshView.setRefreshing(false);
                swipeRefreshView.setLoading(false);
                mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                mStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        requestParams.put("start", "0");
                        loadData(false);
                    }
                });
            }
        }, Hospital.class);
    }

    private void attentHospital(final String hid) {
        // Requires the hosting context to be a `BaseActivity`; any other host fails this cast.
        final BaseActivity activity = (BaseActivity) context;
        // Uses the same type "2" as the list request's `type` parameter.
        NetCon.removeFollow(context, "2", hid, new DataCallBack() {
            @Override
            public void onSuccess(Object result, String msg) {
                activity.closeLoading();
                // After a successful unfollow, the list reloads from offset 0 as a refresh, so the
                // removed hospital drops out.
                requestParams.put("start", "0");
                loadData(false);
            }

            @Override
            public void start() {
                activity.showToast("请稍等");
            }

            @Override
            public void onFinish() {
                activity.closeLoading();
            }
        }, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention_hospital;
    }


}
