/*
 * Binds the check list screen's views to fields of a CheckListActivity, wires its click handlers,
 * and clears those fields again. inject looks up each view by resource id in the given source
 * through the ButterKnife Finder and assigns it to the matching package-visible activity field.
 * For six views it also attaches an OnClickListener that forwards to an activity method. reset
 * later drops the view references, so inject must run before the activity reads any of these
 * fields.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class CheckListActivity$$ViewInjector {
    /**
     * The anonymous listeners capture target, which is why it is final; each click calls straight
     * into the activity with no logic of its own. Every lookup uses findRequiredView, so a layout
     * lacking any of these ids makes the whole injection fail rather than leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.CheckListActivity target, Object source) {
        // The quoted string only describes the binding for the Finder's error when the view is
        // missing; it has no effect on a successful lookup.
        target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.swipeRefreshView = (SwipeRefreshView) finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
        target.listView = (ListView) finder.findRequiredView(source, R.id.lv, "field 'listView'");
        target.selectHospitalView = (LinearLayout) finder.findRequiredView(source, R.id.selectHospitalView, "field 'selectHospitalView'");
        target.selectCardTypeView = (RelativeLayout) finder.findRequiredView(source, R.id.selectCardTypeView, "field 'selectCardTypeView'");
        target.tv_type = (TextView) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.ll_hidden_layout = (LinearLayout) finder.findRequiredView(source, R.id.ll_hidden_layout, "field 'll_hidden_layout'");
        // This view is both stored in a field and given a click listener, so it is fetched once
        // into a local and reused for both steps.
        View view = finder.findRequiredView(source, R.id.ll_display_layout, "field 'll_display_layout' and method 'clickDisplay'");
        target.ll_display_layout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.clickDisplay();
                    }
                }
        );
        target.iv_card = (ImageView) finder.findRequiredView(source, R.id.iv_card, "field 'iv_card'");
        // Tapping the start-time row opens showStartDatePicker on the activity.
        View view1 = finder.findRequiredView(source, R.id.selectStartTimeMoreLi, "field 'selectTimeMoreLi' and method 'showStartTime'");
        target.selectTimeMoreLi = (LinearLayout) view1;
        view1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.showStartDatePicker();
                    }
                }
        );
        target.startTimeTv = (TextView) finder.findRequiredView(source, R.id.tv_startTime, "field 'startTimeTv'");
        target.endTimeTv = (TextView) finder.findRequiredView(source, R.id.tv_EndTime, "field 'endTimeTv'");
        // The remaining four views are bound only for clicks; no field keeps them, so reset has
        // nothing to clear for them.
        View view2 = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
        view2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.clickBack();
                    }
                }
        );
        View view3 = finder.findRequiredView(source, R.id.selectEndTimeMoreLi, "method 'showEndTime'");
        view3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.showEndDatePicker();
                    }
                }
        );
        View view4 = finder.findRequiredView(source, R.id.ll_hidden, "method 'clickHidden'");
        view4.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.clickHidden();
                    }
                }
        );
        View view5 = finder.findRequiredView(source, R.id.btnSearch, "method 'clickSearch'");
        view5.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.clickSearch();
                    }
                }
        );
    }

    /**
     * Sets back to null exactly the twelve fields that inject assigned; the click listeners stay
     * attached to the views, and the fields are only usable again after another inject.
     */
    public static void reset(cn.pelvitia.ln12320.activity.CheckListActivity target) {
        target.multiStateView = null;
        target.swipeRefreshView = null;
        target.listView = null;
        target.selectHospitalView = null;
        target.selectCardTypeView = null;
        target.tv_type = null;
        target.ll_hidden_layout = null;
        target.ll_display_layout = null;
        target.iv_card = null;
        target.selectTimeMoreLi = null;
        target.startTimeTv = null;
        target.endTimeTv = null;
    }
}
