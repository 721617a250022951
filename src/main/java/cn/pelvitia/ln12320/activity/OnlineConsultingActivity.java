/*
 * Handles the screen for sending a health consultation, a complaint or a policy question, chosen
 * by the "type" extra (0, 1 or 2). getIntentData reads the type and message id. init loads the
 * logged-in user, wires the patient and department pickers through initViews, then adjusts titles,
 * hints and tips for the type. Choices made in the pickers come back through the listener and the
 * onPatientSelected and onDepartmentSelected overrides, which update the shared fields patientId,
 * departmentName and departmentSelected. A commit tap validates the text and then submitConsult
 * sends it through NetCon. On success it shows a dialog whose button posts a "home" event and
 * opens MyAdvisoryActivity.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.OneButtonDialogUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.PatientListView;
import cn.pelvitia.ln12320.view.SelectDepetmentListView;

import de.greenrobot.event.EventBus;

/**
 * 在线咨询 在线投诉 政策咨询 咨询类界面处理
 */
public class OnlineConsultingActivity extends BaseActivity {

    /**
     * The switch in init has no default, so any other value leaves the layout's own texts and
     * visibility unchanged.
     */
    private int type; // 0 健康咨询 1 投诉 2 政策咨询
    /**
     * Passed unchanged to askConsult; it is null when the launching intent has no "cmid" extra.
     */
    private String consultMessageId;
    private SelectDepetmentListView departmentListView;
    private PatientListView patientListView;

    private Users.DataEntity currentUser;
    private PatientListBean.DataEntity selectedPatient;

    private boolean patientSelected;
    /**
     * False until bindDepartment runs, and onCommitClick refuses a type 0 submit while it is
     * false.
     */
    private boolean departmentSelected;

    /**
     * HTML with coloured spans, shown through Html.fromHtml for types 1 and 2 and replaced after a
     * successful submit with confirmation text.
     */
    private String tipHtml;

    private boolean submitting;
    private String genderText;
    /**
     * Starts as the logged-in user's upid from initViews and is replaced by the id of any patient
     * picked later.
     */
    private String patientId;
    private String departmentName;
    private String questionContent;

