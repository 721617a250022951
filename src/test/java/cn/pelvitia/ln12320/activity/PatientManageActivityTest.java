/*
 * Each test starts logged in through logIn and seeds extra patients straight into the StandIn
 * server's store. Screens are built from the intent the previous screen started. SMS codes are
 * read back from the server after a screen has asked for one. Helpers wait on a visible text, a
 * toast or the screen finishing, because loads and submissions complete asynchronously. The edit
 * result is handed to the detail screen by the test itself.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.stubserver.Patients;
import cn.pelvitia.ln12320.stubserver.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 就诊人管理: the list, adding and editing a patient with the SMS code, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PatientManageActivityTest {

    /**
     * Used only to log in and to look up the account's record.
     */
    private static final String PHONE = "13800000009";

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The store's record of the account, used to seed and read its patients.
     */
    private Store.User user;

    @Before
    public void logIn() throws Exception {
        standIn.login(PHONE, "王五");
        user = standIn.server.store().user(PHONE);
    }

    private Patients patients() {
        return standIn.server.store().patients();
    }

    /**
     * Returns the row's name, or "+" when the row's content block is hidden, which marks the
     * trailing add row.
     */
    private static String rowName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(R.id.content).getVisibility() == View.VISIBLE
                ? ((TextView) row.findViewById(R.id.tv)).getText().toString() : "+";
    }

    /**
     * Waits until the title shows the count out of 7. The count includes the account's own
     * patient, so a fresh account reads 1/7.
     */
    private static ActivityController<PatientManageActivity> openList(String count) {
        ActivityController<PatientManageActivity> list = Robolectric.buildActivity(PatientManageActivity.class,
                new Intent(StandIn.context(), PatientManageActivity.class)).setup();
        TextView title = (TextView) list.get().findViewById(R.id.tv_patient);
        StandIn.idleUntil(() -> title.getText().toString().equals("联系人  (" + count + "/7)"));
        return list;
    }

    /**
     * Every form row reuses the same inner ids, so the field is searched for inside its row
     * container.
     */
    private static EditText field(Activity activity, int container, int id) {
        return activity.findViewById(container).findViewById(id);
    }

    /** Fills the add screen, asks for the SMS code and returns it as the stand-in issued it. */
    private String fill(Activity add, String name, String idCode, String phone) {
        field(add, R.id.patientView, R.id.et_addPatiet).setText(name);
        field(add, R.id.patientCardView, R.id.et_addPatiet).setText(idCode);
        field(add, R.id.patientPhoneView, R.id.et_addPatiet).setText(phone);
        // The wait on the countdown text makes sure the code request went out before the code is
        // read from the server.
        add.findViewById(R.id.vcodeView).findViewById(R.id.tv).performClick();
        TextView button = add.findViewById(R.id.vcodeView).findViewById(R.id.tv);
        StandIn.idleUntil(() -> button.getText().toString().endsWith("秒后重新获取"));
        assertFalse(button.isEnabled());
        return standIn.server.lastSmsCode(phone);
    }

    /**
     * With a toast given, waits for exactly that text. With null, waits for the screen to finish,
     * which is how success shows.
     */
    private static void submit(Activity add, int button, String code, String toast) {
        field(add, R.id.vcodeView, R.id.et).setText(code);
        add.findViewById(button).performClick();
        if (toast != null) {
            StandIn.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } else {
            StandIn.idleUntil(add::isFinishing);
        }
    }

    @Test
    public void listShowsThePatientsOutOfSevenAndOpensADetailOrTheAddScreen() {
        patients().add(user, "王小明", "210102201506013019", "13900000001", new String[1]);
        // One seeded patient plus the account's own gives 2/7.
        ActivityController<PatientManageActivity> controller = openList("2");
        ListView list = (ListView) controller.get().findViewById(R.id.lvPatient);

        // Two patients and the add row make three rows.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("王五", rowName(list, 0));
        assertEquals("王小明", rowName(list, 1));
        assertEquals("+", rowName(list, 2));
        shadowOf(list).performItemClick(1);
        Intent detail = StandIn.nextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("王小明", ((PatientListBean.DataEntity) detail.getSerializableExtra("patient")).getName());
        shadowOf(list).performItemClick(2);
        assertEquals(AddPatientActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addedPatientShowsInTheListAndAnEditFromItsDetailGoesBackWithTheNewPhone() {
        ActivityController<PatientManageActivity> controller = openList("1");
        ListView list = (ListView) controller.get().findViewById(R.id.lvPatient);
        shadowOf(list).performItemClick(1);
        AddPatientActivity add = Robolectric.buildActivity(AddPatientActivity.class, StandIn.nextStartedActivity()).setup().get();
        assertEquals("添加就诊人", ((TextView) add.findViewById(R.id.tvMainTitle)).getText().toString());
        String code = fill(add, "赵小丽", "210102198503152027", "13900000002");
        submit(add, R.id.tv_next, code, null);

        // The list is expected to reload on resume, so a pause followed by a resume brings in the
        // new patient.
        controller.pause().resume();
        StandIn.idleUntil(() -> ((TextView) controller.get().findViewById(R.id.tv_patient)).getText().toString().contains("(2/7)"));
        assertEquals("赵小丽", rowName(list, 1));

        shadowOf(list).performItemClick(1);
        ActivityController<PatientDetailActivity> detail = Robolectric.buildActivity(PatientDetailActivity.class,
                StandIn.nextStartedActivity()).setup();
        detail.get().findViewById(R.id.tv_modify).performClick();
        Intent editIntent = StandIn.nextStartedActivity();
        AddPatientActivity edit = Robolectric.buildActivity(AddPatientActivity.class, editIntent).setup().get();
        // In edit mode the ID number shows in a plain text view, not in the editable field.
        assertEquals("210102198503152027", ((TextView) edit.findViewById(R.id.tv_idCard)).getText().toString());
        assertEquals("赵小丽", field(edit, R.id.patientView, R.id.et_addPatiet).getText().toString());
        field(edit, R.id.patientPhoneView, R.id.et_addPatiet).setText("13900000003");
        edit.findViewById(R.id.vcodeView).findViewById(R.id.tv).performClick();
        // Unlike fill, this waits only for the server to hold a code issued to the new number.
        StandIn.idleUntil(() -> standIn.server.lastSmsCode("13900000003") != null);
        submit(edit, R.id.tv_modify, standIn.server.lastSmsCode("13900000003"), null);

        // Both screens are built separately, so the test passes the edit screen's result code and
        // intent to the detail screen by hand.
        shadowOf(detail.get()).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TextView phone = detail.get().findViewById(R.id.layoutPatientPhone).findViewById(R.id.tv_result);
        assertEquals("13900000003", phone.getText().toString());
        // Index 1 is the added patient, after the account's own patient at index 0.
        assertEquals("13900000003", patients().patientsOf(user).get(1).phone);
    }

    @Test
    public void badPhoneIdNumberOrCodeAndAnEighthPatientAreRefused() {
        // A plain intent with no patient opens the screen in add mode.
        AddPatientActivity add = Robolectric.buildActivity(AddPatientActivity.class,
                new Intent(StandIn.context(), AddPatientActivity.class)).setup().get();
        field(add, R.id.patientView, R.id.et_addPatiet).setText("钱七");
        field(add, R.id.patientCardView, R.id.et_addPatiet).setText("210102196001011014");
        // A ten-digit phone is refused first, even though the code 123456 was never issued.
        field(add, R.id.patientPhoneView, R.id.et_addPatiet).setText("1390000001");
        submit(add, R.id.tv_next, "123456", "请输入正确电话号码");

        // This number differs from the one set before only in its final check character, so it
        // fails the ID check although the code is right.
        String code = fill(add, "钱七", "210102196001011015", "13900000004");
        submit(add, R.id.tv_next, code, "请输入正确的身份证号码");
        field(add, R.id.patientCardView, R.id.et_addPatiet).setText("210102196001011014");
        // Picks a code that cannot equal the issued one: 000001 if the issued code is 000000,
        // otherwise 000000.
        submit(add, R.id.tv_next, code.equals("000000") ? "000001" : "000000", "验证码错误");

        // Six more valid ID numbers bring the account to seven patients, counting its own.
        String[] ids = {"210102197002022027", "21010219800303303X", "210102199004044042", "210102200005055056",
                "210102201006066069", "21010220180808404X"};
        for (String id : ids) {
            // Each name is made unique from the last two characters of its ID number.
            patients().add(user, "孙" + id.substring(16), id, "13900000005", new String[1]);
        }
        // With seven patients, even a valid ID and the right code are refused, and the add screen
        // stays open.
        submit(add, R.id.tv_next, code, "最多只能添加7个就诊人");
        assertFalse(add.isFinishing());
        assertEquals(7, patients().patientsOf(user).size());

        ListView list = (ListView) openList("7").get().findViewById(R.id.lvPatient);
        assertEquals(7, list.getAdapter().getCount());
        // With the list full, all seven rows are patients and no add row follows.
        assertTrue(!rowName(list, 6).equals("+"));
    }
}
