/*
 * Binds the LinearLayout with id shangbao_root to ClaimWebActivity's root field, and reset clears
 * it again; that root is the parent the image-source popup is shown over.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class ClaimWebActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ClaimWebActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shangbao_root, "field 'root'");
        target.root = (LinearLayout) view;
    }

    /** Reset all the fields of the target object to null. */
    public static void reset(ClaimWebActivity target) {
      target.root = null;
    }
}
