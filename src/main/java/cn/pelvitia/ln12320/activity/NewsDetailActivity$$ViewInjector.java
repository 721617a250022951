/*
 * Binds NewsDetailActivity's title, back, container and state views from its layout and sends
 * clicks on the back view to onBackClick; reset nulls the same four fields.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;

public class NewsDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NewsDetailActivity target, Object source) {
        target.mTvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'mTvMainTitle'");
        // One lookup supplies both the mBack field and the view that gets the click listener.
        View view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'clickback'");
        target.mBack = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onBackClick();
            }
        });
        target.mLin = (LinearLayout) finder.findRequiredView(source, R.id.lin, "field 'mLin'");
        target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    }

    /**
     * Only the fields set by inject are cleared; the click listener stays on the back view.
     */
    public static void reset(NewsDetailActivity target) {
        target.mTvMainTitle = null;
        target.mBack = null;
        target.mLin = null;
        target.multiStateView = null;
    }
}
