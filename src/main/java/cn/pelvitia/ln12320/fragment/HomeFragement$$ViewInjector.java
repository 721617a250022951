/*
 * Binds HomeFragement's views from its layout. inject looks up each required view by id, casts it
 * into the matching field, and wires clicks on cityTv and searchImg to clickback and clickSearch.
 * reset nulls the four fields again.
 */
package cn.pelvitia.ln12320.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class HomeFragement$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HomeFragement target, Object source) {
        View view;
        // ButterKnife puts the description string into the error it raises when a required view is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.cityTv, "field 'cityTv' and method 'clickback'");
        target.cityTv = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickback();
            }
        });
        target.content = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.lvArticle = (ListView) finder.findRequiredView(source, R.id.lv_article, "field 'lvArticle'");
        target.pullrefreshView = (SwipeRefreshView) finder.findRequiredView(source, R.id.pullrefresh, "field 'pullrefreshView'");
        // searchImg has no field, only a click listener, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.searchImg, "method 'clickSearch'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickSearch();
            }
        });
    }

    /**
     * Called through ButterKnife.reset in onDestroyView; the click listeners stay on views that
     * are being discarded.
     */
    public static void reset(HomeFragement target) {
        target.cityTv = null;
        target.content = null;
        target.lvArticle = null;
        target.pullrefreshView = null;
    }
}
