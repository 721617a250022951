/*
 * Checks the round trip between the hospital list and the city picker. A set test location
 * supplies the located city, the hospital list's city label starts the picker, and a picked row is
 * written to LocalStorage under "myCity" before the picker finishes. The hospital controller is
 * paused and stopped while the picker runs, then restarted, so its return is expected to reload
 * the hospitals for the stored city. The After method clears both the test location and the stored
 * city, so no later test starts with them.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.tools.LocalStorage;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @After
    public void forgetTheCityAndFix() {
        LocationClient.setTestLocation(null);
        LocalStorage.getInstance(StandIn.context()).putString("myCity", "");
    }

    /**
     * Builds a fresh row view for the position and reads its tv label, so the text comes from the
     * adapter's data and not from what is on screen.
     */
    private static String cityText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void pickedCityIsStoredAndTheHospitalListFollowsIt() {
        BDLocation fix = new BDLocation();
        fix.setLocType(61);
        fix.setCity("大连市");
        LocationClient.setTestLocation(fix);
        ActivityController<HospitalListActivity> hospitals = Robolectric.buildActivity(HospitalListActivity.class).setup();
        ListView hospitalList = (ListView) hospitals.get().findViewById(R.id.lv);
        StandIn.idleUntil(() -> hospitalList.getAdapter() != null);
        hospitals.get().findViewById(R.id.cityTv).performClick();
        Intent opened = StandIn.nextStartedActivity();
        hospitals.pause().stop();

        // The picker is built from the exact Intent the hospital list started, so any extras that
        // screen passes reach it.
        ActivityController<SelectCityActivity> cities = Robolectric.buildActivity(SelectCityActivity.class, opened).setup();
        ListView list = (ListView) cities.get().findViewById(R.id.lv);
        StandIn.idleUntil(() -> list.getAdapter() != null);
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("辽宁(全部)", cityText(list, 0));
        assertEquals("沈阳市", cityText(list, 1));
        // The located city shows as "大连" although the set location said "大连市", so the picker drops
        // that last character from the located name.
        assertEquals("大连", ((TextView) cities.get().findViewById(R.id.mLocationCity)).getText().toString());

        // The click goes to row 2's tv view; the stored value then holds the full name "大连市".
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv).performClick();
        assertTrue(cities.get().isFinishing());
        assertEquals("大连市", LocalStorage.getInstance(StandIn.context()).getString("myCity").toString());

        // restart, start and resume replay the return to the hospital list; names from
        // HospitalListActivityTest joins the names with commas for the check.
        hospitals.restart().start().resume();
        StandIn.idleUntil(() -> HospitalListActivityTest.names(hospitalList).equals("大连市中心医院,大连市第三人民医院,大连市儿童医院"));
        assertEquals("大连市", ((TextView) hospitals.get().findViewById(R.id.cityTv)).getText().toString());
    }
}
