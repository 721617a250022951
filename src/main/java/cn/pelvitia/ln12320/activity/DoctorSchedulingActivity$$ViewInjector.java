/*
 * Binds the doctor scheduling screen's six view fields and gives the back and right title buttons
 * click listeners that call the activity's onBackClick and openSelectDates. inject has to run
 * after the layout exists in source, because every lookup is required. reset nulls the same six
 * fields and leaves the listeners on the views.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class DoctorSchedulingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DoctorSchedulingActivity target, Object source) {
    // A required lookup: the quoted text names the field in the error ButterKnife raises when the
    // id is not in source.
    target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    View view;
    // The same View is stored in the field and then gets the listener, so the click target and
    // btnBack are one object.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'clickback'");
    target.btnBack = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'clickcal'");
    target.btnRight = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.openSelectDates();
      }
    });
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.hlv = (RecyclerView) finder.findRequiredView(source, R.id.hlv, "field 'hlv'");
    target.pager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'pager'");
  }

  /**
   * Drops the references to the views. The listeners set in inject remain attached to the views
   * themselves.
   */
  public static void reset(DoctorSchedulingActivity target) {
    target.tvMainTitle = null;
    target.btnBack = null;
    target.btnRight = null;
    target.tvTime = null;
    target.hlv = null;
    target.pager = null;
  }
}
