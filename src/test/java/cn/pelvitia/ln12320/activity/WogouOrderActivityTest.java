/*
 * Checks WogouOrderActivity against the HealthCards data in the StandIn server's store. When a
 * main index is stored through UserUtils, the screen loads that user's children and shows one. The
 * child can be changed in a dialog, and confirming starts WoGoWebActivity with that child's
 * mainIndex in the URL. Without a main index, filling in a new child leads to real-name
 * verification. With an index, the new child is checked against the server, gets a card and opens
 * the page. Store data is seeded before each screen opens because the screen fetches it when it
 * opens.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.pageinitdata.ChildBean;
import cn.pelvitia.ln12320.stubserver.HealthCards;
import cn.pelvitia.ln12320.stubserver.Store;
import cn.pelvitia.ln12320.tools.UserUtils;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Wogo order: a child linked to the stored main index, or one added and checked, opens the Wogo page. */
@RunWith(RobolectricTestRunner.class)
public class WogouOrderActivityTest {

    /**
     * All three tests log in with this number and look up the same store user by it.
     */
    private static final String PHONE = "13800000015";

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Opens the order screen with a plain explicit intent, skipping the home tile.
     */
    private static WogouOrderActivity open() {
        return Robolectric.buildActivity(WogouOrderActivity.class,
                new Intent(StandIn.context(), WogouOrderActivity.class)).setup().get();
    }

    /**
     * Opens the add-child form, checks it is shown, picks the relation by its dialog text and
     * fills the id card and name; it does not confirm, so a caller can press confirm, fix a field
     * and press again.
     */
    private static void fillChild(WogouOrderActivity order, String relation, String idCard, String name) {
        order.findViewById(R.id.add_my_child_tv).performClick();
        assertEquals(View.VISIBLE, order.findViewById(R.id.wogo_unAdded_ll).getVisibility());
        order.findViewById(R.id.wolo_select_ralation_with_child_rl).performClick();
        // The relation picker is the latest dialog shown, and its entry is clicked by matching
        // text.
        AddCardsActivityTest.clickText(ShadowDialog.getLatestDialog(), relation);
        ((EditText) order.findViewById(R.id.select_child_id_edt)).setText(idCard);
        ((EditText) order.findViewById(R.id.select_child_name_edt)).setText(name);
    }

    @Test
    public void homeTileOpensTheOrderWhereAChildOfTheMainIndexChosenInTheSheetOpensItsWogoPage() throws Exception {
        standIn.login(PHONE, "褚三");
        Store.User user = standIn.server.store().user(PHONE);
        HealthCards cards = standIn.server.store().healthCards();
        // Issuing a resident card and storing its index as the main index is what lets the order
        // screen list this user's children.
        UserUtils.setMainIndex(StandIn.context(), cards.issueResidentCard(user));
        // Two children are added; the first one added is the one shown by default, and the second
        // is kept so its mainIndex can be checked in the URL.
        cards.addChild(user, "周小米", "210102201506013019", "4");
        HealthCards.Child second = cards.addChild(user, "李小雨", "210102201209097025", "2");

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.id_wogou_ll).performClick();
        // The order screen is built from the intent the home tile started, then home is torn down.
        WogouOrderActivity order = Robolectric.buildActivity(WogouOrderActivity.class, StandIn.nextStartedActivity()).setup().get();
        home.pause().stop().destroy();
        TextView chosen = (TextView) order.findViewById(R.id.select_addedChild_tv);
        // The child list arrives asynchronously, so the test idles until the default child's name
        // is shown.
        StandIn.idleUntil(() -> "周小米".equals(chosen.getText().toString()));
        assertEquals(View.VISIBLE, order.findViewById(R.id.wogo_added_ll).getVisibility());
        order.findViewById(R.id.wolo_select_child_rl).performClick();
        // Picker entries show the name and a masked id card, so the label must match exactly,
        // full-width parenthesis included.
        AddCardsActivityTest.clickText(ShadowDialog.getLatestDialog(), "李小雨 （210********7025)");
        assertEquals("李小雨", chosen.getText().toString());
        order.findViewById(R.id.wolo_added_child_confirm_tv).performClick();

