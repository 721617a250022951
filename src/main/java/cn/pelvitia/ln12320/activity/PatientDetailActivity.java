/*
 * Shows one patient's details and linked cards, and lets the user edit, delete or add cards for
 * that patient. The patient comes from the intent and is needed by every network call, since each
 * one passes its id. init fetches the detail, which fills seven label/value rows via bindField.
 * onResume refetches the card list each time the screen returns. An edit result overwrites the
 * shown name and phone, and the modified flag then makes the delete prompt use the edited name.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.bean.PatientDetailBean;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.CardsLayout;
import cn.pelvitia.ln12320.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailActivity extends BaseActivity {

    @InjectView(R.id.id_cardslayout)
    CardsLayout idCardslayout;

    /**
     * Last successful detail response; bindField reads from it, so it must be set before
     * showPatientFields runs.
     */
    private PatientDetailBean detail;

    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;

    @InjectView(R.id.layoutPatientName)
    View layoutPatientName;
    @InjectView(R.id.layoutPatientSex)
    View layoutPatientSex;
    @InjectView(R.id.layoutPatientAge)
    View layoutPatientAge;
    @InjectView(R.id.layoutPatientCardType)
    View layoutPatientCardType;
    @InjectView(R.id.layoutPatientCard)
    View layoutPatientCard;
    @InjectView(R.id.layoutPatientDate)
    View layoutPatientDate;
    @InjectView(R.id.layoutPatientPhone)
    View layoutPatientPhone;
    @InjectView(R.id.tv_modify)
    TextView tv_modify;
    /**
     * Patient passed in the intent; it supplies the id for detail, card and delete requests and is
     * handed on to the edit and add-card screens.
     */
    private PatientListBean.DataEntity patient;

    /**
     * Name returned by the edit screen; null until an edit result arrives.
     */
    private String userName;
    private List<CardsBean.DataEntity> cards;
    /**
     * Set from the edit result; while false, clickDelete takes the name from patient instead of
     * userName.
     */
    private boolean modified;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_detail;
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.deletePatient)
    void clickDelete() {
        // Before any edit, userName is refreshed from patient so the prompt shows the original
        // name.
        if (!modified) {
        userName = patient.getName();
        }
        // Deletion happens only after the user confirms this dialog.
        showAlertDialog("提示", "确认删除联系人" + userName + "吗?", "确认", "取消", new OnAlertSureClickListener() {
            @Override
            public void onSureClick() {
                deletePatient();
            }
        });
    }

    @OnClick(R.id.tv_modify)
    void clickModify() {
        Intent intent = new Intent(PatientDetailActivity.this, AddPatientActivity.class);
        // Request code 1000 matches the check in onActivityResult, so the edited name and phone
        // flow back here.
        intent.putExtra("what", 2);
        intent.putExtra("patient", patient);
        // The name is passed on only once a previous edit has returned one.
        if (userName != null) {
            intent.putExtra("userName", userName);
        }
        startActivityForResult(intent, 1000);
    }

    public void deletePatient() {
        // On success the loading indicator is closed and the screen finishes, returning to
        // whatever started it.
        NetCon.deletePatient(PatientDetailActivity.this, patient.getId(), new DataCallBack<String>() {
            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(String s, String t) {
                closeLoading();
                finish();
            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, null);
    }

    public void loadPatientDetail() {
        NetCon.getPatientDetail(PatientDetailActivity.this, patient.getId(), new DataCallBack<PatientDetailBean>() {
            @Override
            public void onSuccess(PatientDetailBean patientDetailBean, String d) {
                // A response with no data entity shows the empty state instead of binding fields.
                if (patientDetailBean != null && patientDetailBean.getData() != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    detail = patientDetailBean;
                    showPatientFields();
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void onFinish() {
                // onFinish switches to the error view and makes a tap on it show the loading state
                // and run loadPatientDetail again, so retries repeat with the same patient id.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        loadPatientDetail();
                    }
                });
            }
        }, PatientDetailBean.class);
    }


    @Override
    public void getIntentData(Intent intent) {
        // Must run before init and onResume, which dereference patient.
        patient = (PatientListBean.DataEntity) intent.getSerializableExtra("patient");
    }

    /**
     * Indexes 0 to 6 match the cases in bindField, so each row gets its own label and value.
     */
    public void showPatientFields() {
        bindField(layoutPatientName, 0);
        bindField(layoutPatientSex, 1);
        bindField(layoutPatientAge, 2);
        bindField(layoutPatientCardType, 3);
        bindField(layoutPatientCard, 4);
        bindField(layoutPatientDate, 5);
        bindField(layoutPatientPhone, 6);
    }

    @Override
    public void init() {

        // Creates the card list and requests the detail; the card list itself is loaded in
        // onResume.
        cards = new ArrayList<>();
        loadPatientDetail();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the edit screen's result (request 1000, result 1001) is handled; the name and phone
        // rows are rewritten in place without reloading the detail.
        if (requestCode == 1000 && resultCode == 1001) {
            userName = data.getStringExtra("userName");
            // Defaults to true when the extra is missing, so any 1001 result marks the patient as
            // edited.
            modified = data.getBooleanExtra("modifyBack", true);
            String userPhone = data.getStringExtra("userPhone");
            setFieldText(layoutPatientName, userName);
            setFieldText(layoutPatientPhone, userPhone);
            // The new phone is copied onto patient so later screens receive it.
            patient.setPhone(userPhone);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so cards added in AddCardsActivity show up on return.
        loadCards();
    }

    private void loadCards() {
        // Clears the inherited showMessage flag before this request.
        showMessage = false;
        NetCon.getCards(PatientDetailActivity.this, patient.getId(), "", new DataCallBack<CardsBean>() {
            @Override
            public void onSuccess(CardsBean patientListBean, String d) {
                showCards(patientListBean);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void start() {

            }
        }, CardsBean.class);
    }

    // index selects which patient field this row shows (0 name ... 6 phone)
    public void bindField(View v, int index) {
        // Each row layout must hold tv_result and tv_desc children; tv_desc gets the label and
        // tv_result the value.
        TextView tv_result = (TextView) ButterKnife.findById(v, R.id.tv_result);
        TextView tv_desc = (TextView) ButterKnife.findById(v, R.id.tv_desc);
        PatientDetailBean.DataEntity data = detail.getData();
        switch (index) {
            case 0:
                tv_desc.setText("姓名:");
                tv_result.setText(data.getName());
                break;
            case 1:
                tv_desc.setText("性别:");

                // Gender codes map "1" to male and "2" to female; any other code leaves the value
                // text unchanged.
                if (data.getGender().equals("1")) {
                    tv_result.setText("男");
                } else if (data.getGender().equals("2")) {
                    tv_result.setText("女");
                }
                break;
            case 2:
                tv_desc.setText("年龄:");
                tv_result.setText(data.getAge());
                break;
            case 3:
                tv_desc.setText("证件类型:");
                // Only id type "1" is mapped to a label; any other type leaves the value text
                // unchanged.
                if (data.getIdtype().equals("1")) {
                    tv_result.setText("身份证");
                }
                break;
            case 4:
                tv_desc.setText("证件号码:");
                tv_result.setText(data.getIdcode());
                break;
            case 5:
                tv_desc.setText("出生日期:");
                tv_result.setText(data.getDob());
                break;
            case 6:
                tv_desc.setText("手机号:");
                tv_result.setText(data.getPhone());
                break;
            // Indexes outside 0 to 6 change nothing.
            default:
                break;
        }
    }

    /**
     * Rewrites only the value text of a row, leaving its label as bindField set it.
     */
    public void setFieldText(View v, String text) {
        TextView tv_result = (TextView) ButterKnife.findById(v, R.id.tv_result);
        tv_result.setText(text);
    }

    public void showCards(CardsBean cardsBean) {
        // The card layout is shown only when the list holds at least one card; null, missing or
        // empty data hides it with GONE, so it takes no space.
        if (cardsBean != null && cardsBean.getData() != null && cardsBean.getData().size() > 0) {
            idCardslayout.setVisibility(View.VISIBLE);
            idCardslayout.setCards(cardsBean.getData());
        } else {
            idCardslayout.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.id_addcards)
    void addCards() {
        Intent intent = new Intent(PatientDetailActivity.this, AddCardsActivity.class);
        intent.putExtra("patient", patient);
        // Marks that AddCardsActivity was opened from this screen; the new card is picked up by
        // loadCards when this screen resumes.
        intent.putExtra("isPatientDetail", true);
        startActivity(intent);

    }

}
