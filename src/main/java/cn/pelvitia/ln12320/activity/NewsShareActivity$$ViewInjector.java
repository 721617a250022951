/*
 * Binds NewsShareActivity's title view, share view, back view and content container; the share
 * view opens the share popup and the back view finishes the activity.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class NewsShareActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NewsShareActivity target, Object source) {
        target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
        // tvRight is both a stored field and the click source that calls showSharePopup.
        View view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'clickShare'");
        target.tvRight = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.showSharePopup();
            }
        });
        // The local view variable is reused for the back view, which is also stored and given its
        // own listener.
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'clickBack'");
        target.btnBack = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onBackClick();
            }
        });
        target.content = (LinearLayout) finder.findRequiredView(source, R.id.content, "field 'content'");
    }

    /**
     * Clears the four fields set by inject; the listeners stay on the views.
     */
    public static void reset(NewsShareActivity target) {
        target.tvMainTitle = null;
        target.tvRight = null;
        target.btnBack = null;
        target.content = null;
    }
}
