/*
 * A WebView whose three constructors all apply the same settings in applySettings. It fills its
 * parent, runs JavaScript, lets scripts open windows, allows zoom, DOM storage and file access,
 * and fits wide pages to the screen.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 通用Webview
 *
 */
public class PelvitiaWebView extends WebView {

    public PelvitiaWebView(Context context) {
        super(context);
        applySettings(context);
    }

    public PelvitiaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applySettings(context);
    }

    public PelvitiaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySettings(context);
    }

    private void applySettings(Context mContext) {
        // Sets match-parent params when the view is constructed.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        WebSettings webSettings = getSettings();

        webSettings.setJavaScriptEnabled(true);
        // Scripts may open new windows without a user tap.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持缩放
        webSettings.setSupportZoom(true);

        // 启用Dom缓存
        webSettings.setDomStorageEnabled(true);

        // NARROW_COLUMNS asks the WebView to fit text columns to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 网页自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Together with the wide viewport, this zooms the page out at first so its full width fits
        // the view.
        webSettings.setLoadWithOverviewMode(true);

        // Scrollbars are drawn over the content and take no layout space, and the horizontal bar
        // is turned off.
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(true);
    }
}
