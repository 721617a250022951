/*
 * Connects MessageActivity to its layout. inject looks up the swipe-refresh container and the list
 * view by resource id, stores them in the activity's fields, and attaches a click listener to the
 * back button that calls clickBack. reset sets both stored view fields back to null.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class MessageActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final MessageActivity target, Object source)
    {
        target.swipeRefreshView = (SwipeRefreshView) finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
        target.listView = (ListView) finder.findRequiredView(source, R.id.lv, "field 'listView'");
        // The back button is not kept in a field; only its listener is attached. The description
        // string names the method it is bound to.
        finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'").setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View view)
                    {
                        target.clickBack();
                    }
                });
    }

    public static void reset(MessageActivity target)
    {
        target.swipeRefreshView = null;
        target.listView = null;
    }
}
