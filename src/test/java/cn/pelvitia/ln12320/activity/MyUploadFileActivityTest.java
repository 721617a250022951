/*
 * Tests the claim upload screen. Each test opens it through ClaimFiles' bridge as the claim page
 * does and waits for the claim's groups to load. Photos come through a camera intent that the test
 * answers by writing an image file itself, and then the claim is submitted. Bimp.totalCount is
 * static, so each test waits on it after every shot, and the @After hook calls
 * ClaimFiles.forgetPhotos so photos from one test don't carry into the next. The message of the
 * dialog after submit tells which outcome the server reached, and reopening the screen shows what
 * it kept.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.tools.Bimp;
import cn.pelvitia.ln12320.tools.FileUtils;
import cn.pelvitia.ln12320.view.UploadSuccessLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyUploadFileActivityTest {

    /**
     * Child positions in uploadFilesLayout of the accident group and of the ID card front group,
     * used to reach each row's widgets.
     */
    private static final int ROW_ACCIDENT = 0;
    private static final int ROW_ID_FRONT = 2;

    @Rule
    public StandIn standIn = new StandIn();

    @After
    public void forgetPhotos() {
        ClaimFiles.forgetPhotos();
    }

    /** The upload screen as the claim page's startUploadData opens it, with the claim's groups loaded. */
    private MyUploadFileActivity openDrafts(String caid) {
        // startUploadData only starts an activity; its intent is read back and opened with
        // ClaimFiles.open, and the wait for children lasts until the groups are filled in.
        ClaimFiles.bridge(standIn.server.url()).startUploadData(caid);
        Intent intent = StandIn.nextStartedActivity();
        MyUploadFileActivity upload = ClaimFiles.open(MyUploadFileActivity.class, intent);
        StandIn.idleUntil(() -> upload.uploadFilesLayout.getChildCount() > 0);
        return upload;
    }

    /** Taps the group's add cell, picks the camera and returns the photo it takes. */
    private static File takePhoto(MyUploadFileActivity upload, GridView group) throws Exception {
        // The add cell is the last item of the group's grid, so its position is the adapter count
        // minus one.
        group.performItemClick(null, group.getAdapter().getCount() - 1, 0);
        // The choice between camera and album shows as a popup window, and the latest one
        // Robolectric recorded is taken as this group's menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The path comes from EXTRA_OUTPUT, the file the screen asked the camera to write. Writing
        // a 1600 by 1200 image there and returning RESULT_OK plays the part of the camera app.
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ClaimFiles.writePhoto(shot, 1600, 1200);
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return shot;
    }

    /** Agrees to the terms, submits and returns the message of the dialog the uploads end with. */
    private static String submit(MyUploadFileActivity upload) {
        // The submit button stays disabled until the terms check box is ticked, as the assertion
        // after the click confirms.
        upload.check.performClick();
        assertTrue(upload.tvCfm.isEnabled());
        upload.tvCfm.performClick();
        // Polls until a showing dialog has a message view, because uploads finish asynchronously;
        // the caller asserts on the returned text.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void aCameraPhotoIsUploadedToTheClaimAndShownAmongItsFiles() throws Exception {
        standIn.login("13800000001", "张三");
        MyUploadFileActivity upload = openDrafts("12");
        // On the stub server, claim 12 resolves to this case number and to six groups, none of
        // them complete yet, so submit starts disabled.
        assertEquals("案件号：LP2026120012", upload.tv_caseNumber.getText().toString());
        assertEquals(6, upload.uploadFilesLayout.getChildCount());
        assertFalse(upload.tvCfm.isEnabled());

        // the accident group's add cell offers the camera
        GridView accident = upload.uploadFilesLayout.getNoScrollgridview();
        File shot = takePhoto(upload, accident);
        // Once one photo is counted, the grid holds two cells: the photo and the add cell.
        StandIn.idleUntil(() -> Bimp.totalCount == 1);
        assertEquals(2, accident.getAdapter().getCount());
        // The bytes are read from the copy kept under FileUtils.accidentalDir with the shot's file
        // name, to compare with what the server returns later.
        byte[] sent = Files.readAllBytes(new File(FileUtils.accidentalDir + shot.getName()).toPath());

        // the claim still lacks other groups, so the screen offers to go on
        assertEquals("上传成功需要继续上传吗？", submit(upload));

        // opened again, the group shows the uploaded photo and has two places left
        MyUploadFileActivity again = openDrafts("12");
        assertEquals(1, again.uploadFilesLayout.getPicSize());
        UploadSuccessLayout uploaded = again.uploadFilesLayout.getChildAt(ROW_ACCIDENT).findViewById(R.id.uploadSuccessLayout);
        assertEquals(1, uploaded.getChildCount());
        uploaded.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
        Intent photo = StandIn.nextStartedActivity();
        assertEquals(SuccessPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The photo opened from the uploaded list is fetched from its photoUrl and must equal the
        // bytes sent, byte for byte.
        assertArrayEquals(sent, ClaimFiles.fetch(photo.getStringExtra("photoUrl")));
    }

    @Test
    public void uploadingTheLastMissingGroupCompletesTheClaimAndReturnsToTheClaimList() throws Exception {
        standIn.login("13800000002", "李四");
        // The claim is seeded with one file beforehand, which the picture size of 1 confirms;
        // adding the invoice photo is then expected to complete it.
        ClaimFiles.upload("13", "3021");
        MyUploadFileActivity upload = openDrafts("13");
        assertEquals(1, upload.uploadFilesLayout.getPicSize());
        takePhoto(upload, upload.uploadFilesLayout.getInvoiceScrollgridview());
        StandIn.idleUntil(() -> Bimp.totalCount == 1);

        assertEquals("资料上传成功!等待审核！", submit(upload));
        // Confirming the completion dialog should open ClaimWebActivity and finish the upload
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureMp).performClick();
        assertEquals(ClaimWebActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        assertTrue(upload.isFinishing());
    }

    @Test
    public void threeFacePhotosAreAllUploaded() throws Exception {
        standIn.login("13800000001", "张三");
        MyUploadFileActivity upload = openDrafts("12");
        // The face group's add cell starts the camera without the popup menu the other groups use.
        GridView face = upload.uploadFilesLayout.getFaceScrollgridview();
        for (int i = 1; i <= 3; i++) {
            // the face group's add cell opens the camera itself
            face.performItemClick(null, face.getAdapter().getCount() - 1, 0);
            ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
            ClaimFiles.writePhoto(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 1600, 1200);
            shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
            // taken copies the loop counter into an effectively final local so the lambda can
            // capture it; after i shots, Bimp.totalCount must equal i.
            int taken = i;
            StandIn.idleUntil(() -> Bimp.totalCount == taken);
        }

        assertEquals("上传成功需要继续上传吗？", submit(upload));
        // All three face photos are counted on reopen, so the upload dropped none of them.
        assertEquals(3, openDrafts("12").uploadFilesLayout.getFaceSize());
    }

    @Test
    public void theFilesTheInsurerStillAsksForAreNoticed() throws Exception {
        standIn.login("13800000001", "张三");
        // startDefectiveData opens the same screen in re-upload mode: the header is hidden and
        // rows carry tv_badNotice texts from the server.
        ClaimFiles.bridge(standIn.server.url()).startDefectiveData("12");
        MyUploadFileActivity reUpload = ClaimFiles.open(MyUploadFileActivity.class, StandIn.nextStartedActivity());
        StandIn.idleUntil(() -> reUpload.uploadFilesLayout.getChildCount() == 6);
        assertEquals(View.GONE, reUpload.headerLayout.getVisibility());
        TextView idFront = reUpload.uploadFilesLayout.getChildAt(ROW_ID_FRONT).findViewById(R.id.tv_badNotice);
        assertEquals(View.VISIBLE, idFront.getVisibility());
        assertEquals("身份证正面照片不清晰，请重新拍摄上传", idFront.getText().toString());
        TextView accident = reUpload.uploadFilesLayout.getChildAt(ROW_ACCIDENT).findViewById(R.id.tv_badNotice);
        assertEquals("请上传事故照片", accident.getText().toString());

        // the notice screen asks for claim 12, which only its owner may see
        standIn.login("13800000002", "李四");
        Robolectric.buildActivity(DefectiveActivity.class).setup();
        StandIn.idleUntil(() -> "未找到该理赔案件".equals(ShadowToast.getTextOfLatestToast()));
    }
}
