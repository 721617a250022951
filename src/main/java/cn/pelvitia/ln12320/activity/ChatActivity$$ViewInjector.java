/*
 * Binds the views of a ChatActivity to its fields by resource id, hooks the back button to the
 * activity's onBackClick, and clears those fields again. inject must run after the activity's
 * layout is in place, because every lookup goes through the finder against source. reset nulls the
 * nine view fields but leaves the back button's click listener attached.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.ECPullDownView;

public class ChatActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.ChatActivity target, Object source) {
        // Each findRequiredView call fails when the id is absent, and the quoted text names the
        // field in that failure.
        target.mRootView = (LinearLayout) finder.findRequiredView(source, R.id.mRootView, "field 'mRootView'");
        target.mChatlv = (ListView) finder.findRequiredView(source, R.id.list, "field 'mChatlv'");
        target.mChatBottomLayout = (ChartBottomView) finder.findRequiredView(source, R.id.mChatBottomLayout, "field 'mChatBottomLayout'");
        target.mECPullDownView = (ECPullDownView) finder.findRequiredView(source, R.id.chatting_pull_down_view, "field 'mECPullDownView'");
        // noDataLayout is kept as a plain View, so no cast is applied here.
        target.noDataLayout = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
        target.tips = (TextView) finder.findRequiredView(source, R.id.tips, "field 'tips'");
        target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
        target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.bar_bottom = (LinearLayout) finder.findRequiredView(source, R.id.bar_bottom, "field 'bar_bottom'");
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
        // The listener captures target, so a click always reaches the activity instance that was
        // injected.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onBackClick();
                    }
                });
    }

    public static void reset(cn.pelvitia.ln12320.activity.ChatActivity target) {
        target.mRootView = null;
        target.mChatlv = null;
        target.mChatBottomLayout = null;
        target.mECPullDownView = null;
        target.noDataLayout = null;
        target.tips = null;
        target.tvMainTitle = null;
        target.tv_name = null;
        target.bar_bottom = null;
    }
}
