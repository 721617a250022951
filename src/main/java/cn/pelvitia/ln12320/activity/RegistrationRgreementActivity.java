/*
 * Displays the registration agreement by parsing an HTML string resource into styled text in
 * tvContent. The back button closes the screen.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;

public class RegistrationRgreementActivity extends BaseActivity {

    @InjectView(R.id.tvContent)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_registration_rgreement;
    }

    @OnClick(R.id.btnBack)
    void onBackClicked() {
        // finish closes only this screen, unlike the history screen, which goes through backHome.
        finish();
    }

    @Override
    public void init() {
        // tvContent must already be injected in onCreate. Html.fromHtml turns the markup into
        // styled text before it is displayed.
        tvContent.setText(Html.fromHtml(getResources().getString(R.string.agreement)));
    }

}
