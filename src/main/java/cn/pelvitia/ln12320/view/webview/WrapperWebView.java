/*
 * WebView subclass that tracks its starting and current addresses, owns one BaseWebViewClient, and
 * exposes a JsCallBack bridge named android. Through that bridge, page scripts open native
 * screens, read the user id and token, or close the host activity. onFinishInflate registers the
 * bridge and the client, and setOriginalUrl relies on that client to start the first load through
 * checkUrl. A view built in code must get a BaseWebViewClient before setOriginalUrl, or
 * getWebViewClient returns null. On detach the clients are removed and history and form data are
 * cleared.
 */
package cn.pelvitia.ln12320.view.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.activity.DisplaySuccessFileActivity;
import cn.pelvitia.ln12320.activity.HomeActivity;
import cn.pelvitia.ln12320.activity.LoginActivity;
import cn.pelvitia.ln12320.activity.MyUploadFileActivity;
import cn.pelvitia.ln12320.activity.RealNameActivity;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.UserUtils;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

public class WrapperWebView extends WebView {
    private static final String TAG = WrapperWebView.class.getSimpleName();

    /**
     * 初始化的url
     */
    private String originalUrl="";

    /**
     * Null until setOriginalUrl or loadUrl runs, and canGoBack calls equals on it, so one of them
     * must run first.
     */
    private String currentUrl;

    /**
     * Set on detach and cleared again in onFinishInflate.
     */
    private boolean detached = false;

    private BaseJsInterface jsInterface;

    private BaseWebViewClient currentClient;

    public WrapperWebView(Context context) {
        super(context);
    }

    public WrapperWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
        getWebViewClient().checkUrl(originalUrl);
        // Set here because the handler's load uses the two-argument loadUrl, which this class does
        // not override and so does not record.
        currentUrl=originalUrl;
    }

    public boolean isDetached() {
        return detached;
    }

    @Override
    public boolean canGoBack() {
        // Keeps back navigation from leaving the failure page for the page that failed.
        if (currentUrl.equals(BaseJsInterface.FAILURE_PAGE_URL))
            return false;
        return super.canGoBack();
    }

    /**
     * @return 第一次初始化的url
     */
    public String getOrigionalUrl() {
        return originalUrl;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // Records the last requested address; getUrl may still report the old page while the new
        // one loads.
        this.currentUrl=url;
        Log.i(TAG, "#loadUrl:" + url + " getUrl:" + getUrl());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // null resolves to the more specific BaseWebViewClient overload, so currentClient is
        // cleared too and getWebViewClient returns null afterwards.
        setWebViewClient(null);
        setWebChromeClient(null);
        clearHistory();
        clearFormData();
    }

    @Override
    protected void onFinishInflate() {
        jsInterface = new BaseJsInterface(getContext(), null);
        // The bridge is registered before any page loads. WebFail may replace it under the same
        // name, and checkNetwork puts it back.
        addJavascriptInterface(new JsCallBack(), "android");
        setWebViewClient(new BaseWebViewClient(this));
        detached = false;
    }

    public void setWebViewClient(BaseWebViewClient client) {
        // Passing the same instance again is ignored, so WebView does not receive it twice.
        if (currentClient != client) {
            super.setWebViewClient(client);
            currentClient = client;
        }
    }

    @Override
    public BaseWebViewClient getWebViewClient() {
        return currentClient;
    }

    @Deprecated
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Passes straight to WebView without updating currentClient.
        super.setWebViewClient(client);
    }

    /**
     * Not called from onFinishInflate, so callers run it to enable scripts, file access, zoom and
     * wide-viewport layout.
     */
    public void configureSettings() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // With a wide viewport, overview mode first shows pages zoomed out to the screen width.
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * These methods run on a WebView background thread. The ones that finish the activity post to
     * the view's UI thread first; the others start activities directly.
     */
    public class JsCallBack {

        @JavascriptInterface
        public void startUploadData(String str) {
            L.logDefaultError("caid=============" + str);
            Intent intent = new Intent(getContext(), MyUploadFileActivity.class);
            intent.putExtra("caid", str);
            // The two upload entry points differ only in this type extra: 0 here and 1 in
            // startDefectiveData.
            intent.putExtra("type", 0);
            getContext().startActivity(intent);
        }

        @JavascriptInterface
        public void startUploadSuccessData(String str) {
            L.logDefaultError("caid=============" + str);
            Intent intent = new Intent(getContext(), DisplaySuccessFileActivity.class);
            intent.putExtra("caid", str);
            getContext().startActivity(intent);
        }

        @JavascriptInterface
        public void goUpload(String str) {
            // An event is posted only for a non-empty value, with QM as a prefix; for example, 42
            // posts QM42. The activity finishes either way.
            if (str!=null&&!str.equals("")){
                EventBus.getDefault().post(new MessageEvent("QM"+str));
            }
            // Casts the view's context to BaseActivity, so any other host throws
            // ClassCastException when the runnable runs.
            post(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) getContext()).finish();
                }
            });
        }

        @JavascriptInterface
        public String getUidTokenPid() {
            String uid = UserUtils.getUserId(getContext());
            String token = UserUtils.getToken(getContext());
            // Returned to the script as one JSON string with uid, token and insclientpid keys.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("token", token);
            jsonObject.addProperty("insclientpid","INSCLIENT_PID_PLACEHOLDER");
            return jsonObject.toString();
        }
        @JavascriptInterface
        public void login() {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        }
        @JavascriptInterface
        public void startDefectiveData(String str) {
            L.logDefaultError("caid=============" + str);
            Intent intent = new Intent(getContext(), MyUploadFileActivity.class);
            intent.putExtra("caid", str);
            intent.putExtra("type", 1);
            getContext().startActivity(intent);
        }

        @JavascriptInterface
        public void goPrepage() {
            post(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) getContext()).finish();
                }
            });
        }
        @JavascriptInterface
        public void goBack() {
            // Starts HomeActivity without finishing the current screen.
            getContext().startActivity(new Intent(getContext(),HomeActivity.class));
        }

        @JavascriptInterface
        public void finish(String str) {
            // Only logs the value; no screen is closed.
            L.logDefaultError("finish=====" + str);
        }

        @JavascriptInterface
        public void setAuthnow() {
            L.logDefaultError("str=======" );
            // Opens RealNameActivity through its static start helper.
            RealNameActivity.start(getContext());
        }
    }
}
