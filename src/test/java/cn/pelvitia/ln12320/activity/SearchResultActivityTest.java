/*
 * Drives the search result screen only through its views: text set in the search box is the only
 * trigger, and each check waits for the list or empty view that answers it. The same controller,
 * EditText and MultiStateView are kept across every step, so order matters. Hospital searches run
 * first, the type popup then switches the screen to doctor mode, and the later edits are expected
 * to fill the separate doctor list instead. A doctor row click is checked through the Intent it
 * starts, which carries the hospital and doctor ids.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.view.MultiStateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void eachEditSearchesHospitalsOrInDoctorModeDoctors() {
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class).setup();
        EditText box = (EditText) screen.get().findViewById(R.id.id_searh);
        ListView hospitals = (ListView) screen.get().findViewById(R.id.id_hospitallv);
        MultiStateView state = (MultiStateView) screen.get().findViewById(R.id.multiStateView);

        box.setText("大连");
        // No submit is pressed, so setting the text alone starts the search; a non-null adapter
        // holding three rows is the sign that the hospital results arrived.
        StandIn.idleUntil(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, hospitals.getVisibility());
        box.setText("大连眼科");
        // A longer query that matches no hospital shows the empty view rather than an empty list,
        // and its tips text is the hospital-specific message.
        StandIn.idleUntil(() -> state.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility() == View.VISIBLE);
        assertEquals("暂无医院信息", ((TextView) state.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips)).getText().toString());

        screen.get().findViewById(R.id.id_type).performClick();
        // The type selector opens a PopupWindow whose content view is itself a ListView, so the
        // menu rows are read from the latest popup on the application shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        // performItemClick needs a row view, so one is built for position 1; the label asserted
        // next shows that this is the doctor entry.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        assertEquals("医生", ((TextView) screen.get().findViewById(R.id.id_type)).getText().toString());

        ListView doctors = (ListView) screen.get().findViewById(R.id.id_doctorslv);
        box.setText("心律");
        // In doctor mode the same box fills the doctor list, not the hospital list.
        StandIn.idleUntil(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 1);
        View row = doctors.getAdapter().getView(0, null, doctors);
        assertEquals("李秀梅", ((TextView) row.findViewById(R.id.tv_docName)).getText().toString());
        assertEquals("沈阳市第一人民医院", ((TextView) row.findViewById(R.id.tv_docHospital)).getText().toString());
        assertEquals("心血管内科", ((TextView) row.findViewById(R.id.tv_docDep)).getText().toString());
        // The click goes to the row's root view rather than to a list item click, so the listener
        // sits on the view the adapter builds.
        row.findViewById(R.id.root).performClick();
        Intent schedule = StandIn.nextStartedActivity();
        assertEquals(DoctorSchedulingActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("h1001", schedule.getStringExtra("hid"));
        assertEquals("dr1002", schedule.getStringExtra("did"));

        box.setText("无此医生");
        // The empty message differs from the hospital one, so the mode also picks the empty text.
        StandIn.idleUntil(() -> state.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility() == View.VISIBLE);
        assertEquals("暂无该医生信息", ((TextView) state.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips)).getText().toString());
    }
}