    @InjectView(R.id.ll_selectView)
    LinearLayout ll_selectView;
    @InjectView(R.id.layoutPatient)
    View layoutPatient;
    @InjectView(R.id.layoutDepartment)
    View layoutDepartment;
    @InjectView(R.id.et)
    EditText et;
    @InjectView(R.id.tv_consultTitle)
    TextView tv_consultTitle;
    @InjectView(R.id.tv_tip)
    TextView tv_tip;
    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_consulting;
    }

    @Override
    public void getIntentData(Intent intent) {
        // A missing extra falls back to 0, the health consultation layout.
        type = intent.getIntExtra("type", 0);
        consultMessageId = intent.getStringExtra("cmid");
    }

    @Override
    public void init() {
        patientListView = new PatientListView(this, true,false, Boolean.valueOf(true));
        tipHtml = "咨询得到回复后,系统将有消息提醒;可点击<font color='#f5a625'>“消息”</font>进行查看,也可前往<font color='#f5a625'>“我的-我的咨询”</font>处查询客服人员回复。";
        currentUser = UserUtils.getUser(this);
        // initViews reads currentUser's fields, so without a logged-in user the screen closes
        // before reaching it.
        if(currentUser == null){
            finish();
            return;
        }

        initViews();

        switch (type){
            case 0:
                showHealthConsultUi();
                break;
            case 1:
                showComplaintUi();
                break;
            case 2:
                showPolicyConsultUi();
                break;
        }
    }

    public void showHealthConsultUi(){
        // Only the health consultation shows the patient and department rows; the other two types
        // hide them, and only type 0 needs a department to submit.
        ll_selectView.setVisibility(View.VISIBLE);
        tv_consultTitle.setText("问题描述");
        et.setHint(R.string.health_consult_hint);
        tv_tip.setText(Html.fromHtml("健康咨询的内容回复,可供您就诊前进行参考,具体病症及用药请谨遵医嘱。咨询得到回复后,系统将有消息提醒;可点击<font color='#f5a625'>“消息”</font>进行查看,也可前往<font color='#f5a625'>“我的-我的咨询”</font>处查询医生及客服人员回复。"));
        tvMainTitle.setText("健康咨询");
    }

    public void showComplaintUi(){
        ll_selectView.setVisibility(View.GONE);
        tv_consultTitle.setText("投诉举报内容");
        et.setHint(R.string.report_hint);
        tv_tip.setText(Html.fromHtml(tipHtml));
        tvMainTitle.setText("投诉举报");
    }

    public void showPolicyConsultUi(){
        ll_selectView.setVisibility(View.GONE);
        tv_consultTitle.setText("政策咨询内容");
        et.setHint(R.string.policy_consult_hint);
        tv_tip.setText(Html.fromHtml(tipHtml));
        tvMainTitle.setText("政策咨询");
    }


    public void initViews() {
        // The logged-in user is the default patient, so patientId is set even if the patient list
        // is never opened.
        bindPatient(layoutPatient,currentUser.getName(),currentUser.getUpid(),currentUser.getSex(),currentUser.getAge());
        layoutPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patientListView.loadPatients();
            }
        });

        departmentListView = new SelectDepetmentListView(OnlineConsultingActivity.this,OnlineConsultingActivity.this);
        departmentListView.loadDepartments();
        departmentListView.setChangeListener(new SelectDepetmentListView.OnChangeDepartmentListener() {
            @Override
            public void onDepartmentChanged(String s) {
                // The name is stored before bindDepartment marks the department as selected and
                // shows it.
                departmentName = s;
                bindDepartment(layoutDepartment,departmentName);
            }
        });
        layoutDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                departmentListView.showDialog();
            }
        });

        // Resets departmentSelected to false and shows placeholder text, so a type 0 submit waits
        // for an explicit department choice.
        initDefaultDepartment(layoutDepartment);
    }

    public void initDefaultDepartment(View v) {
        departmentSelected = false;
        TextView tv_desc = ButterKnife.findById(v, R.id.tv_desc);
        TextView tv_content = ButterKnife.findById(v, R.id.tv_value);
        tv_desc.setText("确诊科室筛选");
        tv_content.setText("请选择确诊科室");
    }


    @Override
    public void onDepartmentSelected(String departmentName) {
        super.onDepartmentSelected(departmentName);
        this.departmentName = departmentName;
        bindDepartment(layoutDepartment,departmentName);
    }



    @Override
    public void onPatientSelected(PatientListBean.DataEntity patientEntity) {
        super.onPatientSelected(patientEntity);
        this.selectedPatient = patientEntity;
        // The patient's gender code goes in as the sex argument, which bindPatient turns into
        // display text.
        bindPatient(layoutPatient,selectedPatient.getName(),selectedPatient.getId(),selectedPatient.getGender(),selectedPatient.getAge());
    }

    @OnClick(R.id.tv_commit)
    void onCommitClick(){
        questionContent = et.getText().toString().trim();

        // The department check runs first, so with no department and empty text on type 0 only the
        // department message shows.
        if(!departmentSelected && type == 0){
            showToast("请选择就诊科室");
            return;
        }

        if(questionContent == null || questionContent.equals("")){
            showToast("请输入要咨询内容");
            return;
        }else {
            if(containsEmoji(questionContent)){
                showToast("咨询内容不能包含表情符号");
                return;
            }
            int length = questionContent.length();
            // length counts UTF-16 chars of the trimmed text: 19 chars are rejected, 20 pass to
            // submitConsult.
            if(length <20){
                showToast("内容输入过少,请多增加描述,最少输入20个字,最多不要超过300个字。");
                return;
            }
        }

        submitConsult();
    }

    public void submitConsult(){
        // patientId and departmentName are sent for every type, holding whatever values the
        // pickers last set.
        NetCon.askConsult(this, consultMessageId, type, patientId, departmentName, questionContent, "1", false, "", new DataCallBack() {
            @Override
            public void onSuccess(Object obj, String des) {
                closeLoading();
                // The type 0 message mentions doctor and staff replies; the other types mention
                // staff only.
                if(type == 0){
                    tipHtml = "您的咨询已递交成功,咨询得到回复后,系统将有消息提醒;可点击<font color='#f5a625'>“消息”</font>查看,也可前往<font color='#f5a625'>“我的-我的咨询”</font>处查询医生及客服人员回复。";
                }else {
                    tipHtml = "您的咨询已递交成功,咨询得到回复后,系统将有消息提醒;可点击<font color='#f5a625'>“消息”</font>查看,也可前往<font color='#f5a625'>“我的-我的咨询”</font>处查询客服人员回复。";
                }

                // Concatenating the Spanned with "" turns it into a String, so the dialog gets the
                // plain text without the colour markup.
                new OneButtonDialogUtils(OnlineConsultingActivity.this).setContent("提示", "" +  Html.fromHtml(tipHtml), "我知道了").setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is posted first and then MyAdvisoryActivity opens with the
                        // same type and the "home" tag.
                        EventBus.getDefault().post(new MessageEvent("home"));
                        MyAdvisoryActivity.launch(OnlineConsultingActivity.this,type,"home");
                    }
                }).show();
            }

            @Override
            public void start() {
                showLoading("提交中...");
            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, null);
    }

    @OnClick(R.id.tv_back)
    void onBackClick(){
        finish();
    }

    /**
     * The "cmid" and "type" keys must match the ones getIntentData reads.
     */
    public static void launch(Context context,String cmid,int type){
        Intent intent = new Intent(context,OnlineConsultingActivity.class);
        intent.putExtra("cmid",cmid);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }


    public void bindPatient(View view,String name,String pid,String sex,String age){
        patientSelected = true;
        TextView tv_desc = ButterKnife.findById(view, R.id.tv_desc);
        TextView tv_content = ButterKnife.findById(view, R.id.tv_value);
        // Only the code "1" maps to 男; any other value shows 女. For example, name A, sex "1" and
        // age "30" display "A 男 30岁".
        if(sex.equals("1")){
            genderText = "男";
        }else{
            genderText = "女";
        }
        patientId = pid;
        tv_desc.setText("问诊人");
        tv_content.setText(name + " " + genderText + " " + age + "岁");
    }

    /**
     * Called from both the change listener and onDepartmentSelected, and it is the only place that
     * sets departmentSelected to true.
     */
    public void bindDepartment(View view,String name){
        departmentSelected = true;
        TextView tv_desc = ButterKnife.findById(view, R.id.tv_desc);
        TextView tv_content = ButterKnife.findById(view, R.id.tv_value);
        tv_desc.setText("确诊科室筛选");
        tv_content.setText(name);
    }
}
