/*
 * Lists news articles with pull-to-refresh and load-more paging. articles holds every loaded item,
 * and each request sends params to NetCon.getNewsList, appends the returned page and refills the
 * adapter from the whole list. The "start" parameter is the offset: 0 on refresh, the current
 * article count on load-more. loadData sets refreshing and loadingMore before each request, and
 * the callback reads them to decide whether to clear first and whether an empty page ends paging.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.ArticleListBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListActivity extends BaseActivity {

    @InjectView(R.id.pullrefresh)
    SwipeRefreshView pullrefreshView;
    @InjectView(R.id.lv_article)
    ListView lvArticle;
    private QuickAdapter adapter = null;
    /**
     * The single item list, used both for the paging offset and as the adapter's source.
     */
    private List<ArticleListBean.DataEntity.ArtDataEntity> articles;
    private HashMap<String, String> params = null;
    private boolean refreshing;
    private boolean loadingMore;
    private Handler handler = new Handler();


    @Override
    public void getIntentData(Intent intent) {
        //no use
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }


    @Override
    public void init() {
        articles = new ArrayList<>();
        params = new HashMap<>();
        refreshAdapter();
        // The first request goes out with no "start" key and with both flags false, so it neither
        // clears the list nor marks the end.
        loadArticles();
        pullrefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMoreData = false;
                articles.clear();
                params.put("start", 0 + "");
                loadData(false);
            }
        });
        pullrefreshView.setLoadMore(true);
        pullrefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The offset is computed after the 300 ms delay, so it counts the articles present
                // then; with 20 loaded, the request sends start "20".
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        params.put("start", articles.size() + "");
                        NewsListActivity.this.loadData(true);
                    }
                }, 300);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After reset the views are null, which the callbacks in loadArticles check before doing
        // anything.
        ButterKnife.reset(this);
        this.adapter = null;
        this.articles.clear();
    }

    /**
     * Once set, loadArticles shows the toast and stops without a request; only a pull-to-refresh
     * clears it.
     */
    private boolean noMoreData;

    private void loadArticles() {
        if (noMoreData) {
            showToast("没有更多了");
            pullrefreshView.setLoading(false);
            return;
        }
        NetCon.getNewsList(this, params, new DataCallBack<ArticleListBean>() {
            @Override
            public void start() {

            }

            @Override
            public void onSuccess(ArticleListBean data, String msg) {
                if (pullrefreshView == null) return;
                if (data != null && data.getData() != null) {
                    // A refresh empties the list again before adding the page, so the list ends up
                    // holding only the new first page.
                    if (refreshing) articles.clear();
                    // An empty page while loading more sets the end flag, so later load-more calls
                    // stop without requesting.
                    if (loadingMore && data.getData().getArtData().size() == 0) {
                        noMoreData = true;
                        showToast("没有更多了");
                    }
                    articles.addAll(data.getData().getArtData());
                    refreshAdapter();
                }
                pullrefreshView.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                if (pullrefreshView == null) return;
                if (loadingMore) {
                    noMoreData = true;
                    showToast("没有更多了");
                }
                pullrefreshView.setLoading(false);
            }
        }, ArticleListBean.class);
    }

    private void refreshAdapter() {
        // The adapter is built once. Each row shows the name, the content with its HTML rendered
        // to plain text by Html.fromHtml, and the picture, and a tap opens NewsDetailActivity for
        // that article.
        if (adapter == null) {
            adapter = new QuickAdapter<ArticleListBean.DataEntity.ArtDataEntity>(this, R.layout.item_news) {
                @Override
                protected void convert(BaseAdapterHelper helper, final ArticleListBean.DataEntity.ArtDataEntity item) {
                    Spanned spanned = Html.fromHtml(item.getArtContentNoHtml());
                    helper.setText(R.id.title,item.getArtName());
                    helper.setText(R.id.desc,spanned.toString());
                    helper.setImageUrl(R.id.icon,item.getArtPicPath());
                    helper.setOnClickListener(R.id.ripplayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsDetailActivity.start(NewsListActivity.this,item.getArtName(),item.getArtid());
                        }
                    });
                }
            };
            if (lvArticle == null) return;
            lvArticle.setAdapter(adapter);
        }
        // Refilling from articles on every call keeps the rows equal to the list, including when a
        // refresh has just cleared it.
        adapter.clear();
        adapter.addAll(articles);
        pullrefreshView.setLoading(false);
    }


    private void loadData(boolean loadingMore) {
        // After this call the two flags are always opposite.
        this.refreshing = !loadingMore;
        this.loadingMore = loadingMore;
        loadArticles();
    }


    @OnClick(R.id.btnBack)
    void onBackClick() {
        finish();
    }

}
