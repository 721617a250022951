/*
 * Checks the patient detail screen against a child patient seeded straight into the StandIn
 * server's store, with one health card and one visit card. The detail is opened from the second
 * row of the patient list, and its fields and cards are awaited before they are compared. Deleting
 * through the confirm dialog must finish the screen and leave the store with neither the patient
 * nor the patient's cards.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.stubserver.Patients;
import cn.pelvitia.ln12320.stubserver.Store;
import cn.pelvitia.ln12320.view.CardsLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientDetailActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Each labelled row reuses the tv_result id, so the row container is looked up first.
     */
    private static String field(PatientDetailActivity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.tv_result)).getText().toString();
    }

    /**
     * Reads one text view inside the card view at the given index of the cards layout.
     */
    private static String cardRow(CardsLayout cards, int index, int id) {
        return ((TextView) cards.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsThePatientAndCardsAndDeletesThePatient() throws Exception {
        standIn.login("13800000010", "周八");
        Store.User user = standIn.server.store().user("13800000010");
        Patients patients = standIn.server.store().patients();
        // The expected birth date and sex below match what this resident ID number encodes: the
        // date 20150601 and an odd seventeenth digit.
        Patients.Patient child = patients.add(user, "周小米", "210102201506013019", "13900000011", new String[1]);
        // The health card is numbered with the patient's own id code.
        patients.addCard(child, Patients.TYPE_HEALTH_CARD, "", "", child.idCode);
        patients.addCard(child, Patients.TYPE_VISIT_CARD, "h1001", "沈阳市第一人民医院", "88001234");

        ActivityController<PatientManageActivity> list = Robolectric.buildActivity(PatientManageActivity.class,
                new Intent(StandIn.context(), PatientManageActivity.class)).setup();
        ListView patientList = (ListView) list.get().findViewById(R.id.lvPatient);
        // The three rows are the account owner, the new child and the trailing add row, so
        // position 1 is the child.
        StandIn.idleUntil(() -> patientList.getAdapter() != null && patientList.getAdapter().getCount() == 3);
        shadowOf(patientList).performItemClick(1);
        PatientDetailActivity detail = Robolectric.buildActivity(PatientDetailActivity.class,
                StandIn.nextStartedActivity()).setup().get();
        CardsLayout cards = (CardsLayout) detail.findViewById(R.id.id_cardslayout);
        // The detail fills its fields and its cards asynchronously, so both are awaited together.
        StandIn.idleUntil(() -> "周小米".equals(field(detail, R.id.layoutPatientName)) && cards.getChildCount() == 2);

        assertEquals("男", field(detail, R.id.layoutPatientSex));
        assertEquals("身份证", field(detail, R.id.layoutPatientCardType));
        assertEquals("210102201506013019", field(detail, R.id.layoutPatientCard));
        assertEquals("2015-06-01", field(detail, R.id.layoutPatientDate));
        assertEquals("13900000011", field(detail, R.id.layoutPatientPhone));
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals("健康卡", cardRow(cards, 0, R.id.tv_person_center));
        assertEquals("诊疗卡", cardRow(cards, 1, R.id.tv_person_center));
        // The visit card shows the hospital name and only the last four digits of its number.
        assertEquals("沈阳市第一人民医院 ****1234", cardRow(cards, 1, R.id.id_numb));

        detail.findViewById(R.id.deletePatient).performClick();
        // The confirmation is a SweetAlert dialog, so its button id comes from that library's
        // resources.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        StandIn.idleUntil(detail::isFinishing);
        // patient(user, id) gives null once the patient has been removed.
        assertNull(patients.patient(user, child.id));
        assertEquals(0, patients.cardsOf(child, "").size());
    }
}
