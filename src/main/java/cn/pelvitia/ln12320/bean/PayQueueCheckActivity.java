package cn.pelvitia.ln12320.bean;

import android.content.Intent;

import cn.pelvitia.ln12320.BaseActivity;

/**
 * Package-private, so only classes in cn.pelvitia.ln12320.bean can refer to it.
 */
class PayQueueCheckActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public void init() {

    }
}
