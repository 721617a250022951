/*
 * Lists the user's patients, shows how many of seven are used and opens a patient's detail or the
 * add-patient screen on tap. onResume reloads the list each time the screen returns, so changes
 * made in the detail or add screens appear. showPatients copies the response into one shared list
 * that the single adapter displays.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.PatientAdapter;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;

import java.util.ArrayList;
import java.util.List;

public class PatientManageActivity extends BaseActivity {


    @InjectView(R.id.lvPatient)
    ListView lvPatient;
    @InjectView(R.id.tv_patient)
    TextView tv_patient;
    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_manage;
    }



    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    /**
     * Backing list for patientAdapter; it is cleared and refilled in place so the adapter keeps
     * showing the same list object.
     */
    private List<PatientListBean.DataEntity> patients;
    private PatientAdapter patientAdapter;

    /**
     * Entry count from the last non-empty response; the header shows it over 7.
     */
    private int patientCount = 0;
    @Override
    public void init() {
        patients = new ArrayList<>();
    }
    private QuickAdapter quickAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up patients added, edited or deleted on other screens.
        loadPatients();
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    private void resetState() {
    }

    private void loadPatients() {
        NetCon.getPatients(PatientManageActivity.this, 0, new DataCallBack<PatientListBean>() {
            @Override
            public void start() {
                // The loading indicator is closed in both onSuccess and onFinish.
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(PatientListBean patientListBean, String f) {

                showPatients(patientListBean);
                closeLoading();
            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, PatientListBean.class);
    }

    private void showPatients(PatientListBean patientListBean) {
        // With 3 entries the header reads "(3/7)"; a null, missing or empty list shows "(0/7)".
        if (patientListBean != null && patientListBean.getData()!=null&&patientListBean.getData().size() != 0) {
            patientCount = patientListBean.getData().size();
            tv_patient.setText("联系人"+"  ("+patientCount+"/7)");
        }else{
        tv_patient.setText("联系人"+"  (0/7)");
        }
        if (patientListBean != null && patientListBean.getData() != null) {
            patients.clear();
            patients.addAll(patientListBean.getData());
            // The adapter is built once around the shared patients list, and later loads reuse it.
            if (patientAdapter == null) {
                patientAdapter = new PatientAdapter(PatientManageActivity.this, patients);
            }
            lvPatient.setAdapter(patientAdapter);
            lvPatient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PatientListBean.DataEntity patient = patientAdapter.getItem(position);
                // When the adapter returns null for the tapped position, the add-patient screen
                // opens; otherwise the patient is passed to the detail screen under "patient",
                // which getIntentData there reads.
                if(patient==null){
                    startActivity(new Intent(PatientManageActivity.this, AddPatientActivity.class));
                }else {
                    Intent intent = new Intent(PatientManageActivity.this, PatientDetailActivity.class);
                    intent.putExtra("patient", patient);
                    startActivity(intent);
                }
                }

            });
        }

    }


}
