/*
 * Tests the article lists and the article detail screen against the StandIn rule's stub server. On
 * the home screen, the article list's adapter is wrapped for a header or footer, and a pull-up
 * pages in more articles. The more link opens NewsListActivity, which pages ten at a time until a
 * toast says nothing is left. A clicked article opens NewsDetailActivity, whose WebView receives
 * HTML built from the article. A second test stops the server to force the detail screen's error
 * state, then starts a new server on the same port and retries. The helpers build row views
 * straight from an adapter, so rows off screen can be checked too.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.stubserver.StubServer;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Builds a fresh row view for the position and reads its title, so the row need not be laid
     * out on screen.
     */
    private static String title(ListAdapter adapter, int position, ListView list) {
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Clicks the ripplayout child of a freshly built row and returns the intent it started.
     */
    private static Intent clickArticle(ListAdapter adapter, int position, ListView list) {
        adapter.getView(position, null, list).findViewById(R.id.ripplayout).performClick();
        return StandIn.nextStartedActivity();
    }

    @Test
    public void newsTileOpensTheArticlesInPagesAndAnArticleOpensItsDetail() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ListView homeArticles = (ListView) home.get().findViewById(R.id.lv_article);
        StandIn.idleUntil(() -> homeArticles.getAdapter().getCount() > 1);
        // The cast relies on ListView having wrapped the adapter for a header or footer; positions
        // below are those of the wrapped adapter's own rows.
        ListAdapter homeAdapter = ((HeaderViewListAdapter) homeArticles.getAdapter()).getWrappedAdapter();
        Intent fromHome = clickArticle(homeAdapter, 1, homeArticles);
        assertEquals(NewsDetailActivity.class.getName(), fromHome.getComponent().getClassName());
        // Position 1 is the second article; its id and title travel in the artid and title extras.
        assertEquals("a1002", fromHome.getStringExtra("artid"));
        assertEquals("高血压患者的日常饮食", fromHome.getStringExtra("title"));
        // A pull-up on the home list loads another page, until the wrapped adapter holds ten
        // articles.
        HospitalListActivityTest.swipeUpToLoadMore((SwipeRefreshView) home.get().findViewById(R.id.pullrefresh), homeArticles);
        StandIn.idleUntil(() -> homeAdapter.getCount() == 10);
        assertEquals("预约挂号服务指南", title(homeAdapter, 5, homeArticles));

        home.get().findViewById(R.id.id_newsMore).performClick();
        Intent listIntent = StandIn.nextStartedActivity();
        ActivityController<NewsListActivity> news = Robolectric.buildActivity(NewsListActivity.class, listIntent).setup();
        ListView list = (ListView) news.get().findViewById(R.id.lv_article);
        SwipeRefreshView pullrefresh = (SwipeRefreshView) news.get().findViewById(R.id.pullrefresh);
        // The list screen's first page holds ten articles.
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("春季如何预防流感", title(list.getAdapter(), 0, list));
        assertEquals("老年人防跌倒要点", title(list.getAdapter(), 9, list));

        HospitalListActivityTest.swipeUpToLoadMore(pullrefresh, list);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        // Depending on whether a footer is still attached, the adapter may or may not be wrapped,
        // so it is unwrapped only when it is a HeaderViewListAdapter.
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        assertEquals(12, adapter.getCount());
        assertEquals("护眼从日常做起", title(adapter, 11, list));
        assertEquals(0, list.getFooterViewsCount());

        // A further pull-up finds nothing new: a toast says so and the count stays at twelve.
        HospitalListActivityTest.swipeUpToLoadMore(pullrefresh, list);
        StandIn.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, adapter.getCount());

        Intent detailIntent = clickArticle(adapter, 11, list);
        assertEquals("a1012", detailIntent.getStringExtra("artid"));
        ActivityController<NewsDetailActivity> detail =
                Robolectric.buildActivity(NewsDetailActivity.class, detailIntent).setup();
        LinearLayout lin = (LinearLayout) detail.get().findViewById(R.id.lin);
        StandIn.idleUntil(() -> lin.getVisibility() == View.VISIBLE);
        // The first child of lin is the WebView; its shadow keeps the last loadDataWithBaseURL
        // call, so the HTML can be checked.
        ShadowWebView webView = shadowOf((android.webkit.WebView) lin.getChildAt(0));
        String page = webView.getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.startsWith("<h4>护眼从日常做起</h4><p style='color:#666'>2024-04-20</p>"));
        assertTrue(page, page.contains("<p>连续用眼40分钟后远眺休息。</p>"));
        assertEquals("文章详情", ((TextView) detail.get().findViewById(R.id.tvMainTitle)).getText().toString());

        detail.pause().stop().destroy();
        news.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void aFailedArticleLoadShowsTheErrorStateAndItsRetryLoadsAgain() throws Exception {
        // The port is kept so the new server can answer on the same address the app already uses.
        int port = standIn.server.port();
        standIn.server.stop();
        Intent intent = new Intent(StandIn.context(), NewsDetailActivity.class).putExtra("artid", "a1001");
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        MultiStateView state = (MultiStateView) detail.get().findViewById(R.id.multiStateView);
        // Child 1 of the multi-state view is the error view, shown when the load fails while the
        // server is down.
        StandIn.idleUntil(() -> state.getView(1).getVisibility() == View.VISIBLE);

        // A new StubServer on the old port answers the retry; clicking the error view reloads, and
        // the content view lin appears.
        standIn.server = new StubServer().start(port);
        state.getView(1).performClick();
        View content = detail.get().findViewById(R.id.lin);
        StandIn.idleUntil(() -> content.getVisibility() == View.VISIBLE);
        detail.pause().stop().destroy();
    }
}
