/*
 * Binds the title and content text views of ServeRule into its fields and sends back-button taps
 * to goBack. reset clears the two fields; the back button is never stored.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class ServeRule$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final ServeRule target, Object source)
	{

		View tvMainTitle = finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
		target.tvMainTitle = (TextView)tvMainTitle;
		View tvContent = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
		target.tvContent = (TextView)tvContent;
		// The quoted text only describes this lookup; the listener calls goBack, which finishes
		// the screen.
		View btnBack = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
		btnBack.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View view)
					{
						target.goBack();
					}
				});
	}

	public static void reset(ServeRule target)
	{
		target.tvMainTitle = null;
		target.tvContent = null;
	}
}
