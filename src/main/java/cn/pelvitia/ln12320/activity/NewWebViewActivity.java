/*
 * Shows one web page in the WebView supplied by BaseWebViewActivity. getIntentData reads the "url"
 * extra, and init installs the base chrome and view clients and loads that URL. Back finishes the
 * activity; close opens HomeActivity and then finishes.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;

import butterknife.OnClick;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.webview.BaseWebChromeClient;
import cn.pelvitia.ln12320.view.webview.BaseWebViewClient;

public class NewWebViewActivity extends BaseWebViewActivity {
    /**
     * Stays empty until getIntentData runs. init loads whatever is held, so getIntentData must run
     * first; getStringExtra returns null when the extra is absent.
     */
    private String url = "";


    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.btnClose)
    void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void getIntentData(Intent intent) {
        url = intent.getStringExtra("url");
    }

    @Override
    public void init() {
        setWebChromeClient(new BaseWebChromeClient(this));
        // BaseWebViewClient is given the superclass's webView field, so that view must already
        // exist when init runs.
        setWebViewClient(new BaseWebViewClient(webView));
        loadUrl(url);
    }

    @Override
    protected int getWebViewId() {
        return R.id.webs;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_demo;
    }



}
