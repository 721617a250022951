/*
 * Shows a paged list of assay records ("检验单") for a chosen hospital, a card or patient, and a date
 * range of at most two days ending no later than today. Choosing a hospital calls showHospitalName
 * and then initCardSelector, which uses the hospital's config_card to offer either treatment cards
 * or identity cards; the selection callbacks set the cardSelected, patientSelected and
 * useUserIdentity flags. Search, pull-to-refresh and load-more all go through loadData and then
 * queryCheckList, whose network callback passes each page to onCheckListLoaded to replace or
 * append checkListData and switch the MultiStateView. The activity stays registered with EventBus
 * from init until onDestroy.
 */
package cn.pelvitia.ln12320.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.CheckListAdapter;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.bean.CheckListBean;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.DensityUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.HospitalListViewSelected;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.PatientListView;
import cn.pelvitia.ln12320.view.SelectCardListView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckListActivity extends BaseActivity {
    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
    @InjectView(R.id.selectHospitalView)
    LinearLayout selectHospitalView; // 选择医院部分的布局
    @InjectView(R.id.selectCardTypeView)
            RelativeLayout selectCardTypeView; // 选择就诊卡/身份证部分的布局
    @InjectView(R.id.swiperefresh)
    SwipeRefreshView swipeRefreshView;
    @InjectView(R.id.lv)
    ListView listView;
    @InjectView(R.id.tv_type)
    TextView tv_type; // 就诊卡/身份证类型标签
    @InjectView(R.id.ll_hidden_layout)
    LinearLayout ll_hidden_layout;
    @InjectView(R.id.ll_display_layout)
    LinearLayout ll_display_layout;
    @InjectView(R.id.iv_card)
    ImageView iv_card;
    @InjectView(R.id.selectStartTimeMoreLi)
    LinearLayout selectTimeMoreLi; // 选择开始时间部分的布局
    @InjectView(R.id.tv_startTime)
    TextView startTimeTv; // 选择开始时间的文本框
    @InjectView(R.id.tv_EndTime)
    TextView endTimeTv;
    private Users.DataEntity currentUser; // 当前用户个人信息实体
    private Hospital.DataEntity selectedHospital; // 选择医院时存储选择的医院信息
    private CardsBean.DataEntity selectedCard;
    /**
     * Rows shown by the adapter: cleared when a refresh response arrives and grown by each
     * appended page; its size is the offset sent when loading more.
     */
    private List<CheckListBean.DataEntity> checkListData;
    private HospitalListViewSelected hospitalListView;
    private SelectCardListView cardListView;
    private PatientListView patientListView;
    /**
     * Filled in init and passed only to the hospital selector; the assay query does not read it
     * and sends its own offset and a page size of 10.
     */
    private Map<String, String> queryParams; // 接口中需要用到的一些参数
    private PatientListBean.DataEntity selectedPatient; //选择患者
    /**
     * hospitalSelected is the gate in loadData; patientSelected and cardSelected decide which
     * identifiers loadData sends, with patientSelected checked first. showPatientInfo sets
     * patientSelected and clears cardSelected, and onCardSelected clears patientSelected.
     */
    private boolean hospitalSelected;
    private boolean patientSelected;
    private CheckListAdapter checkListAdapter; // 检验单的适配器
    /**
     * Year, month (0-based, as DatePicker uses) and day of the start date; showStartDatePicker
     * sets them to today, startDateSetListener sets them to the chosen day, and the end picker
     * also opens on them.
     */
    int year;
    int month;
    int dayOfMonth;
    int endYear;
    int endMonth;
    int endDayOfMonth;
    Date startDate; // 使用者选择的起始日期
    Date endDate; // 使用者选择的终止日期
    /**
     * 2 * 24 * 3600 = 172800 is computed as an int and then multiplied by 1000L, giving
     * 172,800,000 ms as a long without int overflow.
     */
    long dateRangeMillis = 2 * 24 * 3600 * 1000L; // 开始时间和结束时间之间允许的最大时间範圍,毫秒为单位
    DatePicker startDatePicker;//起始日期 DatePicker 对象
    DatePicker endDatePicker;
    DatePickerDialog startDatePickerDialog; //  起始时间日期选择器的Dialog
    DatePickerDialog endDatePickerDialog;
    private boolean showLoadingState = true; // 控制加载时是否显示Loading状态 -- 防止在刷新时显示Loading的情况
    private int previousDataSize; // 追加新数据之前列表数据的大小
    private boolean refreshFromStart; // 加载数据时是否需要请求起始处的数据 -- 如果此值为true，则在本次查询返回结果后会清空已有数据
    private boolean cardSelected;
    private boolean useUserIdentity; // 是否使用身份证查询

    //初始化时间范围
    private void initDateRange() {
        //结束时间设置为当前时间
        endDate = new Date();
        //起始时间设置为结束时间之前 dateRangeMillis
        startDate = new Date(endDate.getTime() - dateRangeMillis);

        // Both ends are shown as yyyy-MM-dd, but they keep the time of day: if now is 15:00 on day
        // D, startDate is 15:00 on day D-2. Dates picked later are at midnight instead.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        startTimeTv.setText(simpleDateFormat.format(startDate));
        endTimeTv.setText(simpleDateFormat.format(endDate));

    }

    //起始日期选择监听
    private DatePickerDialog.OnDateSetListener startDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Saved so the end picker opens on the chosen start day.
            CheckListActivity.this.year = year;
            CheckListActivity.this.month = month;
            CheckListActivity.this.dayOfMonth = day;

            // The deprecated Date(year - 1900, month, day) constructor gives local midnight of the
            // chosen day; month is 0-based both here and in DatePicker.
            startDate = new Date(year - 1900, month, day);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            startTimeTv.setText(simpleDateFormat.format(startDate));
            // Pulls endDate back inside the range when it now lies before the start or more than
            // 172,800,000 ms after it, capped at the current time. Example: endDate is now on day
            // D and the user picks D-5, so endDate becomes midnight of D-3; if endDate was D-3 and
            // the new start is yesterday, start plus two days is tomorrow, so endDate becomes now.
            if (endDate.before(startDate) || endDate.getTime() - startDate.getTime() > dateRangeMillis) {
                endDate = new Date(Math.min(new Date().getTime(), startDate.getTime() + dateRangeMillis));
                endTimeTv.setText(simpleDateFormat.format(endDate));
            }
        }
    };

    //截止日期选择监听
    private DatePickerDialog.OnDateSetListener endDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            endYear = year;
            endMonth = month;
            endDayOfMonth = day;
            // No range check is made here; the bounds come from the min and max that
            // showEndDatePicker sets on the picker. The chosen day is stored at local midnight.
            endDate = new Date(year - 1900, month, day);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            endTimeTv.setText(simpleDateFormat.format(endDate));
        }
    };

    /**
     * Callers set selectedHospital before calling this, because initCardSelector reads its
     * config_card and hid right after the label is updated.
     */
    public void showHospitalName(View view, String text) {
        TextView textView = ButterKnife.findById(view, R.id.tv_top);
        textView.setText(text);
        initCardSelector();
    }

    /**
     * Switches the selector into identity mode: hides the card icon and clears cardSelected so
     * loadData takes the patient branch. upCard true makes the query use the logged-in user's
     * upid, false the selected patient's id, and showLoadingState is re-armed so the next query
     * shows Loading.
     */
    public void showPatientInfo(View view, String name, String id, String upid, boolean upCard) {
        TextView textView = ButterKnife.findById(view, R.id.tv_patient);
        iv_card.setVisibility(View.GONE);
        cardSelected = false;
        patientSelected = true;
        useUserIdentity = upCard;
        showLoadingState = true;
        textView.setText(name + "  (" + StringUtils.maskLastFour(id) + ")");
    }

    /**
     * Only updates the display and the loading flag; callers set selectedCard and cardSelected
     * themselves. The id shown is the card's getUpCard value.
     */
    public void showCardInfo(View view, String name, String id, String upid, String ppcid) {
        TextView textView = ButterKnife.findById(view, R.id.tv_patient);
        iv_card.setVisibility(View.VISIBLE);
        textView.setText(name + "  (" + StringUtils.maskLastFour(id) + ")");
        showLoadingState = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_list;
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public void init() {
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // MessageEvent posts.
        EventBus.getDefault().register(this);
        checkListData = new ArrayList<>();
        queryParams = new HashMap<>();
        queryParams.put("limit", "100");
        queryParams.put("offset", "0");
        queryParams.put("sl", "Assay");

        currentUser = UserUtils.getUser(this);
        patientListView = new PatientListView(this, true, false, true);

        // Until a hospital is chosen, the card row shows a prompt and loadData refuses to query.
        // initDateRange then fills both dates, so queryCheckList's null checks pass on the first
        // search.
        initHospitalSelector();
        initDateRange();

        // Created on the main thread in init, so the delayed load-more runs on the UI thread.
        final Handler handler = new Handler();
        //下拉刷新
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //一旦刷新，则需要从起始位置开始
                loadData(true, false);
                // The spinner is hidden at once rather than after the response; loadData got
                // showState false, so no Loading state covers the list either.
                swipeRefreshView.setRefreshing(false);
            }
        });
        //上拉加载更多
        swipeRefreshView.setLoadMore(true);
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more waits 300 ms, then asks for the next page from the current list size
                // without showing the Loading state.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(false, false);
                    }
                }, 300);

            }
        });

    }

    @OnClick(R.id.selectEndTimeMoreLi)
    void showEndDatePicker() {
        //现在时间
        Date date = new Date();
        // The end picker's ceiling is today unless that would exceed the range from the start;
        // otherwise it is the start plus 172,800,000 ms. Example: a start at midnight of D-5 gives
        // a ceiling of midnight on D-3, while a start of yesterday gives now.
        if (date.getTime() - startDate.getTime() <= dateRangeMillis) { // 结束日期和开始日期范围不超过限制
            // The dialog opens on year, month and dayOfMonth, which are the start picker's fields,
            // not on the current end date.
            endDatePickerDialog = new DatePickerDialog(this, endDateSetListener, year,
                    month, dayOfMonth);
            endDatePicker = endDatePickerDialog.getDatePicker();
            endDatePicker.setMaxDate(date.getTime()); //日期最大为当前日期
        } else {
            Date maxDate = new Date(startDate.getTime() + dateRangeMillis);
            endDatePickerDialog = new DatePickerDialog(this, endDateSetListener, year,
                    month, dayOfMonth);
            endDatePicker = endDatePickerDialog.getDatePicker();
            endDatePicker.setMaxDate(maxDate.getTime());

        }
        // The floor is the start date itself, so an end before the start cannot be picked.
        endDatePicker.setMinDate(startDate.getTime());
        endDatePickerDialog.show();
    }

    @OnClick(R.id.selectStartTimeMoreLi)
    void showStartDatePicker() {
        // The start picker always opens on today and cannot pass today. It has no lower bound; the
        // two-day limit is applied through the end picker's maximum and by moving the end date
        // when a new start falls outside it.
        Calendar calendar = Calendar.getInstance();
        // Overwrites the saved start fields with today each time the dialog opens, so after a
        // cancel the end picker also opens on today.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        Date date = new Date();
        startDatePickerDialog = new DatePickerDialog(this, startDateSetListener, year,
                month, dayOfMonth);
        startDatePicker = startDatePickerDialog.getDatePicker();
        startDatePicker.setMaxDate(date.getTime()); //日期最大为当前日期
        startDatePickerDialog.show();
    }


    @Override
    public void onCardSelected(CardsBean.DataEntity dataEntity) {
        // A card choice moves the query to the card branch: patientSelected is cleared here and
        // cardSelected is set below.
        super.onCardSelected(dataEntity);
        this.selectedCard = dataEntity;
        patientSelected = false;
        // null is handled as having no card: the row shows the add-card prompt, the list shows the
        // empty state, and loadData will refuse to search.
        if (dataEntity == null) {
            cardSelected = false;
            iv_card.setVisibility(View.GONE);
            TextView patientTextView = (TextView) selectCardTypeView.findViewById(R.id.tv_patient);
            patientTextView.setText("暂无就诊卡，请进行添加");
            showEmptyState();
        } else {
            cardSelected = true;
            showCardInfo(selectCardTypeView, dataEntity.getName(), selectedCard.getUpCard(), selectedCard.getUpid(), selectedCard.getPpcid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Only the "updateCard" message is acted on; it
     * rebuilds the card selector, which reads selectedHospital, so a hospital must already be
     * chosen.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        String message = messageEvent.getmMsg();
        if (message.equals("updateCard")) {
            initCardSelector();
        }
    }


    //初始化医院选择器
    public void initHospitalSelector() {
        // Hospitals are loaded as soon as the selector is built; a choice made in its dialog
        // arrives through onHospitalChanged, which does the same as onHospitalSelected.
        hospitalListView = new HospitalListViewSelected(this, queryParams, this);
        hospitalListView.loadHospitals();
        hospitalListView.setOnChangeHospitalListener(new HospitalListViewSelected.OnChangeHospitalListener() {
            @Override
            public void onHospitalChanged(Hospital.DataEntity dataEntity) {
                selectedHospital = dataEntity;
                hospitalSelected = true;
                showHospitalName(selectHospitalView, dataEntity.getName());
            }
        });

        selectHospitalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hospitalListView.showSelectionDialog();
            }
        });

        if (!hospitalSelected) { //如果尚未选择医院，则先把就诊卡选择部分屏蔽
            iv_card.setVisibility(View.GONE);
            TextView textView = ButterKnife.findById(selectCardTypeView, R.id.tv_patient);
            textView.setText("请先选择医院");
        }
        // Starts in the content state, so no empty or loading view shows before the first search.
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.ll_hidden)
    void clickHidden() {
        // setPanelVisible(true) hides ll_hidden_layout and shows ll_display_layout; clickDisplay
        // does the reverse.
        setPanelVisible(true);
    }

    @OnClick(R.id.ll_display_layout)
    void clickDisplay() {
        setPanelVisible(false);
    }

    //点击搜索
    @OnClick(R.id.btnSearch)
    void clickSearch() {
        // Returns with no message when no hospital has been chosen.
        if (selectedHospital == null) { //如果尚未选择医院
            return;
        }
        // Hospitals with config_card 1 need a treatment card before searching; others use identity
        // mode, whose flags are checked in loadData.
        if (selectedHospital.getConfig_card() == 1) {
            if (!cardSelected) { //没有选择就诊卡，提示
                showToast("暂无就诊卡，请进行添加");
                showEmptyState();
                return;
            }
        }
        // true, true: restart from offset 0 and show the Loading state over the list.
        loadData(true, true); //执行查询
    }

    /**
     * 显示MultiState的空状态
     */
    void showEmptyState() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

        // The tip image gets fresh LinearLayout params with a 50 dp top margin, converted to
        // pixels by DensityUtils, in place of the params it had.
        ImageView mailBox = (ImageView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tipImg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtils.dip2px(this, 50.0F), 0, 0);
        mailBox.setLayoutParams(params);

        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips)).setText
                ("暂无相关信息");
    }


    //刷新MultiState的空状态标志
    public void refreshEmptyState() {
        // null and empty lists both count as empty, and the refresh spinner is stopped either way.
        if (checkListData == null || checkListData.size() == 0) {
            showEmptyState();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        swipeRefreshView.setRefreshing(false);
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    // 获取检验单列表
    public void queryCheckList(String hid, String ppcid, String upid, final boolean refreshFlag) {
        if (startDate == null) {
            showToast("请选择开始时间");
            return;
        }
        if (endDate == null) {
            showToast("请选择结束时间");
            return;
        }
        // refreshFromStart is one shared field read later by onCheckListLoaded, so it carries the
        // flag of the most recent call.
        refreshFromStart = refreshFlag;
        // Example: with 20 rows loaded, load-more sends offset "20" and page size "10". A refresh
        // sends offset "0", and the old rows are cleared when the response arrives.
        String offset = refreshFlag ? "0" : checkListData.size() + ""; //如果是刷新，则从0开始请求，否则从当前列表中的数据大小的位置开始查询
        NetCon.getAssayList(this, hid, offset, 10 + "", ppcid, upid, Utils.formatDate(startDate),
                Utils.formatDate(endDate), new DataCallBack<CheckListBean>() {
                    @Override
                    public void start() {
                        if (showLoadingState) { //如果加载状态为true，则显示Loading状态
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        }
                    }

                    @Override
                    public void onSuccess(CheckListBean checkListBean, String msg) {
                        onCheckListLoaded(checkListBean);
                    }

                    @Override
                    public void onFinish() {
                        // The null check guards refreshEmptyState, which reads multiStateView;
                        // swipeRefreshView is stopped regardless.
                        if (multiStateView != null) {
                            refreshEmptyState();
                        }
                        swipeRefreshView.setRefreshing(false);
                    }
                }, CheckListBean.class);
    }

    //列表加载完成之后的处理
    public void onCheckListLoaded(CheckListBean checkListBean) {
        // A null bean skips all list changes, but loading is still stopped and the empty state
        // recomputed below.
        if (checkListBean != null) {
            if (refreshFromStart) { //如果需要刷新起始位置，则先清空当前数据
                checkListData.clear();
            }
            if (checkListBean.getData() != null) {
                // Taken after any clear, so on a refresh it is 0. Example: with 20 rows, a page of
                // 0 items leaves the size at 20 and shows the "没有更多记录" toast; a refresh with 0
                // items leaves 0 and shows the empty state with no toast.
                previousDataSize = checkListData.size();
                checkListData.addAll(checkListBean.getData());
                if (checkListData.size() != 0 &&
                        checkListData.size() == previousDataSize) { // 如果加载更多的时候没有读到新记录，还是原先那么多，说明没有新的了
                    showToast("没有更多记录");
                }
            }
            // The adapter is created once. Later loads hand it the list and the current hospital
            // name, which changes when another hospital is picked.
            if (checkListAdapter == null) {
                checkListAdapter = new CheckListAdapter(this, checkListData, selectedHospital.getName());
                listView.setAdapter(checkListAdapter);
            } else {
                checkListAdapter.setHospitalName(selectedHospital.getName());
                checkListAdapter.setData(checkListData);
            }

            // Set again on every load; it reads checkListData at click time, so positions map to
            // the current rows.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CheckListBean.DataEntity dataEntity = checkListData.get(position);
                    CheckListDetailActivity.launch(CheckListActivity.this, selectedHospital.getName(),
                            dataEntity);
                }
            });


        }
        swipeRefreshView.setLoading(false);
        refreshEmptyState();
    }

    //初始化就诊卡选择器
    public void initCardSelector() {
        // Requires selectedHospital to be set. config_card 1 puts the row in treatment-card mode;
        // any other value uses identity-card mode with the logged-in user's details.
        if (selectedHospital.getConfig_card() == 1) {
            tv_type.setText("诊疗卡:");
            // A new card selector is built on every call, including each updateCard event, and
            // requestCards fetches cards for this hospital's hid.
            cardListView = new SelectCardListView(this, true, selectedHospital.getHid(), selectedHospital, this);
            cardListView.requestCards();
            cardListView.setChangeListener(new SelectCardListView.OnChangeCardListener() {
                @Override
                public void onCardChanged(CardsBean.DataEntity dataEntity) {
                    selectedCard = dataEntity;
                    cardSelected = true;
                    showCardInfo(selectCardTypeView, dataEntity.getName(), selectedCard.getUpCard(), selectedCard.getUpid(), selectedCard.getPpcid());
                }
            });
            selectCardTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current selection is passed to the dialog and may still be null if no
                    // card has been chosen.
                    cardListView.setCardBean(selectedCard);
                    cardListView.showDialog();
                }
            });

        } else {
            tv_type.setText("身份证:");
            // Identity mode starts with the logged-in user and useUserIdentity true, so loadData
            // sends currentUser's upid until another patient is picked.
            showPatientInfo(selectCardTypeView, currentUser.getName(), currentUser.getIdNum(), currentUser.getUpid(), true);
            selectCardTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    patientListView.loadPatients();
                }
            });
        }
    }

    @Override
    public void onPatientSelected(PatientListBean.DataEntity dataEntity) {
        // A chosen patient replaces the user: showPatientInfo gets upCard false, so loadData sends
        // selectedPatient's id as upid and an empty ppcid.
        super.onPatientSelected(dataEntity);
        selectedPatient = dataEntity;
        patientSelected = true;
        cardSelected = false;
        showPatientInfo(selectCardTypeView, dataEntity.getName(), selectedPatient.getIdCode(), selectedPatient.getId(), false);
    }

    private void setPanelVisible(boolean visible) {
        // Exactly one of the two layouts is visible after each call.
        ll_hidden_layout.setVisibility(visible ? View.GONE : View.VISIBLE);
        ll_display_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHospitalSelected(Hospital.DataEntity dataEntity) {
        // Same steps as the selector's onHospitalChanged: store the hospital, set the flag, then
        // call showHospitalName, which rebuilds the card selector.
        super.onHospitalSelected(dataEntity);
        selectedHospital = dataEntity;
        hospitalSelected = true;
        showHospitalName(selectHospitalView, dataEntity.getName());
    }

    /**
     * 加载数据
     */
    public void loadData(boolean refreshFlag, boolean showState) {
        // Search, pull-to-refresh and load-more all pass through this gate.
        if (!hospitalSelected) {
            showToast("请选择医院");
            return;
        }
        // Search passes true; pull-to-refresh and load-more pass false, so the current list stays
        // visible while the request runs.
        if (showState) {
            showLoadingState = true;
        } else {
            showLoadingState = false;
        }
        // Identity queries send an empty ppcid and either the user's upid or the selected
        // patient's id. Card queries send the card's ppcid and upid.
        if (patientSelected) {
            queryCheckList(selectedHospital.getHid(), "", useUserIdentity ? currentUser.getUpid() :
                    selectedPatient.getId(), refreshFlag);
        } else if (cardSelected) {
            queryCheckList(selectedHospital.getHid(), selectedCard.getPpcid(), selectedCard
                    .getUpid(), refreshFlag);
        } else {
            // Reached when neither flag is set, for example after onCardSelected received null.
            showToast("请选择就诊卡");
            return;
        }
    }
}
