/*
 * Hosts a WebView that loads the url extra under an optional title bar, lets the page pick files,
 * and lets the page call back into the app. getIntentData reads title, url and showTitle. init
 * builds and configures the WebView, adds it to mLin, installs a chrome client for file choosing
 * and page titles, and installs a view client that routes some URLs to other screens. File picks
 * are held as pending callbacks and completed in onActivityResult: filePathCallback on API 21 and
 * up, uploadMessage below it. Back steps through page history first, and onDestroy tears the
 * WebView down.
 */
package cn.pelvitia.ln12320.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.Utils;

public class WebActivity extends BaseActivity {
	/**
	 * Pending multi-file callback from onShowFileChooser; a WebView chooser callback must be
	 * answered, so an older one gets null before replacement and the field is cleared after
	 * delivery.
	 */
	public ValueCallback<Uri[]> filePathCallback;
	public static final int LOLLIPOP_REQUEST_CODE = 100;
	private static final int LEGACY_REQUEST_CODE = 2;
	/**
	 * Pending single-file callback from the openFileChooser overloads, answered in
	 * onActivityResult below API 21.
	 */
	private ValueCallback<Uri> uploadMessage;
	private String title;
	private String url;
	/**
	 * Defaults to true when the extra is absent; false hides relTitle.
	 */
	private boolean showTitle = true;
	private WebView webView;
	@InjectView(R.id.tvMainTitle)
	TextView mTvMainTitle;
	@InjectView(R.id.back)
	TextView mBack;
	@InjectView(R.id.lin)
	LinearLayout mLin;
	@InjectView(R.id.relTitle)
	View relTitle;

	@Override
	public void getIntentData(Intent intent) {
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		showTitle = intent.getBooleanExtra("showTitle", true);
	}

	@Override
	public void init() {

		// The back text goes through onBackPressed, so it steps back in page history before
		// closing.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		if (showTitle) {
			relTitle.setVisibility(View.VISIBLE);
		} else {
			relTitle.setVisibility(View.GONE);
		}
		mTvMainTitle.setText(title);
		bForground = true;
		// The dialog stays up until onPageFinished or onReceivedError closes it.
		showLoading("请稍等");
		// Created in code and added to mLin, so onDestroy removes it from mLin before destroying
		// it.
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		WebSettings webSettings = webView.getSettings();
		// 使用 WebSettings 类来配置及管理 WebView
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowFileAccess(true); // 允许访问文件
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadWithOverviewMode(true);

