/*
 * A fragment that lists hospitals in a pull-to-refresh list under two title tabs, with a
 * multi-state view switching between content, empty, error and loading. initView fills
 * requestParams for the stored city and starts the first load. Tab clicks, pulls, a tap on the
 * error view and a city change seen in onResume each adjust requestParams and the isRefresh and
 * isLoadMore flags, then call loadHospitals. Its callback clears or appends to hospitalList
 * according to those flags, and setupAdapter copies the list into a lazily created adapter.
 * Tapping a row stores that hospital through Constants and opens the department screen.
 */
package cn.pelvitia.ln12320.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.SearchResultActivity;
import cn.pelvitia.ln12320.activity.SelectCityActivity;
import cn.pelvitia.ln12320.activity.SelectDepartmentActivity;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.tools.Constants;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.LocalStorage;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.NetUtils;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.view.ClearEditText;
import cn.pelvitia.ln12320.view.MenuLinearLayout;
import cn.pelvitia.ln12320.view.MultiStateView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentList extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    @InjectView(R.id.cityTv)
    TextView cityTv;
    @InjectView(R.id.etSearch)
    ClearEditText mEtSearch;

    @InjectView(R.id.mSelectTitleMenu)
    MenuLinearLayout mSelectTitleMenu;
    @InjectView(R.id.lv)
    PullToRefreshListView mPullView;
    @InjectView(R.id.multiStateView)
    MultiStateView mStateView;
    private List<String> tabTitles;
    private String cityName;
    private Map<String, String> requestParams;
    private List<Hospital.DataEntity> hospitalList;
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Set by clickback just before the city screen opens and cleared in onResume after the reload
     * it triggers. Because of this, only a return from that path reloads for the city.
     */
    private boolean isCityChanged;//是否城市变化
    //tab标记
    private final int ALL_TAB = 0;
    /**
     * ALL_TAB and NEARBY_TAB are compared with the pos that onTitleClick receives. tabTitles in
     * initView lists the all-hospitals title first and the nearby title second.
     */
    private final int NEARBY_TAB = 1;
    /**
     * Each row reads this flag as it binds, so the distance text is visible only while the nearby
     * tab is selected.
     */
    private boolean isNearbyTab = false;



    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter and list are dropped in onDestroy, not when the view goes, so initView can
        // reattach a surviving adapter to a new list view.
        hospitalAdapter = null;
        hospitalList.clear();

    }

    @Override
    public void onResume() {
        super.onResume();
        cityName = LocalStorage.getInstance(context).getString("myCity").toString();

        cityTv.setText(StringUtils.defaultIfEmpty(cityName, "辽宁"));
        if (isCityChanged) {
            isRefresh = true;
            isLoadMore = false;
            // The new city replaces the old one, and paging restarts at offset 0 in refresh mode.
            // The previous city's hospitals are cleared when the reply arrives. An empty stored
            // city is sent as an empty string.
            requestParams.put("city", StringUtils.defaultIfEmpty(cityName, ""));
            requestParams.put("offset", "0");
            isCityChanged = false;
            loadHospitals();
        }
    }

    private QuickAdapter hospitalAdapter = null;


    private void setupAdapter() {
        // Created and attached once; each later call reloads it completely from hospitalList.
        if (hospitalAdapter == null) {
            hospitalAdapter = new QuickAdapter<Hospital.DataEntity>(getActivity(), R.layout.pinned_item_hosp) {


                @Override
                protected void convert(BaseAdapterHelper helper, final Hospital.DataEntity item) {
                    if (item == null)
                        return;

                    // In this list, tvLetter is always hidden and layoutHosp is always shown.
                    helper.setVisible(R.id.layoutHosp, true);
                    helper.setVisible(R.id.tvLetter, false);
                    helper.setText(R.id.tvTitle, item.getName());
                    helper.setText(R.id.tvLevel, item.getLevel());
                    helper.setText(R.id.tvContent, item.getAddress());
                    helper.setImageUrl(R.id.iv, item.getImage());

                    // The distance text is set on every row but is visible only on the nearby tab.
                    helper.setVisible(R.id.tvDist, isNearbyTab);
                    helper.setText(R.id.tvDist, item.getDist());

                    // The whole item view is the click target. It saves the tapped hospital's pid,
                    // hid and the hospital itself through Constants before opening the department
                    // screen.
                    helper.setOnClickListener(R.id.item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * 跳入二级页面
                             * 保存pid和hid
                             *
                             */

                            Constants.saveIds(HomeFragmentList.this.context,item.getPid(),item.getHid());
                            Constants.saveCurrentHospital(HomeFragmentList.this.context,item);
                            HomeFragmentList.this.startActivity(new Intent(HomeFragmentList.this.context,
                                    SelectDepartmentActivity.class));
                        }
                    });

                    // A hospital with no level text has its level view hidden instead of shown
                    // empty.
                    helper.setVisible(R.id.tvLevel,
                            !TextUtils.isEmpty(item.getLevel()));

                    ImageView gua = (ImageView) helper.getView(R.id.gua);
                    // Each of the seven service icons uses image level 2 when its count is above
                    // zero and level 1 otherwise. For example, a tickets count of 3 gives gua
                    // level 2, and a count of 0 gives level 1.
                    gua.setImageLevel(item.getServices().getTickets() > 0 ? 2: 1);
                    ImageView jiao = (ImageView) helper.getView(R.id.jiao);
                    jiao.setImageLevel(item.getServices().getAccount() > 0 ? 2: 1);
                    ImageView zhi = (ImageView) helper.getView(R.id.zhi);
                    zhi.setImageLevel(item.getServices().getPay() > 0 ? 2: 1);
                    ImageView bao = (ImageView) helper.getView(R.id.bao);
                    bao.setImageLevel(item.getServices().getInsurance()	> 0 ? 2: 1);
                    ImageView dang = (ImageView) helper.getView(R.id.dang);
                    dang.setImageLevel(item.getServices().getFiles() > 0 ? 2: 1);
                    ImageView hou = (ImageView) helper.getView(R.id.hou);
                    hou.setImageLevel(item.getServices().getQueue() > 0 ? 2: 1);
                    ImageView li = (ImageView) helper.getView(R.id.li);
                    li.setImageLevel(item.getServices().getHistory() > 0 ? 2: 1);


                }
            };

            mPullView.setAdapter(hospitalAdapter);
        }
        // The adapter gets the full hospitalList each time, not only the new page.
        hospitalAdapter.clear();

        hospitalAdapter.addAll(hospitalList);
        hospitalAdapter.notifyDataSetChanged();
    }


    private void loadHospitals() {
        NetCon.searchHospitalList(context, requestParams, new DataCallBack<Hospital>() {
            @Override
            public void onSuccess(Hospital hospital, String msg) {
                // The reply is ignored when mStateView is null, as it is once the injected views
                // have been reset.
                if (mStateView == null)
                    return;
                mPullView.onRefreshComplete();
                if (hospital != null && hospital.getData() != null) {

                    // Refresh replaces the list and load-more appends to it. For example, with 20
                    // hospitals held, a pull-up that returns 10 leaves 30.
                    if (isRefresh) {
                        hospitalList.clear();
                    }
                    if (isLoadMore) {
                        if (hospital.getData().size() == 0) {
                            showToast("没有更多了");
                        }
                    }

                    // The content state is set first. It switches to empty only when the combined
                    // list has no hospitals, not just this page.
                    mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    hospitalList.addAll(hospital.getData());
                    if (hospitalList.size() == 0) {
                        // 当该地区城市暂无医院时
                        mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        ((TextView) mStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips))
                                .setText("暂无医院信息");

                    } else {
                        setupAdapter();
                    }
                } else {
                    // 当项目总数为0时（数据为空的时）

                    if (hospitalList.size() == 0)
                        mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }

            @Override
            public void onFinish() {
                if (mStateView == null)
                    return;
                mPullView.onRefreshComplete();
                // Shows the error view and makes a tap on it show the loading state, then reload
                // from offset 0 as a refresh.
                mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                mStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mStateView
                                        .setViewState(MultiStateView.VIEW_STATE_LOADING);
                                requestParams.put("offset", "0");
                                reloadHospitals(false);

                            }
                        });
            }

            @Override
            public void start() {

            }
        }, Hospital.class);
    }


    @OnClick(R.id.searchImg)
    void clickSearch() {
        startActivity(new Intent(context, SearchResultActivity.class));
    }


    @OnClick(R.id.cityTv)
    void clickback() {
        isCityChanged = true;
        startActivity(new Intent(context, SelectCityActivity.class));
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up continues after the hospitals already held: with 10 in hospitalList, offset
        // becomes "10".
        requestParams.put("offset", String.valueOf(hospitalList.size()));
        reloadHospitals(true);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts at offset 0, and the list is cleared when the reply arrives.
        requestParams.put("offset", "0");
        reloadHospitals(false);
    }

    /**
     * 加载医院列表
     *
     * @param loadMore true为上拉加载，false为下拉刷新
     */
    private void reloadHospitals(boolean loadMore) {
        // Exactly one flag is true after this. The loadHospitals callback reads them when the
        // reply arrives.
        isRefresh = !loadMore;
        isLoadMore = loadMore;
        loadHospitals();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void initView() {

        tabTitles = new ArrayList<String>();
        tabTitles.add("全部医院");
        tabTitles.add("附近医院");
        mSelectTitleMenu.setTitles(tabTitles);



        mPullView.setMode(PullToRefreshBase.Mode.BOTH);

        mPullView.setOnRefreshListener(this);
        // An adapter can outlive onDestroyView, so a recreated view gets the existing adapter back
        // here before any new load.
        if (hospitalAdapter != null) {
            mPullView.setAdapter(hospitalAdapter);
        }

        hospitalList = new ArrayList<Hospital.DataEntity>();


        // Base query: 10 per page, the stored city (empty when none is stored) and offset 0. The
        // "all" and "channel" keys are never removed, so they go out as "true" on every request.
        requestParams = new HashMap<String, String>();
        requestParams.put("all", "true");
        requestParams.put("channel", "true");
        requestParams.put("limit", "10");
        requestParams.put("city", StringUtils.defaultIfEmpty(
                LocalStorage.getInstance(context).getString("myCity").toString(), ""));
        requestParams.put("offset", "0");

        mSelectTitleMenu
                .setOnTitleClick(new MenuLinearLayout.OnTitleClickListener() {

                    @Override
                    public void onTitleClick(int pos) {
                        // ALL_TAB drops the "pt" key. NEARBY_TAB sends longitude then latitude,
                        // joined by a comma.
                        switch (pos) {
                            case ALL_TAB:
                                requestParams.remove("pt");
                                isNearbyTab = false;
                                break;
                            case NEARBY_TAB:
                                BaseApplication myApp = (BaseApplication) context
                                        .getApplicationContext();
                                requestParams.put(
                                        "pt",
                                        Constants.longitude + ","
                                                + Constants.latitude);
                                // When BaseApplication.locType is 62, the coordinates are removed
                                // again. The nearby tab then sends the same query as the all tab
                                // but still shows the distance text.
                                if (myApp != null && BaseApplication.locType == 62) {
                                    requestParams.remove("pt");
                                }
                                isNearbyTab = true;

                                break;
                        }

                        // Any tab click restarts paging at offset 0 in refresh mode, so the chosen
                        // tab's results replace the old ones.
                        requestParams.put("offset", "0");
                        isRefresh = true;
                        isLoadMore = false;

                        mEtSearch.setCursorVisible(false);
                        loadHospitals();
                    }
                });
        mPullView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        // 判断定位权限,若无位置权限,弹出对话框提示
        BaseApplication myApp = (BaseApplication) context
                .getApplicationContext();
        // The same locType value of 62 shows a dialog whose confirm button calls
        // NetUtils.openSetting. The cast requires context to be a BaseActivity.
        if (myApp != null && BaseApplication.locType == 62) {
            ((BaseActivity) context).showAlertDialog("提示",
                    "您可以通过 '安全中心->权限管理' 开启获取位置服务", "去设置", "取消",
                    new BaseActivity.OnAlertSureClickListener() {

                        @Override
                        public void onSureClick() {
                            NetUtils.openSetting(context);
                        }
                    });
        }

        // First load for the all tab. isRefresh and isLoadMore are still false here, so the reply
        // is appended to the empty list.
        loadHospitals();
    }
}
