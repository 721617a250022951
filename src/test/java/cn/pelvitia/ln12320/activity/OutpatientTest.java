/*
 * Covers three outpatient screens for a user who holds a visit card at one hospital: the bill
 * list, the lab report list and the queue list. On the bill list, the unpaid tab leads to payment
 * and the paid tab leads to a bill's detail. The lab reports list in pages and open a result
 * table. logInWithCard puts the card into the StandIn server's store before any screen opens, so
 * that the screens' requests find it. The queue test books a second account first, so the user's
 * own ticket has one person ahead of it.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.adapter.PayListAdapter;
import cn.pelvitia.ln12320.bean.CheckListBean;
import cn.pelvitia.ln12320.bean.PayParmse;
import cn.pelvitia.ln12320.bean.TicketLockBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.stubserver.Patients;
import cn.pelvitia.ln12320.stubserver.Store;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Bills, lab reports and the queue at the first hospital that offers each, for the user's own
 * visit card there.
 */
@RunWith(RobolectricTestRunner.class)
public class OutpatientTest {

    /**
     * The account that logInWithCard logs in with and then looks up in the store.
     */
    private static final String PHONE = "13800000102";

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by logInWithCard; the queue test books its ticket with this user's upid.
     */
    private Users.DataEntity user;

    /** Logs in and gives the user's own patient a visit card at the first hospital. */
    private void logInWithCard() throws Exception {
        user = standIn.login(PHONE, "钱多多");
        Store store = standIn.server.store();
        Patients.Patient self = store.patients().patientsOf(store.user(PHONE)).get(0);
        // The card is written straight into the store, so no screen takes part in adding it.
        store.patients().addCard(self, Patients.TYPE_VISIT_CARD, "h1001", "沈阳市第一人民医院", "0001234567");
    }

    /**
     * Lists fill from asynchronous requests, so this waits until an adapter holds exactly the
     * given number of rows; any other count keeps it waiting.
     */
    private static ListView list(Activity activity, int id, int rows) {
        ListView list = (ListView) activity.findViewById(id);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void billsShowUnpaidAndPaidAndAnUnpaidBillIsPaidThroughThePayScreen() throws Exception {
        logInWithCard();
        PayListActivity.launch(StandIn.context(), false);
        // launch only starts the screen, so the activity is built from the intent that StandIn
        // captured.
        PayListActivity bills = Robolectric.buildActivity(PayListActivity.class, StandIn.nextStartedActivity()).setup().get();
        ListView unpaid = list(bills, R.id.lv, 1);
        android.view.View bill = unpaid.getAdapter().getView(0, null, unpaid);
        // The bill row shows a total of 61.00, while the payment order below carries 30.50 as the
        // amount due. The test pins both figures as the seeded bill produces them.
        assertNotNull(StandIn.findText(bill, "合计: ¥61.00"));
        StandIn.findText(bill, "立即缴费").performClick();
        Intent pay = StandIn.nextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayParmse order = (PayParmse) pay.getSerializableExtra("payParmse");
        // The bill's pay button passes a PayParmse extra of type "3" to the payment screen.
        assertEquals("3", order.getType());
        assertEquals("30.50", order.getShouldPay());

        // The paid tab lists the bill of 20 days ago; the one of 200 days is outside its 3 months.
        StandIn.findText(bills.findViewById(R.id.tvMainTitle), "已缴费").performClick();
        ListView paid = (ListView) bills.findViewById(R.id.lv);
        // The unpaid tab also had one row, so a count check alone could pass on the old list; the
        // wait also requires a PayListAdapter.
        StandIn.idleUntil(() -> paid.getAdapter() instanceof PayListAdapter && paid.getAdapter().getCount() == 1);
        paid.performItemClick(null, 0, 0);
        Intent detailIntent = StandIn.nextStartedActivity();
        PayListDetailActivity detail = Robolectric.buildActivity(PayListDetailActivity.class, detailIntent).setup().get();
        // The detail loads its total asynchronously, and the test ends once the fee row reads
        // ¥22.80.
        StandIn.idleUntil(() -> ((TextView) detail.findViewById(R.id.layoutTotalFee).findViewById(R.id.tv_value))
                .getText().toString().equals("¥22.80"));
    }

    @Test
    public void labReportsOfTheLastTwoDaysListInPagesAndOpenTheirResultTable() throws Exception {
        logInWithCard();
        // The seeded report templates are read as a live JsonArray and extended in place. Ten
        // numbered copies make eleven reports: ten on the first page and the eleventh on the next.
        JsonArray templates = standIn.server.store().seed("reports").getAsJsonArray();
        for (int i = 1; i <= 10; i++) {
            // deepCopy keeps each copy's new item name off template 0, so index 0 still reads 血常规.
            JsonObject again = templates.get(0).getAsJsonObject().deepCopy();
            again.addProperty("aItem", "血常规复查" + i);
            templates.add(again);
        }
        CheckListActivity reports = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        // The search is pressed only after the patient line shows the user, so the patient has
        // loaded.
        StandIn.idleUntil(() -> text(reports, R.id.tv_patient).startsWith("钱多多"));
        reports.findViewById(R.id.btnSearch).performClick();
        ListView found = list(reports, R.id.lv, 10);
        // the next page, after which the load-more footer goes so that another load may start
        HospitalListActivityTest.swipeUpToLoadMore((SwipeRefreshView) reports.findViewById(R.id.swiperefresh), found);
        StandIn.idleUntil(() -> found.getAdapter().getCount() == 11 && found.getFooterViewsCount() == 0);
        // Index 10 is the eleventh row, which is the last copy added; index 0 is the unchanged
        // template.
        assertEquals("血常规复查10", ((CheckListBean.DataEntity) found.getAdapter().getItem(10)).getAItem());
        CheckListBean.DataEntity report = (CheckListBean.DataEntity) found.getAdapter().getItem(0);
        assertEquals("血常规", report.getAItem());

        found.performItemClick(null, 0, 0);
        CheckListDetailActivity detail = Robolectric.buildActivity(CheckListDetailActivity.class,
                StandIn.nextStartedActivity()).setup().get();
        assertNotNull(StandIn.findText(detail.findViewById(R.id.linContent), "白细胞计数"));
        assertNotNull(StandIn.findText(detail.findViewById(R.id.linContent), "偏低"));
    }

    /** Registers the logged-in user's own patient for today's slot, as the booking screen does. */
    private static void registerToday(Users.DataEntity patient) {
        List<TicketLockBean> box = new ArrayList<>();
        // Both accounts book the same slot code at the same hospital, so the second booking draws
        // the next number.
        NetCon.registerHospital(StandIn.context(), "t100108", "h1001", patient.getUpid(), "", RegistrationTest.into(box), TicketLockBean.class);
        // RegistrationTest's into and await gather the booking's response and hold the test until
        // it arrives.
        RegistrationTest.await(box);
    }

    @Test
    public void queueShowsTodaysTicketWithItsNumberAndThoseAhead() throws Exception {
        // The other account books first. The user's own booking, made next, is then number 2 with
        // one person ahead, as the row asserts.
        registerToday(standIn.login("13800000103", "孙立"));
        logInWithCard();
        registerToday(user);

        QueueListActivity queue = Robolectric.buildActivity(QueueListActivity.class).setup().get();
        ListView lists = list(queue, R.id.lvRec, 1);
        android.view.View row = lists.getAdapter().getView(0, null, lists);
        assertNotNull(StandIn.findText(row, "2"));
        assertNotNull(StandIn.findText(row, "前面排队人数: 1"));
    }
}
