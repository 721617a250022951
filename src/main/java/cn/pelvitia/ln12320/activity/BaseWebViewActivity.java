/*
 * Base screen for pages shown in a WrapperWebView. Subclasses supply the web view's id; the
 * setContentView override locks the screen to portrait, finds the view, applies its own and this
 * class's settings, turns on JavaScript, registers the "webHistory" bridge and creates the list of
 * interface names. The client, chrome client, bridge and URL setters do nothing when the view or
 * the argument is missing. Back moves through the web history first, and WebHistory lets page
 * script close the screen, open a tel: link or load an http(s) page.
 */
package cn.pelvitia.ln12320.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.view.webview.BaseJsInterface;
import cn.pelvitia.ln12320.view.webview.BaseWebViewClient;
import cn.pelvitia.ln12320.view.webview.WrapperWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含 WebView 的基类
 */
public abstract class BaseWebViewActivity extends BaseActivity {

	public static final String URL_KEY = "url";
	public static final String TITLE_KEY = "title";

	protected WrapperWebView webView;
	protected BaseWebViewClient webViewClient;
	protected WebChromeClient chromeClient;

	protected abstract int getWebViewId();

	/**
	 * Created only when the web view is found; it records the names added through addJsInterface,
	 * which does not include "webHistory".
	 */
	protected List<String> jsInterfaceNames;

	public BaseWebViewActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * All web setup hangs on this override, so subclasses must call setContentView with a layout
	 * containing getWebViewId() before using the other helpers.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		webView = (WrapperWebView) this.findViewById(getWebViewId());
		if (!isWebViewMissing()) {
			WebSettings settings = webView.getSettings();
			webView.configureSettings();
			configureSettings(settings);
			jsInterfaceNames = new ArrayList<String>();
		}
	}

	/**
	 * A subclass that overrides this without calling super loses both JavaScript and the
	 * "webHistory" bridge.
	 */
	protected void configureSettings(WebSettings settings) {
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new WebHistory(), "webHistory");
	}
    

	protected void setWebViewClient(BaseWebViewClient client) {
		if (webView != null && client != null) {
			webViewClient = client;
			webView.setWebViewClient(client);
		}
	}

	protected void setWebChromeClient(WebChromeClient client) {
		if (webView != null && client != null) {
			chromeClient = client;
			webView.setWebChromeClient(client);
		}
	}

	@SuppressLint("JavascriptInterface")
	protected void addJsInterface(BaseJsInterface bji) {
		if (webView != null && bji != null) {
			webView.addJavascriptInterface(bji, bji.appName);
			jsInterfaceNames.add(bji.appName);
		}
	}

	/**
	 * A null or empty URL is ignored; otherwise it goes to the wrapper's setOriginalUrl rather
	 * than straight to loadUrl.
	 */
	public void loadUrl(String url) {
		if (webView != null && !TextUtils.isEmpty(url)) {
			webView.setOriginalUrl(url);
		}
	}

	public boolean isWebViewMissing() {
		return webView == null;
	}

	@Override
	public void finish() {
		// Empties the window's decor view, so the page and its views are detached before the
		// activity closes.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		rootView.removeAllViews();			 
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			L.logDefaultError("webview go backHome");
		} else {
			L.logDefaultError(" on backHome pressed");
			super.onBackPressed();
		}
	}
    /**
     * 交给页面脚本处理返回；没有 WebView 时直接关闭
     */
    public void goBackOrExit(){
        if (!isWebViewMissing()) {
            webView.loadUrl("javascript:returnUrlForAndroid()");
        }else{
            finish();
        }
    }
    
	public class WebHistory {
		/**
		 * h5 手机直接跳转到app 首页，无历史页面
		 */
		@JavascriptInterface
		public void goBack(final String url) {
			// Bridge calls arrive on a background thread; the WebView and finish() need the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (url != null && !"".equals(url.trim())) {
						if (url.startsWith("app://")) {
							finish();
						}else if (url.startsWith("tel:")) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						    startActivity(intent);
						}	 				
						else if (isWebUrl(url)) {
							webView.loadUrl(url);
						}
					} else {
						finish();
					}
				}
			});
		}

		private boolean isWebUrl(String url) {
			String scheme = Uri.parse(url.trim()).getScheme();
			return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
		}

		/**
		 * h5 网络异常
		 */
		@JavascriptInterface
		public void checkNetwork() {
			// The application context is used for the toast, so it does not depend on this
			// activity's window.
			Toast.makeText(getApplicationContext(), "当前网络异常", Toast.LENGTH_LONG).show();
		}
	}
}
