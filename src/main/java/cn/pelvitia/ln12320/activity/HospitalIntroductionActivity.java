/*
 * Shows the name and introduction of the hospital that Constants holds as current, with a back
 * button that closes the screen.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.tools.Constants;
import cn.pelvitia.ln12320.tools.StringUtils;

/**
 * 医院简介：显示 SelectDepartmentActivity 保存的当前医院的名称和简介
 */
public class HospitalIntroductionActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_introduction;
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public void init() {
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Hospital.DataEntity hospital = Constants.getCurrentHospital(this);
        // With no current hospital there is nothing to show, so the screen closes at once; the
        // return keeps the lines below from dereferencing null.
        if (hospital == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvMainTitle)).setText(hospital.getName());
        ((TextView) findViewById(R.id.tvIntroduction)).setText(StringUtils.defaultIfEmpty(hospital.getDesc(), "暂无医院简介"));
    }
}
