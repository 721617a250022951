/*
 * Uploads one photo to material 4011 of claim 12, then opens the claim's files screen the way the
 * page's bridge does. It checks the listed rows and their review states. Tapping that photo must
 * open the full-screen photo screen with the URL the upload returned.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.view.DisplayFileLayout;
import cn.pelvitia.ln12320.view.UploadSuccessLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class DisplaySuccessFileActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theClaimsFilesAreListedWithTheirReviewAndOnePhotoOpensFullScreen() throws Exception {
        standIn.login("13800000001", "张三");
        // Blocks until the server answers with the uploaded file's URI, which the photo screen
        // must receive later.
        String uploaded = ClaimFiles.upload("12", "4011");

        // The bridge call starts the files screen, and the next started intent is used to build
        // it.
        ClaimFiles.bridge(standIn.server.url()).startUploadSuccessData("12");
        DisplaySuccessFileActivity files = Robolectric.buildActivity(DisplaySuccessFileActivity.class,
                StandIn.nextStartedActivity()).setup().get();
        DisplayFileLayout list = files.displayFileLayout;
        // Six rows appear once the claim's files have loaded.
        StandIn.idleUntil(() -> list.getChildCount() == 6);
        View invoiceRow = list.getChildAt(1);
        assertEquals("医疗发票", text(invoiceRow, R.id.tv_title));
        assertEquals("未上传保险公司", text(invoiceRow, R.id.tv_type));
        assertEquals("审核失败(次品)", text(list.getChildAt(2), R.id.tv_type));
        // The signature row uses qm_title rather than tv_title.
        assertEquals("本人签名", text(list.getChildAt(5), R.id.qm_title));

        UploadSuccessLayout photos = invoiceRow.findViewById(R.id.fileSuccessLayout);
        assertEquals(1, photos.getChildCount());
        photos.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
        Intent photo = StandIn.nextStartedActivity();
        assertEquals(uploaded, photo.getStringExtra("photoUrl"));
        SuccessPhotoActivity shown = Robolectric.buildActivity(SuccessPhotoActivity.class, photo).setup().get();
        assertNotNull(shown.photoView);
    }
}
