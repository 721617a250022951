/*
 * Opens the consultation chat screen on consultations created on the rule's server, and checks
 * what it shows and sends. The first test covers several steps: the header; the question and a
 * doctor's reply as list rows; an empty send; a real send; and a refused over-long message. The
 * second checks that a child's consultation names the child in the header. The third loads the
 * chat while the server address is unreachable, then sends anyway.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.stubserver.Patients;
import cn.pelvitia.ln12320.stubserver.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static final String QUESTION = "体检发现血压偏高，收缩压一百四十五，需要马上吃药吗？";

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void chatShowsTheConsultationSendsAMessageAndShowsARefusalInItsDialog() throws Exception {
        Users.DataEntity user = standIn.login("13800000023", "王五");
        // The consultation is asked for the logged-in user's own patient id, so the header
        // describes that user.
        String cid = StandIn.askConsult("13XcFgNxoYh", 0, user.getUpid(), "内科", QUESTION);
        standIn.server.doctorReply("13800000023", "王建国", "先低盐饮食并连续监测一周血压。");

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(StandIn.context(), ChatActivity.class).putExtra("id", cid)).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.list);
        // The list fills asynchronously; its two rows are the question and the doctor's reply
        // added just before.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("健康咨询详情", text(chat.findViewById(R.id.tvMainTitle)));
        assertEquals("王五 男 36岁 内科", text(chat.findViewById(R.id.tv_name)));
        // Row 0 is the user's question in the right-hand bubble; row 1 is the doctor's reply on
        // the left.
        assertEquals(QUESTION, text(list.getAdapter().getView(0, null, list).findViewById(R.id.right_answer_msg)));
        assertEquals("先低盐饮食并连续监测一周血压。", text(list.getAdapter().getView(1, null, list).findViewById(R.id.left_ask_msg)));

        EditText message = (EditText) chat.findViewById(R.id.messageTxt);
        View send = chat.findViewById(R.id.mSendMessageBtn);
        // A send with the field still empty adds no row and opens no dialog. The count reaches 3
        // only after the one real message, and no dialog is found afterwards.
        send.performClick();
        message.setText("好的，谢谢医生。");
        send.performClick();
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("好的，谢谢医生。", text(list.getAdapter().getView(2, null, list).findViewById(R.id.right_answer_msg)));
        assertNull(ShadowDialog.getLatestDialog());

        // Builds 301 copies of one character, one more than the 300 that the refusal names.
        message.setText(new String(new char[301]).replace('\0', '问'));
        send.performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("内容最多不要超过300个字", text(refused.findViewById(R.id.message)));
        // The refused text is not added, so the list still holds 3 rows.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aChildsConsultationShowsTheChildInTheHeader() throws Exception {
        standIn.login("13800000025", "王五");
        Store store = standIn.server.store();
        // The patient is added under the logged-in account, so the consultation belongs to that
        // account but names another patient.
        Patients.Patient child = store.patients().add(store.user("13800000025"), "王小雨", "210102201801010021", "13800000025", new String[1]);
        String cid = StandIn.askConsult("13XcFgNxoYh", 0, child.id, "儿科", "孩子发烧三十八度半，需要去医院吗？");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(StandIn.context(), ChatActivity.class).putExtra("id", cid)).setup().get();
        // Waits on the department suffix because the header is filled only once the detail has
        // loaded.
        StandIn.idleUntil(() -> text(chat.findViewById(R.id.tv_name)).endsWith("儿科"));
        assertEquals("王小雨 女 8岁 儿科", text(chat.findViewById(R.id.tv_name)));
    }

    @Test
    public void aMessageSentWhileTheConsultationCouldNotLoadLeavesTheChatOpen() throws Exception {
        Users.DataEntity user = standIn.login("13800000024", "王五");
        String cid = StandIn.askConsult("13XcFgNxoYh", 0, user.getUpid(), "内科", QUESTION);
        System.setProperty("ln12320.server", "http://127.0.0.1:1"); // no network: the detail fails
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(StandIn.context(), ChatActivity.class).putExtra("id", cid)).setup().get();
        PlayActivityTest.settle();
        // The address is restored only after setup and settling. That way only the detail load
        // meets the dead address, and the send reaches the rule's server.
        System.setProperty("ln12320.server", standIn.server.url());

        ((EditText) chat.findViewById(R.id.messageTxt)).setText("好的，谢谢医生。");
        chat.findViewById(R.id.mSendMessageBtn).performClick();
        PlayActivityTest.settle();
        // A send made while no consultation detail was loaded must leave the screen open.
        assertFalse(chat.isFinishing());
    }

    /**
     * Casts the view to TextView, so it throws ClassCastException for any other view.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
