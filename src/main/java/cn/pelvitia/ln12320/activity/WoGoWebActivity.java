/*
 * Web screen whose back press closes it instead of stepping through history.
 */
package cn.pelvitia.ln12320.activity;

public class WoGoWebActivity extends WebActivity {


    @Override
    public void onBackPressed() {
        finish();
    }
}
