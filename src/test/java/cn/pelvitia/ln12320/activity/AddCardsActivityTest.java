/*
 * Drives AddCardsActivity through Robolectric in the three ways it is opened: from a patient's
 * detail screen, with a given hospital and a patient picker, and in centre-card mode. It also
 * drives DeleteCardActivity from a card shown on the detail screen. Before every test one user
 * logs in through the StandIn rule and one child patient is added for that user in the server's
 * store, so each test can check the store after a screen finishes. Screens are chained by building
 * the next activity from the intent the previous one started. Loading that happens after setup is
 * awaited with StandIn.idleUntil on what the views show.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.stubserver.Patients;
import cn.pelvitia.ln12320.stubserver.Store;
import cn.pelvitia.ln12320.view.CardsLayout;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Adding a visit card in each of AddCardsActivity's modes, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class AddCardsActivityTest {

    /**
     * Login phone; logIn also uses it to look up the same user's record in the store.
     */
    private static final String PHONE = "13800000011";

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Both fields are set again by logIn before each test, so no test sees another test's patient.
     */
    private Store.User user;
    private Patients.Patient child;

    /**
     * A subscriber for the greenrobot EventBus 2 API, which finds handlers by the public onEvent
     * method name and its parameter type; it keeps each MessageEvent's text in arrival order.
     */
    public static class Events {
        final List<String> received = new ArrayList<>();

        public void onEvent(MessageEvent event) {
            received.add(event.getmMsg());
        }
    }

    /**
     * Runs before each test: the login has to come first because the child is added under the
     * store's record for the logged-in phone.
     */
    @Before
    public void logIn() throws Exception {
        standIn.login(PHONE, "吴九");
        user = standIn.server.store().user(PHONE);
        child = patients().add(user, "吴小宝", "21010220180808404X", "13900000021", new String[1]);
    }

    private Patients patients() {
        return standIn.server.store().patients();
    }

    /** Clicks the row of a shown sheet or dialog whose text is the given one. */
    static void clickText(Dialog dialog, String text) {
        // Searches the dialog window's whole decor view, so the dialog must already be showing;
        // the assert gives a readable failure instead of a NullPointerException on the click.
        View row = StandIn.findText(dialog.getWindow().getDecorView(), text);
        assertTrue("no row " + text, row != null);
        row.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each selector row is a compound view, and its chosen value sits in the inner tv_layoutadd
     * TextView, not in the row itself.
     */
    private static String selector(Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.tv_layoutadd)).getText().toString();
    }

    /**
     * Opens the patient list, waits for three rows and clicks position 1, then builds the detail
     * screen from the intent that click started, so the detail always shows whichever patient sits
     * at that position.
     */
    private static ActivityController<PatientDetailActivity> openDetail() {
        ActivityController<PatientManageActivity> list = Robolectric.buildActivity(PatientManageActivity.class,
                new Intent(StandIn.context(), PatientManageActivity.class)).setup();
        ListView patientList = (ListView) list.get().findViewById(R.id.lvPatient);
        // The adapter is attached only after the list loads, so the null check must come before
        // getCount.
        StandIn.idleUntil(() -> patientList.getAdapter() != null && patientList.getAdapter().getCount() == 3);
        org.robolectric.Shadows.shadowOf(patientList).performItemClick(1);
        return Robolectric.buildActivity(PatientDetailActivity.class, StandIn.nextStartedActivity()).setup();
    }

    /**
     * On the first visit the card type 健康卡 is preselected, with name and ID taken from the patient
     * and no card-number field. Once that card exists, a second visit preselects 诊疗卡. Switching
     * back to 健康卡 then shows a tip in place of the confirm button.
     */
    @Test
    public void patientDetailAddsTheHealthCardOfTheIdNumberAndTheCardShowsInTheDetail() {
        ActivityController<PatientDetailActivity> detail = openDetail();
        detail.get().findViewById(R.id.id_addcards).performClick();
        AddCardsActivity add = Robolectric.buildActivity(AddCardsActivity.class, StandIn.nextStartedActivity()).setup().get();
        // The card type is chosen after setup returns, so the test waits for it before reading the
        // name and ID fields.
        StandIn.idleUntil(() -> "健康卡".equals(selector(add, R.id.selectCardTypeView)));

        assertEquals("吴小宝", text(add, R.id.tv_name));
        assertEquals("21010220180808404X", text(add, R.id.tv_card));
        assertEquals(View.GONE, add.findViewById(R.id.cardNumView).getVisibility());
        add.findViewById(R.id.tv_cfm).performClick();
        StandIn.idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Pause then resume runs the detail screen's resume path again; the card list is then
        // awaited until it holds the one new card.
        detail.pause().resume();
        CardsLayout cards = (CardsLayout) detail.get().findViewById(R.id.id_cardslayout);
        StandIn.idleUntil(() -> cards.getChildCount() == 1);
        assertEquals("健康卡", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_person_center)).getText().toString());

        detail.get().findViewById(R.id.id_addcards).performClick();
        AddCardsActivity again = Robolectric.buildActivity(AddCardsActivity.class, StandIn.nextStartedActivity()).setup().get();
        StandIn.idleUntil(() -> "诊疗卡".equals(selector(again, R.id.selectCardTypeView)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.cardNumView).getVisibility());
        again.findViewById(R.id.selectCardTypeView).performClick();
        clickText(ShadowDialog.getLatestDialog(), "健康卡");
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_card_tip).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_cfm).getVisibility());
    }

    /**
     * Here the hospital comes in the intent and the patient must be picked, so the card number is
     * the only field left to check.
     */
    @Test
    public void cardSheetsAddScreenPicksThePatientAndAddsAVisitCardOfTheGivenHospital() {
        Events events = new Events();
        // EventBus.getDefault() is process-wide, so the subscriber is removed in finally; a
        // leftover one would collect events from later tests.
        EventBus.getDefault().register(events);
        try {
            Intent intent = new Intent(StandIn.context(), AddCardsActivity.class);
            intent.putExtra("needSelectPatient", true);
            // The cast picks the Serializable overload of putExtra, since a bare null would match
            // several overloads and not compile.
            intent.putExtra("cardBean", (java.io.Serializable) null);
            // Only hid and name are set from the JSON; hid h1001 is the key the saved card is
            // looked up by at the end.
            intent.putExtra("hospital", new Gson().fromJson("{\"hid\":\"h1001\",\"name\":\"沈阳市第一人民医院\"}",
                    Hospital.DataEntity.class));
            AddCardsActivity add = Robolectric.buildActivity(AddCardsActivity.class, intent).setup().get();
            assertEquals("沈阳市第一人民医院", text(add, R.id.tv_hospital));
            // With a hospital given, the hospital picker is hidden and its name shows as plain
            // text instead.
            assertEquals(View.GONE, add.findViewById(R.id.selectHospitalView).getVisibility());

            add.findViewById(R.id.selectPatientView).performClick();
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            clickText(ShadowDialog.getLatestDialog(), "吴小宝");
            StandIn.idleUntil(() -> "诊疗卡".equals(selector(add, R.id.selectCardTypeView)));
            assertEquals("吴小宝", selector(add, R.id.selectPatientView));

            add.findViewById(R.id.tv_cfm).performClick();
            // An empty card number is refused with a toast before the screen finishes, which the
            // next step relies on.
            assertEquals("请输入诊疗卡号", ShadowToast.getTextOfLatestToast());
            ((EditText) add.findViewById(R.id.cardNumView).findViewById(R.id.et_addPatiet)).setText("88005678");
            add.findViewById(R.id.tv_cfm).performClick();
            StandIn.idleUntil(add::isFinishing);
            // An ArrayList prints as "[updateCard]" only when exactly one event with that text
            // arrived.
            assertEquals("[updateCard]", events.received.toString());
            List<Patients.Card> cards = patients().cardsOf(child, "h1001");
            assertEquals(1, cards.size());
            assertEquals("88005678", cards.get(0).cardNo);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * In centre-card mode the screen uses the logged-in user's own details. The first visit adds a
     * health card. The same intent then opens with 诊疗卡 preselected, and that mode needs a hospital
     * to be picked before it saves.
     */
    @Test
    public void centreCardModeAddsTheUsersHealthCardThenAVisitCardOfThePickedHospital() throws Exception {
        Intent intent = new Intent(StandIn.context(), AddCardsActivity.class).putExtra("isCenterCard", true);
        AddCardsActivity add = Robolectric.buildActivity(AddCardsActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> "健康卡".equals(selector(add, R.id.selectCardTypeView)));
        assertEquals("吴九", text(add, R.id.tv_name));
        assertEquals("210102199001011234", text(add, R.id.tv_card));
        add.findViewById(R.id.tv_cfm).performClick();
        StandIn.idleUntil(add::isFinishing);
        // The first patient listed for the user is the record the health card is checked on, and
        // the visit card is later looked up under the same record.
        Patients.Patient self = patients().patientsOf(user).get(0);
        assertTrue(patients().hasHealthCard(self));

        // The intent is reused unchanged; only the health card now stored makes this visit select
        // 诊疗卡.
        AddCardsActivity visit = Robolectric.buildActivity(AddCardsActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> "诊疗卡".equals(selector(visit, R.id.selectCardTypeView)));
        ((EditText) visit.findViewById(R.id.cardNumView).findViewById(R.id.et_addPatiet)).setText("66001111");
        visit.findViewById(R.id.tv_cfm).performClick();
        // Entering a card number is not enough: the confirm click is refused until a hospital is
        // picked.
        assertEquals("请选择诊疗卡所属医院", ShadowToast.getTextOfLatestToast());
        PlayActivityTest.settle(); // the hospitals the picker offers have arrived
        visit.findViewById(R.id.selectHospitalView).performClick();
        clickText(ShadowDialog.getLatestDialog(), "大连市中心医院");
        assertEquals("大连市中心医院", selector(visit, R.id.selectHospitalView));
        visit.findViewById(R.id.tv_cfm).performClick();
        StandIn.idleUntil(visit::isFinishing);
        // h1002 is the hid the card is stored under after that hospital is picked in the dialog.
        assertEquals("66001111", patients().cardsOf(self, "h1002").get(0).cardNo);
    }

    @Test
    public void aCardOfTheDetailOpensItsDeleteScreenWhichDeletesIt() {
        // The card is written straight into the store, so the detail screen shows exactly one card
        // when it loads.
        patients().addCard(child, Patients.TYPE_VISIT_CARD, "h1001", "沈阳市第一人民医院", "88001234");
        PatientDetailActivity detail = openDetail().get();
        CardsLayout cards = (CardsLayout) detail.findViewById(R.id.id_cardslayout);
        StandIn.idleUntil(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).performClick();
        DeleteCardActivity delete = Robolectric.buildActivity(DeleteCardActivity.class, StandIn.nextStartedActivity()).setup().get();

        TextView hospital = (TextView) delete.findViewById(R.id.layoutHospital).findViewById(R.id.tv_deletecard);
        assertEquals("沈阳市第一人民医院", hospital.getText().toString());
        assertEquals("88001234", ((TextView) delete.findViewById(R.id.layoutCardNum).findViewById(R.id.tv_deletecard)).getText().toString());
        delete.findViewById(R.id.tvDelete).performClick();
        // Delete asks for confirmation first; sureMp is the confirming view in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureMp).performClick();
        StandIn.idleUntil(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the confirmed delete, the child has no cards left in the store.
        assertEquals(0, patients().cardsOf(child, "").size());
    }
}
