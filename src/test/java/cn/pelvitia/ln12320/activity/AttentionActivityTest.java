/*
 * Checks the followed-hospitals and followed-doctors tabs of AttentionActivity against follows
 * sent straight to the server over HTTP with the user's UID and TOKEN. Eleven hospitals and two
 * doctors are followed first. The hospital tab must show ten rows, then the eleventh after a
 * swipe-up load. Tapping a row's follow toggle must remove that row from its list.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.fragment.attention.AttentionDoctorFragment;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Follows as the follow toggles of the hospital and doctor screens send them. */
    private void follow(Users.DataEntity user, String type, String id) throws IOException {
        // setDoOutput(true) plus writing a body makes HttpURLConnection send a POST; the UID and
        // TOKEN headers tie the follow to this login.
        HttpURLConnection connection = (HttpURLConnection) new URL(standIn.server.url() + "/api/follow/add").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("UID", user.getUid());
        connection.setRequestProperty("TOKEN", user.getToken());
        try (OutputStream out = connection.getOutputStream()) {
            // Form-encoded body; the ids used here contain no reserved characters, so nothing is
            // URL-encoded.
            out.write(("type=" + type + "&id=" + id).getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply, so each follow is stored
        // before the screen is built.
        assertEquals(200, connection.getResponseCode());
    }

    private static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.lv);
    }

    private static String rows(ListView list, int id) {
        StringBuilder rows = new StringBuilder();
        // Footer rows, such as a load-more footer, are left out by subtracting
        // getFooterViewsCount; a null adapter gives an empty string. Ten data rows joined this way
        // split back into ten parts.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.append(i == 0 ? "" : ",").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText());
        }
        return rows.toString();
    }

    @Test
    public void listsFollowedHospitalsAndDoctorsInPagesAndRemovesAFollow() throws Exception {
        Users.DataEntity user = standIn.login("13800000007", "孙七");
        for (int hospital = 1001; hospital <= 1011; hospital++) {
            // Type "2" is used for hospitals and "1" for doctors; ids h1001 to h1011 make eleven
            // hospital follows.
            follow(user, "2", "h" + hospital);
        }
        follow(user, "1", "dr1001");
        follow(user, "1", "dr2001");
        ActivityController<AttentionActivity> screen = Robolectric.buildActivity(AttentionActivity.class).setup();
        Fragment hospitals = null;
        Fragment doctors = null;
        // Tabs are told apart by type: the AttentionDoctorFragment is the doctors tab, and any
        // other fragment is taken as the hospitals tab.
        for (Fragment tab : screen.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof AttentionDoctorFragment) {
                doctors = tab;
            } else {
                hospitals = tab;
            }
        }
        ListView hospitalList = list(hospitals);
        // The first page holds ten of the eleven follows; the test waits for it before checking
        // the first title.
        StandIn.idleUntil(() -> rows(hospitalList, R.id.tvTitle).split(",").length == 10);
        assertEquals("鞍山市中心医院", rows(hospitalList, R.id.tvTitle).split(",")[0]);

        // Reuses the swipe helper of HospitalListActivityTest to trigger the next-page load.
        HospitalListActivityTest.swipeUpToLoadMore((SwipeRefreshView) hospitals.getView().findViewById(R.id.swiperefresh), hospitalList);
        StandIn.idleUntil(() -> rows(hospitalList, R.id.tvTitle).split(",").length == 11);
        assertEquals("沈阳市第一人民医院", rows(hospitalList, R.id.tvTitle).split(",")[10]);

        // The toggle is clicked on a row view built straight from the adapter. The list then drops
        // back to ten rows, and the former second row comes first.
        hospitalList.getAdapter().getView(0, null, hospitalList).findViewById(R.id.attion).performClick();
        StandIn.idleUntil(() -> rows(hospitalList, R.id.tvTitle).split(",").length == 10);
        assertEquals("大连市儿童医院", rows(hospitalList, R.id.tvTitle).split(",")[0]);

        ListView doctorList = list(doctors);
        // Both followed doctors are listed in this order, with their hospitals in the same order.
        StandIn.idleUntil(() -> rows(doctorList, R.id.tv_docName).equals("赵立新,王建国"));
        assertEquals("大连市中心医院,沈阳市第一人民医院", rows(doctorList, R.id.tv_docHospital));
        View first = doctorList.getAdapter().getView(0, null, doctorList);
        first.findViewById(R.id.attion).performClick();
        StandIn.idleUntil(() -> rows(doctorList, R.id.tv_docName).equals("王建国"));
    }
}
