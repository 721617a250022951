/*
 * WebViewClient for WrapperWebView that shows a progress dialog while pages load, swaps in a local
 * failure page on errors, and routes link clicks. checkUrl hands the starting address from a
 * worker thread to a main-thread Handler, which loads it with an extra header or shows the failure
 * page. shouldOverrideUrlLoading handles every navigation itself: phone links go to the dialer,
 * some addresses open a NewWebViewActivity or finish the current screen, and the rest reload in
 * the same view with a timestamp. The failure page gets a WebFail bridge whose checkNetwork
 * reloads the original address.
 */
package cn.pelvitia.ln12320.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.NewWebViewActivity;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class BaseWebViewClient extends WebViewClient {
    private static final String TAG = BaseWebViewClient.class.getSimpleName();
    /**
     * At most one dialog is held; showLoading dismisses the old one before it creates another.
     */
    private SweetAlertDialog loadingDialog;

    private static final int MSG_CHECK_URL = 100;

    private View view;
    private WrapperWebView webView;

    public BaseWebViewClient(WrapperWebView webView) {
        super();
        this.webView = webView;
    }


    public BaseWebViewClient(View view, WrapperWebView webView, Activity activity) {
        super();
        this.view = view;
        this.webView = webView;
    }


    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this client. Messages from checkUrl's worker thread are therefore handled there, and
     * that thread must be the UI thread for loadUrl.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_URL) {
                // msg.obj tells the handler what to do. true stops loading and shows the failure
                // page; false loads the url stored in the data Bundle.
                boolean status = (Boolean) msg.obj;
                if (status) {
                    webView.stopLoading();
                    showFailurePage();
                } else {
                    /**
                     * 加载url时，追加一个 header
                     */
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // The header is sent only on this first load. Later loads from
                    // shouldOverrideUrlLoading use loadUrl without extra headers.
                    extraHeaders.put("Haoju-Device", "Android");
                    webView.loadUrl(msg.getData().getString("url"), extraHeaders);
                    Log.e("webdebug", "url = " + msg.getData().getString("url"));
                }
            }
        }
    };


    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // 5: 进度样式
        loadingDialog = new SweetAlertDialog(webView.getContext(), 5);
        // The back key cancels the dialog, but touching outside it does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getProgressHelper().setBarColor(webView.getContext().getResources().getColor(R.color.word_orange_color));
        loadingDialog.setTitleText("请稍等...");
        loadingDialog.show();
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i(TAG, "#onPageFinished:" + url);
        // Each onPageStarted opens a new dialog and each onPageFinished closes the current one, so
        // redirects replace dialogs instead of stacking them.
        dismissLoading();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.i(TAG, "#onPageStarted:" + url);
        showLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Every error reported here replaces the page with the local failure page.
        L.errorLog(TAG, "#onReceivedError:" + failingUrl);
        showFailurePage();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // In the finish branches this context is cast to Activity, so the view must be hosted
        // directly by an Activity.
        Context context = webView.getContext();
        L.errorLog(TAG, "#shouldOverrideUrlLoading:" + url);
        L.errorLog("webdebug2", "当前返回的url = " + url);
        if (url.startsWith("tel:")) {
            // Phone links are opened through ACTION_VIEW for the system dialer, and the web view
            // stays where it is.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            webView.getContext().startActivity(intent);
        } else {
            if (url.endsWith("close")) {
                // 以 close 结尾的地址不做处理
            } else {
                //先判断是否是需要跳转到自身的个险地址
                if (url.contains("insure/insureclause")) {
                    Intent intent = new Intent(context, NewWebViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (url.contains("insure/insurenotice")) {
                    Intent intent = new Intent(context, NewWebViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (url.contains("wifi/home")) {
                    Activity activity = (Activity) context;
                    if (activity != null) {
                        activity.finish();
                    }
                }else if (url.contains("receiveresult")) {
                    // Finishes this screen first, then opens the address in a new
                    // NewWebViewActivity, so the result page takes its place.
                    Activity activity = (Activity) context;
                    if (activity != null) {
                        activity.finish();
                    }
                    Intent intent = new Intent(context, NewWebViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
                else {
                    // For example, a/b?x=1 becomes a/b?x=1&timestamp=<ms> and a/b becomes
                    // a/b?timestamp=<ms>. A blank url is loaded unchanged.
                    if (!StringUtils.isBlank(url) && url.contains("?")) {
                        url += "&timestamp=" + System.currentTimeMillis();
                    } else if (!StringUtils.isBlank(url)) {
                        url += "?timestamp=" + System.currentTimeMillis();
                    }

                    // Goes through WrapperWebView.loadUrl, which also records the address as
                    // current.
                    webView.loadUrl(url);
                }
            }
        }
        // Returning true in every branch means WebView never navigates on its own; addresses
        // ending in close just stay where they are.
        return true;
    }

    public void checkUrl(final String url) {
        Log.i(TAG, "#checkUrl:" + url);
        Thread thread = new Thread(new Runnable() {

            public void run() {
                Message message = handler.obtainMessage();
                message.what = MSG_CHECK_URL;
                // false selects the loading branch of handler.
                message.obj = false;
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                message.setData(bundle);
                // The worker thread only builds and sends the message; the load itself runs in
                // handler.
                message.sendToTarget();
            }
        });
        thread.start();
    }


    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示错误页面
     */
    public void showFailurePage() {
        L.errorLog(TAG, "#goFailure");
        // Skipped when the failure page is already showing, so repeated errors do not reload it or
        // register the bridge again.
        if (!BaseJsInterface.FAILURE_PAGE_URL.equals(webView.getUrl())) {
            webView.getSettings().setJavaScriptEnabled(true);
            // Registered under android, the same name as WrapperWebView's JsCallBack, so it takes
            // that name's place for the failure page. checkNetwork restores a JsCallBack before
            // reloading.
            webView.addJavascriptInterface(new WebFail(), "android");
            webView.loadUrl(BaseJsInterface.FAILURE_PAGE_URL);
        }
    }

    /**
     * Bridge for scripts on the failure page. Its methods run on a WebView background thread,
     * which is why checkNetwork moves its work to the UI thread.
     */
    public class WebFail {
        @JavascriptInterface
        public void checkNetwork() {
            //在UI线程重新加载初始url
            if (webView.getContext() != null) {
                if (webView.getContext() instanceof Activity) {
                    ((Activity) (webView.getContext())).
                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  webView.addJavascriptInterface(webView.new JsCallBack(), "android");
                                                  // Reloads the original address directly, without the
                                                  // extra header that checkUrl's handler adds.
                                                  webView.loadUrl(webView.getOrigionalUrl());
                                              }
                                          }
                            );
                }
            }

        }

        @JavascriptInterface
        public String getToken() {
            L.errorLog("finish", "finish");
            if (webView.getContext() != null) {
                // Without a context, both getters return an empty string instead of calling
                // UserUtils.
                return UserUtils.getToken(webView.getContext());
            }
            return "";
        }

        @JavascriptInterface
        public String getUid() {
            L.errorLog("finish", "finish");
            if (webView.getContext() != null) {
                return UserUtils.getUserId(webView.getContext());
            }
            return "";
        }
    }
}
