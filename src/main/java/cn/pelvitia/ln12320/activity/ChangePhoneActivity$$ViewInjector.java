/*
 * Connects ChangePhoneActivity's layout to its fields and click handlers. inject looks up each
 * required view in source and stores the four field views on target. It also attaches listeners
 * that forward clicks on the eye icon, the confirm button, the back button and the cancel text to
 * the matching target methods. reset sets the stored fields back to null but leaves the listeners
 * attached.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class ChangePhoneActivity$$ViewInjector {
    /**
     * findRequiredView fails with the quoted description when an id is absent, so the layout must
     * contain every id listed here.
     */
    public static void inject(ButterKnife.Finder finder, final ChangePhoneActivity target, Object source) {
        target.phoneView = finder.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
        target.vcodeView = finder.findRequiredView(source, R.id.vcodeView, "field 'vcodeView'");
        target.pwdView = finder.findRequiredView(source, R.id.pwdView, "field 'pwdView'");
        // The eye icon view is used twice: it is cast into the iv_eyes field and also given the
        // listener that calls clickEyes.
        View view = finder.findRequiredView(source, R.id.iv_eyes, "field 'iv_eyes' and method 'clickEyes'");
        target.iv_eyes = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickEyes();
            }
        });
        // Views that are looked up only to receive a listener are not stored on target, so reset
        // has nothing to clear for them.
        finder.findRequiredView(source, R.id.tvCfmButton, "method 'clickCfmButton'")
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickCfmButton();
            }
        });
        finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickBack();
            }
        });
        finder.findRequiredView(source, R.id.tv_cancle, "method 'clickCancle'")
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickCancle();
            }
        });
    }

    public static void reset(ChangePhoneActivity target) {
        target.phoneView = null;
        target.vcodeView = null;
        target.pwdView = null;
        target.iv_eyes = null;
    }
}
