/*
 * Looks up the cityTv, content, lv and searchImg views in the given source and stores three of
 * them in the target's fields. Clicks on cityTv and searchImg are routed to clickback and
 * clickSearch. reset clears the three stored fields so the target no longer holds those views.
 */
package cn.pelvitia.ln12320.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomeFragementback$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragementback target, Object source) {
    View view;
    // cityTv is both a stored field and a click target, so this one lookup serves both.
    view = finder.findRequiredView(source, R.id.cityTv, "field 'cityTv' and method 'clickback'");
    target.cityTv = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.clickback();
      }
    });
    target.content = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.mPullView = (PullToRefreshListView) finder.findRequiredView(source, R.id.lv, "field 'mPullView'");
    view = finder.findRequiredView(source, R.id.searchImg, "method 'clickSearch'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.clickSearch();
      }
    });
  }

  public static void reset(HomeFragementback target) {
    target.cityTv = null;
    target.content = null;
    target.mPullView = null;
  }
}
