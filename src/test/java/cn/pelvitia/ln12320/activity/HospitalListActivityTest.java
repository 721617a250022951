/*
 * Exercises the hospital list screen in two ways. Opened from the treatment tab with a stored
 * city, it pages that city's hospitals, and a tap opens department selection. Opened with a test
 * location fix, its nearby tab orders hospitals by distance. names reads the list rows and
 * swipeUpToLoadMore plays the load-more gesture. Both tests change shared state, the stored myCity
 * and the LocationClient fix, and the After method resets both so later tests start without them.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.tools.Constants;
import cn.pelvitia.ln12320.tools.LocalStorage;
import cn.pelvitia.ln12320.view.MenuGroupView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;
import cn.pelvitia.ln12320.view.TreatmentLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HospitalListActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** The hospitals' names as the list shows them, footer rows left out. */
    static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        // Footer rows sit at the end of the adapter, so subtracting their count leaves only
        // hospital rows; an empty list gives an empty string.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.append(i == 0 ? "" : ",").append(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.tvTitle)).getText());
        }
        return names.toString();
    }

    /** Scrolled to the bottom, a swipe up on the list and its scroll coming to rest, as a finger does it. */
    static void swipeUpToLoadMore(SwipeRefreshView swipe, ListView list) {
        // Selecting the last row puts the list at its bottom, which load-more needs before the
        // swipe.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // Down at y 400 and up at y 100 a tenth of a second later make a 300-pixel upward drag.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        // Robolectric does not fling, so the idle scroll state is handed to the list's listener
        // directly.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Advancing the clock 300 ms lets delayed work posted by the gesture run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @After
    public void forgetTheCityAndFix() {
        LocationClient.setTestLocation(null);
        // An empty city is written back so later tests do not open on 沈阳市.
        LocalStorage.getInstance(StandIn.context()).putString("myCity", "");
    }

    @Test
    public void treatmentTabOpensTheStoredCitysHospitalsInPagesAndAHospitalOpensItsDepartments() {
        LocalStorage.getInstance(StandIn.context()).putString("myCity", "沈阳市");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((MenuGroupView) home.get().findViewById(R.id.menuGroup)).getChildAt(1).performClick();
        // Running the looper lets the treatment tab appear before its first item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((TreatmentLayout) home.get().findViewById(R.id.treatLayout)).getChildAt(0).performClick();
        Intent opened = StandIn.nextStartedActivity();
        // The home screen is torn down once its intent is taken, so only the hospital list is
        // live.
        home.pause().stop().destroy();
        ActivityController<HospitalListActivity> screen = Robolectric.buildActivity(HospitalListActivity.class, opened).setup();
        ListView list = (ListView) screen.get().findViewById(R.id.lv);
        StandIn.idleUntil(() -> list.getAdapter() != null);
        assertEquals("沈阳市", ((TextView) screen.get().findViewById(R.id.cityTv)).getText().toString());
        // The first page holds these five; the swipe must append a further page ending with
        // 沈阳市妇婴医院.
        assertEquals("沈阳市第一人民医院,沈阳市第二人民医院,沈阳市儿童医院,沈阳市中医院,沈阳市口腔医院", names(list));

        swipeUpToLoadMore((SwipeRefreshView) screen.get().findViewById(R.id.swiperefresh), list);
        StandIn.idleUntil(() -> names(list).endsWith(",沈阳市妇婴医院"));

        // The item click both starts department selection and stores the hospital, so h1005 is the
        // third row's hospital id.
        list.getAdapter().getView(2, null, list).findViewById(R.id.item).performClick();
        assertEquals(SelectDepartmentActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        assertEquals("h1005", Constants.getCurrentHospital(StandIn.context()).getHid());
        screen.pause().stop().destroy();
    }

    @Test
    public void nearbyTabListsTheHospitalsNearestTheFixFirstWithTheirDistances() {
        BDLocation fix = new BDLocation();
        fix.setLocType(61);
        fix.setLongitude(121.60);
        fix.setLatitude(38.93);
        // The fix is held statically by LocationClient, which is why the After method clears it.
        LocationClient.setTestLocation(fix);
        // The app goes to the background and comes back, so it locates afresh.
        shadowOf((ActivityManager) StandIn.context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        ActivityController<HospitalListActivity> screen = Robolectric.buildActivity(HospitalListActivity.class).setup();
        // Built first and then restarted, so the restart happens while the process list is empty.
        screen.pause().stop().restart().start().resume();
        ListView list = (ListView) screen.get().findViewById(R.id.lv);
        StandIn.idleUntil(() -> list.getAdapter() != null);
        StandIn.findText(screen.get().findViewById(R.id.mSelectTitleMenu), "附近医院").performClick();
        // Only the first three names are fixed; their order comes from distance to 121.60, 38.93.
        StandIn.idleUntil(() -> names(list).startsWith("大连市中心医院,大连市儿童医院,大连市第三人民医院,"));
        // The nearest hospital's distance shows in kilometres with one decimal and a km suffix.
        assertEquals("2.1km", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvDist)).getText().toString());
        screen.pause().stop().destroy();
    }
}
