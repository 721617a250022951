/*
 * Builds the home screen: a list of articles under a header that holds operation banners, a
 * quick-hospital card and consult modules. initView puts the header into the list, sets the
 * pull-to-refresh and load-more listeners, and starts the three loads. onResume updates the city
 * label and reloads the hospital card. Article paging runs through shared state: requestParams
 * carries start and a fixed limit of 5, reloadArticles sets clearOnLoad and loadingMore, and
 * loadArticles appends results to articles and redraws through refreshArticleList. Banner and
 * consult data are read from ACache first and fetched through NetCon only on a miss, then kept for
 * 86400 seconds, one day.
 */
package cn.pelvitia.ln12320.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.NewsDetailActivity;
import cn.pelvitia.ln12320.activity.SearchResultActivity;
import cn.pelvitia.ln12320.activity.SelectCityActivity;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.ArticleListBean;
import cn.pelvitia.ln12320.bean.ConsultModuleBean;
import cn.pelvitia.ln12320.bean.HomeOperationBean;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.tools.ACache;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.tools.JSONUtils;
import cn.pelvitia.ln12320.tools.LocalStorage;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.NetUtils;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.AdvisoryView;
import cn.pelvitia.ln12320.view.HomeHeaderView;
import cn.pelvitia.ln12320.view.HospitalView;
import cn.pelvitia.ln12320.view.OperationsLayout;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeFragement extends BaseFragment {
    private static final String OPERATION_CACHE_KEY = "ACACHE_OPRATION_DATA";
    private static final String CONSULT_CACHE_KEY = "ACACHE_CONSULT_DATA";


    /**
     * These fields are filled by HomeFragement$$ViewInjector.inject and nulled by
     * ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.cityTv)
    TextView cityTv;
    @InjectView(R.id.content)
    View content;
    @InjectView(R.id.lv_article)
    ListView lvArticle;
    @InjectView(R.id.pullrefresh)
    SwipeRefreshView pullrefreshView;

    private HomeHeaderView headerView;

    private QuickAdapter adapter = null;

    private LinearLayout myConsultView;
    private AdvisoryView advisoryView;
    private HospitalView hospitalView;
    private List<ArticleListBean.DataEntity.ArtDataEntity> articles;
    private HashMap<String, String> requestParams = null;
    /**
     * reloadArticles sets the first two flags. clearOnLoad makes the next result replace the list,
     * and loadingMore lets an empty page set noMoreData. Once noMoreData is true, loadArticles
     * returns without a request until a pull-to-refresh resets it.
     */
    private boolean clearOnLoad;
    private boolean noMoreData;
    private boolean loadingMore;
    private ACache cache;
    private OperationsLayout operationsLayout;
    private LinearLayout quickHospitalLayout;
    private String cityName;
    public static boolean needsRefresh = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter is set to null so that refreshArticleList builds a new one for the next view's
        // ListView.
        ButterKnife.reset(this);
        adapter = null;
        articles.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The city is read from LocalStorage under "myCity"; an empty value shows the default
        // label "辽宁".
        cityName = LocalStorage.getInstance(context).getString("myCity").toString();
        this.cityTv.setText(StringUtils.defaultIfEmpty(cityName, "辽宁"));
        // This runs on every resume. When no user is logged in it returns at once, and the card
        // keeps its current visibility.
        loadHospitalInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_fragemnt;
    }

    private void loadArticles() {
        // Once an empty page has been seen, this only stops the load-more spinner and makes no
        // request.
        if (noMoreData) {
            pullrefreshView.setLoading(false);
            return;
        }

        DataCallBack<ArticleListBean> request = new DataCallBack<ArticleListBean>() {

            @Override
            public void start() {

            }

            @Override
            public void onSuccess(ArticleListBean articleList, String message) {
                // A null result or null data leaves articles and both spinners untouched here.
                if (articleList != null && articleList.getData() != null) {
                    if (clearOnLoad) {
                        articles.clear();
                    }
                    if (loadingMore) {
                        // Only a load-more page can mark the end. Example: with limit 5 and 10
                        // articles shown, the request uses start "10"; if it returns 0 items,
                        // noMoreData becomes true.
                        if (articleList.getData().getArtData().size() == 0) {
                            noMoreData = true;
                        }
                    }

                    articles.addAll(articleList.getData().getArtData());
                    refreshArticleList();
                    pullrefreshView.setRefreshing(false);
                }
            }

            @Override
            public void onFinish() {
                pullrefreshView.setRefreshing(false);
                pullrefreshView.setLoading(false);
            }

        };

        NetCon.getArticleList(context, requestParams, request, ArticleListBean.class);
    }

    private void loadHospitalInfo() {
        // Without a login no request is made.
        if (!UserUtils.isLoggedIn(context)) {
            return;
        }
        DataCallBack<Object> dataCallBack = new DataCallBack<Object>() {
            @Override
            public void start() {

            }

            @Override
            public void onSuccess(Object obj, String message) {
                JSONObject json;
                try {
                    json = new JSONObject(message);
                    int code = json.getInt("code");
                    // Server code -3 clears the stored user. A parse error is printed, and the
                    // method still goes on to read data.
                    if (code == -3) {
                        UserUtils.clearUser(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A missing data object hides the quick-hospital card.
                JSONObject data = JSONUtils.optJSONObject(message, "data", (JSONObject) null);
                if (data == null) {
                    quickHospitalLayout.setVisibility(View.GONE);
                    return;
                }

                Hospital.DataEntity hospitalInfo = GsonUtil.fromJson(data.toString(), Hospital.DataEntity.class);

                // A hospital with an empty hid counts as none and hides the card.
                if (hospitalInfo == null || TextUtils.isEmpty(hospitalInfo.getHid())) {
                    quickHospitalLayout.setVisibility(View.GONE);
                } else {
                    quickHospitalLayout.setVisibility(View.VISIBLE);
                    hospitalView.bindHospital(hospitalInfo);
                }
            }

            @Override
            public void onFinish() {
                quickHospitalLayout.setVisibility(View.GONE);
            }
        };
        NetCon.getIndexHospitals(context, dataCallBack, null);
    }


    private void loadOperations() {
        // A cache hit binds the stored banners and makes no request.
        HomeOperationBean homeOperationBean = (HomeOperationBean) cache.getAsObject(OPERATION_CACHE_KEY);
        if (homeOperationBean != null) {//首先读取缓存
            operationsLayout.bindData(homeOperationBean);
        } else {
            if (NetUtils.isNetworkAvailable(context)) {//有网络的情况下才请求网络
                DataCallBack<HomeOperationBean> dataCallBack = new DataCallBack<HomeOperationBean>() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void onSuccess(HomeOperationBean obj, String message) {
                        // The response is bound before the cache check, so a null or empty
                        // response still reaches bindData.
                        operationsLayout.bindData(obj);
                        // Only a non-null result with at least one item is passed to cache.put, so
                        // empty results are requested again next time.
                        if (obj != null && obj.getData().size() > 0) {
                            cache.put(OPERATION_CACHE_KEY, obj, 24 * 60 * 60);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                };

                NetCon.getBanners(context, dataCallBack, HomeOperationBean.class);

            } else {
                // Offline with no cached copy, bindData receives null.
                operationsLayout.bindData(null);
            }
        }
    }

    private void refreshArticleList() {
        // The adapter is built once per view and attached to lvArticle; later calls only refill
        // it.
        if (adapter == null) {
            adapter = new QuickAdapter<ArticleListBean.DataEntity.ArtDataEntity>(context, R.layout.item_news) {
                @Override
                protected void convert(final BaseAdapterHelper helper, final ArticleListBean.DataEntity.ArtDataEntity article) {
                    // Html.fromHtml turns any entities or leftover tags in the content into plain
                    // text for the desc line.
                    Spanned spanned = Html.fromHtml(article.getArtContentNoHtml());
                    helper.setText(R.id.title, article.getArtName());
                    helper.setText(R.id.desc, spanned.toString());
                    helper.setImageUrl(R.id.icon, article.getArtPicPath());
                    helper.setOnClickListener(R.id.ripplayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsDetailActivity.start(context, article.getArtName(), article.getArtid());
                        }
                    });
                }
            };
            lvArticle.setAdapter(adapter);
        }

        // The adapter is cleared and refilled from articles in full, so it mirrors the list,
        // including right after a refresh empties it.
        adapter.clear();
        adapter.addAll(articles);
        pullrefreshView.setLoading(false);
    }


    @Override
    public void initView() {
        // The header view owns the banner, hospital, advisory and consult sub-views, and the load
        // methods below use the references taken here.
        headerView = new HomeHeaderView(context);

        // articles and requestParams must exist before the listeners and the first loads below use
        // them.
        articles = new ArrayList<>();

        operationsLayout = headerView.getOperationsLayout();

        quickHospitalLayout = headerView.getQuckhospitallayout();

        advisoryView = headerView.getAdvisoryView();

        myConsultView = headerView.getMyConsultView();
        hospitalView = headerView.getHospitalView();
        cache = BaseApplication.getCache();
        requestParams = new HashMap<>();
        requestParams.put("limit", "5");

        lvArticle.addHeaderView(headerView);
        pullrefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets paging: noMoreData is turned off, articles is emptied and
                // start is set to "0", then reloadArticles(false) makes the result replace the
                // list.
                noMoreData = false;
                loadHospitalInfo();
                articles.clear();
                requestParams.put("start", "0");
                reloadArticles(false);


            }
        });
        pullrefreshView.setLoadMore(true);
        pullrefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more waits 300 ms and then requests from the current count; for example, 5
                // loaded articles give start "5".
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestParams.put("start", String.valueOf(articles.size()));
                        reloadArticles(true);
                    }
                }, 300);
            }
        });
        // This first call runs with an empty list, so the adapter exists and is attached before
        // any data arrives.
        refreshArticleList();

        loadOperations();
        // The first request carries no start key, and clearOnLoad and loadingMore are both still
        // false.
        loadArticles();
        loadConsultModules(); //加载咨询模块
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment; here it only
     * delays load-more.
     */
    private Handler handler = new Handler();

    @OnClick(R.id.searchImg)
    void clickSearch() {
        startActivity(new Intent(context, SearchResultActivity.class));
    }

    @OnClick(R.id.cityTv)
    void clickback() {
        startActivity(new Intent(context, SelectCityActivity.class));
    }

    public void loadConsultModules() {
        // A cached list with at least one item shows both consult views without a request;
        // anything else fetches again.
        ConsultModuleBean bean = (ConsultModuleBean) cache.getAsObject(CONSULT_CACHE_KEY);
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {//首先读取缓存
            advisoryView.setVisibility(View.VISIBLE);
            myConsultView.setVisibility(View.VISIBLE);
            advisoryView.setItems(bean.getData());
        } else {
            DataCallBack<ConsultModuleBean> dataCallBack = new DataCallBack<ConsultModuleBean>() {
                @Override
                public void start() {

                }

                @Override
                public void onSuccess(ConsultModuleBean obj, String message) {

                    // Only a non-empty list is cached for a day; otherwise both consult views are
                    // hidden.
                    if (obj != null && obj.getData() != null && obj.getData().size() > 0) {
                        cache.put(CONSULT_CACHE_KEY, obj, 24 * 60 * 60);
                        advisoryView.setVisibility(View.VISIBLE);
                        myConsultView.setVisibility(View.VISIBLE);
                        advisoryView.setItems(obj.getData());
                    } else {
                        advisoryView.setVisibility(View.GONE);
                        myConsultView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish hides advisoryView only and leaves myConsultView as it is.
                    advisoryView.setVisibility(View.GONE);
                }
            };
            NetCon.getConsultModule(context, dataCallBack, ConsultModuleBean.class);

        }

    }

    /**
     * Sets the static flag shared by all instances; the Boolean argument is unboxed, so it must
     * not be null.
     */
    public static void setNeedsRefresh(Boolean needsRefresh) {
        HomeFragement.needsRefresh = needsRefresh;
    }


    /**
     * clearOnLoad and loadingMore are always opposites, and they must be set before loadArticles
     * because its callback reads them.
     */
    private void reloadArticles(boolean loadMore) {
        clearOnLoad = !loadMore;
        loadingMore = loadMore;
        loadArticles();
    }
}
