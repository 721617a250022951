/*
 * Feeds UploadFilesLayout four material groups parsed from a fixed JSON text, with mode 0 in one
 * test and mode 1 in the other. It checks the rows built, the photo counts of the 3021 and 4011
 * groups, and whether each add grid and bad notice is visible. A tap on the signature row of the
 * 1041 group must start ClaimWebActivity with an autograph URL carrying the claim id.
 */
package cn.pelvitia.ln12320.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.ClaimWebActivity;
import cn.pelvitia.ln12320.bean.UploadFilesBean;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadFilesLayoutTest {

    /**
     * The 3021 group holds three photos, 4011 one, and 9999 and 1041 none. 9999 alone has no
     * badNotice.
     */
    private static final String GROUPS = "{\"regsno\":\"LP1\",\"list\":["
            + "{\"materialCode\":\"3021\",\"material\":\"事故照片\",\"badNotice\":\"照片模糊\",\"picList\":[{\"url\":\"a\"},{\"url\":\"b\"},{\"url\":\"c\"}]},"
            + "{\"materialCode\":\"4011\",\"material\":\"医疗发票\",\"badNotice\":\"缺少发票\",\"picList\":[{\"url\":\"d\"}]},"
            + "{\"materialCode\":\"9999\",\"material\":\"其他\",\"picList\":[]},"
            + "{\"materialCode\":\"1041\",\"material\":\"本人签名\",\"badNotice\":\"签名不清\",\"picList\":[]}]}";

    private static List<UploadFilesBean.DataEntity.ListEntity> groups() {
        return new Gson().fromJson(GROUPS, UploadFilesBean.DataEntity.class).getList();
    }

    /**
     * row is a child index of the layout, not an index into the groups.
     */
    private static TextView notice(UploadFilesLayout layout, int row) {
        return layout.getChildAt(row).findViewById(R.id.tv_badNotice);
    }

    @Test
    public void draftsCountTheUploadedPhotosOfEachKnownGroupAndHideAFullGroupsAddCells() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UploadFilesLayout layout = new UploadFilesLayout(activity);
        layout.setUploadFiles(groups(), 0, "12");
        // Four groups give three rows, so the 9999 group gets none.
        assertEquals(3, layout.getChildCount());
        // Mode 0 counts the three uploaded photos, which fill the first group, so its add grid is
        // GONE.
        assertEquals(3, layout.getPicSize());
        assertEquals(View.GONE, layout.getNoScrollgridview().getVisibility());
        assertEquals(1, layout.getInvoiceSize());
        // The single invoice photo leaves that group's add grid VISIBLE.
        assertEquals(View.VISIBLE, layout.getInvoiceScrollgridview().getVisibility());
        // In mode 0 the invoice row keeps its notice hidden even though the group has badNotice
        // text.
        assertEquals(View.GONE, notice(layout, 1).getVisibility());

        // a signature not yet given opens the claim's signing page
        layout.getChildAt(2).findViewById(R.id.qm_lineView).performClick();
        Intent signing = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClaimWebActivity.class.getName(), signing.getComponent().getClassName());
        // caid carries the 12 passed as the last argument of setUploadFiles.
        assertTrue(signing.getStringExtra("url").contains("autograph.html?os=android&caid=12&"));
    }

    @Test
    public void reUploadsFreeEveryPlaceAndShowTheInsurersNoticeWhileNoGroupsLeaveTheRowsAsTheyWere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UploadFilesLayout layout = new UploadFilesLayout(activity);
        layout.setUploadFiles(groups(), 1, "12");
        // Mode 1 counts none of the uploaded photos, so every add grid shows.
        assertEquals(0, layout.getPicSize());
        assertEquals(View.VISIBLE, layout.getNoScrollgridview().getVisibility());
        assertEquals(0, layout.getInvoiceSize());
        // In mode 1 each row shows its group's badNotice text.
        assertEquals(View.VISIBLE, notice(layout, 0).getVisibility());
        assertEquals("缺少发票", notice(layout, 1).getText().toString());
        assertEquals("签名不清", notice(layout, 2).getText().toString());

        // An empty list hides the whole layout but leaves the three rows from the previous call in
        // place.
        layout.setUploadFiles(Collections.emptyList(), 1, "12");
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(3, layout.getChildCount());
    }
}
