/*
 * Binds the search screen's views to fields of SearchResultActivity and attaches click handlers
 * for the type selector and the back button. reset nulls those fields again. Each lookup goes
 * through ButterKnife's findRequiredView, which fails the binding when the id is absent from the
 * layout.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.ClearEditText;
import cn.pelvitia.ln12320.view.MultiStateView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_type, "field 'idType' and method 'showPopuSearchType'");
    target.idType = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.showPopuSearchType();
      }
    });
    target.idSearh = (ClearEditText) finder.findRequiredView(source, R.id.id_searh, "field 'idSearh' and field 'etSearch'");
    // The search box is assigned to both idSearh and etSearch, so the two fields always refer to
    // one widget.
    target.etSearch = target.idSearh;
    target.idHospitallv = (PullToRefreshListView) finder.findRequiredView(source, R.id.id_hospitallv, "field 'idHospitallv'");
    target.idDoctorslv = (PullToRefreshListView) finder.findRequiredView(source, R.id.id_doctorslv, "field 'idDoctorslv'");
    target.mStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.clickback();
      }
    });
  }

  /**
   * Only field references are cleared; the click listeners set in inject stay attached to their
   * views.
   */
  public static void reset(SearchResultActivity target) {
    target.idType = null;
    target.idSearh = null;
    target.etSearch = null;
    target.idHospitallv = null;
    target.idDoctorslv = null;
    target.mStateView = null;
  }
}