		// 按屏幕密度设置默认缩放
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Density picks the default zoom: e.g. 240 dpi gives FAR, 160 MEDIUM, 120 CLOSE; xhigh and
		// TV also use FAR, and any other density MEDIUM.
		int mDensity = metrics.densityDpi;
		if (mDensity == 240) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == 160) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == 120) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_TV) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webView.setHorizontalScrollbarOverlay(true);

		// 注册供页面JavaScript调用的对象
		JsInterfaceObj interfaceobj = new JsInterfaceObj(this);
		// Page scripts reach JsInterfaceObj under the name android, e.g. android.goBack() closes
		// this screen.
		webView.addJavascriptInterface(interfaceobj, "android");
		mLin.addView(webView);
		WebChromeClient webChromeClient = new WebChromeClient() {
			// Not part of WebChromeClient's public API, hence no @Override; all three overloads
			// store the callback and open an image-only chooser, ignoring acceptType and capture.
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				uploadMessage = uploadMsg;

				Intent i = new Intent(Intent.ACTION_GET_CONTENT);

				i.addCategory(Intent.CATEGORY_OPENABLE);

				i.setType("image/*");

				startActivityForResult(Intent.createChooser(i, "File Browser"),
						LEGACY_REQUEST_CODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				uploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);

				i.addCategory(Intent.CATEGORY_OPENABLE);

				i.setType("image/*");

				startActivityForResult(Intent.createChooser(i, "File Chooser"),
						LEGACY_REQUEST_CODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					final String acceptType, final String capture) {
				uploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);

				i.addCategory(Intent.CATEGORY_OPENABLE);

				i.setType("image/*");

				startActivityForResult(Intent.createChooser(i, "File Browser"),
						LEGACY_REQUEST_CODE);
			}

			@Override
			@TargetApi(21)
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {

				if (WebActivity.this.filePathCallback != null) {
					WebActivity.this.filePathCallback.onReceiveValue(null);
					WebActivity.this.filePathCallback = null;
				}
				WebActivity.this.filePathCallback = filePathCallback;
				// createIntent builds the picker from the page's accept types, so this path is not
				// limited to images.
				Intent intent = fileChooserParams.createIntent();
				try {
					startActivityForResult(intent, LOLLIPOP_REQUEST_CODE);
					return true;
				} catch (ActivityNotFoundException e) {
					WebActivity.this.filePathCallback = null;
					return false;
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				// 如果自己没有传入title的话
				if (Utils.isEmpty(WebActivity.this.title)) {
					mTvMainTitle.setText(title);
				}
			}
		};
		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				closeLoading();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				closeLoading();
				showToast("页面加载出错了");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Two URL patterns open in NewWebViewActivity, wifi/home closes this screen, and
				// everything else loads in this WebView; returning true means the WebView itself
				// never navigates.
				if (url.contains("insure/insureclause")) {// 条款
					Intent intent = new Intent(WebActivity.this,
							NewWebViewActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				} else if (url.contains("insure/insurenotice")) {
					Intent intent = new Intent(WebActivity.this,
							NewWebViewActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				} else if (url.contains("wifi/home")) {
					finish();
				} else {
					webView.loadUrl(url);
				}
				return true;
			}
		};
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(webViewClient);
		webView.loadUrl(url);
	}

	public static void startClaimList(Context ctx) {
		// Each helper passes an empty title and hides the title bar, building its page address
		// through NetCon.serverUrl.
		start(ctx, "", NetCon.serverUrl("http://10.10.10.1:8324/appInc/claimList.html?os=android"),false);
	}

	public static void startAuthNow(Context ctx) {
		start(ctx, "", NetCon.serverUrl("http://10.10.10.1:8324/appInc/authnow.html?os=android"),false);
	}

	public static void startIdentity(Context ctx) {
		start(ctx, "", NetCon.serverUrl("http://10.10.10.1:8324/appInc/identity.html?os=android"),false);
	}

	/**
	 * The extra names here must match those read in getIntentData.
	 */
	public static void start(Context ctx, String title, String url, boolean showTitle) {
		Intent intent = new Intent(ctx, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("showTitle", showTitle);
		ctx.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.leyi_web;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// The branch follows the running API level: on 21 and up only LOLLIPOP_REQUEST_CODE is
		// handled, below it only LEGACY_REQUEST_CODE.
		if (Build.VERSION.SDK_INT >= 21) {
			Uri[] results = null;
			if (requestCode == LOLLIPOP_REQUEST_CODE) {
				if (null == filePathCallback) {
					return;
				}
				// parseResult gives null on cancel, which the page receives as no selection.
				results = WebChromeClient.FileChooserParams.parseResult(
						resultCode, data);
				filePathCallback.onReceiveValue(results);
				filePathCallback = null;

			}
		} else {
			if (requestCode == LEGACY_REQUEST_CODE) {
				if (null == uploadMessage) {
					return;
				}

				// A cancel or a missing intent sends null, so the page still learns the pick
				// ended.
				Uri result = data == null || resultCode != RESULT_OK ? null
						: data.getData();

				uploadMessage.onReceiveValue(result);
				uploadMessage = null;

			}
		}
	}

	@Override
	public void onBackPressed() {
		// Leaves the screen only when the WebView has no earlier page to return to.
		if (webView.canGoBack())
			webView.goBack();
		else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching from mLin before destroy keeps a destroyed WebView out of the view tree; the
		// null check stops a second teardown.
		if (webView != null) {
			mLin.removeAllViews();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	/**
	 * Bridge exposed to page scripts; each of its methods ends this screen.
	 */
	private class JsInterfaceObj {

		private BaseActivity activity;

		JsInterfaceObj(BaseActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void goBack() {
			activity.finish();
		}

		/**
		 * 实名认证
		 */
		@JavascriptInterface
		public void setAuthnow() {
			// Opens real-name verification and closes this page, so returning from there does not
			// land back here.
			RealNameActivity.start(activity);
			activity.finish();
		}
	}
}
