/*
 * Shows an agreement screen whose title depends on the boolean "isRealName" extra: true shows the
 * service agreement title, and false or a missing extra shows the registration agreement title.
 * The content view is bound but never filled here, and the back button finishes the screen.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;

public class ServeRule extends BaseActivity {

    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;
    @InjectView(R.id.tvContent)
    TextView tvContent;

    private boolean isRealName;
    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }

    @Override
    public void getIntentData(Intent intent) {
        // A missing extra reads as false, which gives the registration title.
        isRealName = intent.getBooleanExtra("isRealName", false);
    }

    @Override
    public void init() {
        if(isRealName){
            tvMainTitle.setText("服务协议");
        }else{
            tvMainTitle.setText("注册协议");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_serve_rule;
    }
}
