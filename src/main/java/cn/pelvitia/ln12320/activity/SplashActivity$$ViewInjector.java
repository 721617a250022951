/*
 * Binds the splash screen's tips text view from the id_tips layout id into SplashActivity, and
 * clears that reference again on reset.
 */
package cn.pelvitia.ln12320.activity;

import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class SplashActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.SplashActivity target, Object source) {
        target.idTips = (TextView) finder.findRequiredView(source, R.id.id_tips, "field 'idTips'");
    }

    public static void reset(cn.pelvitia.ln12320.activity.SplashActivity target) {
        target.idTips = null;
    }
}
