/*
 * Binds NewsListActivity's refresh container and article ListView and sends btnBack clicks to
 * onBackClick; btnBack itself is not stored in a field.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class NewsListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NewsListActivity target, Object source) {
        target.pullrefreshView = (SwipeRefreshView) finder.findRequiredView(source, R.id.pullrefresh, "field 'pullrefreshView'");
        target.lvArticle = (ListView) finder.findRequiredView(source, R.id.lv_article, "field 'lvArticle'");
        View view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onBackClick();
            }
        });
    }

    /**
     * Clearing these two fields is what lets NewsListActivity's network callbacks return early
     * after onDestroy.
     */
    public static void reset(NewsListActivity target) {
        target.pullrefreshView = null;
        target.lvArticle = null;
    }
}
