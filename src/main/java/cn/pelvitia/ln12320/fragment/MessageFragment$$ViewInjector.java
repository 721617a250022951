/*
 * Binds MessageFragment's views by ID: inject looks up the empty-state container and tips text as
 * required views and sends clicks on the login button to goLoginAct, while reset nulls the two
 * view fields.
 */
package cn.pelvitia.ln12320.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class MessageFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.fragment.MessageFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
		target.noData = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
		target.tips = (TextView) view;
		// The login button is only given a listener, not stored on the fragment, so reset has
		// nothing to clear for it.
		view = finder.findRequiredView(source, R.id.messageLogin, "method 'goLoginAct'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(android.view.View p0) {
					target.goLoginAct();
				}
			});
	}

	public static void reset(cn.pelvitia.ln12320.fragment.MessageFragment target) {
		target.noData = null;
		target.tips = null;
	}
}
