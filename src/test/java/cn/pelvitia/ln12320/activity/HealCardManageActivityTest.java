/*
 * Drives the health card screen against the StandIn server. A logged-in user gets a resident card
 * and one child card, and the stored main index points the screen at the resident card. The test
 * checks the masked ID, the child list and each QR bitmap by decoding it back with ZXing. It then
 * opens the resident detail screen from the intent the card click recorded and switches it to the
 * dynamic code. Finally it opens the child detail screen from the list the same way.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.stubserver.HealthCards;
import cn.pelvitia.ln12320.stubserver.Store;
import cn.pelvitia.ln12320.tools.UserUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 电子健康卡: the resident and children's cards with their QR codes, and each card's QR detail. */
@RunWith(RobolectricTestRunner.class)
public class HealCardManageActivityTest {

    /**
     * The rule's instance supplies the login and the server store used below; the static StandIn
     * helpers do the waiting and the intent lookups.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /** The text of the code (QR or barcode) that the bitmap shows, read back with ZXing. */
    static String decode(Bitmap bitmap) throws Exception {
        // RGBLuminanceSource takes packed ARGB ints row by row, so the array holds width times
        // height pixels copied with a stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white before the multi-format reader
        // looks for any supported code; decode throws when none is found, and that fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static Bitmap shown(ImageView view) {
        // Null when the view has no drawable or a non-bitmap one, so the waits below can poll
        // until a QR appears.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void cardsShowTheirQrCodesAndOpenTheirQrDetails() throws Exception {
        standIn.login("13800000012", "郑十");
        Store.User user = standIn.server.store().user("13800000012");
        HealthCards cards = standIn.server.store().healthCards();
        String mainIndex = cards.issueResidentCard(user);
        HealthCards.Child child = cards.addChild(user, "周小米", "210102201506013019", "4");
        // The screen finds the resident card through this stored main index, so it must be set
        // before the activity is built.
        UserUtils.setMainIndex(StandIn.context(), mainIndex);

        HealCardManageActivity manage = Robolectric.buildActivity(HealCardManageActivity.class,
                new Intent(StandIn.context(), HealCardManageActivity.class)).setup().get();
        TextView name = (TextView) manage.findViewById(R.id.resident_card_name_tv);
        // The card data arrives asynchronously, so the checks below run only once the name has
        // been filled in.
        StandIn.idleUntil(() -> "郑十".equals(name.getText().toString()));
        // Of 210102199001011234 only the first three digits and the last four show, with spaced
        // asterisks in between.
        assertEquals("210   * * * * * * * *   1234", ((TextView) manage.findViewById(R.id.resident_card_muber_tv)).getText().toString());
        String residentContent = HealthCards.qrContent(mainIndex, "210102199001011234");
        assertEquals(residentContent, decode(shown((ImageView) manage.findViewById(R.id.imageView))));
        assertEquals("我的儿童（1/5）", ((TextView) manage.findViewById(R.id.my_child_num_tv)).getText().toString());
        ListView children = (ListView) manage.findViewById(R.id.lv_child_card);
        // The row is built straight from the adapter without layout, which is enough to read its
        // text and its bitmap.
        View row = children.getAdapter().getView(0, null, children);
        assertEquals("周小米", ((TextView) row.findViewById(R.id.resident_card_name_tv)).getText().toString());
        assertEquals(HealthCards.qrContent(child.mainIndex, child.idCard), decode(shown((ImageView) row.findViewById(R.id.child_iv))));

        manage.findViewById(R.id.resident_card_whole_rl).performClick();
        QrResidentCardDetailsActivity resident = Robolectric.buildActivity(QrResidentCardDetailsActivity.class,
                StandIn.nextStartedActivity()).setup().get();
        ImageView residentQr = (ImageView) resident.findViewById(R.id.qr_show_iv);
        // The detail screen draws its QR after setup, so the test waits for a bitmap before
        // decoding it.
        StandIn.idleUntil(() -> shown(residentQr) != null);
        assertEquals(residentContent, decode(shown(residentQr)));
        resident.findViewById(R.id.select_dynamic_rl).performClick();
        // Keeping the static bitmap lets the wait notice, by identity, when the dynamic code
        // replaces it.
        Bitmap staticCode = shown(residentQr);
        StandIn.idleUntil(() -> shown(residentQr) != staticCode);
        String dynamic = decode(shown(residentQr));
        // Only the prefix is fixed: the static content, then a colon and more text; the decoded
        // string is the failure message.
        assertTrue(dynamic, dynamic.startsWith(residentContent + ":"));

        // Clicking the first child row starts the child detail screen, whose intent is taken next.
        shadowOf(children).performItemClick(0);
        QrChildCardDetailsActivity childDetail = Robolectric.buildActivity(QrChildCardDetailsActivity.class,
                StandIn.nextStartedActivity()).setup().get();
        ImageView childQr = (ImageView) childDetail.findViewById(R.id.qr_show_iv);
        StandIn.idleUntil(() -> shown(childQr) != null);
        assertEquals(HealthCards.qrContent(child.mainIndex, child.idCard), decode(shown(childQr)));
    }
}
