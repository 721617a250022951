/*
 * Shows a user's unpaid and paid hospital bills in two tabs: tab 0 is unpaid, tab 1 is paid. init
 * builds the tabs, the refresh and load-more listeners and the hospital selector. Choosing a
 * hospital leads through bindHospital to initCardSelector, which uses the hospital's card setting
 * to pick either a treatment-card path (bindCard) or an ID-card patient path (bindPatient). Both
 * paths call loadPayList, which requests one page and sends the parsed reply to showPaidList or
 * showUnpaidList. When opened from a message, the hospital and patient ids come from the intent,
 * and the hospital's setting is fetched by loadHospitalConfig.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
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
import cn.pelvitia.ln12320.adapter.NoPaymentAdapter;
import cn.pelvitia.ln12320.adapter.PayListAdapter;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.NoPaymentBean;
import cn.pelvitia.ln12320.bean.PatientDetailBean;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.PayListBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.NetUtils;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.HospitalListViewSelected;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.PatientListView;
import cn.pelvitia.ln12320.view.SelectCardListView;
import cn.pelvitia.ln12320.view.SmallRadiusTabView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayListActivity extends BaseActivity {

    /**
     * Bound to the tvMainTitle view and handed to SmallRadiusTabView in init as the host for the
     * two tabs.
     */
    @InjectView(R.id.tvMainTitle)
    View tabview;

    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
    @InjectView(R.id.swiperefresh)
    SwipeRefreshView swipeRefreshView;
    @InjectView(R.id.lv)
    ListView listView;

    @InjectView(R.id.selectHospitalView)
    LinearLayout selectHospitalView;
    @InjectView(R.id.selectCardTypeView)
    RelativeLayout selectCardTypeView;
    @InjectView(R.id.tv_type)
    TextView tv_type;
    @InjectView(R.id.ll_hidden_layout)
    LinearLayout ll_hidden_layout;
    @InjectView(R.id.ll_display_layout)
    LinearLayout ll_display_layout;
    @InjectView(R.id.iv_card)
    ImageView iv_card;
    private PatientListView patientSelector;
    private NoPaymentAdapter unpaidAdapter;
    private PayListAdapter paidAdapter;
    /**
     * Paid rows gathered across pages: a refresh clears the list and load-more appends to it, and
     * its size is the offset for the next page.
     */
    private List<PayListBean.DataEntity> paidList;
    private List<NoPaymentBean.DataEntity> unpaidList;
    /**
     * Static, so launch can set it after startActivity, and init reads it to choose the starting
     * tab.
     */
    private static boolean showPaidTab;
    private SmallRadiusTabView tabView;
    private HospitalListViewSelected hospitalSelector;
    private SelectCardListView cardSelector;
    private Users.DataEntity user;

    /**
     * Sent to the hospital selector with a limit of 100, an offset of 0 and sl set to Account.
     */
    private Map<String, String> queryParams;

    /**
     * Loads use the patient query while this is true; otherwise they use the card, and only when
     * cardSelected is set. Patient selection sets this and clears cardSelected; card selection
     * clears this.
     */
    private boolean patientMode;
    /**
     * Patient id from the intent, used in message mode when no patient has been picked.
     */
    private String upid;
    private String uid;
    /**
     * Hospital id from the intent ("hid"); while fromMessage is true it is used in place of
     * hospital.getHid().
     */
    private String hospitalId;
    private boolean isRefresh;
    private int pageOffset;
    /**
     * List size before the newest page was appended; if it is unchanged afterwards, the page added
     * nothing.
     */
    private int lastListSize;
    /**
     * Cleared when the user picks another hospital in the selector, so later loads switch to the
     * selected hospital's id.
     */
    private boolean fromMessage;
    private boolean hospitalSelected;
    /**
     * config_card of the hospital fetched by loadHospitalConfig; initCardSelector reads it only in
     * message mode.
     */
    private int cardConfig;
    /**
     * Reused for each hospital lookup; loadHospitalConfig writes only its "hid" entry.
     */
    private Map<String, String> hospitalParams;
    private PatientListBean.DataEntity patient;
    private Hospital.DataEntity hospital;
    private CardsBean.DataEntity card;
    private boolean cardSelected;

    @Override
    public void getIntentData(Intent it) {
        // launch() sets no extras, so in that case these three ids are null and fromMessage is
        // false.
        uid = it.getStringExtra("uid");
        hospitalId = it.getStringExtra("hid");
        upid = it.getStringExtra("upid");
        fromMessage = it.getBooleanExtra("isMessage", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_list;
    }

    /**
     * Shows the content state when paid rows exist, or the empty state with its tip text
     * otherwise. Either way it stops the load-more indicator.
     */
    public void updatePaidState() {
        if (paidList != null && paidList.size() != 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView errorTv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
            errorTv.setText("暂无相关信息");
        }
        swipeRefreshView.setLoading(false);
    }


    /**
     * Same as updatePaidState, but for the unpaid list.
     */
    public void updateUnpaidState() {
        if (unpaidList != null && unpaidList.size() != 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView errorTv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
            errorTv.setText("暂无相关信息");
        }
        swipeRefreshView.setLoading(false);
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        paidList = new ArrayList<>();
        unpaidList = new ArrayList<>();
        queryParams = new HashMap<>();
        // Starting paging values for the hospital selector's queries.
        queryParams.put("limit", "100");
        queryParams.put("offset", "0");
        queryParams.put("sl", "Account");
        hospitalParams = new HashMap<>();
        user = UserUtils.getUser(this);
        if (user == null){
            finish();
        }
        patientSelector = new PatientListView(this, true, false, true);
        tabView = new SmallRadiusTabView(this, tabview, "待缴费", "已缴费");
        // tabIndex is set to match the selected tab, because every later load decides its type and
        // page size from it.
        if (showPaidTab) {
            tabView.selectTab(1);
            tabIndex = 1;
        } else {
            tabView.selectTab(0);
            tabIndex = 0;
        }
        final Handler handler = new Handler();
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from offset 0 and skips the full loading view, since the
                // refresh spinner is already showing.
                loadList(true, false);
            }
        });
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more waits 300 ms, then asks for the next page without refreshing, so
                // loadPayList uses the current list size as the offset.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadList(false, false);
                    }
                }, 300);
            }
        });

        // Load-more is turned on only for the paid tab, which fetches 10 rows per page; the unpaid
        // tab asks for up to 100 at once. Switching tabs always reloads from the start and shows
        // the loading view.
        tabView.setOnTabClickListener(new SmallRadiusTabView.OnTabClickListener() {
            @Override
            public void onTabSelected(int realPosition) {
                tabIndex = realPosition;
                if (realPosition == 1) {
                    swipeRefreshView.setLoadMore(true);
                } else {
                    swipeRefreshView.setLoadMore(false);
                }
                loadList(true, true);
            }
        });
        initHospitalSelector();
    }

    public void initHospitalSelector() {
        // The activity is passed in as the listener, so a choice can also arrive through
        // onHospitalSelected, as well as through the change listener below.
        hospitalSelector = new HospitalListViewSelected(this, queryParams,
                this);
        hospitalSelector.loadHospitals();

        hospitalSelector
                .setOnChangeHospitalListener(new HospitalListViewSelected.OnChangeHospitalListener() {

                    @Override
                    public void onHospitalChanged(Hospital.DataEntity hospital) {
                        // Leaves message mode, so bindHospital takes the branch that uses this
                        // hospital directly instead of fetching the intent's hospital.
                        PayListActivity.this.hospital = hospital;
                        hospitalSelected = true;
                        fromMessage = false;
                        bindHospital(selectHospitalView, hospital.getName());
                    }
                });

        // 点击选择医院
        selectHospitalView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hospitalSelector.showSelectionDialog();
            }
        });

        // Until a hospital is chosen, the card icon is hidden and the card row asks the user to
        // choose a hospital first.
        if (!hospitalSelected) {
            iv_card.setVisibility(View.GONE);
            TextView tv_selectPatient = ButterKnife.findById(selectCardTypeView, R.id.tv_patient);
            tv_selectPatient.setText("请先选择医院");
        }
    }

    /**
     * Chooses how the bill owner is picked. In message mode the card setting comes from cardConfig
     * and the hospital id from the intent; otherwise both come from hospital. A setting of 1 sets
     * up a treatment-card selector, and a card choice triggers bindCard and a load. Any other
     * value uses the ID-card path, where tapping the row opens the patient list.
     */
    public void initCardSelector() {
        if (fromMessage) {
            if (cardConfig == 1) {
                tv_type.setText("诊疗卡:");
                cardSelector = new SelectCardListView(this, true, hospitalId, hospital, this);
                cardSelector.requestCards();
                cardSelector
                        .setChangeListener(new SelectCardListView.OnChangeCardListener() {

                            @Override
                            public void onCardChanged(CardsBean.DataEntity card) {
                                PayListActivity.this.card = card;
                                cardSelected = true;
                                patientMode = false;
                                bindCard(selectCardTypeView, card.getName(), card.getUpCard(), card.getPpcid(), card.getUpid());

                            }
                        });
                selectCardTypeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Hands over the current card so the dialog opens with it.
                        cardSelector.setCardBean(card);
                        cardSelector.showDialog();
                    }
                });
            } else {
                tv_type.setText("身份证:");
                // In message mode the patient comes from the intent's upid; loadPatientDetail
                // binds it once the details arrive, which starts the first load.
                loadPatientDetail(upid);
                selectCardTypeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        patientSelector.loadPatients();
                    }
                });
            }
        } else {
            // Reached only after a hospital is chosen, so hospital is set here.
            if (hospital.getConfig_card() == 1) {
                tv_type.setText("诊疗卡:");
                cardSelector = new SelectCardListView(this, true, hospital.getHid(), hospital, this);
                cardSelector.requestCards();
                cardSelector
                        .setChangeListener(new SelectCardListView.OnChangeCardListener() {

                            @Override
                            public void onCardChanged(CardsBean.DataEntity card) {
                                PayListActivity.this.card = card;
                                cardSelected = true;
                                patientMode = false;
                                bindCard(selectCardTypeView, card.getName(), card.getUpCard(), card.getPpcid(), card.getUpid());

                            }
                        });
                selectCardTypeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cardSelector.setCardBean(card);
                        cardSelector.showDialog();
                    }
                });
            } else {
                tv_type.setText("身份证:");
                // Starts with the logged-in user as the patient; useUserUpid true makes later
                // loads query by the user's upid.
                bindPatient(selectCardTypeView, user.getName(), user.getIdNum(), user.getUpid(), true);
                selectCardTypeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        patientSelector.loadPatients();
                    }
                });
            }
        }
    }

    @Override
    public void onCardSelected(CardsBean.DataEntity card) {
        super.onCardSelected(card);
        this.card = card;
        patientMode = false;
        if (card == null) {
            cardSelected = false;
            TextView tv_selectPatient = (TextView) selectCardTypeView
                    .findViewById(R.id.tv_patient);
            tv_selectPatient.setText("暂无就诊卡，请进行添加");
            iv_card.setVisibility(View.GONE);
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView errorTv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
            errorTv.setText("暂无相关信息");
        } else {
            cardSelected = true;
            bindCard(selectCardTypeView, card.getName(), this.card.getUpCard(), this.card.getPpcid(), this.card.getUpid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for EventBus posts; an "updateCard" message fetches the card list
     * again, but only if a card selector has been built.
     */
    public void onEventMainThread(MessageEvent event) {
        if (event.getmMsg().equals("updateCard") && cardSelector != null) {
            cardSelector.requestCards();
        }
    }

    @Override
    public void onHospitalSelected(Hospital.DataEntity hospital) {
        super.onHospitalSelected(hospital);
        this.hospital = hospital;
        hospitalSelected = true;
        showLoading = true;
        bindHospital(selectHospitalView, hospital.getName());
    }

    @Override
    public void onPatientSelected(PatientListBean.DataEntity patient) {
        super.onPatientSelected(patient);
        this.patient = patient;
        patientMode = true;
        cardSelected = false;
        bindPatient(selectCardTypeView, patient.getName(), this.patient.getCard(), patient.getId(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btnSearch)
    void clickSearch() {
        if (!NetUtils.isNetworkAvailable(PayListActivity.this)) {
            return;
        }
        if (hospital != null && hospital.getConfig_card() == 1 && !cardSelected) {
            showToast("暂无就诊卡，请进行添加");
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView errorTv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
            errorTv.setText("暂无相关信息");
            return;
        }
        loadList(true, true);
    }

    /**
     * End of the query range: today's date as yyyy-MM-dd.
     */
    public String getToday() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Start of the query range: three months before today, as yyyy-MM-dd. Calendar.add caps the
     * day, so a 31st moved into a shorter month lands on that month's last day.
     */
    public String getStartDate() {
        Date date = new Date();
        Date month = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, -3);
        month = c.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(month);
    }

    @OnClick(R.id.ll_display_layout)
    void clickDisplay() {
        ll_hidden_layout.setVisibility(View.VISIBLE);
        ll_display_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_hidden)
    void clickHidden() {
        ll_hidden_layout.setVisibility(View.GONE);
        ll_display_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the patient for upid and binds the name, id code and id. bindPatient then starts a
     * refresh load using that id. A null result or null data leaves the row as it was.
     */
    public void loadPatientDetail(String upid) {
        NetCon.getPatientDetail(this, upid, new DataCallBack<PatientDetailBean>() {
            @Override
            public void onSuccess(PatientDetailBean result, String response) {
                if (result != null && result.getData() != null) {
                    String name = result.getData().getName();
                    String uid = result.getData().getId();
                    String idcard = result.getData().getIdcode();
                    bindPatient(selectCardTypeView, name, idcard, uid, false);
                    selectCardTypeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            patientSelector.loadPatients();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void start() {

            }
        }, PatientDetailBean.class);
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    public static void launch(Context context, boolean showPaidTab) {
        // NEW_TASK lets a context that is not an activity start this screen. startActivity returns
        // before the activity is created, so init still sees the static flag set after it.
        Intent it = new Intent(context, PayListActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
        PayListActivity.showPaidTab = showPaidTab;
    }

    /**
     * Opens the screen in message mode when fromMessage is true, passing the ids that replace the
     * user's hospital and patient choices.
     */
    public static void launchWithIds(Context context, boolean showPaidTab, boolean fromMessage, String uid, String hid, String upid) {
        Intent it = new Intent(context, PayListActivity.class);
        it.putExtra("isMessage", fromMessage);
        it.putExtra("uid", uid);
        it.putExtra("hid", hid);
        it.putExtra("upid", upid);
        context.startActivity(it);
        PayListActivity.showPaidTab = showPaidTab;
    }

    public void loadHospitalConfig(String hid, final TextView tv_top) {
        // The lookup uses the hospitalId field from the intent. On success it takes the first
        // hospital returned, stores its card setting, shows its name in tv_top and then runs
        // initCardSelector.
        hospitalParams.put("hid", hospitalId);
        NetCon.searchHospital(PayListActivity.this, hospitalParams,
                new DataCallBack<Hospital>() {
                    @Override
                    public void onSuccess(Hospital result, String response) {
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        cardConfig = result.getData().get(0).getConfig_card();
                        tv_top.setText(result.getData().get(0).getName());
                        initCardSelector();
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void start() {

                    }
                }, Hospital.class);
    }

    /**
     * Stores isRefresh for showPaidList and showUnpaidList to read. The offset is 0 on refresh, or
     * else the current size of the active tab's list; for example, with 20 paid rows loaded,
     * load-more sends offset 20 with limit 10. type "1" asks for paid bills and "0" for unpaid.
     * The raw reply is parsed with GsonUtil into the bean for that type.
     */
    public void loadPayList(String hid, String limit, String cid, String upid, String startDate, String endDate,
                            final String type, final boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (tabIndex == 1) {
            if (isRefresh) {
                pageOffset = 0;
            } else {
                pageOffset = paidList.size();
            }
        } else {
            if (isRefresh) {
                pageOffset = 0;
            } else {
                pageOffset = unpaidList.size();
            }
        }
        NetCon.getAssayList(
                PayListActivity.this, hid, pageOffset+"", limit, cid, upid, startDate, endDate, type,
                new DataCallBack<Object>() {

                    @Override
                    public void onSuccess(Object result, String response) {
                        if (type.equals("1")) {
                            PayListBean bean = GsonUtil.fromJson(response, PayListBean.class);
                            showPaidList(bean);
                        } else {
                            NoPaymentBean bean = GsonUtil.fromJson(response, NoPaymentBean.class);
                            showUnpaidList(bean);
                        }
                        swipeRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void start() {
                        // The full loading view appears only when the caller asked for it;
                        // pull-to-refresh and load-more turn it off.
                        if (showLoading) multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    }

                    @Override
                    public void onFinish() {
                        // Stops the load-more indicator and closes the loading dialog.
                        swipeRefreshView.setLoading(false);
                        closeLoading();
                        if (multiStateView != null){
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            TextView errorTv = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
                            errorTv.setText("暂无相关信息");
                        }
                    }
                }, Object.class);
    }

    /**
     * A null result leaves the list as it was but still updates the view state. If the list is
     * non-empty and did not grow, a no-more-records toast appears; for example, 10 rows plus an
     * empty page stays at 10. The adapter is built once, then given the tab type and data and set
     * again. Tapping a row opens its detail with the tab index.
     */
    private void showPaidList(PayListBean result){
        if (result != null) {
            if (isRefresh) {
                paidList.clear();
            }
            if (result.getData() != null) {
                lastListSize = paidList.size();
                paidList.addAll(result.getData());
                if (paidList.size() != 0 && paidList.size() == lastListSize) {
                    showToast("没有更多记录");
                }
            }
            if (paidAdapter == null) {
                paidAdapter = new PayListAdapter(PayListActivity.this, paidList, tabIndex);
                listView.setAdapter(paidAdapter);
            }else{
                paidAdapter.setType(tabIndex);
                paidAdapter.setData(paidList);
                listView.setAdapter(paidAdapter);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    PayListBean.DataEntity dataEntity = paidList.get(position);
                    PayListDetailActivity.startFromPayList(PayListActivity.this, dataEntity, tabIndex);
                }
            });
        }
        updatePaidState();
    }

    /**
     * Works like showPaidList. The adapter captures hospital, card and patient when it is first
     * built. Later, setParams passes the card's ppcid and upid when a card is chosen, or an empty
     * cid with a patient id in patient mode.
     */
    private void showUnpaidList(NoPaymentBean result){
        if (result != null) {
            if (isRefresh) {
                unpaidList.clear();
            }
            if (result.getData() != null) {
                lastListSize = unpaidList.size();
                unpaidList.addAll(result.getData());
                if (unpaidList.size() != 0 && unpaidList.size() == lastListSize) {
                    showToast("没有更多记录");
                }
            }
            if (unpaidAdapter == null) {
                unpaidAdapter = new NoPaymentAdapter(PayListActivity.this, unpaidList, hospital, card, patient);
                listView.setAdapter(unpaidAdapter);
            }else{
                unpaidAdapter.setData(unpaidList);
                listView.setAdapter(unpaidAdapter);
            }
            if (unpaidAdapter != null && cardSelected){
                unpaidAdapter.setParams(card.getPpcid(), card.getUpid());
            }else if (unpaidAdapter != null && patientMode){
                if (fromMessage) {
                    // In message mode a picked patient takes priority over the intent's upid.
                    unpaidAdapter.setParams("", patient != null ? patient.getId() : upid);
                }else {
                    if (useUserUpid){
                        unpaidAdapter.setParams("", user.getUpid());
                    }else {
                        unpaidAdapter.setParams("", patient.getId());
                    }
                }
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    NoPaymentBean.DataEntity dataEntity = unpaidList.get(position);
                    PayListDetailActivity.startFromNoPayment(PayListActivity.this, dataEntity, tabIndex);
                }
            });
        }
        updateUnpaidState();
    }

    /**
     * -1 until init picks a tab. After that, 1 means paid with a page size of 10 and type "1", and
     * 0 means unpaid with 100 and type "0".
     */
    private int tabIndex = -1;
    /**
     * Whether the next request shows the full loading view; loadList, bindCard, bindPatient and
     * onHospitalSelected set it.
     */
    private boolean showLoading = true;
    /**
     * 绑定医院
     */
    public void bindHospital(View selectHospitalView, String name) {

        // In message mode the title and card setting come from loadHospitalConfig, which calls
        // initCardSelector when it finishes. Otherwise the given name is shown and the card
        // selector is set up right away.
        TextView tv_top = ButterKnife.findById(selectHospitalView, R.id.tv_top);
        if (fromMessage){
            loadHospitalConfig(hospitalId, tv_top);
        }else{
            tv_top.setText(name);
            initCardSelector();
        }



    }

    /**
     * Shows the card icon and the name with the masked card number, then reloads from the start.
     * In message mode it queries with the intent's hospital and upid instead of the card's upid.
     */
    public void bindCard(View selectedView, String name, String cardno, String ppcid, String upid) {
        iv_card.setVisibility(View.VISIBLE);
        TextView tv_selectPatient = ButterKnife.findById(
                selectedView, R.id.tv_patient);
        tv_selectPatient.setText(name + "  (" + StringUtils.maskLastFour(cardno) + ")");
        showLoading = true;
        if (fromMessage) {
            loadPayList(hospitalId, tabIndex == 1 ? "10" : "100", ppcid, this.upid, getStartDate(), getToday(), tabIndex == 1 ? "1" : "0", true);
        } else {
            loadPayList(hospital.getHid(), tabIndex == 1 ? "10" : "100", ppcid, upid, getStartDate(), getToday(), tabIndex == 1 ? "1" : "0", true);
        }
    }


    /**
     * 绑定就诊人
     */
    public void bindPatient(View view, String patientName,
                            String idcard, String userId, boolean useUserUpid) {
        // Hides the card icon and switches to patient mode. It records useUserUpid so loadList and
        // showUnpaidList use the same id later. Then it reloads from the start with an empty card
        // id and userId as the patient id.
        iv_card.setVisibility(View.GONE);
        cardSelected = false;
        patientMode = true;
        this.useUserUpid = useUserUpid;
        showLoading = true;
        TextView tv_selectPatient = ButterKnife.findById(
                view, R.id.tv_patient);
        tv_selectPatient.setText(patientName + "  (" + StringUtils.maskLastFour(idcard) + ")");
        if (fromMessage) {
            loadPayList(hospitalId, tabIndex == 1 ? "10" : "100", "", userId, getStartDate(), getToday(), tabIndex == 1 ? "1" : "0", true);
        } else {

            loadPayList(hospital.getHid(), tabIndex == 1 ? "10" : "100", "", userId, getStartDate(), getToday(), tabIndex == 1 ? "1" : "0", true);
        }
    }

    /**
     * True when the logged-in user was bound as the patient in initCardSelector, and false after a
     * patient is picked or fetched.
     */
    private boolean useUserUpid;

    /**
     * Re-runs the query from the current state flags. Without a hospital it shows a prompt and
     * stops. In card mode with no card chosen, no request is sent. isRefresh false continues
     * paging from the current list size.
     */
    public void loadList(boolean isRefresh, boolean showLoading) {
        if (showLoading) this.showLoading = true;
        else this.showLoading = false;
        if (!hospitalSelected) {
            showToast("请选择医院");
            return;
        }
        if (patientMode) {
            if (fromMessage) {
                loadPayList(hospitalId, tabIndex == 1 ? "10" : "100", "", patient != null ? patient.getId() : upid, getStartDate(), getToday(), tabIndex == 1 ? "1" : "0", isRefresh);
            } else {
                loadPayList(hospital.getHid(), tabIndex == 1 ? "10" : "100", "", useUserUpid ? user.getUpid() : patient.getId(), getStartDate(), getToday(), tabIndex == 1 ? "1" : "0", isRefresh);
            }
        } else {
            if (cardSelected) {
                if (fromMessage) {
                    loadPayList(hospitalId, tabIndex == 1 ? "10" : "100", card.getPpcid(), upid, getStartDate(), getToday(), tabIndex == 1 ? "1" : "0", isRefresh);
                } else {
                    loadPayList(hospital.getHid(), tabIndex == 1 ? "10" : "100", card.getPpcid(), card.getUpid(), getStartDate(), getToday(), tabIndex == 1 ? "1" : "0", isRefresh);
                }
            }
        }
    }

}
