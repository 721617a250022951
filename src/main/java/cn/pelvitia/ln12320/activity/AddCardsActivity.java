/*
 * Links a visiting card to a patient: the user picks a card type, a hospital and sometimes a
 * patient, enters or is shown a card number, and the result is sent with NetCon.addCard. Three
 * intent-driven modes (needSelectPatient, isCenterCard, isPatientDetail) decide whose id is used
 * and which selectors appear. getIntentData fills the mode fields that init and setupSelectors
 * read, so it has to run first. Fetching the patient detail sets healthCardEnabled and builds the
 * card-type list. Choosing a type drives updateCardView's visibility switching, and clickCfm
 * validates the shared chosen flags and selections before submitting.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.CardTypeBean;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.PatientDetailBean;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.CardTypeListView;
import cn.pelvitia.ln12320.view.ClearEditText;
import cn.pelvitia.ln12320.view.HospitalListView;
import cn.pelvitia.ln12320.view.PatientListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AddCardsActivity extends BaseActivity {


    @InjectView(R.id.cardNumView)
    View cardNumView;

    /**
     * Not injected: init takes it from inside cardNumView, so it stays null until init has run.
     */
    private ClearEditText cardNumEdit;

    @InjectView(R.id.selectCardTypeView)
    View selectCardTypeView;

    @InjectView(R.id.selectHospitalView)
    View selectHospitalView;
    @InjectView(R.id.selectPatientView)
    View selectPatientView;

    @InjectView(R.id.tv_name)
    TextView tv_name;//姓名

    @InjectView(R.id.tv_hospital)
    TextView tv_hospital;//自定义的医院

    @InjectView(R.id.tv_card_tip)
    TextView tv_card_tip;//关联成功提示

    @InjectView(R.id.tv_cfm)
    TextView tv_cfm;//确认按钮

    @InjectView(R.id.tv_card)
    TextView tv_card;//健康卡显示

    @InjectView(R.id.lineView)
    View lineView;

    /**
     * Created only in loadPatientDetail's success callback and recreated on each success, so it
     * always carries the latest healthCardEnabled.
     */
    private CardTypeListView cardTypeList;
    private HospitalListView hospitalListView;
    private PatientListView patientList;

    private Hospital.DataEntity selectedHospital;
    private PatientListBean.DataEntity selectedPatient;
    private boolean isPatientDetail;
    private CardTypeBean.DataEntity selectedCardType;
    /**
     * The card the screen was opened from; when present, its upid is used as the patient id.
     */
    private CardsBean.DataEntity intentCard;

    /**
     * onPatientSelected clears cardTypeChosen, because a new patient invalidates the earlier type
     * choice.
     */
    private boolean cardTypeChosen;
    private boolean hospitalChosen;
    private boolean patientChosen;
    private boolean needSelectPatient;
    /**
     * True when the patient comes from intentCard rather than from the patient list; it picks the
     * id source in loadPatientDetail and clickCfm.
     */
    private boolean isPatientFromCard;
    private PatientListBean.DataEntity intentPatient;
    private Hospital.DataEntity intentHospital;
    private boolean isCenterCard;

    /**
     * Set from healthCardFlag; only the value "1" enables it.
     */
    private boolean healthCardEnabled;
    private String healthCardFlag;
    private PatientDetailBean patientDetail;

    private Map<String, String> queryParams;

    private Users.DataEntity user;

    /**
     * Kept between calls: if no mode flag applies, the next detail request reuses the previous
     * value, which starts as "".
     */
    private String targetId = "";//用户键值

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_card;
    }

    @Override
    public void getIntentData(Intent intent) {
        intentPatient = (PatientListBean.DataEntity) intent.getSerializableExtra("patient");
        isCenterCard = intent.getBooleanExtra("isCenterCard", false);
        needSelectPatient = intent.getBooleanExtra("needSelectPatient", false);
        isPatientDetail = intent.getBooleanExtra("isPatientDetail", false);
        intentHospital = (Hospital.DataEntity) intent.getSerializableExtra("hospital");
        intentCard = (CardsBean.DataEntity) intent.getSerializableExtra("cardBean");
    }

    @Override
    public void init() {

        // Query for the hospital picker, with every value a string, for example limit "100" and
        // offset "0".
        queryParams = new HashMap<>();
        queryParams.put("all", "true");
        queryParams.put("channel", "true");
        queryParams.put("limit", "100");
        queryParams.put("offset", "0");
        queryParams.put("card", "1");

        if (intentPatient != null) {
            tv_name.setText(intentPatient.getName());
        }

        // Runs after the intent patient's name, so in center-card mode the logged-in user's name
        // wins.
        if (isCenterCard) {
            tv_name.setText(UserUtils.getUserName(AddCardsActivity.this));
        }

        cardNumEdit = (ClearEditText) cardNumView.findViewById(R.id.et_addPatiet);
        cardNumEdit.setHint("请输入诊疗卡卡号");
        setSelectorText(selectCardTypeView, "请选择就诊卡类型");
        setSelectorText(selectHospitalView, "请选择诊疗卡所属医院");

        user = UserUtils.getUser(AddCardsActivity.this);
        // Called last because it may start a detail request that reads user.
        setupSelectors();
    }

    /**
     * Runs the same steps as the card-type listener in loadPatientDetail: store the type, update
     * the layout, then relabel the selector.
     */
    @Override
    public void onCardTypeSelected(CardTypeBean.DataEntity type) {
        super.onCardTypeSelected(type);
        cardTypeChosen = true;
        selectedCardType = type;
        updateCardView();//健康卡显示
        setSelectorText(selectCardTypeView, type.getName());

    }

    @Override
    public void onPatientSelected(PatientListBean.DataEntity patient) {
        // A new patient resets the card type and its label. setPatientSelection then reloads the
        // detail, which rebuilds the card-type list for that patient.
        super.onPatientSelected(patient);
        selectedPatient = patient;
        patientChosen = true;
        selectedCardType = null;
        cardTypeChosen = false;
        setSelectorText(selectCardTypeView, "请选择就诊卡类型");
        setPatientSelection(selectPatientView, patient.getName(), false);

    }

    /**
     * Resolves targetId and fetches that patient's detail. Later checks override earlier ones. For
     * example, with both needSelectPatient and isCenterCard set, the user's upid is used.
     */
    public void loadPatientDetail() {

        if (needSelectPatient) {
            if (isPatientFromCard) {
                targetId = intentCard.getUpid();
            } else {
                // selectedPatient is set by onPatientSelected before it calls setPatientSelection,
                // which reaches this line.
                targetId = selectedPatient.getId();
            }
        }

        if (isCenterCard) {
            targetId = user.getUpid();
        }

        if (isPatientDetail) {
            targetId = intentPatient.getId();
        }


        NetCon.getPatientDetail(AddCardsActivity.this, targetId, new DataCallBack<PatientDetailBean>() {
            @Override
            public void start() {
            }

            @Override
            public void onSuccess(PatientDetailBean bean, String info) {

                if (bean != null && bean.getData() != null) {

                    patientDetail = bean;

                    healthCardFlag = bean.getData().getHealthCard();

                    // With the health card active, the form collapses to a read-only id number and
                    // a tip, and the confirm view is hidden.
                    if (healthCardFlag.equals("1")) {

                        healthCardEnabled = true;

                        cardNumView.setVisibility(View.GONE);
                        selectHospitalView.setVisibility(View.GONE);
                        tv_cfm.setVisibility(View.GONE);
                        tv_card_tip.setVisibility(View.VISIBLE);//健康卡提示
                        lineView.setVisibility(View.GONE);
                        tv_card.setVisibility(View.VISIBLE);
                        // The id shown depends on the source: the list-selected patient, the
                        // fetched detail (patient taken from a card), the logged-in user, or the
                        // intent patient.
                        if (needSelectPatient && selectedPatient != null) {
                            tv_card.setText(selectedPatient.getIdCode());//健康卡显示
                        } else if (needSelectPatient) {
                            tv_card.setText(bean.getData().getIdcode());//健康卡显示
                        } else if (isCenterCard) {
                            tv_card.setText(user.getIdNum());//健康卡显示
                        } else if (isPatientDetail) {
                            tv_card.setText(intentPatient.getIdCode());//健康卡显示
                        }


                    } else {
                        healthCardEnabled = false;
                    }

                    // The constructor variant is chosen by mode, and healthCardEnabled is passed
                    // along to the list.
                    if (needSelectPatient) {
                        cardTypeList = new CardTypeListView(AddCardsActivity.this, targetId, true, AddCardsActivity.this, healthCardEnabled);//就诊卡类型
                    } else if (isCenterCard) {
                        cardTypeList = new CardTypeListView(AddCardsActivity.this, user, AddCardsActivity.this, healthCardEnabled);//中心卡
                    } else if (isPatientDetail) {
                        cardTypeList = new CardTypeListView(AddCardsActivity.this, intentPatient, true, AddCardsActivity.this, healthCardEnabled);
                    }
                    cardTypeList.requestCardTypes();
                    cardTypeList.setChangeListener(new CardTypeListView.OnChangeTypeListener() {
                        @Override
                        public void onTypeChanged(CardTypeBean.DataEntity type) {

                            selectedCardType = type;

                            updateCardView();


                            setSelectorText(selectCardTypeView, type.getName());
                            cardTypeChosen = true;


                        }
                    });
                    // The type picker's click handler is attached only here, so types cannot be
                    // chosen before a detail has loaded. This also keeps patientDetail non-null
                    // for updateCardView.
                    selectCardTypeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cardTypeList.showDialog();
                        }
                    });

                }
            }

            @Override
            public void onFinish() {

            }
        }, PatientDetailBean.class);

    }


    /**
     * 初始化选项
     */
    public void setupSelectors() {

        // Picking a patient is shown only in this mode. The other modes already know the patient,
        // so they fetch its detail right away.
        if (needSelectPatient) {

            tv_name.setVisibility(View.GONE);
            selectPatientView.setVisibility(View.VISIBLE);
            patientList = new PatientListView(this, false, false, false);//选择就诊人
            //判断是否从就诊卡进来
            if (intentCard != null) {
                // Opened from a card: that card's patient is preselected, which also triggers the
                // detail load.
                setPatientSelection(selectPatientView, intentCard.getName(), true);
            }

            selectPatientView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    patientList.loadPatients();
                }
            });

            // A hospital passed in fixes the choice: it is shown as plain text, the picker is
            // hidden and hospitalChosen is set.
            if (intentHospital != null) {
                tv_hospital.setVisibility(View.VISIBLE);
                selectHospitalView.setVisibility(View.GONE);
                selectedHospital = intentHospital;
                tv_hospital.setText(selectedHospital.getName());
                hospitalChosen = true;
            } else {
                selectHospitalView.setVisibility(View.VISIBLE);
                tv_hospital.setVisibility(View.GONE);
            }

        } else {

            loadPatientDetail();//获取或者展示其他类型就诊卡
        }

        // The hospital list loads in every mode, even when the picker is hidden.
        hospitalListView = new HospitalListView(this, queryParams, this);//就诊卡所属
        hospitalListView.loadHospitals();
        hospitalListView.setOnChangeHospitalListener(new HospitalListView.OnChangeHospitalListener() {
            @Override
            public void onHospitalChanged(Hospital.DataEntity hospital) {
                selectedHospital = hospital;
                setSelectorText(selectHospitalView, hospital.getName());
                hospitalChosen = true;
            }
        });
        selectHospitalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hospitalListView.showSelectionDialog();
            }
        });
    }


    /**
     * Type 1 with the health card shows the id number read-only, without confirm. Type 1 without
     * it shows the id number plus confirm so it can be linked. Type 7 asks for a typed number and
     * a hospital, unless intentHospital fixed it. Any other type leaves the layout as it is.
     */
    public void updateCardView() {


        if (selectedCardType != null && selectedCardType.getType() == 1 && healthCardEnabled) {

            cardNumView.setVisibility(View.GONE);
            selectHospitalView.setVisibility(View.GONE);
            tv_cfm.setVisibility(View.GONE);
            tv_card_tip.setVisibility(View.VISIBLE);//健康卡提示
            lineView.setVisibility(View.GONE);
            tv_card.setVisibility(View.VISIBLE);
            tv_card.setText(patientDetail.getData().getIdcode());//都显示身份证

        } else if (selectedCardType != null && selectedCardType.getType() == 1 && !healthCardEnabled) {
            cardNumView.setVisibility(View.GONE);
            selectHospitalView.setVisibility(View.GONE);
            tv_cfm.setVisibility(View.VISIBLE);
            tv_card_tip.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            tv_card.setVisibility(View.VISIBLE);
            tv_card.setText(patientDetail.getData().getIdcode());//都显示身份证
        } else if (selectedCardType != null && selectedCardType.getType() == 7) {
            cardNumView.setVisibility(View.VISIBLE);
            if (intentHospital != null) {
                selectHospitalView.setVisibility(View.GONE);
            } else {
                selectHospitalView.setVisibility(View.VISIBLE);
            }

            tv_cfm.setVisibility(View.VISIBLE);
            tv_card_tip.setVisibility(View.GONE);//健康卡提示
            lineView.setVisibility(View.VISIBLE);
            tv_card.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    /**
     * 确认按钮
     */
    @OnClick(R.id.tv_cfm)
    void clickCfm() {
        String cardNum;

        if (selectedCardType == null) {
            return;
        }

        // Type 1 submits the displayed id number and needs neither a hospital nor a typed number.
        if (selectedCardType != null && selectedCardType.getType() == 1) {
            cardNum = tv_card.getText().toString().trim();
        } else {
            cardNum = cardNumEdit.getText().toString().trim();
            if (!hospitalChosen) {
                Toast.makeText(AddCardsActivity.this, "请选择诊疗卡所属医院", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(cardNum)) {
                Toast.makeText(AddCardsActivity.this, "请输入诊疗卡号", Toast.LENGTH_SHORT).show();
                cardNumEdit.requestFocus();
                cardNumEdit.setSelection(0);
                return;
            }
        }

        if (!cardTypeChosen) {
            Toast.makeText(AddCardsActivity.this, "请选择就诊卡类型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (needSelectPatient) {

            if (selectedCardType != null) {

                // For type 1 the hospital id is sent as "". The type is sent as text, for example
                // 7 becomes "7".
                NetCon.addCard(AddCardsActivity.this,
                        selectedCardType.getType() == 1 ? "" : selectedHospital.getHid(),
                        isPatientFromCard ? intentCard.getUpid() : selectedPatient.getId(),
                        cardNum,
                        selectedCardType.getType() + "",
                        new DataCallBack<String>() {
                            @Override
                            public void start() {
                                showLoading("请稍等...");
                            }

                            @Override
                            public void onSuccess(String info, String message) {
                                closeLoading();
                                showToast("添加成功");
                                // Only this mode posts "updateCard" on the event bus before
                                // closing the screen.
                                EventBus.getDefault().post(new MessageEvent("updateCard"));
                                finish();
                            }

                            @Override
                            public void onFinish() {
                                // Closes the loading indicator here as well as in onSuccess, so it
                                // is also closed when the request does not succeed.
                                closeLoading();
                            }
                        }, null);
            }

        } else {

            // isPatientDetail overrides isCenterCard. If neither is set, the id stays "".
            String patientIdStr = "";//用户键值

            if (isCenterCard) {
                patientIdStr = user.getUpid();
            }

            if (isPatientDetail) {
                patientIdStr = intentPatient.getId();
            }

            if (selectedCardType != null) {

                NetCon.addCard(AddCardsActivity.this,
                        selectedCardType.getType() == 1 ? "" : selectedHospital.getHid(),
                        patientIdStr,
                        cardNum,
                        selectedCardType.getType() + "",
                        new DataCallBack<String>() {
                            @Override
                            public void start() {
                                showLoading("请稍等...");
                            }

                            @Override
                            public void onSuccess(String info, String message) {
                                closeLoading();
                                showToast("添加成功");
                                finish();
                            }

                            @Override
                            public void onFinish() {
                                closeLoading();
                            }
                        }, null);
            }



        }
    }

    /**
     * Each selector layout holds its label in a tv_layoutadd child.
     */
    public void setSelectorText(View view, String text) {
        TextView textView = ButterKnife.findById(view, R.id.tv_layoutadd);
        textView.setText(text);
    }

    /**
     * Marks the patient as chosen, records whether it came from a card, and reloads the detail.
     * The reload happens on every call, including repeated choices.
     */
    public void setPatientSelection(View view, String selectionText, boolean isCard) {
        patientChosen = true;
        isPatientFromCard = isCard;
        TextView textView = ButterKnife.findById(view, R.id.tv_layoutadd);
        textView.setText(selectionText);
        loadPatientDetail();
    }
}
