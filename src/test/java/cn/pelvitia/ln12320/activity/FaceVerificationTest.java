/*
 * Checks face liveness and the verification screens built on it. device() registers a back and a
 * front camera, a media info provider, an accelerometer and granted permissions. detect() builds
 * the detection screen from a started intent, creates its preview surface by hand, feeds it
 * uniform preview frames and accelerometer readings, and returns the result intent once the screen
 * finishes. detectFrom() joins a button press on an opener to that run and hands the result back
 * under request code 20. FaceLiveDetect's showFaces and perform set what the detector sees, and
 * nobodyInView clears them after every test.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;
import com.dravelin.CTID.facedetectv1small.LiveDetect.THIDMovementType;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;

/**
 * Face liveness: the detection screen over frames handed to its camera callback, with the face SDK
 * stand-in shown a face (or none) and the movements, and the phone's accelerometer swung.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceVerificationTest {

    /** A face inside the screen's hint box of the 480x640 frame. */
    private static final Rect FACE = new Rect(160, 160, 330, 480);

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Kept from device() so accelerate can reach the shadow and the registered accelerometer.
     */
    private SensorManager sensors;

    @Before
    public void device() {
        // Camera 0 faces back with orientation 90 and camera 1 faces front with 270, and both are
        // registered before any screen asks for cameras.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        // Every media source reports a 300 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor, getDefaultSensor would return null and accelerate could not build
        // its event.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Both permissions are granted up front, so only the test that denies them again takes the
        // permission-request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void nobodyInView() {
        // Called with no arguments, these clear the faces and movements a test set, so the next
        // test starts with nobody in view.
        FaceLiveDetect.showFaces();
        FaceLiveDetect.perform();
    }

    private void accelerate(float y) throws InterruptedException {
        // The reading lies only along y, and 9.8 m/s² there means the phone is held upright under
        // gravity.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0, y, 0}).build());
        // The sleep spaces readings 40 ms apart on the wall clock, which idling the looper does
        // not advance.
        Thread.sleep(40);
    }

    private static void frame(CTIDLiveDetectActivity detect) throws InterruptedException {
        // 480 × 640 × 3 / 2 = 460800 bytes, the size of a 4:2:0 YUV frame at 480 by 640, filled
        // with a uniform 128 and handed over with no camera.
        byte[] frame = new byte[480 * 640 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        detect.onPreviewFrame(frame, null);
        // 400 ms of looper time runs whatever the frame posted, and 50 ms of real sleep gives any
        // work off the main thread time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Thread.sleep(50);
    }

    /**
     * Runs the detection the intent opens: the phone held upright, a face placed in the box making
     * the movements until the prompts end, then the phone swung and what happens next done.
     * Returns the result.
     */
    private Intent detect(Intent intent, Runnable next) throws InterruptedException {
        // The subclass is built when the intent names it, so its behaviour runs rather than the
        // base screen's.
        Class<? extends CTIDLiveDetectActivity> screen =
                intent.getComponent().getClassName().equals(CTIDLiveExActivity.class.getName())
                        ? CTIDLiveExActivity.class : CTIDLiveDetectActivity.class;
        CTIDLiveDetectActivity detect = Robolectric.buildActivity(screen, intent).setup().get();
        SurfaceHolder holder = ((SurfaceView) detect.findViewById(R.id.sfv_preview)).getHolder();
        // The surface callbacks are called by hand with a 480 by 640 size, matching the frames and
        // the FACE box.
        detect.surfaceCreated(holder);
        detect.surfaceChanged(holder, 0, 480, 640);
        accelerate(9.8f);
        FaceLiveDetect.showFaces(FACE);
        FaceLiveDetect.perform(THIDMovementType.NodHead, THIDMovementType.ShakeHead, THIDMovementType.Movement3D);
        // Six frames with the face and movements, then three seconds of looper time, must bring
        // the prompts to the phone-shake request checked next.
        for (int i = 0; i < 6; i++) {
            frame(detect);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("请上下小幅晃动手机", ((TextView) detect.findViewById(R.id.txt_message)).getText().toString());
        // The readings dip to 9.0 and rise to 11.2 around gravity, the up-and-down swing the
        // message asks for.
        for (float g : new float[] {9.8f, 9.5f, 9.0f, 10.5f, 11.2f}) {
            accelerate(g);
        }
        // next changes what the detector sees after the swing: showFaces with no face makes the
        // face leave, and perform with nothing drops the movements.
        next.run();
        // Frames keep coming until the screen finishes or 30 s of wall-clock time pass. RESULT_OK
        // is expected whether the check passed or failed, and the outcome travels inside the
        // result intent.
        long deadline = System.currentTimeMillis() + 30000;
        while (!detect.isFinishing() && System.currentTimeMillis() < deadline) {
            frame(detect);
        }
        ShadowActivity shadow = shadowOf(detect);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    private static RealNameVerificationActivity faceTab() {
        Intent intent = new Intent(StandIn.context(), RealNameVerificationActivity.class);
        intent.putExtra("mySelf", true);
        intent.putExtra("myName", "张三");
        RealNameVerificationActivity activity =
                Robolectric.buildActivity(RealNameVerificationActivity.class, intent).setup().get();
        // The face panel must be visible before its submit button is used.
        activity.findViewById(R.id.face_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.face_verification_ll).getVisibility());
        return activity;
    }

    /** Starts the detection from the screen's button, runs it and hands its result back. */
    private void detectFrom(Activity opener, int button, Runnable next) throws InterruptedException {
        opener.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(opener).getNextStartedActivityForResult();
        // The opener must have used request code 20. receiveResult then delivers the detection's
        // intent to the opener's onActivityResult.
        assertEquals(20, started.requestCode);
        shadowOf(opener).receiveResult(started.intent, Activity.RESULT_OK, detect(started.intent, next));
    }

    @Test
    public void faceAndMovementsPassTheDetectionAndTheCheck() throws Exception {
        standIn.login("13800000031", "张三");
        RealNameVerificationActivity activity = faceTab();
        activity.findViewById(R.id.face_sumbit_tv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CTIDLiveExActivity.class.getName(), started.intent.getComponent().getClassName());
        Intent result = detect(started.intent, () -> { });
        // check_pass inside the result bundle records the pass.
        assertTrue(result.getBundleExtra("result").getBoolean("check_pass"));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);

        Intent next = StandIn.nextStartedActivity();
        assertEquals(VerificationResultActivity.class.getName(), next.getComponent().getClassName());
        // The face path sends authtype 0. Success shows the success layout and stores realState as
        // true in the realState preferences.
        assertEquals(0, next.getIntExtra("authtype", -1));
        VerificationResultActivity check = Robolectric.buildActivity(VerificationResultActivity.class, next).setup().get();
        StandIn.idleUntil(() -> check.findViewById(R.id.verification_succeess_ll).getVisibility() == View.VISIBLE);
        assertTrue(StandIn.context().getSharedPreferences("realState", 0).getBoolean("realState", false));
    }

    @Test
    public void aFaceThatLeavesFailsToTheReasonWithRetryAndTheDemoCountsIt() throws Exception {
        standIn.login("13800000032", "张三");
        RealNameVerificationActivity activity = faceTab();
        // A no-argument showFaces passed as next clears the face after the swing, so the run fails
        // because the face left.
        detectFrom(activity, R.id.face_sumbit_tv, FaceLiveDetect::showFaces);

        Intent next = StandIn.nextStartedActivity();
        assertEquals(FaceVerificationResultActivity.class.getName(), next.getComponent().getClassName());
        FaceVerificationResultActivity failed =
                Robolectric.buildActivity(FaceVerificationResultActivity.class, next).setup().get();
        assertEquals("抱歉！请确保人脸始终在屏幕中", ((TextView) failed.findViewById(R.id.fail_reason_tv)).getText().toString());
        // Retry starts the detection screen for a result again, and give up finishes the result
        // screen.
        failed.findViewById(R.id.verification_fail_again_tv).performClick();
        assertEquals(CTIDLiveExActivity.class.getName(),
                shadowOf(failed).getNextStartedActivityForResult().intent.getComponent().getClassName());
        failed.findViewById(R.id.verification_fail_give_up_tv).performClick();
        assertTrue(failed.isFinishing());

        // The demo screen runs the same failing detection and counts it: after one failure it
        // shows 失败1次, the same reason and the fail image.
        CTIDMainActivity demo = Robolectric.buildActivity(CTIDMainActivity.class).setup().get();
        detectFrom(demo, R.id.btn_start, FaceLiveDetect::showFaces);
        assertEquals("失败1次", ((TextView) demo.findViewById(R.id.fail_tv)).getText().toString());
        assertEquals("抱歉！请确保人脸始终在屏幕中", ((TextView) demo.findViewById(R.id.infotest)).getText().toString());
        assertEquals(View.VISIBLE, demo.findViewById(R.id.img_fail).getVisibility());
        // Opening the recognition screen on its own does not finish it straight away.
        assertFalse(Robolectric.buildActivity(FaceRecognitionActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theDetectionScreenAsksForCameraAndStorageAndPointsToSettingsWhenRefused() {
        // With both permissions denied, the screen asks for camera and then storage under request
        // code 0.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CTIDLiveExActivity detect = Robolectric.buildActivity(CTIDLiveExActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(detect).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));

        // Denying both in the result brings up a dialog whose confirm button opens the system
        // settings screen.
        detect.onRequestPermissionsResult(0, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(detect).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutTheMovementsTheCountdownRunsOutAndAPassAfterTwoFailuresIsAccepted() throws Exception {
        standIn.login("13800000033", "张三");
        RealNameVerificationActivity activity = faceTab();
        // perform with nothing drops the movements, so the countdown runs out and the reason shown
        // is the timeout.
        detectFrom(activity, R.id.face_sumbit_tv, FaceLiveDetect::perform);
        ActivityController<FaceVerificationResultActivity> failed = Robolectric.buildActivity(
                FaceVerificationResultActivity.class, StandIn.nextStartedActivity()).setup();
        TextView reason = (TextView) failed.get().findViewById(R.id.fail_reason_tv);
        assertEquals("抱歉！超时", reason.getText().toString());

        // The host hands the retry to the screen on top when its launch mode is singleTop.
        detectFrom(failed.get(), R.id.verification_fail_again_tv, FaceLiveDetect::showFaces);
        // Asserting singleTop backs delivering the next intent through newIntent instead of
        // building a new screen. The same reason view then shows the face-leaving failure.
        ActivityInfo info = StandIn.context().getPackageManager().getActivityInfo(
                new ComponentName(StandIn.context(), FaceVerificationResultActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        failed.newIntent(StandIn.nextStartedActivity());
        assertEquals("抱歉！请确保人脸始终在屏幕中", reason.getText().toString());
        // The third run changes nothing after the swing and passes, so the success screen is
        // reached after two failures.
        detectFrom(failed.get(), R.id.verification_fail_again_tv, () -> { });
        VerificationResultActivity check = Robolectric.buildActivity(VerificationResultActivity.class,
                StandIn.nextStartedActivity()).setup().get();
        StandIn.idleUntil(() -> check.findViewById(R.id.verification_succeess_ll).getVisibility() == View.VISIBLE);
    }
}
