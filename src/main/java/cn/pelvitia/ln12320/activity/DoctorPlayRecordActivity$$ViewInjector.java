/*
 * Wires DoctorPlayRecordActivity's views after its layout is inflated. inject assigns the title
 * menu, pager, bottom bar and the two text buttons to their fields and attaches click listeners
 * that call the activity's edit, delete, back and select-all handlers; two of the views are bound
 * only for clicks and never stored. reset clears just the stored fields, leaving listeners
 * attached.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MenuLinearLayout;
import cn.pelvitia.ln12320.view.NoScrollViewPager;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class DoctorPlayRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DoctorPlayRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mSelectTitleMenu, "field 'mSelectTitleMenu'");
    target.mSelectTitleMenu = (MenuLinearLayout) view;
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = (NoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = (RelativeLayout) view;
    // This view fills a field and also gets a listener, so one lookup serves both bindings.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'clickEdit'");
    target.tv_edit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onEditClick();
        }
      });
    // Tapping this text posts delete or unfollow, chosen inside onDeleteClick.
    view = finder.findRequiredView(source, R.id.tv_cancel_attent, "field 'tv_cancel_attent' and method 'clickCancelAttent'");
    target.tv_cancel_attent = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onDeleteClick();
        }
      });
    // Bound only for its click, so no field is assigned and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onBackClicked();
        }
      });
    // Likewise click-only; it forwards to the select-all handler.
    view = finder.findRequiredView(source, R.id.tv_select, "method 'clickSelect'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onSelectAllClick();
        }
      });
  }

  /**
   * Nulls the five stored view fields.
   */
  public static void reset(DoctorPlayRecordActivity target) {
    target.mSelectTitleMenu = null;
    target.mViewPager = null;
    target.bottomLayout = null;
    target.tv_edit = null;
    target.tv_cancel_attent = null;
  }
}
