/*
 * Shows a web page inside the web view that BaseWebViewActivity manages. This class provides the
 * layout and the id of the web view. init clears needTouch, installs the base chrome and page
 * clients, and loads a fixed page URL after passing it through NetCon.serverUrl. No intent data is
 * read.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.webview.BaseWebChromeClient;
import cn.pelvitia.ln12320.view.webview.BaseWebViewClient;

public class ShangBaoActivity extends BaseWebViewActivity {

    @InjectView(R.id.root)
    LinearLayout root;

    /**
     * The os=android query parameter is part of the fixed address sent to the page.
     */
    private String url = "http://10.10.10.1:8324/appInc/apply.html?os=android";

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shangbao;
    }

    @Override
    protected int getWebViewId() {
        return R.id.js_webs;
    }

    @Override
    public void init() {
        needTouch = false;
        setWebChromeClient(new BaseWebChromeClient(this));
        // The page client is built around the same webView that loadUrl then loads into.
        setWebViewClient(new BaseWebViewClient(webView));
        loadUrl(NetCon.serverUrl(url));

    }

    /**
     * Adds nothing to the base class's cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
