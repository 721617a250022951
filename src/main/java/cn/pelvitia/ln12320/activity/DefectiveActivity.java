/*
 * A screen built from the activity_defective layout around a DefectiveFilesLayout, whose back
 * button finishes the activity through the generated injector. init issues a
 * NetCon.requestDefective call with three fixed arguments. It passes null where other screens pass
 * the result bean class. No intent extras are read.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.DefectiveFilesLayout;

public class DefectiveActivity extends BaseActivity{
    @InjectView(R.id.defectiveFilesLayout)
    DefectiveFilesLayout defectiveFilesLayout;

    /**
     * The generated injector wires this method to btnBack's click listener.
     */
    @OnClick(R.id.btnBack)
    void onBackClick(){
        finish();
    }

    public void requestDefectiveList(){
        NetCon.requestDefective(this, "12", "12", "12", new DataCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void onSuccess(Object data, String message) {

            }

            @Override
            public void onFinish() {

            }
        }, null);
    }
    @Override
    public void init() {
        requestDefectiveList();
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_defective;
    }
}
