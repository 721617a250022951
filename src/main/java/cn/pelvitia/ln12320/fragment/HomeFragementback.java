/*
 * A home-screen fragment whose pull-to-refresh list shows articles under a header view that holds
 * a banner area, a quick hospital entry and consultation modules. initView builds the header,
 * takes the sub views from it, fills the shared request parameters and starts the banner and
 * article loads. onResume updates the city label and reloads the hospital entry and the
 * consultation modules. Pulls in either direction set the isRefresh and isLoadMore flags through
 * reloadArticles before calling loadArticles, whose callback uses those flags to replace or append
 * to articleList. refreshArticleAdapter then copies articleList into a lazily created adapter.
 */
package cn.pelvitia.ln12320.fragment;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import cn.pelvitia.ln12320.view.AdvisoryView;
import cn.pelvitia.ln12320.view.HomeHeaderView;
import cn.pelvitia.ln12320.view.HospitalView;
import cn.pelvitia.ln12320.view.OperationsLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeFragementback extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {


    @InjectView(R.id.cityTv)
    TextView cityTv;
    @InjectView(R.id.content)
    View content;
    @InjectView(R.id.lv)
    PullToRefreshListView mPullView;


    /**
     * Created in initView with limit 5 and offset 0. Pulls later write the "start" key into the
     * same map, so later requests carry all three keys.
     */
    private HashMap<String, String> requestParams = null;
    private HomeHeaderView headerView;
    /**
     * Holds every article loaded so far. After each load the adapter is refilled from this list,
     * so the list decides what the screen shows.
     */
    private List<ArticleListBean.DataEntity.ArtDataEntity> articleList;
    private String cityName;

    private static final String CACHE_KEY_OPERATION = "ACACHE_OPRATION_DATA";
    public static boolean showOperations = true;


    /**
     * Both flags start false, so the first load from initView neither clears the list nor shows
     * the no-more toast. reloadArticles always sets exactly one of them.
     */
    private boolean isRefresh;//是否下拉刷新
    private boolean isLoadMore;//是否上拉加载
    private LinearLayout quickHospitalLayout;
    private OperationsLayout operationsLayout;
    private AdvisoryView advisoryView;
    private LinearLayout myConsultView;
    private HospitalView hospitalView;
    private ACache cacheManager;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls cityTv, content and mPullView; the article callbacks check mPullView before
        // touching the list.
        ButterKnife.reset(this);

        // Dropping the adapter means the next refreshArticleAdapter call creates a new one and
        // attaches it to the new list view.
        articleAdapter = null;
        articleList.clear();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a city stored while another screen was open shows up
        // here. An empty value falls back to the fixed default label.
        cityName = LocalStorage.getInstance(context).getString("myCity").toString();
        cityTv.setText(StringUtils.defaultIfEmpty(cityName, "辽宁"));
        // The hospital entry and consultation modules reload on every resume. Banners load only
        // from initView; articles load from initView and from pulls.
        loadHospital();
        loadConsultModules();

    }

    public static void setShowOperations(Boolean show) {
        showOperations = show;
    }

    /**
     * 加载文章列表数据
     */
    private void loadArticles() {
        NetCon.getArticleList(context, requestParams, new DataCallBack<ArticleListBean>() {
            @Override
            public void onSuccess(ArticleListBean articleListBean, String msg) {
                // mPullView is null once the views have been reset, so a reply that arrives after
                // that is dropped.
                if (mPullView == null) return;
                // The refresh indicator is stopped before the empty-data check, so an empty reply
                // still ends the pull animation.
                mPullView.onRefreshComplete();
                if (articleListBean == null ||
                        articleListBean.getData() == null) {
                    return;

                }

                //设置pull引导
                mPullView.getLoadingLayoutProxy().setPullLabel("下拉更新...");

                //有首页的引导
                headerView.getIdNews().setVisibility(View.VISIBLE);


                // Pull-down replaces the list, while pull-up and the first load append to it. For
                // example, a pull-up that returns five articles on top of ten leaves articleList
                // holding fifteen.
                if (isRefresh) //下拉刷新
                    articleList.clear();
                if (isLoadMore) {//上拉加载
                    if (articleListBean.getData().getArtData().size() == 0) {
                        showToast("没有更多了");

                    }
                }

                articleList.addAll(articleListBean.getData().getArtData());

                refreshArticleAdapter();
            }

            @Override
            public void onFinish() {
                if (mPullView == null) return;
                // Uses the same view guard as onSuccess. If the last request was a pull-up, it
                // also shows the no-more toast, whatever onSuccess showed.
                mPullView.onRefreshComplete();

                if (isLoadMore) {//上拉加载
                        showToast("没有更多了");
                }


            }

            @Override
            public void start() {

            }
        }, ArticleListBean.class);
    }



    /**
     * 加载快速医院信息
     */
    private void loadHospital() {
        NetCon.getIndexHospitals(context, new DataCallBack() {
            @Override
            public void onSuccess(Object result, String msg) {
                // The call passes null as the result class, so the hospital is parsed here from
                // the "data" object of the raw msg text.
                JSONObject object = JSONUtils.optJSONObject(
                        msg, "data", (JSONObject) null);
                if(object==null){
                    quickHospitalLayout.setVisibility(View.GONE);
                    return;
                }
                Hospital.DataEntity hospital = GsonUtil.fromJson(
                        object.toString(), Hospital.DataEntity.class);
                // A reply without data or without a hid hides the quick hospital entry instead of
                // binding a blank one.
                if (hospital == null || TextUtils.isEmpty(hospital.getHid())) {
                    quickHospitalLayout.setVisibility(View.GONE);
                    return;
                }
                quickHospitalLayout.setVisibility(View.VISIBLE);

                hospitalView.bindHospital(hospital);
            }

            @Override
            public void onFinish() {
                // Hides the entry every time this callback runs, whatever onSuccess showed.
                quickHospitalLayout.setVisibility(View.GONE);
            }

            @Override
            public void start() {

            }
        }, null);
    }

    /**
     * 首页体验运营(banner广告)
     */
    private void loadOperations() {
        // A cached banner bean is bound directly and no request is made.
        final HomeOperationBean bean =
                (HomeOperationBean) cacheManager.getAsObject(CACHE_KEY_OPERATION);
        if (bean != null) {
            operationsLayout.bindData(bean);
            return;
        }
        // With no cached copy and no network, bindData is given null.
        if (!NetUtils.isNetworkAvailable(context)) {
            operationsLayout.bindData(null);
            return;
        }

        NetCon.getBanners(context, new DataCallBack<HomeOperationBean>() {
            @Override
            public void onSuccess(HomeOperationBean operationBean, String msg) {
                operationsLayout
                        .bindData(operationBean);
                // Only a non-empty banner list is cached, for 86400 seconds (one day). An empty
                // reply is therefore fetched again on the next loadOperations.
                if (operationBean != null
                        && operationBean.getData().size() > 0) {
                    // 缓存一天
                    cacheManager.put(
                            CACHE_KEY_OPERATION, operationBean,
                            86400);
                }

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void start() {

            }
        }, HomeOperationBean.class);

    }

    /**
     * Created once by refreshArticleAdapter and set back to null in onDestroyView.
     */
    private QuickAdapter articleAdapter = null;

    private void refreshArticleAdapter() {
        // The adapter is attached to the list only when it is first created. Later calls only
        // reload its contents.
        if (articleAdapter == null) {
            articleAdapter = new QuickAdapter<ArticleListBean.DataEntity.ArtDataEntity>(
                    context, R.layout.item_news) {

                @Override
                protected void convert(BaseAdapterHelper helper, final ArticleListBean.DataEntity.ArtDataEntity article) {

                    // Html.fromHtml followed by toString turns any leftover markup or entities
                    // into plain text for the description line.
                    Spanned sp = Html.fromHtml(article.getArtContentNoHtml());
                    helper.setText(R.id.title, article.getArtName());
                    helper.setText(R.id.desc, sp.toString());
                    helper.setImageUrl(R.id.icon,
                            article.getArtPicPath());

                    helper.setOnClickListener(R.id.ripplayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Opens the detail screen with the tapped article's name and id.
                                NewsDetailActivity.start(HomeFragementback.this.context, article.getArtName(), article.getArtid());

                        }
                    });

                }


            };





            mPullView.setAdapter(articleAdapter);
        }
        // clear followed by addAll copies the whole articleList each time, rather than adding only
        // the new page.
        articleAdapter.clear();
        articleAdapter.addAll(articleList);
        articleAdapter.notifyDataSetChanged();


    }

    @OnClick(R.id.searchImg)
    void clickSearch() {
        startActivity(new Intent(context, SearchResultActivity.class));
    }


    @OnClick(R.id.cityTv)
    void clickback() {

        startActivity(new Intent(context, SelectCityActivity.class));
    }

    /**
     * 加载咨询模块
     */
    public void loadConsultModules() {
        NetCon.getConsultModule(context,
                new DataCallBack<ConsultModuleBean>() {

                    @Override
                    public void onSuccess(ConsultModuleBean consultModuleBean,
                                          String msg) {
                        // A null reply, null data or an empty module list hides both the advisory
                        // view and the my-consult view.
                        if (consultModuleBean == null
                                || consultModuleBean.getData() == null
                                || consultModuleBean.getData().size() <= 0) {
                            advisoryView
                                    .setVisibility(View.GONE);
                            myConsultView
                                    .setVisibility(View.GONE);
                            return;
                        }
                        advisoryView
                                .setVisibility(View.VISIBLE);
                        myConsultView
                                .setVisibility(View.VISIBLE);
                        headerView
                                .setConsultModules(consultModuleBean
                                        .getData());
                    }

                    @Override
                    public void onFinish() {

                        // Only advisoryView is hidden here; myConsultView keeps whatever
                        // visibility onSuccess gave it.
                        advisoryView.setVisibility(View.GONE);
                    }

                    @Override
                    public void start() {

                    }
                }, ConsultModuleBean.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_fragemnt;
    }


    /**
     * 初始化布局
     */
    @Override
    public void initView() {


        /**
         * 设置下拉刷新mode：Mode.BOTH：同时支持上拉下拉
         */
        mPullView.setMode(PullToRefreshBase.Mode.BOTH);

        // The header must exist before its sub views are fetched below. It is also added as a list
        // header before refreshArticleAdapter sets the adapter, which older ListView versions
        // require.
        headerView = new HomeHeaderView(context);

        articleList = new ArrayList<ArticleListBean.DataEntity.ArtDataEntity>();
        mPullView.getRefreshableView().addHeaderView(headerView);

        mPullView.setOnRefreshListener(this);

        operationsLayout = headerView.getOperationsLayout();
        quickHospitalLayout = headerView.getQuckhospitallayout();
        advisoryView = headerView.getAdvisoryView();
        myConsultView = headerView.getMyConsultView();
        hospitalView = headerView.getHospitalView();



        // requestParams must be filled before loadArticles uses it at the end of this method.
        cacheManager = BaseApplication.getCache();
        requestParams = new HashMap<String, String>();
        requestParams.put("limit", "5");
        requestParams.put("offset", "0");

        // Called while articleList is still empty, so the adapter is in place before the first
        // reply arrives.
        refreshArticleAdapter();

        loadOperations();
        loadArticles();

        // 设置释放标签文字
        mPullView.getLoadingLayoutProxy()
                .setReleaseLabel("释放刷新");


    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPullView.getLoadingLayoutProxy().setPullLabel("下拉更新...");

        loadHospital();
        loadConsultModules();

        // Pull-down asks for articles from position 0. Through reloadArticles(false), the list is
        // cleared when the reply comes.
        requestParams.put("start", "0");
        reloadArticles(false);


    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // Pull-up continues after the articles already held: with 10 in articleList, "start"
        // becomes "10".
        requestParams.put("start", String.valueOf(articleList.size()));
        reloadArticles(true);

    }

    /**
     * 刷新文章列表
     *
     * @param loadMore true为上拉加载，false为下拉刷新
     */
    private void reloadArticles(boolean loadMore) {
        // Exactly one of the two flags is true after this. The loadArticles callback reads them,
        // so they must be set before the request goes out.
        isRefresh = !loadMore;
        isLoadMore = loadMore;
        loadArticles();
    }


}
