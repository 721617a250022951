/*
 * Binds TreatmentFragment's treatLayout field to its view by ID on inject and clears it on reset.
 */
package cn.pelvitia.ln12320.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.TreatmentLayout;

public class TreatmentFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.fragment.TreatmentFragment target, Object source) {
		View view;
		// A required lookup, so a layout without treatLayout fails here rather than leaving the
		// field null.
		view = finder.findRequiredView(source, R.id.treatLayout, "field 'treatLayout'");
		target.treatLayout = (TreatmentLayout) view;
	}

	public static void reset(cn.pelvitia.ln12320.fragment.TreatmentFragment target) {
		target.treatLayout = null;
	}
}
