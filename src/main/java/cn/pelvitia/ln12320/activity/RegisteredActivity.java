/*
 * Drives the confirmation step of booking a registration slot. start packs the slot, hospital,
 * date and doctor ids into the intent, getIntentData reads them back, and init checks the current
 * hospital and login before requesting the patient list and the slot details. The network
 * callbacks and click handlers fill and read shared fields: selectedPatient, selectedCard,
 * registerInfo and payType. submit checks the agreement box and, when the hospital requires it, a
 * card; it then either locks the slot and hands off to PayController or registers directly and
 * opens the history screen. Choosing a different patient reloads the fee breakdown from a
 * server-supplied update URL.
 */
package cn.pelvitia.ln12320.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.bean.PatientCardBean;
import cn.pelvitia.ln12320.bean.PatientCardsBean;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.RegisterHospitalBean;
import cn.pelvitia.ln12320.bean.RegisterSureBean;
import cn.pelvitia.ln12320.bean.TicketLockBean;
import cn.pelvitia.ln12320.bean.UpdateFeeBean;
import cn.pelvitia.ln12320.controller.PayController;
import cn.pelvitia.ln12320.tools.Constants;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.AdditionalfeeView;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.PatientListView;

import com.gghl.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class RegisteredActivity extends BaseActivity {
    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;

    @InjectView(R.id.btnBack)
    TextView btnBack;

    @InjectView(R.id.btnJmpWx)
    TextView btnJmpWx;

    @InjectView(R.id.id_name)
    TextView idName;

    @InjectView(R.id.id_switch)
    TextView idSwitch;

    @InjectView(R.id.id_code)
    TextView idCode;

    @InjectView(R.id.id_hospital)
    TextView idHospital;

    @InjectView(R.id.id_dep)
    TextView idDep;

    @InjectView(R.id.id_doctor)
    TextView idDoctor;

    @InjectView(R.id.id_time)
    TextView idTime;

    @InjectView(R.id.id_registration_fee)
    TextView registrationFee;

    @InjectView(R.id.id_additional_fee)
    TextView additionalfee;

    @InjectView(R.id.id_ll_additional_fee)
    LinearLayout llAdditionalfee;

    @InjectView(R.id.id_additional_fee_list)
    AdditionalfeeView idAdditionalFeeList;

    @InjectView(R.id.id_fee)
    TextView idFee;

    @InjectView(R.id.cbRegulation)
    CheckBox cbRegulation;

    @InjectView(R.id.id_tip)
    TextView idTip;
    @InjectView(R.id.linCheckbox)
    LinearLayout linCheckbox;
    @InjectView(R.id.multiStateView)
    MultiStateView mStateView;
    @InjectView(R.id.id_payType)
    TextView idPayType;
    @InjectView(R.id.id_paywitch)
    TextView idPaywitch;
    @InjectView(R.id.patient_card_select_ll)
    LinearLayout selectPatientCardLl;
    @InjectView(R.id.patient_card_select_tv)
    TextView selectPatientCardTv;
    @InjectView(R.id.patient_card_content_tv)
    TextView contentCardTv;
    @InjectView(R.id.id_ll_fee)
    LinearLayout idllfee;
    @InjectView(R.id.id_arrow)
    ImageView idarraw;
    /**
     * Placeholder that contentCardTv shows whenever no card is selected; see resetCardView.
     */
    String noCardText = "选择就诊卡";
    /**
     * Slot details stored by bindRegisterInfo. It stays null until loadRegisterInfo succeeds, and
     * lockTicketAndPay, the pay-type dialog and the fee refresh all read it.
     */
    private RegisterSureBean.DataBean registerInfo;
    private PatientListView patientListView;
    private Hospital.DataEntity hospital;
    /**
     * In submit, 1 selects lock-and-pay and any other value selects direct registration.
     * Overwritten by bindRegisterInfo and by the pay-type dialog.
     */
    private int payType = 1;
    /**
     * These four ids are replaced by getIntentData with the intent extras, which are null for any
     * extra that is absent.
     */
    private String timePeriodId = "";
    private String hospitalId = "";
    private String registerDate = "";
    private String doctorId = "";
    ActionSheetDialog actionSheet;
    PatientListBean.DataEntity selectedPatient;
    private String selectedPatientId;
    /**
     * The card whose cid submit sends. Set by showSelectedCard and cleared by resetCardView.
     */
    PatientCardBean selectedCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_registered;
    }

    @Override
    public void getIntentData(Intent intent) {
        // These keys must match the extras written in start.
        timePeriodId = intent.getStringExtra("tpid");
        hospitalId = intent.getStringExtra("hid");
        registerDate = intent.getStringExtra("date");
        doctorId = intent.getStringExtra("did");
    }

    @Override
    public void init() {
        // Without a current hospital there is no card configuration to read, so the screen is left
        // at once.
        hospital = Constants.getCurrentHospital(this);
        if (hospital == null) {
            this.onBackPressed();
            return;
        }
        // config_regCard greater than zero is the single switch for cards: here it sets row
        // visibility, in patient selection it preselects a card, and in submit it makes a card
        // mandatory.
        if (hospital.getConfig_regCard() > 0) {//是否需要填写就诊卡
            selectPatientCardLl.setVisibility(View.VISIBLE);
        } else {
            selectPatientCardLl.setVisibility(View.GONE);
        }
        if (UserUtils.isLoggedIn(this)) {//检查登录状态
            loadPatientList();//load就诊人列表
            loadRegisterInfo();//load挂号信息
        } else {
            // Not logged in: login opens and this activity finishes, so neither the patient list
            // nor the slot details are requested.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        // Seeds the state read by toggleAdditionalFee; true means the next tap expands the fee
        // list.
        idllfee.setTag(true);

        // Receives whatever hospitalId getIntentData stored. switchPatient asks this view to load
        // patients.
        patientListView = new PatientListView(this, true, false, true, hospitalId);//显示就诊人view

    }

    //切换就诊人
    @Override
    public void onPatientSelected(PatientListBean.DataEntity selectedPatient) {
        // Applies the same steps selectFirstPatient uses for entry 0: the id code is shown masked,
        // the patient's first card is preselected when cards are required, and the card row is
        // reset otherwise. It then refreshes fees. A null argument changes nothing.
        if (selectedPatient != null) {
            this.selectedPatient = selectedPatient;
            idName.setText(selectedPatient.getName());
            idCode.setText(StringUtils.maskLastFour(selectedPatient.getIdCode()));
            selectedPatientId = selectedPatient.getId();
            if (hospital.getConfig_regCard() > 0) {//就诊卡列表
                if (selectedPatient.getCardList() != null && selectedPatient.getCardList().size() > 0)
                    showSelectedCard(selectedPatient.getCardList().get(0));
                else
                    resetCardView();
            } else
                resetCardView();
            // registerInfo is null until the slot details arrive, so a patient chosen before then
            // gets no fee refresh and the figures from bindRegisterInfo remain.
            String updateFeeUrl = registerInfo == null ? null : registerInfo.getUpdateFeeUrl();
            // 切换就诊人以后，费用详情刷新
            if (!TextUtils.isEmpty(updateFeeUrl)) {
                loadUpdatedFee(updateFeeUrl);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.id_agreement)
    void openAgreement() {
        startActivity(new Intent(this, RegistrationRgreementActivity.class));
    }

    /**
     * Checks run in a fixed order: agreement box, then card, then pay type. Example: with
     * config_regCard 0 and payType 1, cid stays empty and lockTicketAndPay runs; with
     * config_regCard 1 and no card selected, a toast appears and nothing is sent.
     */
    @OnClick(R.id.submit)//提交支付
    void submit() {
        if (!cbRegulation.isChecked()) {
            showToast("请勾选挂号协议");
            return;
        }
        String cid = "";
        if (hospital.getConfig_regCard() > 0) {//检测就诊卡
            // A card whose cid field is empty counts as no card.
            if (selectedCard == null || TextUtils.isEmpty(selectedCard.cid)) {
                showToast("请选择就诊卡");
                return;
            }
            cid = selectedCard.getCid();
        } else {
            cid = "";
        }
        if (payType == 1) {//锁定挂号位，支付
            lockTicketAndPay(cid);
        } else {
            registerDirect(cid);//挂号
        }
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        this.finish();
    }

    @OnClick(R.id.id_switch)
    void switchPatient() {//切换就诊人
        patientListView.loadPatients();
    }

    @OnClick(R.id.id_ll_fee)
    void toggleAdditionalFee() {//展开或收起附加费列表
        // The tag holds the action for this tap. true expands the list (up arrow, list visible)
        // and stores false; false collapses it (down arrow, list gone) and stores true. Example:
        // after init the tag is true, so the first tap shows the list and the second hides it.
        Boolean tag = (Boolean) idllfee.getTag();
        int imgid = R.drawable.icon_arrow_up;
        int vis = View.VISIBLE;
        if (tag) {
            imgid = R.drawable.icon_arrow_up;
            vis = View.VISIBLE;
            tag = false;
        } else {
            imgid = R.drawable.icon_search_down;
            vis = View.GONE;
            tag = true;
        }
        idarraw.setImageResource(imgid);
        idAdditionalFeeList.setVisibility(vis);
        idllfee.setTag(tag);
    }

    @OnClick(R.id.id_paywitch)
    void showPayTypeDialog() {//点击切换支付方式
        final ActionSheetDialog dialog = new ActionSheetDialog(RegisteredActivity.this);
        dialog.builder();
        dialog.setTitle("更换支付方式");

        // Adds one sheet item per server-supplied pay way; a null list gives a sheet with only the
        // title.
        for (int i = 0; registerInfo.getPayWays() != null && i < registerInfo.getPayWays().size(); i++) {//支付方式
            final RegisterSureBean.DataBean.PayWaysBean payWay = registerInfo.getPayWays().get(i);
            dialog.addSheetItem(payWay.getTitle(), ActionSheetDialog.SheetItemColor.ThemeColor,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Each item captures its own payWay, so picking it stores that way's
                            // type for submit and shows its title in idPayType.
                            payType = payWay.getType();
                            idPayType.setText(StringUtils.nullToEmpty(payWay.getTitle()));
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Opens this screen for a chosen slot; each argument travels as a string extra.
     */
    public static void start(Context context, String timeperiodId, String hid, String registerDate, String doctorId) {//跳转
        Intent intent = new Intent(context, RegisteredActivity.class);
        intent.putExtra("tpid", timeperiodId);
        intent.putExtra("hid", hid);
        intent.putExtra("date", registerDate);
        intent.putExtra("did", doctorId);
        context.startActivity(intent);
    }

    // 加载就诊人列表
    private void loadPatientList() {
        // On success the first patient in the list becomes the selection. onFinish closes the
        // loading dialog as well, so it is closed even when onSuccess does not run.
        NetCon.getPatientList(this, hospitalId, 0, new DataCallBack<PatientListBean>() {
            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(PatientListBean bean, String jsonStr) {
                selectFirstPatient(bean);
                closeLoading();
            }

            @Override
            public void onFinish() {
                closeLoading();

            }
        }, PatientListBean.class);
    }

    //锁定挂号位、支付
    private void lockTicketAndPay(String cid) {
        // Needs a selected patient. It also reads the fee, hid and bill from registerInfo, so the
        // slot details must already have loaded.
        if (!checkPatientSelected()) return;
        // cid is empty when the hospital does not require a card. The fee sent here is the one
        // from the slot details, not one from a later fee refresh.
        NetCon.lockTicket(this, timePeriodId, hospitalId, registerInfo.getFee(), selectedPatient.getId(), "", cid, new DataCallBack<TicketLockBean>() {
            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(TicketLockBean bean, String jsonStr) {
                // The lock response supplies the order and payment ids, trade number, amounts,
                // coupon and end time that PayController receives. The loading dialog is closed
                // only in onFinish.
                PayController payController = new PayController();
                payController.pay(RegisteredActivity.this,
                        registerInfo.getHid(),
                        registerInfo.getBill().getSubject(),
                        "1",
                        bean.getData().getId(),
                        bean.getData().getPyId(),
                        bean.getData().getTradeNo(),
                        selectedPatient.getId(),
                        bean.getData().getTotal(),
                        bean.getData().getShouldPay(),
                        bean.getData().getTradeNo(),
                        bean.getData().getCoupon(),
                        bean.getData().getEndTime()
                );
            }

            @Override
            public void onFinish() {
                closeLoading();

            }
        }, TicketLockBean.class);

    }

    //直接挂号，成功后进入挂号记录
    private void registerDirect(String cid) {
        if (!checkPatientSelected()) return;
        NetCon.registerHospital(this, timePeriodId, hospitalId, selectedPatient.getId(), cid, new DataCallBack<RegisterHospitalBean>() {
            @Override
            public void start() {
                showLoading("请稍等");
            }

            @Override
            public void onSuccess(RegisterHospitalBean bean, String jsonStr) {
                closeLoading();
                // Only a response carrying a non-empty record id counts as success; then the
                // history screen opens and this one finishes. Any other response leaves the screen
                // as it is, with no message.
                if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getId())) {
                    startActivity(new Intent(RegisteredActivity.this, RegisteredHistoryActivity.class));
                    finish();
                }
            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, RegisterHospitalBean.class);
    }

    //费用更新
    public void loadUpdatedFee(String PRE_SURE_UPDATE_FEE) {
        // The patient id is appended as an upid parameter with '&', so the URL must already carry
        // a query string; for example "…?tid=5" becomes "…?tid=5&upid=42".
        if (!checkPatientSelected()) return;
        NetCon.getUpdateFee(this, PRE_SURE_UPDATE_FEE + "&upid=" + selectedPatient.getId(), new DataCallBack<UpdateFeeBean>() {


            @Override
            public void start() {

            }

            @Override
            public void onSuccess(UpdateFeeBean bean, String jsonStr) {
                if (bean != null && bean.getData() != null) {
                    UpdateFeeBean.DataBean data = bean.getData();


                    registrationFee.setText(data.getFeeInfo());

                    // A missing or empty shouldPay is shown as 0.00元.
                    idFee.setText(StringUtils.defaultIfEmpty(data.getShouldPay(), "0.00") + "元");//￥总金额


                    // This section's visibility follows the otherFee text, while bindRegisterInfo
                    // bases it on the fee list.
                    if (TextUtils.isEmpty(data.getOtherFee())) {//其他费用
                        llAdditionalfee.setVisibility(View.GONE);
                    } else {
                        llAdditionalfee.setVisibility(View.VISIBLE);
                    }
                    additionalfee.setText("医疗附加费： " + StringUtils.defaultIfEmpty(data.getOtherFee(), "0.00") + "元");
                    List<UpdateFeeBean.DataBean.OtherFeeListBean> otherFeeList = data.getOtherFeeList();
                    //更新附加费列表
                    if (otherFeeList != null && otherFeeList.size() > 0) {
                        // Copies each item into the RegisterSureBean item type that
                        // AdditionalfeeView.setFeeList accepts. A null or empty list skips this
                        // block and leaves the rows shown before.
                        List<RegisterSureBean.DataBean.OtherFeeListBean> otherFeeListBeans = new ArrayList(otherFeeList.size());
                        for (UpdateFeeBean.DataBean.OtherFeeListBean otherFee : otherFeeList) {
                            String title = otherFee.getTitle();
                            RegisterSureBean.DataBean.OtherFeeListBean otherFeeListBean = new RegisterSureBean.DataBean.OtherFeeListBean();
                            otherFeeListBean.setFee(otherFee.getFee());
                            otherFeeListBean.setTitle(otherFee.getTitle());
                            otherFeeListBean.setNum(otherFee.getNum());
                            otherFeeListBeans.add(otherFeeListBean);
                        }
                        idAdditionalFeeList.setFeeList(otherFeeListBeans);
                    }


                }
            }

            @Override
            public void onFinish() {
            }

        }, UpdateFeeBean.class);
    }

    //获取挂号信息
    private void loadRegisterInfo() {

        // Requests the slot details for the four intent ids; on success the state view switches to
        // content and the data is bound.
        NetCon.getRegisterSure(this, timePeriodId, hospitalId, registerDate, doctorId, new DataCallBack<RegisterSureBean>() {
            @Override
            public void start() {}

            @Override
            public void onSuccess(RegisterSureBean bean, String jsonStr) {
                if (bean != null) {
                    mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    bindRegisterInfo(bean);
                }
            }

            @Override
            public void onFinish() {
                if (mStateView != null) {
                    mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    // Tapping the error view sets the loading state and calls loadRegisterInfo
                    // again, so each tap retries the request.
                    mStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                            loadRegisterInfo();
                        }
                    });
                }
            }
        },RegisterSureBean.class);

    }

    //重新加载就诊卡
    private void refreshPatientCards() {
        // Runs when the card row is tapped: fetches the selected patient's cards and opens the
        // picker through applyPatientCards.
        if (!checkPatientSelected()) return;
        NetCon.getPatientCards(this, hospitalId, selectedPatient.getId(), new DataCallBack<PatientCardsBean>() {

            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(PatientCardsBean bean, String jsonStr) {
                applyPatientCards(bean);
                closeLoading();
            }

            @Override
            public void onFinish() {
                closeLoading();

            }
        }, PatientCardsBean.class);
    }
    //加载就诊卡
    private void loadPatientCards() {
        // Used from the picker's add item: fetches the cards again, then preselects the first card
        // or clears the card row if none came back. On success the server message is shown as a
        // toast.
        if (!checkPatientSelected()) return;
        NetCon.getPatientCards(this, hospitalId, selectedPatient.getId(), new DataCallBack<PatientCardsBean>() {
            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(PatientCardsBean bean, String jsonStr) {
                showToast(bean.getMessage());
                closeLoading();
                if (bean.getData() != null && bean.getData().size() > 0) {
                    PatientCardBean card = bean.getData().get(0);
                    showSelectedCard(card);
                } else {
                    resetCardView();
                }

            }

            @Override
            public void onFinish() {
                closeLoading();
            }

        }, PatientCardsBean.class);
    }

    @OnClick(R.id.patient_card_select_ll)//点击选卡
    void fetchPatientCards() {
        refreshPatientCards();
    }

    /**
     * Guard used before each request that needs a patient id: it shows a toast and returns false
     * when no patient is selected.
     */
    private boolean checkPatientSelected() {
        if (selectedPatient == null) {
            showToast("请选择就诊人!");
        }
        return selectedPatient != null;
    }

    private void resetCardView() {
        // Puts the card row in its empty state: the label "添加", the placeholder text in color_666,
        // and no selected card. With no selected card, submit stops when the hospital requires
        // one.
        selectPatientCardTv.setText("添加");
        selectedCard = null;
        contentCardTv.setText(noCardText);
        contentCardTv.setTextColor(getResources().getColor(R.color.color_666));
    }

    //读取就诊人列表，并且选中第一个就诊人
    private void selectFirstPatient(PatientListBean bean) {
        // A null or empty list leaves the previous selection untouched. Otherwise only the entry
        // at index 0 is applied. Unlike onPatientSelected, no fee refresh follows.
        if (bean.getData() == null || bean.getData().size() == 0) {
        } else {
            for (int i = 0; i < bean.getData().size(); i++) {
                PatientListBean.DataEntity item = bean.getData().get(i);
                if (i == 0) {
                    selectedPatient = item;
                    idName.setText(item.getName());
                    idCode.setText(StringUtils.maskLastFour(item.getIdCode()));
                    selectedPatientId = item.getId();
                    if (hospital.getConfig_regCard() > 0) {
                        if (item.getCardList() != null && item.getCardList().size() > 0)
                            showSelectedCard(item.getCardList().get(0));
                        else
                            resetCardView();
                    } else
                        resetCardView();
                }
            }
        }
    }

    private void showSelectedCard(PatientCardBean card) {
        // Counterpart of resetCardView: the label becomes "选择", the card number is shown in
        // color_333, and the card becomes the one submit sends.
        selectPatientCardTv.setText("选择");
        selectedCard = card;
        contentCardTv.setText(card.getCardNo());
        contentCardTv.setTextColor(getResources().getColor(R.color.color_333));
    }

    private void applyPatientCards(PatientCardsBean bean) {
        // A null list opens no picker. An empty list still opens one that holds only the add item.
        if (bean.getData() == null) {
            return;
        }
        showCardDialog(bean.getData());
    }

    //绑定就挂号信息
    private void bindRegisterInfo(RegisterSureBean bean) {
        // Stored for later use by submit, the pay-type dialog and the fee refresh.
        registerInfo = bean.getData();

        idHospital.setText(StringUtils.nullToEmpty(registerInfo.getHospital()));
        idDep.setText(StringUtils.nullToEmpty(registerInfo.getDepartment()));
        idDoctor.setText(StringUtils.nullToEmpty(registerInfo.getDoctor()));
        idTime.setText(StringUtils.nullToEmpty(registerInfo.getDate() + "  " + registerInfo.getPeriod()));
        registrationFee.setText(registerInfo.getFeeInfo());
        idFee.setText(StringUtils.defaultIfEmpty(registerInfo.getFee(), "0.00") + "元");//￥总金额
        // This section is only ever hidden here, never shown, so when the list has items it keeps
        // the visibility it already has.
        if (registerInfo.getOtherFeeList() == null || registerInfo.getOtherFeeList().size() == 0) {  //说明没有附加费
            llAdditionalfee.setVisibility(View.GONE);
        }
        additionalfee.setText("医疗附加费： " + StringUtils.defaultIfEmpty(registerInfo.getOtherFee(), "0.00") + "元");
        idAdditionalFeeList.setFeeList(registerInfo.getOtherFeeList());//初始化其他费用列表

        // Turns escaped and plain "</br>" variants into newlines and removes "&nbsp;". "</br>"
        // followed by a newline is replaced first, so it becomes one line break rather than two.
        String tip = StringUtils.nullToEmpty(registerInfo.getTip()).replaceAll("<\\/br>\\n", "\n")
                .replaceAll("<\\\\\\/br>", "\n")
                .replaceAll("<\\/br>", "\n")
                .replaceAll("\\n", "\n")
                .replaceAll("\\&nbsp;", "");

        idTip.setText(tip);
        idPayType.setText(StringUtils.nullToEmpty(registerInfo.getPay()));

        // The pay-type switch is offered only for two or more pay ways; with one or none, the
        // default from getPay and getPayType stays.
        if (registerInfo.getPayWays() != null && registerInfo.getPayWays().size() > 1) {//可以切换支付方式
            idPaywitch.setVisibility(View.VISIBLE);
        } else {
            idPaywitch.setVisibility(View.GONE);
        }
        // The server's default pay type replaces the initial value of 1; submit branches on it.
        payType = registerInfo.getPayType();
    }

    //显示就诊卡列表
    public void showCardDialog(final List<PatientCardBean> cards) {
        // Builds a sheet listing the card numbers, followed by an add item. The handlers read
        // which as a 1-based position: 1 to size pick cards.get(which - 1), and size + 1 dismisses
        // the dialog and calls loadPatientCards. Example: with two cards, which 2 selects the
        // second card and which 3 reloads the cards.
        actionSheet = new ActionSheetDialog(RegisteredActivity.this);
        actionSheet.builder();
        actionSheet.setTitle("选择就诊卡", R.dimen.px_28_sp, R.color.color_333);
        // The dialog handle is captured so the add branch can dismiss it before reloading the
        // cards.
        final Dialog dialog = actionSheet.getDialog();
        for (int i = 0; i < cards.size(); i++) {
            PatientCardBean card = cards.get(i);
            // Every item gets the same handler logic, so the position passed in, not the loop
            // variable card, decides which card is chosen.
            actionSheet.addSheetItem(card.getCardNo(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (which == cards.size() + 1) {
                                dialog.dismiss();
                                loadPatientCards();
                            } else {
                                showSelectedCard(cards.get(which - 1));
                            }
                        }
                    });

        }
        if (cards != null && cards.size() < 0xffff)
            actionSheet.addSheetItem("+ 新增就诊卡", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (which == cards.size() + 1) {
                                dialog.dismiss();
                                loadPatientCards();
                            } else {
                                showSelectedCard(cards.get(which - 1));
                            }
                        }
                    });
        actionSheet.show();
    }

}
