/*
 * Covers booking a schedule slot at one hospital, the registration history and detail with their
 * cancel, pay, evaluate and refund actions, and paying by the two pay screens, against the StandIn
 * server's store. logInAtHospital must run first: it sets the user field and the saved hospital
 * that every later helper and screen reads. lockSlot sends the same lock request the booking
 * screen does, through NetCon with the into and await pair, so history and detail tests get a
 * locked ticket without going through the booking screen. The free-slot count read from the store
 * shows how locking, cancelling and refunding move a slot. openPay chains login, lock and the
 * history's pay button to reach PayActivity.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.bean.PayParmse;
import cn.pelvitia.ln12320.bean.RegisterHistoryBean;
import cn.pelvitia.ln12320.bean.TicketLockBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.stubserver.Patients;
import cn.pelvitia.ln12320.stubserver.Store;
import cn.pelvitia.ln12320.tools.Constants;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Booking a slot, the registration history and detail with their actions, and paying, against the
 * stand-in's tickets and pay endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Hospital and schedule-slot ids shared by the intents, the lock request and the store
     * lookups; they must name the same slot, or the free-slot counts read elsewhere would not
     * move.
     */
    private static final String HID = "h1001";
    private static final String TPID = "t100101";

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Holds the logged-in user once logInAtHospital has run; lockSlot and the detail intent read
     * its upid, so it is null in tests that never log in.
     */
    private Users.DataEntity user;

    @After
    public void unpaidAgain() {
        PayTask.answerPaid(false);
    }

    private void logInAtHospital() throws Exception {
        user = standIn.login("13800000101", "赵敏");
        // As SelectDepartmentActivity leaves it when the user picks the hospital (no card needed).
        Constants.saveCurrentHospital(StandIn.context(), new Gson().fromJson(
                "{\"hid\":\"h1001\",\"name\":\"沈阳市第一人民医院\",\"config_card\":1,\"config_regCard\":0}",
                Hospital.DataEntity.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The booking screen as a schedule slot opens it, with its details and patient loaded. */
    private RegisteredActivity openBooking() {
        // An empty date and the doctor id complete the extras a schedule slot gives; the screen
        // loads its details and patient from these.
        Intent intent = new Intent(StandIn.context(), RegisteredActivity.class)
                .putExtra("tpid", TPID).putExtra("hid", HID).putExtra("date", "").putExtra("did", "dr1001");
        RegisteredActivity booking = Robolectric.buildActivity(RegisteredActivity.class, intent).setup().get();
        // Waiting for both the patient and the doctor name makes sure both loads have been
        // answered before any click.
        StandIn.idleUntil(() -> text(booking, R.id.id_name).equals("赵敏") && text(booking, R.id.id_doctor).equals("王建国"));
        return booking;
    }

    /**
     * Returns the first item once the box holds one; the looper is idled until then, since the
     * reply arrives on the main thread.
     */
    static <T> T await(List<T> box) {
        StandIn.idleUntil(() -> !box.isEmpty());
        return box.get(0);
    }

    /** A callback that puts a successful reply into the box. */
    static <T> DataCallBack<T> into(List<T> box) {
        // Only onSuccess records anything; start and onFinish do nothing, so a failed request
        // leaves the box empty and await keeps waiting.
        return new DataCallBack<T>() {
            @Override
            public void start() {
            }

            @Override
            public void onSuccess(T result, String body) {
                box.add(result);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /** Locks the slot for the user's own patient as the booking screen does; the ticket id. */
    private String lockSlot() {
        List<TicketLockBean> box = new ArrayList<>();
        // Locks the slot at a fee of 15.00 for the user's own patient, with the two remaining
        // arguments left empty; data.id of the reply is the ticket id that the history and detail
        // screens use.
        NetCon.lockTicket(StandIn.context(), TPID, HID, "15.00", user.getUpid(), "", "", into(box), TicketLockBean.class);
        return await(box).getData().getId();
    }

    private int freeSlots() {
        // "can" is the slot's free count in the store: 20 untouched, 19 while one ticket is
        // locked.
        return standIn.server.store().schedule(TPID).get("can").getAsInt();
    }

    private RegisteredHistoryActivity openHistory(int rows) {
        RegisteredHistoryActivity history = Robolectric.buildActivity(RegisteredHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv);
        // Waiting for the exact row count keeps tests from reading the list before the history
        // reply has filled it.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return history;
    }

    private static RegisterHistoryBean.DataEntity row(RegisteredHistoryActivity history, int position) {
        return (RegisterHistoryBean.DataEntity) ((ListView) history.findViewById(R.id.lv)).getAdapter().getItem(position);
    }

    /** The history row's view, laid out so that its buttons can be clicked. */
    private static LinearLayout rowView(RegisteredHistoryActivity history, int position) {
        ListView list = (ListView) history.findViewById(R.id.lv);
        // With no view to reuse, getView builds a new row bound to that item, and clicking its
        // buttons runs that row's handlers.
        View view = list.getAdapter().getView(position, null, list);
        return view.findViewById(R.id.linContent);
    }

    private static View button(LinearLayout content, String text) {
        View button = StandIn.findText(content, text);
        // A missing button fails with its label in the message rather than with a
        // NullPointerException.
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        return button;
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // sureMp is the confirm button of the latest dialog; the cancel and refund actions go
        // ahead only after it.
        dialog.findViewById(R.id.sureMp).performClick();
    }

    @Test
    public void bookingLocksTheSlotAndHandsTheOrderToPayment() throws Exception {
        logInAtHospital();
        RegisteredActivity booking = openBooking();
        assertEquals("15.00元", text(booking, R.id.id_fee));
        booking.findViewById(R.id.id_agreement).performClick();
        RegistrationRgreementActivity agreement = Robolectric.buildActivity(RegistrationRgreementActivity.class,
                StandIn.nextStartedActivity()).setup().get();
        assertTrue(text(agreement, R.id.tvContent).length() > 0);

        booking.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the agreement box ticked the submit is refused on the screen and nothing is
        // locked.
        assertEquals("请勾选挂号协议", ShadowToast.getTextOfLatestToast());

        booking.findViewById(R.id.cbRegulation).performClick();
        booking.findViewById(R.id.submit).performClick();
        Intent pay = StandIn.nextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayParmse order = (PayParmse) pay.getSerializableExtra("payParmse");
        assertEquals("15.00", order.getShouldPay());
        // The order handed to payment carries the fee and a positive expiry for the held slot.
        assertTrue(order.getExpire() > 0);

        // The slot is held for this patient: booking it again is refused.
        booking.findViewById(R.id.submit).performClick();
        StandIn.idleUntil(() -> "该就诊人已预约此号源".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aHospitalThatNeedsACardTakesThePatientsCardFromThePicker() throws Exception {
        logInAtHospital();
        // Saving the hospital again with config_regCard 1 makes the screen require a visit card.
        Constants.saveCurrentHospital(StandIn.context(), new Gson().fromJson(
                "{\"hid\":\"h1001\",\"config_regCard\":1}", Hospital.DataEntity.class));
        RegisteredActivity booking = openBooking();
        booking.findViewById(R.id.cbRegulation).performClick();
        booking.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择就诊卡", ShadowToast.getTextOfLatestToast());

        Store store = standIn.server.store();
        // The card is added after the screen has loaded; the picker asks for cards when it is
        // opened, so it lists this one.
        store.patients().addCard(store.patients().patient(store.user("13800000101"), user.getUpid()),
                Patients.TYPE_VISIT_CARD, HID, "沈阳市第一人民医院", "0007654321");
        booking.findViewById(R.id.patient_card_select_ll).performClick();
        // Both the sheet and its card row must be present before the row can be clicked.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && StandIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0007654321") != null);
        StandIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0007654321").performClick();
        assertEquals("0007654321", text(booking, R.id.patient_card_content_tv));
        booking.findViewById(R.id.submit).performClick();
        assertEquals(PayActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payingAtAHospitalThatNeedsACardBooksWithThePatientsCard() throws Exception {
        logInAtHospital();
        Constants.saveCurrentHospital(StandIn.context(), new Gson().fromJson(
                "{\"hid\":\"h1001\",\"config_regCard\":1}", Hospital.DataEntity.class));
        Store store = standIn.server.store();
        // Here the server's hospital record asks for a card too, and the card exists before the
        // screen opens, so the screen fills it in without the picker.
        store.hospital(HID).addProperty("config_regCard", 1);
        store.patients().addCard(store.patients().patient(store.user("13800000101"), user.getUpid()),
                Patients.TYPE_VISIT_CARD, HID, "沈阳市第一人民医院", "0007654321");
        RegisteredActivity booking = openBooking();
        StandIn.idleUntil(() -> "0007654321".equals(text(booking, R.id.patient_card_content_tv)));
        booking.findViewById(R.id.id_paywitch).performClick();
        StandIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "到院缴费").performClick();
        booking.findViewById(R.id.cbRegulation).performClick();
        booking.findViewById(R.id.submit).performClick();
        assertEquals(RegisteredHistoryActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePatientSheetListsThePatientsWithTheirCardsHereAndChangesTheBookingsPatient() throws Exception {
        logInAtHospital();
        Constants.saveCurrentHospital(StandIn.context(), new Gson().fromJson(
                "{\"hid\":\"h1001\",\"config_regCard\":1}", Hospital.DataEntity.class));
        Patients patients = standIn.server.store().patients();
        // A second patient with cards at two hospitals; only the card for HID may be filled in
        // when he is picked.
        Patients.Patient son = patients.add(standIn.server.store().user("13800000101"), "王小明", "210102201506013019",
                "13900000001", new String[1]);
        patients.addCard(son, Patients.TYPE_VISIT_CARD, "h1002", "大连市中心医院", "0000000002");
        patients.addCard(son, Patients.TYPE_VISIT_CARD, HID, "沈阳市第一人民医院", "0000000001");
        RegisteredActivity booking = openBooking();
        booking.findViewById(R.id.id_switch).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && StandIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "王小明 (****3019)") != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each sheet row shows the name and the last four digits of the ID number, so both
        // patients must be listed.
        assertTrue(StandIn.findText(sheet, "赵敏 (****1234)") != null);
        StandIn.findText(sheet, "王小明 (****3019)").performClick();
        assertEquals("王小明", text(booking, R.id.id_name));
        // The card shown belongs to the picked patient at this hospital, not the card for the
        // other hospital.
        assertEquals("0000000001", text(booking, R.id.patient_card_content_tv));
    }

    @Test
    public void payingAtTheHospitalRegistersDirectlyAndOpensTheHistory() throws Exception {
        logInAtHospital();
        RegisteredActivity booking = openBooking();
        booking.findViewById(R.id.id_paywitch).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        StandIn.findText(sheet.getWindow().getDecorView(), "到院缴费").performClick();
        assertEquals("到院缴费", text(booking, R.id.id_payType));

        booking.findViewById(R.id.cbRegulation).performClick();
        booking.findViewById(R.id.submit).performClick();
        // Paying at the hospital skips PayActivity: the booking is registered at once and the
        // history opens on it.
        assertEquals(RegisteredHistoryActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        RegisteredHistoryActivity history = openHistory(1);
        assertEquals("挂号成功(到院缴费)", row(history, 0).getStatusText());
    }

    @Test
    public void bookingWithoutAPatientIsRefusedWithTheScreensMessage() throws Exception {
        logInAtHospital();
        // Removing the user's first patient leaves none, so the screen fills no patient name and
        // the wait below checks the doctor only.
        standIn.server.store().patients().remove(standIn.server.store().patients()
                .patientsOf(standIn.server.store().user("13800000101")).get(0));
        Intent intent = new Intent(StandIn.context(), RegisteredActivity.class)
                .putExtra("tpid", TPID).putExtra("hid", HID).putExtra("date", "").putExtra("did", "dr1001");
        RegisteredActivity booking = Robolectric.buildActivity(RegisteredActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> text(booking, R.id.id_doctor).equals("王建国"));

        booking.findViewById(R.id.cbRegulation).performClick();
        booking.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择就诊人!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingLoggedOutGoesToLogin() {
        Constants.saveCurrentHospital(StandIn.context(), new Gson().fromJson("{\"hid\":\"h1001\"}", Hospital.DataEntity.class));
        Intent intent = new Intent(StandIn.context(), RegisteredActivity.class).putExtra("tpid", TPID).putExtra("hid", HID);
        // With no one logged in, the booking screen sends the user to LoginActivity.
        Robolectric.buildActivity(RegisteredActivity.class, intent).setup();
        assertEquals(LoginActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyCancelsALockAndGivesTheSlotBack() throws Exception {
        logInAtHospital();
        lockSlot();
        RegisteredHistoryActivity history = openHistory(1);
        assertEquals("待支付", row(history, 0).getStatusText());
        assertEquals(View.VISIBLE, history.findViewById(R.id.id_orderTipsTv).getVisibility());
        // The lock takes one of the 20 free slots.
        assertEquals(19, freeSlots());

        button(rowView(history, 0), "取消挂号").performClick();
        confirmDialog();
        StandIn.idleUntil(() -> "已取消".equals(row(history, 0).getStatusText()));
        // Cancelling the lock gives the slot back, and a second lockSlot call for the same patient
        // is then accepted again.
        assertEquals(20, freeSlots());

        // The same patient can lock the slot anew.
        lockSlot();
    }

    @Test
    public void historyPaysALockedTicketThroughThePayScreen() throws Exception {
        logInAtHospital();
        lockSlot();
        RegisteredHistoryActivity history = openHistory(1);
        button(rowView(history, 0), "立即支付").performClick();
        Intent pay = StandIn.nextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay button forwards the hospital id that PayActivity needs.
        assertEquals(HID, pay.getStringExtra("hid"));
    }

    @Test
    public void detailShowsALockWithPayAndCancelsItAndTheCancelledOrderOffersNeither() throws Exception {
        logInAtHospital();
        String id = lockSlot();
        Intent intent = new Intent(StandIn.context(), RegisteredDetailActivity.class)
                .putExtra("id", id).putExtra("hid", HID).putExtra("tpid", TPID).putExtra("upid", user.getUpid());
        RegisteredDetailActivity detail = Robolectric.buildActivity(RegisteredDetailActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> text(detail, R.id.tv_states).equals("待支付"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_pay).getVisibility());
        assertEquals("15.00", text(detail, R.id.tv_fee));

        detail.findViewById(R.id.id_cancle).performClick();
        confirmDialog();
        // Cancelling from the detail closes the screen; the history then shows the order as
        // cancelled.
        StandIn.idleUntil(detail::isFinishing);
        assertEquals("已取消", row(openHistory(1), 0).getStatusText());

        // Reopening with the same intent shows the cancelled order with both the cancel and pay
        // buttons gone.
        RegisteredDetailActivity cancelled = Robolectric.buildActivity(RegisteredDetailActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> text(cancelled, R.id.tv_states).equals("已取消"));
        assertEquals(View.GONE, cancelled.findViewById(R.id.id_cancle).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_pay).getVisibility());
    }

    @Test
    public void aFinishedVisitLeadsToTheDoctorsEvaluationWithItsRecordIdAndIsEvaluatedOnce() throws Exception {
        logInAtHospital();
        String id = lockSlot();
        // The server marks the ticket's visit as done, so the history shows it as visited and
        // offers an evaluation.
        standIn.server.finishVisit(id);
        RegisteredHistoryActivity history = openHistory(1);
        assertEquals("已就诊", row(history, 0).getStatusText());

        button(rowView(history, 0), "评价").performClick();
        Intent evaluate = StandIn.nextStartedActivity();
        assertEquals(DoctorEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        // The evaluation screen receives the ticket id as its record id.
        assertEquals(id, evaluate.getStringExtra("rid"));

        ActivityController<DoctorEvaluateActivity> screen = DoctorEvaluateActivityTest.open(evaluate.getStringExtra("rid"));
        // Rates each of the four bars 4 before committing; after the commit the row no longer
        // offers an evaluation.
        for (int bar = 0; bar < 4; bar++) {
            DoctorEvaluateActivityTest.rate(screen, bar, 4);
        }
        DoctorEvaluateActivityTest.commit(screen);
        StandIn.idleUntil(() -> screen.get().isFinishing());
        assertNull(StandIn.findText(rowView(openHistory(1), 0), "评价"));
    }

    /** The pay screen as PayController opens it for a locked ticket. */
    private PayActivity openPay() throws Exception {
        logInAtHospital();
        lockSlot();
        RegisteredHistoryActivity history = openHistory(1);
        button(rowView(history, 0), "立即支付").performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, StandIn.nextStartedActivity()).setup().get();
        // Both payment choices must be visible before either can be picked.
        StandIn.idleUntil(() -> pay.findViewById(R.id.zfb_pay_layout).getVisibility() == View.VISIBLE
                && pay.findViewById(R.id.wx_pay_layout).getVisibility() == View.VISIBLE);
        return pay;
    }

    @Test
    public void alipayAnsweredUnpaidLeavesTheOrderUnpaid() throws Exception {
        PayActivity pay = openPay();
        assertEquals("15.00元", text(pay, R.id.id_ordersurefee));

        pay.findViewById(R.id.zfb_pay_layout).performClick();
        pay.findViewById(R.id.idPay).performClick();
        // PayTask answers unpaid by default, so Alipay fails and the order stays waiting for
        // payment.
        StandIn.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待支付", row(openHistory(1), 0).getStatusText());
    }

    @Test
    public void wechatAnsweredUnpaidEndsInItsEntryScreenAsFailed() throws Exception {
        PayActivity pay = openPay();
        pay.findViewById(R.id.wx_pay_layout).performClick();
        pay.findViewById(R.id.idPay).performClick();
        Intent answer = StandIn.nextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // WeChat's answer arrives by WXPayEntryActivity; built here, it shows the failure toast
        // and closes.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void alipayAnsweredPaidGoesOnToTheHistoryAfterTheWaitAndThePaidTicketIsRefunded() throws Exception {
        PayActivity pay = openPay();
        PayTask.answerPaid(true);
        pay.findViewById(R.id.zfb_pay_layout).performClick();
        pay.findViewById(R.id.idPay).performClick();
        StandIn.idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server marks the order's bill as paid; after a further three-second wait the pay
        // screen opens the history and closes.
        standIn.server.orderPaid(((PayParmse) pay.getIntent().getSerializableExtra("payParmse")).getBillId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent opened = StandIn.nextStartedActivity();
        assertEquals(RegisteredHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(pay.isFinishing());

        RegisteredHistoryActivity history = Robolectric.buildActivity(RegisteredHistoryActivity.class, opened).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("挂号成功", row(history, 0).getStatusText());
        list.performItemClick(null, 0, 0);
        RegisteredDetailActivity detail = Robolectric.buildActivity(RegisteredDetailActivity.class,
                StandIn.nextStartedActivity()).setup().get();
        StandIn.idleUntil(() -> text(detail, R.id.tv_states).equals("挂号成功"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.li_barCode).getVisibility());
        // The barcode on a successful booking encodes the patient's upid.
        assertEquals(user.getUpid(), HealCardManageActivityTest.decode(((BitmapDrawable)
                ((ImageView) detail.findViewById(R.id.iv_barCode)).getDrawable()).getBitmap()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.id_cancle).getVisibility());
        // For a paid booking the cancel button is relabelled as a refund; after the refund the
        // slot count is back to 20.
        assertEquals("退号", text(detail, R.id.id_cancle));
        detail.findViewById(R.id.id_cancle).performClick();
        confirmDialog();
        StandIn.idleUntil(detail::isFinishing);
        assertEquals("已退号", row(openHistory(1), 0).getStatusText());
        assertEquals(20, freeSlots());
    }
}