        Intent web = StandIn.nextStartedActivity();
        assertEquals(WoGoWebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The URL must begin with the server, /wogo/order?mainIndex= and the second child's index,
        // followed by "&"; the "&" keeps a longer index that merely starts with the same digits
        // from passing.
        assertTrue(url, url.startsWith(standIn.server.url() + "/wogo/order?mainIndex=" + second.mainIndex + "&"));
        // Confirming also finishes the order screen.
        assertTrue(order.isFinishing());
        WoGoWebActivity page = Robolectric.buildActivity(WoGoWebActivity.class, web).setup().get();
        // The WebView is the first child of lin, and it must have loaded exactly the URL the order
        // screen passed.
        WebView view = (WebView) ((ViewGroup) page.findViewById(R.id.lin)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void leavingTheAddChildRowUnusedKeepsTheShownChildForTheOrder() throws Exception {
        standIn.login(PHONE, "褚三");
        Store.User user = standIn.server.store().user(PHONE);
        HealthCards cards = standIn.server.store().healthCards();
        UserUtils.setMainIndex(StandIn.context(), cards.issueResidentCard(user));
        HealthCards.Child child = cards.addChild(user, "周小米", "210102201506013019", "4");
        WogouOrderActivity order = open();
        TextView chosen = (TextView) order.findViewById(R.id.select_addedChild_tv);
        StandIn.idleUntil(() -> "周小米".equals(chosen.getText().toString()));
        order.findViewById(R.id.wolo_select_child_rl).performClick();
        // Choosing the picker's add-child entry opens CreateChildrenHealCardActivity without
        // changing the shown child.
        AddCardsActivityTest.clickText(ShadowDialog.getLatestDialog(), "添加我的儿童");
        assertEquals(CreateChildrenHealCardActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());

        order.findViewById(R.id.wolo_added_child_confirm_tv).performClick();
        Intent web = StandIn.nextStartedActivity();
        assertEquals(WoGoWebActivity.class.getName(), web.getComponent().getClassName());
        // Confirming afterwards still orders for the child shown before.
        assertTrue(web.getStringExtra("url").contains("mainIndex=" + child.mainIndex + "&"));
    }

    @Test
    public void anAddedChildIsCheckedThenGetsACardAndTheWogoPageOrGoesToRealNameWithoutAMainIndex() throws Exception {
        standIn.login(PHONE, "褚三");
        WogouOrderActivity unverified = open();
        // With no main index stored, the screen shows the whole-width add-child entry.
        assertEquals(View.VISIBLE, unverified.findViewById(R.id.add_my_child_whole_tv).getVisibility());
        fillChild(unverified, "父子", "210102201506013019", "周小米");
        // Without a main index, confirming sends the child's data to RealNameVerificationActivity
        // instead of the server.
        unverified.findViewById(R.id.wolo_child_confirm_tv).performClick();
        Intent realName = StandIn.nextStartedActivity();
        assertEquals(RealNameVerificationActivity.class.getName(), realName.getComponent().getClassName());
        // from is 1 for this path, and the children extra is the child as JSON, where the relation
        // chosen as 父子 is carried as "4".
        assertEquals(1, realName.getIntExtra("from", 0));
        assertEquals("4", new Gson().fromJson(realName.getStringExtra("children"), ChildBean.class).getRelation());

        Store.User user = standIn.server.store().user(PHONE);
        HealthCards cards = standIn.server.store().healthCards();
        // A main index is stored now, so a new order screen checks and adds the child itself.
        UserUtils.setMainIndex(StandIn.context(), cards.issueResidentCard(user));
        WogouOrderActivity order = open();
        StandIn.idleUntil(() -> order.findViewById(R.id.add_my_child_whole_tv).getVisibility() == View.VISIBLE);
        // The name is cut short so it does not match the id card, which the server rejects with a
        // toast and no new card.
        fillChild(order, "父子", "210102201506013019", "周小");
        order.findViewById(R.id.wolo_child_confirm_tv).performClick();
        StandIn.idleUntil(() -> "儿童姓名与身份证号不符".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) order.findViewById(R.id.select_child_name_edt)).setText("周小米");
        order.findViewById(R.id.wolo_child_confirm_tv).performClick();

        Intent web = StandIn.nextStartedActivity();
        assertEquals(WoGoWebActivity.class.getName(), web.getComponent().getClassName());
        // Exactly one child exists after a rejected and an accepted attempt, so the rejection
        // created nothing.
        assertEquals(1, cards.childrenOf(user).size());
        assertTrue(web.getStringExtra("url").contains("mainIndex=" + cards.childrenOf(user).get(0).mainIndex));
    }
}
