/*
 * Chrome client for the web screens that copies each page title into the hosting activity's title
 * view and keeps the file chooser callback. The other callbacks have empty bodies or return false.
 * Returning false leaves script dialogs to WebView's default handling and opens no new windows.
 */
package cn.pelvitia.ln12320.view.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.BaseWebViewActivity;
import cn.pelvitia.ln12320.tools.L;

public class BaseWebChromeClient extends WebChromeClient {


    /**
     * May be null, in which case updateTitle does nothing.
     */
    private BaseWebViewActivity activity;

    /**
     * Replaced by each file chooser request, so only the most recent callback is kept.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public static final String UNCAUGHT_REFERENCE_ERROR = "Uncaught ReferenceError";
    public static final String REFERENCE_ERROR = "ReferenceError";

    public BaseWebChromeClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    public void updateTitle(final String t) {
        if (activity == null) {
            return;
        }

        TextView titleView = null;
        // The title is set only when the host is an Activity whose layout has a view with id
        // tvMainTitle.
        if (activity instanceof Activity) {
            titleView = (TextView) ((Activity) activity).findViewById(R.id.tvMainTitle);
        }


        if (titleView != null) {
            titleView.setText(t);
        }

    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    @Override
    public void onCloseWindow(WebView webView) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Logged at error level through the app logger, then shown in the title view.
        L.logDefaultError("===========title : " + title);
        updateTitle(title);
    }

    @Override
    public void onRequestFocus(WebView view) {

    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        return false;
    }


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        // Returning true tells WebView the request is handled here. Under the WebChromeClient
        // contract, the stored callback must later receive a value before another chooser can
        // open.
        return true;
    }

    public void openFileChooser(ValueCallback filePathCallback, String acceptType, String capture) {
        this.filePathCallback = filePathCallback;
    }

    public void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    public void openFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType) {
        this.filePathCallback = filePathCallback;
    }

}
