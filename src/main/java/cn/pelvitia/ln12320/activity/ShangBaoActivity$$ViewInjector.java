/*
 * Binds the root layout of ShangBaoActivity into its field, and reset clears it again.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class ShangBaoActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final ShangBaoActivity target, Object source)
	{

		View root = finder.findRequiredView(source, R.id.root, "field 'root'");
		target.root = (LinearLayout)root;
	}

	public static void reset(ShangBaoActivity target)
	{
		target.root = null;
	}
}
