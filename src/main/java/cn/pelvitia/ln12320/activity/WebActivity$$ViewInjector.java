/*
 * Binds WebActivity's title text, back text, WebView container and title bar. inject finds each id
 * in source through the finder and stores it in the matching field, cast to the field's type, and
 * reset nulls all four fields. No click listeners are attached here.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class WebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'mTvMainTitle'");
    target.mTvMainTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.lin, "field 'mLin'");
    target.mLin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.relTitle, "field 'relTitle'");
    target.relTitle = view;
  }

  public static void reset(WebActivity target) {
    target.mTvMainTitle = null;
    target.mBack = null;
    target.mLin = null;
    target.relTitle = null;
  }
}
