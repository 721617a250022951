/*
 * Looks up the title menu, list, state view, search field, city label and search icon in the given
 * source and stores five of them, each cast to its field's type. Clicks on the city label and the
 * search icon are routed to clickback and clickSearch; the search icon is wired for clicks but not
 * kept. reset nulls the five stored fields.
 */
package cn.pelvitia.ln12320.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.ClearEditText;
import cn.pelvitia.ln12320.view.MenuLinearLayout;
import cn.pelvitia.ln12320.view.MultiStateView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomeFragmentList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragmentList target, Object source) {
    View view;
    target.mSelectTitleMenu = (MenuLinearLayout) finder.findRequiredView(source, R.id.mSelectTitleMenu, "field 'mSelectTitleMenu'");
    target.mPullView = (PullToRefreshListView) finder.findRequiredView(source, R.id.lv, "field 'mPullView'");
    target.mStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'mStateView'");
    target.mEtSearch = (ClearEditText) finder.findRequiredView(source, R.id.etSearch, "field 'mEtSearch'");
    // One lookup of cityTv serves both the field and its click handler.
    view = finder.findRequiredView(source, R.id.cityTv, "field 'cityTv' and method 'clickback'");
    target.cityTv = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.clickback();
      }
    });
    view = finder.findRequiredView(source, R.id.searchImg, "method 'clickSearch'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.clickSearch();
      }
    });
  }

  public static void reset(HomeFragmentList target) {
    target.mSelectTitleMenu = null;
    target.mPullView = null;
    target.mStateView = null;
    target.mEtSearch = null;
    target.cityTv = null;
  }
}
