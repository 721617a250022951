/*
 * Shows a paged list of hospitals with two tabs, all and nearby, plus pull-to-refresh and
 * load-more. Every trigger edits the shared requestParams map, mainly its offset, and sets the
 * refreshing and loadingMore flags before calling loadHospitals. On success, loadHospitals clears
 * hospitalList when refreshing, appends the page, and rebuilds the adapter from the whole list.
 * MultiStateView switches between content, empty, error and loading. Tapping a row stores that
 * hospital through Constants and opens SelectDepartmentActivity. Tapping the city opens
 * SelectCityActivity and sets needReload, so onResume fetches again from offset 0.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.tools.Constants;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.LocalStorage;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.view.MenuLinearLayout;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalListActivity extends BaseActivity {
    @InjectView(R.id.mSelectTitleMenu)
    MenuLinearLayout mSelectTitleMenu;
    @InjectView(R.id.swiperefresh)
    SwipeRefreshView swipeRefreshView;
    @InjectView(R.id.lv)
    ListView listView;
    @InjectView(R.id.multiStateView)
    MultiStateView mStateView;
    @InjectView(R.id.cityTv)
    TextView cityTv;
    /**
     * The order matters: index 0 and 1 from the title menu are matched against TAB_ALL and
     * TAB_NEARBY.
     */
    private List<String> menuTitles; //选项内容
    private QuickAdapter adapter = null;
    private List<Hospital.DataEntity> hospitalList;     //医院
    private String city;    //城市
    /**
     * Query sent on every request: limit, offset, city, and pt only while the nearby tab holds
     * coordinates.
     */
    private Map<String, String> requestParams;
    /**
     * Read by the success callback: when true, hospitalList is emptied before the new page is
     * appended.
     */
    private boolean refreshing;     //是否刷新,true代表刷新
    private boolean loadingMore;    //是否加载更多,true代表加载更多
    private final int TAB_ALL = 0;  //全部医院分页
    private final int TAB_NEARBY = 1;   //附近医院分页
    /**
     * Set true whenever the nearby tab is chosen, even if pt was removed again. The adapter uses
     * it to show the tvDist column.
     */
    private boolean locationDenied = false; //是否显示距离
    /**
     * Set only by onCityClick; onResume consumes it once and resets it.
     */
    private boolean needReload = false; //重新加载

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void init() {
        //初始化 menu
        menuTitles = new ArrayList<>();
        menuTitles.add("全部医院");
        menuTitles.add("附近医院");
        // The titles are added in tab-index order, so swapping them would swap the meaning of
        // TAB_ALL and TAB_NEARBY.
        mSelectTitleMenu.setTitles(menuTitles);

        hospitalList = new ArrayList<>();

        //初始化分页请求参数
        requestParams = new HashMap<String, String>();
        // Load-more later uses hospitalList.size() as the next offset: after two pages of 5 rows,
        // offset becomes "10".
        requestParams.put("limit", "5"); //每次获取5条数据就ok
        requestParams.put("offset", "0"); //默认从第一条开始加载

        //选框监听
        mSelectTitleMenu.setOnTitleClick(new MenuLinearLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                switch (index) {
                    case TAB_ALL:   //全部
                        // With pt removed, the request carries no coordinates.
                        requestParams.remove("pt"); //附近获取经纬度
                        locationDenied = false;
                        break;
                    case TAB_NEARBY:    //附近
                        BaseApplication application = (BaseApplication) getApplicationContext();
                        // Coordinates are sent as one "longitude,latitude" string.
                        requestParams.put("pt", Constants.longitude + "," + Constants.latitude); //设置经纬度
                        // When this check holds, pt is taken out again and a toast is shown, but
                        // locationDenied still becomes true below.
                        if (application != null && BaseApplication.locType == 62) {  //定位失败
                            showToast("定位失败,您可以通过 '安全中心->权限管理' 开启获取位置服务");
                            requestParams.remove("pt");
                        }
                        locationDenied = true;
                        break;
                }

                // A tab switch always restarts at the first page as a refresh, so the old tab's
                // rows are cleared on success.
                requestParams.put("offset", "0");
                refreshing = true;
                loadingMore = false;

                loadHospitals();
            }
        });
        //列表监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Item clicks do nothing here; row taps are handled by the listener set on R.id.item
            // in refreshAdapter.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        //获取城市
        city = LocalStorage.getInstance(this).getString("myCity").toString();
        // The label falls back to "辽宁" when no city is stored, but the request sends an empty city
        // string instead.
        cityTv.setText(StringUtils.defaultIfEmpty(city, "辽宁"));
        requestParams.put("city", StringUtils.defaultIfEmpty(city, ""));

        // First load: both flags are still false, so the success path only appends to the empty
        // list.
        loadHospitals();

        final Handler handler = new Handler();
        //刷新事件
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新加载第第一页数据
                requestParams.put("offset", "0");
                // loadPage(false) marks this as a refresh, so the list is replaced rather than
                // extended.
                loadPage(false);
            }
        });
        //加载事件
        swipeRefreshView.setLoadMore(true);
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The 300 ms delay means the offset is read when the Runnable runs, from whatever
                // hospitalList holds at that moment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载下一页 用当前已加载条数作为偏移量
                        requestParams.put("offset", String.valueOf(hospitalList.size()));
                        loadPage(true);
                    }
                }, 300);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once adapter is null, a later refreshAdapter call would build and attach a new one.
        adapter = null;
        hospitalList.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取城市
        city = LocalStorage.getInstance(this).getString("myCity").toString();
        // The city is re-read on every resume because SelectCityActivity may have changed it; a
        // reload happens only when needReload was set.
        cityTv.setText(StringUtils.defaultIfEmpty(city, "辽宁"));
        requestParams.put("city", StringUtils.defaultIfEmpty(city, ""));

        if (needReload) {
            refreshing = true;
            loadingMore = false;
            requestParams.put("city", StringUtils.defaultIfEmpty(city, ""));
            requestParams.put("offset", "0");
            needReload = false;
            loadHospitals();
        }
    }

    //请求网络获取医院数据
    private void loadHospitals() {
        // Sends the current requestParams and handles the reply on the callback. onSuccess fills
        // the list, and onFinish switches the view to the error state and arms a retry.
        NetCon.searchHospitalList(this, requestParams, new DataCallBack<Hospital>() {
            @Override
            public void onSuccess(Hospital response, String msg) {
                // mStateView is null after the injector's reset, which stops a late reply from
                // touching released views.
                if (mStateView == null) return;

                if (response == null || response.getData() == null) {
                    //判断是第一次加载 就根据情况显示,不是第一次加载不显示
                    if (hospitalList.size() == 0) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                    swipeRefreshView.setRefreshing(false);
                    return;
                }

                //先清空list,是刷新
                if (refreshing) {
                    hospitalList.clear();
                }
                //加载更多时记录本次返回条数
                final int size;
                if (loadingMore) {
                    size = response.getData().size();
                }
                //设置显示内容状态
                mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                hospitalList.addAll(response.getData());
                //存放数据
                if (hospitalList.size() == 0) {
                    //判断是否显示出来
                    mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    ((TextView) mStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips)).setText("暂无医院信息");
                } else {
                    refreshAdapter();
                }

                swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                if (mStateView == null) return;

                swipeRefreshView.setLoading(false);
                mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                // Tapping the error view shows the loading state and retries from offset 0 as a
                // refresh.
                mStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                                requestParams.put("offset", "0");
                                loadPage(false);
                            }
                        });
            }

            @Override
            public void start() {
            }
        }, Hospital.class);
    }

    /**
     * The two flags are always set as opposites here. Only the first load and a tab switch give
     * other combinations.
     */
    private void loadPage(boolean loadingMore) {
        this.refreshing = !loadingMore;
        this.loadingMore = loadingMore;
        loadHospitals();
    }

    /**
     * Creates the adapter once on first use. Each call then replaces its contents with the whole
     * of hospitalList, so the adapter always mirrors that list.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new QuickAdapter<Hospital.DataEntity>(this, R.layout.pinned_item_hosp) {

                @Override
                protected void convert(BaseAdapterHelper helper, final Hospital.DataEntity item) {
                    if (item == null) return;
                    helper.setVisible(R.id.layoutHosp, true);
                    helper.setVisible(R.id.tvLetter, false);
                    helper.setText(R.id.tvTitle, item.getName());
                    helper.setText(R.id.tvLevel, item.getLevel());
                    helper.setText(R.id.tvContent, item.getAddress());
                    helper.setImageUrl(R.id.iv, item.getImage());
                    // Distance is visible only after the nearby tab was picked.
                    helper.setVisible(R.id.tvDist, locationDenied); //附近医院时显示距离
                    helper.setText(R.id.tvDist, item.getDist());
                    helper.setOnClickListener(R.id.item, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The ids and the current hospital are saved before
                            // SelectDepartmentActivity starts, so they are already stored when the
                            // new screen opens.
                            Constants.saveIds(HospitalListActivity.this, item.getPid(), item.getHid());
                            Constants.saveCurrentHospital(HospitalListActivity.this, item);

                            startActivity(new Intent(HospitalListActivity.this, SelectDepartmentActivity.class));
                        }
                    });
                    // The level label is hidden when the level is null or empty.
                    helper.setVisible(R.id.tvLevel, !TextUtils.isEmpty(item.getLevel()));
                    ((ImageView) helper.getView(R.id.gua)).setImageLevel(item.getServices().getTickets() > 0 ? 2 : 1);//挂
                    ((ImageView) helper.getView(R.id.jiao)).setImageLevel(item.getServices().getAccount() > 0 ? 2 : 1);//交
                    ((ImageView) helper.getView(R.id.zhi)).setImageLevel(item.getServices().getPay() > 0 ? 2 : 1);//支
                    ((ImageView) helper.getView(R.id.bao)).setImageLevel(item.getServices().getInsurance() > 0 ? 2 : 1);//保
                    ((ImageView) helper.getView(R.id.dang)).setImageLevel(item.getServices().getFiles() > 0 ? 2 : 1);//档
                    ((ImageView) helper.getView(R.id.hou)).setImageLevel(item.getServices().getQueue() > 0 ? 2 : 1);//候
                    ((ImageView) helper.getView(R.id.li)).setImageLevel(item.getServices().getHistory() > 0 ? 2 : 1);//历
                }
            };

            listView.setAdapter(adapter);
        }

        adapter.clear();
        adapter.addAll(hospitalList);
        adapter.notifyDataSetChanged();

        // Ends the load-more indicator once the rows are shown.
        swipeRefreshView.setLoading(false);
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.cityTv)
    void onCityClick() {
        // Flag is set before leaving so that onResume reloads with the newly chosen city.
        needReload = true;
        startActivity(new Intent(this, SelectCityActivity.class));
    }
}
