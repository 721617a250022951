/*
 * Exercises the health-card application form for the user and for a child, and the add-child flow
 * of the health-card manage screen. Form checks are found by submitting and waiting for each
 * expected toast, then filling in the field it names. A valid submit starts
 * RealNameVerificationActivity, or VerificationResultActivity once the realState preference is
 * true, with the child sent as ChildBean JSON in the children extra. The relation chosen in the
 * dialog travels as a numeric code, and the second test shows that the offered relations follow
 * the user's sex. The third test follows a child through CreateChildrenHealCardActivity, an
 * EventBus post and the server's health-card store back to the manage screen's list.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.bean.pageinitdata.ChildBean;
import cn.pelvitia.ln12320.stubserver.HealthCards;
import cn.pelvitia.ln12320.stubserver.Store;
import cn.pelvitia.ln12320.tools.UserUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Applying for a health card (self or child, handed to real-name verification) and adding a child. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForHealCardActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Collects every ChildBean posted on the default EventBus; greenrobot EventBus 2 matches the
     * public onEvent name and the parameter type.
     */
    public static class Children {
        final List<ChildBean> posted = new ArrayList<>();

        public void onEvent(ChildBean child) {
            posted.add(child);
        }
    }

    /**
     * Waits rather than asserting at once, so a toast shown after an asynchronous check is still
     * seen. Only the latest toast is compared.
     */
    private static void submitShows(View submit, String toast) {
        submit.performClick();
        StandIn.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void formsAreCheckedAndHandedToRealNameVerificationWithTheChildOfTheChosenRelation() throws Exception {
        standIn.login("13800000013", "冯一");
        ApplyForHealCardActivity apply = Robolectric.buildActivity(ApplyForHealCardActivity.class,
                new Intent(StandIn.context(), ApplyForHealCardActivity.class)).setup().get();
        // The self form's name field comes prefilled with the logged-in user's name, so the first
        // submit is valid without any typing.
        EditText myName = (EditText) apply.findViewById(R.id.myself_name_edt).findViewById(R.id.et);
        assertEquals("冯一", myName.getText().toString());
        View submit = apply.findViewById(R.id.sumbit_tv);
        // A valid self submit goes straight to verification with mySelf true and no children
        // extra.
        submit.performClick();
        Intent self = StandIn.nextStartedActivity();
        assertEquals(RealNameVerificationActivity.class.getName(), self.getComponent().getClassName());
        assertTrue(self.getBooleanExtra("mySelf", false));
        assertEquals("冯一", self.getStringExtra("myName"));
        assertNull(self.getStringExtra("children"));
        // The test expects a name of one space to be refused like an empty one; the name is then
        // restored so the self form is valid again.
        myName.setText(" ");
        submitShows(submit, "请填写你的证件号对应的姓名");
        myName.setText("冯一");

        // This toggle swaps the visible form from self to child; the later submits check only the
        // child fields.
        apply.findViewById(R.id.my_child_tv).performClick();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.my_child_ll).getVisibility());
        assertEquals(View.GONE, apply.findViewById(R.id.myself_ll).getVisibility());
        // The child ID is checked before the relation, so the relation message appears only once
        // ID and name are filled.
        submitShows(submit, "请填写身份证号");
        ((EditText) apply.findViewById(R.id.select_child_id_edt)).setText("210102201209097025");
        ((EditText) apply.findViewById(R.id.select_child_name_edt)).setText("李小雨");
        submitShows(submit, "请选择儿童关系");
        apply.findViewById(R.id.select_ralation_with_child_rl).performClick();
        AddCardsActivityTest.clickText(ShadowDialog.getLatestDialog(), "父女");
        assertEquals("父女", ((TextView) apply.findViewById(R.id.select_child_relation_result_tv)).getText().toString());
        submit.performClick();
        Intent child = StandIn.nextStartedActivity();
        assertEquals(RealNameVerificationActivity.class.getName(), child.getComponent().getClassName());
        assertFalse(child.getBooleanExtra("mySelf", true));
        ChildBean bean = new Gson().fromJson(child.getStringExtra("children"), ChildBean.class);
        assertEquals("李小雨", bean.getName());
        assertEquals("210102201209097025", bean.getIdCard());
        // 父女, picked by this user, is sent as relation code "2"; the phone comes from the login,
        // not from the form.
        assertEquals("2", bean.getRelation());
        assertEquals("13800000013", bean.getPhone());

        // commit writes synchronously, so the next click already sees realState as true and skips
        // verification.
        apply.getSharedPreferences("realState", 0).edit().putBoolean("realState", true).commit();
        submit.performClick();
        Intent verified = StandIn.nextStartedActivity();
        assertEquals(VerificationResultActivity.class.getName(), verified.getComponent().getClassName());
        assertEquals("2", new Gson().fromJson(verified.getStringExtra("children"), ChildBean.class).getRelation());
        // Only this device holds the flag: the stand-in refuses the card and the panel says why.
        VerificationResultActivity card = Robolectric.buildActivity(VerificationResultActivity.class, verified).setup().get();
        // The result screen's failure panel shows only after its request returns, so the test
        // waits for it.
        StandIn.idleUntil(() -> card.findViewById(R.id.fail_ll).getVisibility() == View.VISIBLE);
        assertEquals("请先完成实名认证", ((TextView) card.findViewById(R.id.fail_reason_tv)).getText().toString());
    }

    @Test
    public void aMotherIsOfferedTheMothersRelationsWithTheirOwnCodes() throws Exception {
        // Rebuilds the login data as JSON with sex set to "2" and wraps it in a code and data
        // reply that Users parses, so the saved user reads as female.
        JsonObject data = new Gson().toJsonTree(standIn.login("13800000016", "卫四")).getAsJsonObject();
        data.addProperty("sex", "2");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.add("data", data);
        UserUtils.saveUser(StandIn.context(), new Gson().fromJson(reply, Users.class));
        ApplyForHealCardActivity apply = Robolectric.buildActivity(ApplyForHealCardActivity.class,
                new Intent(StandIn.context(), ApplyForHealCardActivity.class)).setup().get();
        apply.findViewById(R.id.my_child_tv).performClick();
        ((EditText) apply.findViewById(R.id.select_child_id_edt)).setText("210102201209097025");
        ((EditText) apply.findViewById(R.id.select_child_name_edt)).setText("李小雨");
        apply.findViewById(R.id.select_ralation_with_child_rl).performClick();
        AddCardsActivityTest.clickText(ShadowDialog.getLatestDialog(), "母女");
        apply.findViewById(R.id.sumbit_tv).performClick();
        String children = StandIn.nextStartedActivity().getStringExtra("children");
        // For this user, 母女 is offered and sent as code "1".
        assertEquals("1", new Gson().fromJson(children, ChildBean.class).getRelation());
    }

    @Test
    public void addChildFooterCreatesTheChildsCardAfterTheIdentityAndRelationChecks() throws Exception {
        standIn.login("13800000014", "陈二");
        Store.User user = standIn.server.store().user("13800000014");
        HealthCards cards = standIn.server.store().healthCards();
        // The user is given a resident card, set as the main index before the manage screen opens;
        // the screen then counts children out of 5.
        UserUtils.setMainIndex(StandIn.context(), cards.issueResidentCard(user));
        HealCardManageActivity manage = Robolectric.buildActivity(HealCardManageActivity.class,
                new Intent(StandIn.context(), HealCardManageActivity.class)).setup().get();
        TextView count = (TextView) manage.findViewById(R.id.my_child_num_tv);
        // The count text is filled in after loading, so it is awaited; it starts at 0 of 5.
        StandIn.idleUntil(() -> "我的儿童（0/5）".equals(count.getText().toString()));
        manage.findViewById(R.id.add_child_ll).performClick();
        Intent opened = StandIn.nextStartedActivity();
        assertEquals("陈二", opened.getStringExtra("myName"));
        CreateChildrenHealCardActivity create = Robolectric.buildActivity(CreateChildrenHealCardActivity.class, opened).setup().get();
        assertEquals("陈二", ((TextView) create.findViewById(R.id.order_tuielage_name_tv)).getText().toString());

        Children children = new Children();
        EventBus.getDefault().register(children);
        try {
            View confirm = create.findViewById(R.id.wolo_child_confirm_tv);
            // With nothing filled in, the ID is the first check reported.
            submitShows(confirm, "请填写身份证号");
            create.findViewById(R.id.wolo_select_ralation_with_child_rl).performClick();
            // The relation is picked before ID and name. The first name is refused as not matching
            // the ID; once the name is fixed, the relation is refused until 父子 is picked.
            AddCardsActivityTest.clickText(ShadowDialog.getLatestDialog(), "父女");
            ((EditText) create.findViewById(R.id.select_child_id_edt)).setText("210102201903036011");
            ((EditText) create.findViewById(R.id.select_child_name_edt)).setText("李小东");
            submitShows(confirm, "儿童姓名与身份证号不符");
            ((EditText) create.findViewById(R.id.select_child_name_edt)).setText("李小乐");
            submitShows(confirm, "与儿童的关系不符");
            create.findViewById(R.id.wolo_select_ralation_with_child_rl).performClick();
            AddCardsActivityTest.clickText(ShadowDialog.getLatestDialog(), "父子");
            confirm.performClick();
            StandIn.idleUntil(create::isFinishing);

            // Exactly one ChildBean is posted after the confirm succeeds, carrying code "4" for
            // 父子.
            assertEquals(1, children.posted.size());
            assertEquals("4", children.posted.get(0).getRelation());
            assertEquals("李小乐", cards.childrenOf(user).get(0).name);
            // The manage screen updates its count to 1 of 5 without being reopened.
            StandIn.idleUntil(() -> "我的儿童（1/5）".equals(count.getText().toString()));
            ListView list = (ListView) manage.findViewById(R.id.lv_child_card);
            // getView with a null convertView builds the first row freshly from the adapter, so
            // its name comes from the loaded data.
            assertEquals("李小乐", ((TextView) list.getAdapter().getView(0, null, list)
                    .findViewById(R.id.resident_card_name_tv)).getText().toString());
        } finally {
            EventBus.getDefault().unregister(children);
        }
    }
}
