/*
 * Shows one news article: start passes a title and article id, init builds a WebView in code
 * inside mLin, and loadDetail fetches the article through NetCon.getNewsDetail. The result is
 * rendered as a small HTML page made from the article's name, publish time and body.
 * multiStateView goes from loading to content on success, or to an error view where a tap retries.
 * Followed links stay in the same WebView, and onDestroy detaches and destroys it, after which
 * callbacks return early because webView is null.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.NewsDetailBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.MultiStateView;

public class NewsDetailActivity extends BaseActivity {
    private WebView webView;
    /**
     * Begins empty, but getIntentData overwrites it with the intent's value, which is null when
     * the "title" extra is absent.
     */
    private String title = "";
    private String artId = "";
    @InjectView(R.id.tvMainTitle)
    TextView mTvMainTitle;
    @InjectView(R.id.back)
    TextView mBack;
    @InjectView(R.id.lin)
    LinearLayout mLin;
    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * The keys "title" and "artid" must match the ones read in getIntentData.
     */
    public static void start(Context context, String title, String artId) {
        Intent starter = new Intent(context, NewsDetailActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("artid", artId);
        context.startActivity(starter);
    }

    @Override
    public void getIntentData(Intent intent) {
        title = intent.getStringExtra("title");
        artId = intent.getStringExtra("artid");
    }

    @Override
    public int getLayoutId() {
        return R.layout.leyi_web;
    }

    @Override
    public void init() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mTvMainTitle.setText("文章详情");
        webView = new WebView(this);
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(p);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(true);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The parameter title shadows the field, so NewsDetailActivity.this.title is the
                // intent's title. The header takes the page title only when Utils.isNotEmpty
                // accepts that value.
                if (Utils.isNotEmpty(NewsDetailActivity.this.title)) {
                    mTvMainTitle.setText(title);
                }
            }
        };
        WebViewClient wvc = new WebViewClient() {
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
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                closeLoading();
                showToast("页面加载出错了");
            }

            // Loading the URL here and returning true keeps followed links inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        };

        webView.setWebChromeClient(wvcc);
        webView.setWebViewClient(wvc);
        mLin.addView(webView);

        loadDetail();
    }

    /**
     * A failed load shows the error state; tapping it loads again.
     */
    private void loadDetail() {
        NetCon.getNewsDetail(this, artId, new DataCallBack<NewsDetailBean>() {
            @Override
            public void onSuccess(NewsDetailBean data, String msg) {
                // Returns without touching views when the response arrives after onDestroy has
                // nulled webView.
                if (webView == null) return;
                if (multiStateView == null) return;
                if (data != null && data.getData() != null) {

                    // A heading holds the article name and a grey paragraph holds the publish
                    // time, then the body HTML is appended.
                    String content = "<h4>" + data.getData().getArtName() + "</h4><p style='color:#666'>" + data.getData().getArtPublishTime()+"</p>";
                    content += data.getData().getArtContent();

                    // The body arrives with escaped markup. For example "&lt;p&gt;" ends as "<p>",
                    // and "&amp;nbsp;" first loses "&amp;" and then its "nbsp;" becomes a space.
                    // replaceAll reads each pattern as a regex, but none of them holds special
                    // characters.
                    content = content.replaceAll("&amp;", "").replaceAll("&quot;", "\"").replaceAll("&lt;", "<");
                    content = content.replaceAll("&gt;", ">").replaceAll("nbsp;", " ");
                    // Only this branch switches to the content state; a null response or null data
                    // leaves the loading state untouched here.
                    webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
            }

            @Override
            public void onFinish() {
                if (multiStateView == null) return;
                // Each call replaces the error view's listener; a tap returns to loading and sends
                // a new request.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        loadDetail();
                    }
                });
            }

            @Override
            public void start() {

            }
        }, NewsDetailBean.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching from mLin before destroy takes the WebView out of the layout, and nulling the
        // field is what the callback guards test.
        if (webView != null) {
            mLin.removeAllViews();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @OnClick(R.id.back)
    void onBackClick() {
        finish();
    }
}
