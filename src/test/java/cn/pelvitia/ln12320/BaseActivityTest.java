package cn.pelvitia.ln12320;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static BaseActivity activity() {
        return Robolectric.buildActivity(SplashActivity.class).create().get();
    }

    private static View footer(ListView list, int index) {
        return ((HeaderViewListAdapter) list.getAdapter()).getView(index, null, list);
    }

    private static String footerText(ListView list, int index) {
        return ((TextView) footer(list, index).findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void emojiIsAnyCharacterOutsideTheTextRanges() {
        BaseActivity activity = activity();
        assertFalse(activity.containsEmoji(""));
        assertFalse(activity.containsEmoji("张三 Zhang\t3\r\n"));
        assertTrue(activity.containsEmoji("张三\uD83D\uDE00"));
        assertTrue(activity.containsEmoji("a\u0001b"));
    }

    @Test
    public void footersKeepTheLayoutTextUnlessGivenOneAndAreRemovedByTheirLastTag() {
        BaseActivity activity = activity();
        ListView list = new ListView(activity);
        AtomicBoolean clicked = new AtomicBoolean();
        activity.addListViewFooter(list, 0, "a", v -> clicked.set(true));
        activity.addListViewFooter(list, "", "b", null);
        activity.addListViewFooter(list, R.string.app_name, "c", null);
        activity.addListViewFooter(list, "没有更多了", "c", null);
        list.setAdapter(new ArrayAdapter<String>(activity, 0));

        assertEquals("加载更多", footerText(list, 0));
        assertEquals("加载更多", footerText(list, 1));
        assertEquals(activity.getString(R.string.app_name), footerText(list, 2));
        assertEquals("没有更多了", footerText(list, 3));
        footer(list, 0).performClick();
        assertTrue(clicked.get());

        activity.removeFooter(list, "c");
        activity.removeFooter(list, "c");
        activity.removeFooter(list, "unknown");
        assertEquals(3, list.getFooterViewsCount());
        assertEquals(activity.getString(R.string.app_name), footerText(list, 2));
        activity.removeFooter(list, "a");
        assertEquals(2, list.getFooterViewsCount());
        assertEquals(activity.getString(R.string.app_name), footerText(list, 1));
    }
}
