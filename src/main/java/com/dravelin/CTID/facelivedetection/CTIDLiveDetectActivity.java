/*
 * Runs a face liveness check and returns a cropped face photo or a failure code to the calling
 * activity. Camera preview frames (640x480) arrive in onPreviewFrame, which has two phases. First
 * a guidance phase: it looks for one well-placed, bright enough face and keeps the three
 * best-scored frames. Then, once the nod prompt sound ends, a movement phase: the liveness wrapper
 * judges each frame while the shake sensor records motion magnitudes. stepHandler sequences the
 * countdown animation, and the two timer classes bound the wait. Every exit funnels through
 * finishDetection and deliverResult, and shared flags such as capturing, collecting,
 * detectionStarted and active keep the phases in order.
 */
package com.dravelin.CTID.facelivedetection;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvitia.ln12320.R;

import com.dravelin.CTID.facedetectv1small.EyeLocate.THIDEyePointF;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.facedetectv1small.FaceDetect.THIDFaceQualityScore;
import com.dravelin.CTID.facedetectv1small.FaceDetect.THIDFaceRect;
import com.dravelin.CTID.facedetectv1small.LiveDetect.THIDMovementLiveState;
import com.dravelin.CTID.facedetectv1small.LiveDetect.THIDMovementType;
import com.dravelin.CTID.facelivedetection.utils.FaceLiveDetectWrapper;
import com.dravelin.CTID.facelivedetection.utils.FaceLiveDetectWrapper.LiveDetectParamStruct;
import com.dravelin.CTID.facelivedetection.utils.FileUtils;
import com.dravelin.CTID.facelivedetection.utils.LogUtil;
import com.dravelin.CTID.facelivedetection.utils.LogcatFileManager;
import com.dravelin.CTID.facelivedetection.utils.StringUtils;
import com.dravelin.CTID.facelivedetection.utils.TimeUtils;
import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.SensorManagerHelper;
import com.dravelin.CTID.utilty.SensorManagerHelper.OnShakeListener;
import com.dravelin.CTID.utilty.SurfaceDraw;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to four callback sources: surface lifecycle, the handler, per-frame preview data and
 * autofocus completion; the surface callbacks open, start and close the camera that feeds
 * onPreviewFrame.
 */
@SuppressLint({"HandlerLeak", "InlinedApi"})
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CTIDLiveDetectActivity extends Activity implements SurfaceHolder.Callback, android.os.Handler.Callback, PreviewCallback, AutoFocusCallback {

	// Taken from the preview SurfaceView in bindPreviewViews; surfaceCreated and surfaceDestroyed
	// use it directly, so those callbacks must not run before that binding.
	private SurfaceHolder surfaceHolder;
	// Show the tens and units digit of the countdown; showCount picks their drawables from
	// digitDrawables.
	private ImageView tensImage, unitsImage;
	private ImageView shakeImage, nodImage, rightImage;
	private ImageView fistImage, secondImage;
	// Log tags shared by several methods; other tags are declared further down as instance
	// constants.
	private static final String TAG_SDK32 = "FaceLiveDetectSDK32";
	private static final String TAG_SDK67 = "FaceLiveDetectSDK67";
	private static final String TAG_SDK998 = "FaceLiveDetectSDK998";
	// Overlay drawn above the preview to outline faces; it is made visible only when more than one
	// face is detected.
	private SurfaceDraw surfaceDraw = null;
	// Number of frames stored in capturedFrames during guidance; it stops growing at 3 and is
	// reset to 0 when an early continuity failure clears the list.
	private int capturedCount;
	// Positions in capturedFrames and frameScores of the highest and second-highest scored frames,
	// chosen when the nod prompt sound completes.
	private int bestIndex = 0;
	private int secondBestIndex = 0;
	private boolean showBestPic = false;
	// When true, cropAndSave also writes a watermarked copy of the thumbnail to bestPicWaterPath.
	private boolean watermarkEnabled = true;
	// Set by setCameraOrientation when the computed display orientation is 270; each frame is then
	// flipped by the native helper after mirroring.
	private boolean flipPreview = false;
	// Turned on once the face has been well placed for five frames and turned off when the
	// movement phase starts; while on, guidance frames are checked for continuity failures.
	private boolean continuityCheck = false;
	// Time of the first continuity-checked frame that did not fail; failures within 600 ms of it
	// only reset the captured frames instead of ending the check.
	private long lastContinuityTime;
	private boolean showFaceHint = true;
	// Decoded bitmaps delivered through bestPicCallback; the list holds at most five, dropping the
	// oldest when a sixth arrives.
	private ArrayList<Bitmap> capturedBitmaps = null;
	// Raw preview buffers kept during guidance; entry i is scored by frameScores[i], so both must
	// be changed at the same index.
	private ArrayList<byte[]> capturedFrames = null;
	// Quality totals for the three stored frames, indexed like capturedFrames.
	private float frameScores[];

	// Static because the static initSdk uses it; onCreate replaces it with a new wrapper on every
	// creation, so initSdk must run after that.
	private static FaceLiveDetectWrapper faceWrapper;

	private SurfaceView previewView;
	private LinearLayout shakeLayout,leftLayout, rightLayout,nodLayout;

	// Created once in initFaceDetector; used for grayscale conversion, face detection and quality
	// scoring in detectFace and detectFaceInBitmap.
	private FaceDetect faceDetector = null;
	private String cacheDir = null;
	// Cleared at the last countdown step, after which guidance frames no longer go through
	// detectFace.
	private boolean faceDetecting = true;
	// Ten preallocated points that processFrame writes into and that drawFaceRects receives; they
	// are allocated up front because the wrapper fills existing objects.
	private PointF[] landmarkPoints;
	// Ten preallocated rectangles filled by processFrame on every frame.
	private FaceDetect.THIDFaceRect[] faceRectBuffer;
	// Latest y-axis reading from the sensor helper; values at or below 9 pause frame handling
	// while showTiltHint is still true.
	private float phoneTilt = 0;
	// Number of faces reported by the wrapper for the current frame (its stateSign field).
	private int faceCount = 0;
	// Ordinal of the movement live state reported for the current frame, compared against
	// THIDMovementLiveState ordinals.
	private int liveState = 7;

	// Counts no-face frames in the movement phase since the last single-face frame; more than 8
	// ends the check with "001".
	private int zeroStateCount = 0;
	private boolean firstContinuity = true;
	// Counts multi-face frames since the last single-face frame; more than 8 ends the check with
	// "002".
	private int nonZeroStateCount = 0;
	// Retries counted only while currentMovement is 5; after five such frames the retry block is
	// skipped.
	private int retryCount = 0;
	// Frame status from the wrapper; 2 counts as a passed movement, and it is overwritten with 7
	// when the motion amplitude is too small.
	private int frameStatusCode = 0;
	// Set to 2 when the retry block sees IsLive, which then counts as a pass just like frame
	// status 2.
	private int liveOkFlag = 0;
	// Requires enough phone motion for movement 2; cleared after the first movement passes, so
	// only that movement is gated by computeSpeed.
	private boolean checkAmplitude = true;
	// Movements passed so far; reaching 3 ends the movement phase and starts collection.
	private int passedCount = 0;
	// Index into movementOrder of the movement now being checked.
	private int movementIndex = 0;
	// When true and movementIndex is at least 1, the next single-face frame sends
	// movementOrder[movementIndex] to the wrapper; it is cleared right after so the movement is
	// set once.
	private boolean setMethodPending = true;
	// Cleared by every path that ends the check, so onPause does not run finishDetection a second
	// time.
	private boolean active = true;
	private SensorManagerHelper sensorHelper;
	// True only during the first movement; while true, a continuity failure ends the check and
	// accelerometer magnitudes are recorded.
	private boolean continuityFlag = true;
	// Movement the wrapper is currently set to; it holds -100 until surfaceCreated sets Idle.
	private int currentMovement = -100;
	// Gate at the top of onPreviewFrame; cleared when three movements pass or the check is
	// stopped, after which frames are ignored.
	private boolean capturing = true;
	// Tilt warning and tilt gating stay active until the face has been placed for five frames.
	private boolean showTiltHint = true;
	private MediaPlayer shakePlayer, facePlayer, nodPlayer,slowNodPlayer;
	private Vibrator vibrator = null;
	private Random random = null;
	// Movement sequence: 2 first, then 1 or 2 chosen at random in onCreate, then the 3D movement.
	private int[] movementOrder = { 2, 1, THIDMovementType.Movement3D.ordinal() };
	// Cleared after the first movement passes; while false, single-face frames are skipped until
	// timeoutTimer has ticked below 20 s, and the timer task sets it again once remainSec falls
	// below 18.
	private boolean timeoutFlag = true;
	// Face crop produced by cropAndSave and then replaced by its scaled copy; deliverResult and
	// the success sound listener encrypt it.
	private Bitmap bestPicBitmap;
	// Thumbnail decoded from bestPicSuoPath; its bytes are returned as pic_thumbnail.
	private Bitmap thumbBitmap;
	// Work files in the app cache directory, set in onCreate; the cache is cleared on create and
	// destroy.
	private String bestPicPath = "";
	private String bestPicSuoPath = "";
	private String bestPicWaterPath = "";
	private LogcatFileManager logManager;
	private String logDate = "";
	// Cleared when the success sound starts, so finishDetection does not finish the activity
	// before the sound's completion listener delivers the result.
	private boolean finishAllowed = true;
	private boolean pendingFinish = false;

	//以下是UI布局注册项
	//头像动画
	private RelativeLayout animHeadLayout,countdownLayout;
	// 等待动画
	private ImageView waitImage;
	//倒计时数字
	private ImageView countImageA,countImageB,countImageC;
	//倒计时步骤
	private int countStep;
	// Loaded in bindPreviewViews; slideOutAnim's end listener hides the nod layout and stops its
	// frame animation.
	Animation slideInAnim, slideOutAnim, fadeAnim;
	private Animation waitAnim, scaleAnim;
	AnimationDrawable shakeAnim, rightAnim, nodAnim;

	// Main prompt, tilt warning and low-light warning text views, bound in bindPreviewViews.
	private TextView messageView, distanceTipView, lightTipView;
	private MediaPlayer successPlayer;

	// Sliding window of the last 30 accelerometer magnitudes recorded during movement 2;
	// computeSpeed reads it to judge motion amplitude.
	private ArrayList<Double> magnitudes = new ArrayList<Double>();
	// Main-thread handler; both timer classes post their UI work to it from the Timer thread.
	private Handler uiHandler = null;
	//以上是UI布局注册项
	
	private int currentAmplitude;

	// detectionStarted switches onPreviewFrame from guidance to movement handling when the nod
	// sound ends; collecting marks that all movements passed and a photo must be produced;
	// mirrorEnabled turns on frame mirroring.
	private boolean detectionStarted, stopped, mirrorEnabled, collecting;
	// Frames in which a single face sat inside the hint box; exactly 5 starts the countdown, and a
	// multi-face frame resets it to 0.
	private int faceFrameCount;
	// Drawable ids for digits 0 to 9, indexed by the digit itself.
	private int[] digitDrawables = null;
	private int screenWidth;
	private int screenHeight;
	
	// Compared with the BadColor ordinal; a match only logs and leaves the face counters unchanged
	// for that frame.
	private int liveStateValue;
	boolean pendingCapture = false;
	boolean pendingRelease = false;
	// Cleared on finish and destroy so stepHandler drops messages that are still queued.
	private boolean handlerActive = true;
	//以下是调用faceDetect的相关
	THIDFaceRect[] faceRects;
	THIDEyePointF[] eyePoints;
	
	// Receives the bitmap FileUtils decodes from a preview frame; it only keeps bitmaps while
	// collecting is true, so ones arriving after a stop are ignored.
	FileUtils.FileCallback bestPicCallback = new FileUtils.FileCallback() {
		@Override
		public void onBitmap(Bitmap bitmap) {
			if(collecting){

				// Keeps the list at five entries: below five it appends, otherwise it drops index
				// 0 first, so the order stays oldest to newest.
				if(capturedBitmaps.size()<5)
				{
					capturedBitmaps.add(bitmap);
				}
				else
				{
					capturedBitmaps.remove(0);
					capturedBitmaps.add(bitmap);
				}
				
			}
		}
	};
	// Low-light handling applies only until the first frame is stored in capturedFrames.
	private boolean lightCheck = true;
	// Reason returned on failure; "003" stays in place when nothing else sets it, for example when
	// the camera is unavailable.
	private String badReason = "003";
	// Overall 20 s limit at 1 s ticks, started when the face settles; each tick updates the digits
	// and reaching 0 fails with "008".
	private MyTimeCount countdownTimer = new MyTimeCount(20000, 1000);
	// Second 20 s timer whose remainSec and timeoutFlag gate single-face frames after the first
	// movement passes.
	MyTimeCounttm timeoutTimer = new MyTimeCounttm(20000, 1000);

	// Dim frames counted while lightCheck is on; the first four pass through, and from the fifth
	// dim frame the warning shows and the frame is skipped.
	private int lightWarnCount = 0;
	int faceCheckCount = 0;

	// Consumes no message and returns false; uiHandler only carries posted Runnables.
	@Override
	public boolean handleMessage(Message arg0) {
		switch (arg0.what) {
		default:
			break;
		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout and every view below are looked up by resource name through ToolsUtilty
		// rather than generated R ids.
		setContentView(ToolsUtilty.getResourceId(this, "layout", "ctid_activity_livedetect"));

		// Binds the countdown views and digit drawables and starts the waiting animation before
		// anything else is set up.
		this.bindHeadViews();
		uiHandler = new Handler(this);
		capturedBitmaps = new ArrayList<Bitmap>();
		capturedFrames = new ArrayList<byte[]>();
		// Three slots, matching the three frames kept during guidance.
		frameScores = new float[3];
		surfaceDraw = (SurfaceDraw) findViewById(ToolsUtilty.getResourceId(this,"id", "surfaceView01"));
		// Puts the face-outline overlay above the camera surface so drawn boxes are visible over
		// the preview.
		if (surfaceDraw != null)
			surfaceDraw.setZOrderOnTop(true);

		faceWrapper = new FaceLiveDetectWrapper();

		cacheDir = getCacheDir().getPath();
		bestPicPath = cacheDir + "/bestPic.jpg";
		bestPicSuoPath = cacheDir + "/bestPicsuo.jpg";
		bestPicWaterPath = cacheDir + "/bestPicsuowater.jpg";

		random = new Random();

		// Preallocates ten points because processFrame fills existing objects rather than creating
		// them.
		landmarkPoints = new PointF[10];
		for (int index = 0; index < landmarkPoints.length; ++index) {
			landmarkPoints[index] = new PointF();
		}
		/**
		 * 将数组中每个人脸矩形框初始化
		 */
		faceRectBuffer = new FaceDetect.THIDFaceRect[10];
		for (int index = 0; index < faceRectBuffer.length; ++index) {
			faceRectBuffer[index] = new FaceDetect.THIDFaceRect();
		}
		sensorHelper = new SensorManagerHelper(this);
		// onYAxis keeps phoneTilt current and shows the tilt warning; onMagnitude feeds the
		// magnitudes window that computeSpeed reads.
		sensorHelper.setOnShakeListener(new OnShakeListener() {
			@Override
			public void onYAxis(float y) {
				phoneTilt = y;
				Log.d("TAG6","mspee="+y);
				// Shows the warning only when it is not already visible, so repeated readings do
				// not reset the text.
				if (phoneTilt <= 9 && showTiltHint && !distanceTipView.isShown()) {
					distanceTipView.setVisibility(View.VISIBLE);
					distanceTipView.setText("请保持您的手机竖直");
				}
			}

			@Override
			public void onMagnitude(double speed) {

				// Records motion only while the first movement (type 2) is active; later movements
				// do not use the window.
				if (currentMovement == 2 && continuityFlag) {
					Log.d("FaceLiveDetectSDK71", "mspee=" + speed);
					// Caps the window at 30 samples: once full, the oldest is removed before the
					// newest is appended.
					if (magnitudes.size() < 30)
						magnitudes.add(speed);
					else {
						magnitudes.remove(0);
						magnitudes.add(speed);
					}
				}
			}

		});

		if (logManager != null) {
			logDate = TimeUtils.getTimeString(3);
			String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File destDir = new File(rootPath + "/livedetect/log/" + logDate + "/");
			if (!destDir.exists())
				destDir.mkdirs();
			logManager.start(destDir.getAbsolutePath() + "/" + "log.txt");
		}

		// Picks the second movement: 1 or 2 with equal chance; the first and third entries stay
		// fixed.
		if (Math.random() > 0.5)
			movementOrder[1] = 1;
		else
			movementOrder[1] = 2;
		Log.d(TAG_SDK32, "设置动作" + movementOrder[0] + movementOrder[1] + movementOrder[2]);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Empties the cache so bestPic files from an earlier run cannot be mistaken for this run's
		// output.
		ToolsUtilty.clearDir(getCacheDir());

		// Screen size is read before bindPreviewViews, which sizes the preview from screenWidth.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// Without a camera, finishDetection reports a failure with the default "003", since
		// collecting is false.
		if (!ToolsUtilty.isCameraAvailable(this)) {
			Toast.makeText(this, "相机无法打开", Toast.LENGTH_SHORT).show();
			finishDetection();
			return;
		}
		// Order matters: the detector must init first because it also creates the sound players,
		// the views then register the surface callback, and the liveness SDK is set up for the
		// first movement.
		initFaceDetector();
		FileUtils.init(this);
		this.bindPreviewViews();
		
		initFaceSdk(movementOrder[0]);

		FaceLiveDetectWrapper.setCacheStopped(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops stepHandler from acting on delayed countdown messages that outlive the activity.
		handlerActive = false;
		if (thumbBitmap != null) {
			thumbBitmap.recycle();
		}
		if (bestPicBitmap != null) {
			bestPicBitmap.recycle();
		}
		// Recycles every captured bitmap still held; bitmaps passed through detectFaceInBitmap
		// were already recycled there.
		for (int index = 0; index < capturedBitmaps.size(); index++) {
			if (capturedBitmaps.get(index) != null)
				capturedBitmaps.get(index).recycle();
		}
		if (capturedFrames != null)
			capturedFrames.clear();
		if (vibrator != null)
			vibrator.cancel();
		// Removes bestPic, thumbnail and watermark files written in the cache during this run.
		ToolsUtilty.clearDir(getCacheDir());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press (not a key repeat) pauses both timers and sets stopped so pending
		// countdown steps do nothing; it then reports a failure with the current reason and
		// consumes the key.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			if (timeoutTimer != null)
				timeoutTimer.pause();
			if (countdownTimer != null)
				countdownTimer.pause();
			active = false;
			stopped = true;
			finishDetection();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen mid-check ends it as a failure; once a terminal path has cleared
		// active, pausing does nothing more.
		if (active) {
			if (timeoutTimer != null)
				timeoutTimer.pause();
			if (countdownTimer != null)
				countdownTimer.pause();
			stopped = true;
			finishDetection();
		}
	}

	private boolean checkingLight;

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {

		// While the phone reads as tilted and the face has not yet settled, every frame is dropped
		// and the warning is kept visible.
		if (phoneTilt <= 9.0f && showTiltHint) {
			if (!distanceTipView.isShown()) {
				distanceTipView.setVisibility(View.VISIBLE);
				distanceTipView.setText("请保持您的手机竖直");
			}
			return;
		}

		if (!capturing)
			return;

		// Mirrors the 640x480 frame in place (only when enabled and the native library is loaded),
		// then flips it too when the display orientation came out as 270.
		mirrorFrame(data, 640, 480);
		if (flipPreview && UvcInputAPI.isSoLoaded) {
			UvcInputAPI.UVCYuvFlip(480, 640, data);
		}
	

		// Movement phase: starts when the nod sound completes; before that, the else branch below
		// runs guidance.
		if (detectionStarted) {
			Log.d("FaceLiveDetectSDK200", "start2");
			if (!collecting) {
				//设置动画消失
				countdownLayout.setVisibility(View.GONE);
				lightTipView.setText("");
				// processFrame fills retValue and writes into the preallocated rectangle and point
				// buffers.
				FaceLiveDetectWrapper.RetValueFromAlgo retValue = new FaceLiveDetectWrapper.RetValueFromAlgo();
				faceWrapper.processFrame(data, retValue, faceRectBuffer, landmarkPoints);
				
				frameStatusCode = retValue.frameStatus;
				faceCount = retValue.stateSign;
				liveState = retValue.liveStateOrdinal;
				liveStateValue = retValue.stateValue;
				// A 3D-structure failure ends the check at once with "003", whatever the movement.
				if (THIDMovementLiveState.Bad3DStructure.ordinal() == liveState) {
					Log.d(TAG_SDK32, "3D攻击失败");
					stopWithReason("003");
					return;
				}

				// Continuity failures end the check only during the first movement, while
				// continuityFlag is still true.
				if (THIDMovementLiveState.BadContinuity == retValue.movementState && continuityFlag) {
					Log.d("FaceLiveDetectSDK72", "连续性检测222失败");
					stopWithReason("003");
					return;
				}

				// BadColor frames only log: they neither count as missing or extra faces nor reset
				// those counters.
				if (THIDMovementLiveState.BadColor.ordinal() == liveStateValue) {
					Log.d(TAG_SDK32, "肤色判断异常");

				} else if (faceCount == 0) {
					// Counted since the last single-face frame; the 9th such frame ends the check
					// with "001".
					zeroStateCount = zeroStateCount + 1;
					if (zeroStateCount > 8) {
						stopWithReason("001");
						return;
					}
				} else if (faceCount > 1) {
					// Counted the same way; the 9th multi-face frame ends the check with "002".
					nonZeroStateCount = nonZeroStateCount + 1;
					if (nonZeroStateCount > 8) {
						stopWithReason("002");
						return;
					}
				} else {
					nonZeroStateCount = 0;
					zeroStateCount = 0;
					// After the first pass a new 20 s timer starts with timeoutFlag false; frames
					// are skipped until its first tick lowers remainSec to 19, giving about a
					// one-second pause before the next movement is judged.
					if (!timeoutFlag && timeoutTimer.remainSec > 19)
					{
						Log.d("FaceLiveDetectSDK300", "11111");
						return;

					}
					// Any single-face frame that gets this far pauses the timeout timer.
					if (timeoutTimer != null) {
						timeoutTimer.pause();
						Log.d("FaceLiveDetectSDK300", "11111");
					}

					// The first movement is set through initSdk; each later one is sent here once,
					// using the same seven-value layout as initSdk.
					if (movementIndex >= 1 && setMethodPending) {
						setMethodPending = false;
						int[] methodIdx = new int[7];
						methodIdx[0] = movementOrder[movementIndex];
						methodIdx[1] = 60;
						methodIdx[2] = 80;
						methodIdx[3] = 100;
						methodIdx[4] = 120;
						methodIdx[5] = 3;
						methodIdx[6] = 1;

						currentMovement = movementOrder[movementIndex];
						
						faceWrapper.setMovementType(methodIdx);

						Log.d(TAG_SDK32, "设置动作" + movementOrder[movementIndex]);

					}
					// For movement 5, up to five frames are retried: IsLive is treated as a pass,
					// NoError on the fourth retry fails with "003", and any state other than
					// Bad3DStructure waits for another frame.
					if (currentMovement == 5) {
						if (retryCount < 5) {
							retryCount = retryCount + 1;
							Log.d("FaceLiveDetectSDK88", "liveDetectSetMethod2");
							if (liveState == THIDMovementLiveState.IsLive.ordinal()) {
								Log.d("FaceLiveDetectSDK88", "通过");
								// 活检已经通过，直接处理成功
								liveOkFlag = 2;
							} else {
								
								if (liveState == THIDMovementLiveState.NoError.ordinal() && retryCount == 4) {
									stopWithReason("003");
									return;
								}
								if (liveState != THIDMovementLiveState.Bad3DStructure.ordinal()) {
									Log.d("FaceLiveDetectSDK88", "再来一次" + retryCount);
									return;
								}
							}
						}
					}

					// A frame counts as passed when the wrapper reports status 2 or the retry
					// block set liveOkFlag; passes are ignored while the movement is 0.
					if (2 == frameStatusCode || liveOkFlag == 2) {
						if (currentMovement != 0) {
							liveOkFlag = 0;
							// For the first movement the phone must also have moved: computeSpeed
							// below 2.0 rejects this pass, marks the status 7 and waits for later
							// frames, which may pass.
							if (currentMovement == 2 && checkAmplitude) {
								Double speed = Math.abs(computeSpeed());
								Log.i("FaceLiveDetectSDK2", "b=" + speed);
								Log.i("info1", speed + "---------------------------" + magnitudes.size());
								if (speed < 2.0) {
									// 说明检测不通过
									frameStatusCode = 7;
									Log.i(TAG_SDK67, "=20");
									Log.i("info1", "活检不通过");
									currentMovement = 2;
									Log.d("FaceLiveDetectSDK71", "=20");
									return;
								} else {
									Log.d("FaceLiveDetectSDK71", "=2");
								}

								Log.i("info1", "通过");
								Log.i(TAG_SDK67, "活检通过");
							}

							passedCount = passedCount + 1;
							// After three passes the countdown stops, capturing closes the frame
							// gate for later frames, and collecting makes the block below run on
							// this same frame.
							if (passedCount >= 3) {// 所有活体检测完成，启动拍照
								countdownTimer.stop();
								capturing = false;
								collecting = true;
							} else// 准备下一个动作
							{
								movementIndex = movementIndex + 1;
								setMethodPending = true;
								// After the first pass: vibrate, restart the timeout timer, slide
								// the first prompt out, show the second prompt with its sound, and
								// set the wrapper to Idle until the next single-face frame sets
								// the real movement.
								if (passedCount == 1) {
									FaceLiveDetectWrapper.setCacheStopped(true);
									continuityFlag = false;
									// Android vibration pattern: wait 100 ms, vibrate 400 ms,
									// pause 100 ms, vibrate 400 ms; the -1 means it plays once.
									long[] pattern = { 100, 400, 100, 400 };
									vibrator.vibrate(pattern, -1);
									timeoutFlag = false;
									if (timeoutTimer != null) {
										timeoutTimer.pause();
										timeoutTimer = new MyTimeCounttm(20 * 1000, 1000);
										timeoutTimer.resume();
									}
									collecting = false;
								
									nodLayout.startAnimation(slideOutAnim);
									if (movementOrder[1] == 1) {
										shakeLayout.setVisibility(View.VISIBLE);
										shakeLayout.startAnimation(slideInAnim);
										shakeAnim.start();
										shakePlayer.start();
										messageView.setText("请缓慢摇头");
									} else if (movementOrder[1] == 2) {
										rightLayout.setVisibility(View.VISIBLE);
										rightLayout.startAnimation(slideInAnim);
										rightAnim.start();
										messageView.setText("请缓慢点头");
										slowNodPlayer.start();
									}
									checkAmplitude = false;
									int[] methodIdx = new int[1];
									methodIdx[0] = THIDMovementType.Idle.ordinal();
									currentMovement = THIDMovementType.Idle.ordinal();
									Log.i("methodIdx=", THIDMovementType.Idle.ordinal() + "");
									faceWrapper.setMovementType(methodIdx);
								}

							}

						}
					}

				}
			}

			// Runs on the same frame as the third pass; bestIndex must point at a stored frame,
			// otherwise the check fails with "004".
			if (collecting) {
				if (capturedFrames.size() < bestIndex + 1 || capturedFrames.get(bestIndex) == null) {
					Log.d("FaceLiveDetectSDK28", "图片获取失败");
					stopWithReason("004");
					return;
				} else
					FileUtils.captureFrame(capturedFrames.get(bestIndex), bestPicCallback);
				
				
				shakeLayout.setVisibility(View.GONE);
				rightLayout.setVisibility(View.GONE);
				messageView.setText("照片采集成功");
				leftLayout.setVisibility(View.VISIBLE);
				leftLayout.startAnimation(fadeAnim);
				
				// Left true so that finishDetection's deliverResult takes the success path.
				collecting = true;
					
				timeoutTimer.pause();
				countdownTimer.stop();
				active = false;
				finishDetection();
			}
		} else {
			
			Log.d("FaceLiveDetectSDK35", "else");
			if (distanceTipView.isShown()) {
				distanceTipView.setVisibility(View.GONE);
				Log.d("FaceLiveDetectSDK38", "开始引导6666");
			}
			FaceLiveDetectWrapper.RetValueFromAlgo retValue = new FaceLiveDetectWrapper.RetValueFromAlgo();
			faceWrapper.processFrame(data, retValue, faceRectBuffer, landmarkPoints);
			frameStatusCode = retValue.frameStatus;
			faceCount = retValue.stateSign;
			liveState = retValue.liveStateOrdinal;
			liveStateValue = retValue.stateValue;
			// Guidance continuity rule: a failure before or within 600 ms of the first good frame
			// resets the stored frames; a later failure ends with "003". Example: first good frame
			// at 1000 ms, failure at 1400 resets, failure at 1700 stops.
			if (continuityCheck) {
				long current = System.currentTimeMillis();
				if ((current - lastContinuityTime < 600 || firstContinuity)
						&& THIDMovementLiveState.BadContinuity == retValue.movementState) {
					Log.d("FaceLiveDetectSDK35", "连续性失败0");
					if (capturedFrames != null)
						capturedFrames.clear();
					capturedCount = 0;
					return;
				} else if (firstContinuity) {
					firstContinuity = false;
					Log.d("FaceLiveDetectSDK35", "连续性失败0开始计时");
					lastContinuityTime = current;
				}
				Log.d("FaceLiveDetectSDK72", "连续性检测" + faceCount);
				if (THIDMovementLiveState.BadContinuity == retValue.movementState) {
					Log.d("FaceLiveDetectSDK72", "连续性失败1");
					stopWithReason("003");
					return;
				}
			}

			// The hint box spans x 210 to 300 and y 150 to 500 in frame pixels; detectFace accepts
			// only a face that spans that width and stays within that height.
			if (faceDetecting) {
				if (distanceTipView.isShown())
					distanceTipView.setVisibility(View.GONE);

				THIDFaceRect faceRect = new THIDFaceRect();
				faceRect.left = 210;
				faceRect.top = 150;
				faceRect.right = 300;
				faceRect.bottom = 500;
				this.detectFace(faceRect, data);
			}

		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

		// Each surface change enables mirroring, replays the face-in sound and restarts the
		// preview with this activity as the frame callback.
		playFaceIn();

		capturing = true;
		try {
			startPreview(this, this);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
			this.finish();
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Keeps the screen on while the preview surface exists; surfaceDestroyed turns this off
		// again.
		surfaceHolder.setKeepScreenOn(true);
		int[] methodIdx = new int[1];
		// The wrapper starts in Idle; the first real movement is set only when the nod sound
		// completes.
		methodIdx[0] = THIDMovementType.Idle.ordinal();
		currentMovement = THIDMovementType.Idle.ordinal();
		faceWrapper.setMovementType(methodIdx);
		try {
			// openCamera returns false when no camera was obtained; that path reports a failure
			// through finishDetection.
			if (!openCamera(this, surfaceHolder)) {
				Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
				finishDetection();
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		surfaceHolder.setKeepScreenOn(false);
		try {
			// Releases the camera whenever the surface goes away, so a returning surface must
			// reopen it through surfaceCreated.
			this.closeCamera();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	@Override
	public void onAutoFocus(boolean arg0, Camera arg1) {

	}

	/**
	 * 初始化声音播放等信息
	 */
	private void initSounds() {
		slowNodPlayer=MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResourceId(getApplicationContext(), "raw", "ctidslownod"));
		shakePlayer = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResourceId(getApplicationContext(), "raw",
				"ctidshake"));
		nodPlayer = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResourceId(getApplicationContext(), "raw",
				"ctidnod"));
		successPlayer = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResourceId(getApplicationContext(), "raw",
				"ctidgetpicsuccess"));

		// Success path: when the success sound finishes, the scaled face is encrypted and the
		// thumbnail encoded, returned with check_pass true and reason "000", and the activity then
		// finishes.
		successPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				byte[] encryption = ToolsUtilty.encryptBitmap(bestPicBitmap);
				byte[] pic_thumbnail = ToolsUtilty.bitmapToBytes(thumbBitmap);
				bundle.putByteArray("encryption", encryption);
				bundle.putByteArray("pic_thumbnail", pic_thumbnail);
				bundle.putBoolean("check_pass", true);
				bundle.putString("mBadReason", "000");
				intent.putExtra("result", bundle);
				setResult(RESULT_OK, intent);
				releaseSounds();
				CTIDLiveDetectActivity.this.finish();
			}
		});

		// The nod sound ends guidance: pick the best and second-best frames, then set movement 2
		// and start the movement phase.
		nodPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				lightTipView.setVisibility(View.GONE);
				float maxFrame = frameScores[0];
				int bestIdx = 0;
				// Strict less-than keeps the earlier index on ties. Example: scores {0.6, 0.9,
				// 0.7} give bestIndex 1.
				for (int index = 1; index < 3; ++index) {
					if (maxFrame < frameScores[index]) {
						maxFrame = frameScores[index];
						bestIdx = index;
					}
				}
				bestIndex = bestIdx;
				Log.d("FaceLiveDetectSDK34", "综合分数最高=" + frameScores[bestIndex] + "mByteLastPass.size()="
						+ capturedFrames.size());

				// Zeroing the best score lets the same scan find the runner-up; in the example
				// {0.6, 0, 0.7} gives secondBestIndex 2.
				frameScores[bestIndex] = 0;
				maxFrame = frameScores[0];
				bestIdx = 0;
				for (int index = 1; index < 3; ++index) {
					if (maxFrame < frameScores[index]) {
						maxFrame = frameScores[index];
						bestIdx = index;
					}
				}
				secondBestIndex = bestIdx;
				Log.d("FaceLiveDetectSDK34", "综合分数最高2=" + frameScores[secondBestIndex] + "mByteLastPass.size()="
						+ capturedFrames.size());
				
				int[] methodIdx = new int[1];
				methodIdx[0] = 2;
				currentMovement = 2;

				faceWrapper.setMovementType(methodIdx);
				// From here onPreviewFrame takes the movement branch; the pass counters restart
				// and the guidance continuity check is switched off.
				detectionStarted = true;
				capturing = true;

				passedCount = 0;
				movementIndex = 0;
				continuityCheck = false;
			}

		});

	}

	/**
	 * 绑定预览画面的控件
	 */
	private void bindPreviewViews() {
		previewView = (SurfaceView) findViewById(ToolsUtilty.getResourceId(this, "id", "sfv_preview"));
		LayoutParams layoutParams = previewView.getLayoutParams();
		layoutParams.width = screenWidth;
		// The height follows the 480x640 portrait frame ratio, for example 1080 px wide gives 1440
		// px tall.
		layoutParams.height = screenWidth * 640 / 480;
		if (screenWidth > screenHeight) {
			layoutParams.width = screenWidth;
		}
		previewView.setLayoutParams(layoutParams);
		messageView = (TextView) findViewById(ToolsUtilty.getResourceId(this, "id", "txt_message"));
		distanceTipView = (TextView) findViewById(ToolsUtilty.getResourceId(this, "id", "iiiumine_tv_s"));
		lightTipView = (TextView) findViewById(ToolsUtilty.getResourceId(this, "id", "iiiumine_tv"));
	
		// 倒计时十位和个位
		tensImage = (ImageView) findViewById(ToolsUtilty.getResourceId(this, "id", "dravelin_tv_fist"));
		unitsImage = (ImageView) findViewById(ToolsUtilty.getResourceId(this, "id", "dravelin_tv_second"));
		
		shakeImage = (ImageView) findViewById(ToolsUtilty.getResourceId(this, "id", "img_shake"));
		nodImage = (ImageView) findViewById(ToolsUtilty.getResourceId(this, "id", "img_nod"));
		rightImage = (ImageView) findViewById(ToolsUtilty.getResourceId(this, "id", "img_right"));
		fistImage = (ImageView) findViewById(ToolsUtilty.getResourceId(this, "id", "facemake_fist"));
		secondImage = (ImageView) findViewById(ToolsUtilty.getResourceId(this, "id", "facemake_second"));
		shakeLayout = (LinearLayout) findViewById(ToolsUtilty.getResourceId(this, "id", "ll_shake"));
		nodLayout = (LinearLayout) findViewById(ToolsUtilty.getResourceId(this, "id", "ll_nod"));
		leftLayout = (LinearLayout) findViewById(ToolsUtilty.getResourceId(this, "id", "ll_left"));
		rightLayout = (LinearLayout) findViewById(ToolsUtilty.getResourceId(this, "id", "ll_right"));
		slideInAnim = AnimationUtils.loadAnimation(this, ToolsUtilty.getResourceId(this, "anim", "ctid_right_to_left_in"));
		slideOutAnim = AnimationUtils.loadAnimation(this, ToolsUtilty.getResourceId(this, "anim", "ctid_right_to_left_out"));
		fadeAnim = AnimationUtils.loadAnimation(this, ToolsUtilty.getResourceId(this, "anim", "ctid_alpha"));
		shakeAnim = (AnimationDrawable) shakeImage.getBackground();
		nodAnim = (AnimationDrawable) nodImage.getBackground();
		rightAnim = (AnimationDrawable) rightImage.getBackground();
		// When the first prompt slides out, its layout is hidden and its frame animation stopped.
		slideOutAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				nodLayout.setVisibility(View.GONE);
				nodAnim.stop();
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {

			}
		});

		// Registering the callback is what later triggers surfaceCreated and surfaceChanged, which
		// open and start the camera.
		if (previewView != null) {
			surfaceHolder = previewView.getHolder();
			surfaceHolder.addCallback(this);
		}
	}

	/**
	 * 释放多媒体资源
	 */
	private void releaseSounds() {
		// Each player is released only if it was created; facePlayer may already be released by
		// the countdown step.
		if (shakePlayer != null) {
			shakePlayer.release();
		}
		if (successPlayer != null) {
			successPlayer.release();
		}
		if (facePlayer != null) {
			facePlayer.release();
		}
		
		if (slowNodPlayer != null) {
			slowNodPlayer.release();
		}
		if (nodPlayer != null) {
			nodPlayer.release();
		}
	}

	/**
	 * 开启镜像并播放人脸放入提示音
	 */
	private void playFaceIn() {
		// Also resets FileUtils' frame counter, so frame numbering restarts with every surface
		// change.
		mirrorEnabled = true;
		FileUtils.setFrameCount(0);
		Log.e("test", "5");
		// Releases the previous face-in player so repeated surface changes do not keep several
		// players alive.
		if (facePlayer != null) {
			facePlayer.release();
		}
		facePlayer = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResourceId(getApplicationContext(), "raw",
				"ctidfacein"));// 人脸放入提示音
		facePlayer.start();
	}

	/**
	 * 结束检测，收整信息
	 */
	private void finishDetection() {
		// Disables the countdown handler and sensor, then lets deliverResult report success or
		// failure; it then stops the timers and finishes unless deliverResult started the success
		// sound and cleared finishAllowed.
		try {
			handlerActive = false;
			sensorHelper.unregisterSensor();

			deliverResult();

			if (logManager != null) {
				logManager.stop();
			}

			if (finishAllowed) {
				if (countdownTimer != null)
					countdownTimer.stop();
				if (timeoutTimer != null)
					timeoutTimer.stop();
				finish();
			}
		} catch (Exception e) {
			badReason = "004";
			finishWithBadReason(badReason);
		}
	}

	/**
	 * 采集成功时播放成功提示音，否则返回失败原因
	 */
	private void deliverResult() throws IOException {
		// Confirms a face exists: it captures the second-best frame too, then runs detection on
		// the first two collected bitmaps; if both lack a face, or any exception occurs (such as
		// reading a list entry that is not there), it fails with "004".
		if (collecting) {
			// A null first bitmap drops collecting, so the failure result with the current
			// badReason is returned below.
			if (capturedBitmaps.size() > 0 && capturedBitmaps.get(0) == null) {
				collecting = false;
			} else {
				try {
					if (capturedFrames.size() >= secondBestIndex + 1
							&& capturedFrames.get(secondBestIndex) != null) {
						FileUtils.captureFrame(capturedFrames.get(secondBestIndex), bestPicCallback);
					}
					// detectFaceInBitmap crops and saves the first bitmap where it finds a face
					// and recycles that bitmap; when the first has a face, the second is not
					// checked.
					if (detectFaceInBitmap(capturedBitmaps.get(0)) == 2016001
							&& detectFaceInBitmap(capturedBitmaps.get(1)) == 2016001) {
						badReason = "004";
						finishWithBadReason(badReason);
						return;
					}
				} catch (Exception e) {
					badReason = "004";
					finishWithBadReason(badReason);
					return;
				}

			}
		}

		// Success requires both the encrypted face and the thumbnail bytes; the result itself is
		// delivered later by the success sound's completion listener.
		if (collecting) {

			byte[] encryption = ToolsUtilty.encryptBitmap(bestPicBitmap);
			byte[] pic_thumbnail = ToolsUtilty.bitmapToBytes(thumbBitmap);
			if (pic_thumbnail == null || encryption == null) {
				badReason = "004";
				finishWithBadReason(badReason);
				return;
			} else {
				if (countdownTimer != null)
					countdownTimer.stop();
				if (timeoutTimer != null)
					timeoutTimer.stop();

				successPlayer.start();
				finishAllowed = false;

				return;

			}
		}

		// Reached when not collecting: the check failed or was stopped, and badReason carries the
		// code.
		finishWithBadReason(badReason);
	}

	/**
	 * 关闭相机
	 */
	public void closeCamera() {
		if (camera == null)
			return;
		// Clears the frame callback before stopping and releasing, so no frame is delivered to a
		// released camera; the null guard makes repeat calls harmless.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	/**
	 * 根据加速度记录计算晃动振幅，来回穿越均值两次及以上时返回0
	 */
	private Double computeSpeed() {
		Double amlplitude = 0.0;// 振幅

		ArrayList<Double> speedValue = new ArrayList<Double>();
		int n = magnitudes.size();

		if (n < 2) {
			return amlplitude;
		}
		Double mmax;
		Double mmin;
		int maxIndex;
		int minIndex;
		int lenn;
		// The last sample is rising, so the minimum is the most recent turning point and the
		// maximum is searched before it.
		if (magnitudes.get(n - 1) > magnitudes.get(n - 2)) {// 上升 找到最大值和最小值
			// Walks back to the latest index whose value is below its predecessor; if none is
			// found before index 1, the minimum falls back to 0 at index 0.
			for (minIndex = n - 1;; minIndex--) {
				if (minIndex <= 1) {
					mmin = amlplitude;
					minIndex = 0;
					lenn = 0;
					break;
				}
				lenn = minIndex - 1;
				if (magnitudes.get(minIndex) < magnitudes.get(lenn)) {
					mmin = magnitudes.get(minIndex);
					break;
				}
			}
			// Takes the samples from just before the minimum back through at most ten entries, or
			// down to index 0 when fewer exist.
			if (lenn >= 9) {
				for (int i = lenn; i >= lenn - 9; i--) {
					speedValue.add(magnitudes.get(i));
				}
			} else {
				for (int i = lenn; i >= 0; i--) {
					speedValue.add(magnitudes.get(i));
				}
			}
			// 排序
			Collections.sort(speedValue);
			mmax = speedValue.get(speedValue.size() - 1) > speedValue.get(0) ? speedValue.get(speedValue.size() - 1)
					: speedValue.get(0);

			Log.i("info1", "10个里最大的值" + mmax);
			// The newest sample may exceed that window, so the maximum is the larger of the two.
			mmax = mmax < magnitudes.get(n - 1) ? magnitudes.get(n - 1) : mmax;
			maxIndex = 0;
			for (int i = 0; i <= magnitudes.size() - 1; i++) {
				if (mmax == magnitudes.get(i)) {
					maxIndex = i;
					break;
				}
			}

		} else {

			// Mirror image for a falling or flat end: the latest value above its predecessor
			// becomes the maximum.
			for (maxIndex = n - 1;; maxIndex--) {
				if (maxIndex <= 1) {
					mmax = amlplitude;
					maxIndex = 0;
					lenn = 0;
					break;
				}
				lenn = maxIndex - 1;
				if (magnitudes.get(maxIndex) > magnitudes.get(lenn)) {
					mmax = magnitudes.get(maxIndex);
					break;
				}
			}

			if (lenn > 0) {
				if (lenn >= 9) {
					for (int i = lenn; i >= lenn - 9; i--) {
						speedValue.add(magnitudes.get(i));
					}
				} else {
					for (int i = lenn; i >= 0; i--) {
						speedValue.add(magnitudes.get(i));
					}
				}
				// 排序
				Collections.sort(speedValue);
				mmin = speedValue.get(speedValue.size() - 1) > speedValue.get(0) ? speedValue.get(0)
						: speedValue.get(speedValue.size() - 1);
			} else {
				mmin = amlplitude;
			}
			Log.i("info1", "10个里最小的值" + mmin);
			// The newest sample may be lower than the window, so the minimum is the smaller of the
			// two.
			mmin = mmin > magnitudes.get(n - 1) ? magnitudes.get(n - 1) : mmin;
			minIndex = 0;
			for (int i = 0; i <= magnitudes.size() - 1; i++) {
				if (mmin == magnitudes.get(i)) {
					minIndex = i;
					break;
				}
			}
		}

		// Mean over the whole window, used as the crossing line.
		float sum = 0, avg = 0;
		for (int j = 0; j < n; j++) {
			sum += magnitudes.get(j);
		}
		avg = sum / n;
		int m = 0;
		// Counts crossings of the mean between the minimum and maximum positions: upward when the
		// maximum comes later, downward otherwise. Example [1,5,2,3,4]: min 2 at index 2, max 5 at
		// index 1, mean 3, one crossing, so the result is 3.
		if (maxIndex > minIndex) {
			for (int i = minIndex; i < maxIndex; i++) {
				if (magnitudes.get(i) <= avg && magnitudes.get(i + 1) >= avg)
					m++;
			}
		} else {
			for (int i = maxIndex; i < minIndex; i++) {
				if (magnitudes.get(i) >= avg && magnitudes.get(i + 1) <= avg) {
					m++;
				}
			}
		}
		// Two or more crossings mean the motion went back and forth between the extremes, and 0 is
		// returned so the pass is rejected.
		if (m >= 2) {
			return amlplitude;
		}
		amlplitude = mmax - mmin;

		return amlplitude;
	}

	/**
	 * 初始化人脸检测器
	 */
	void initFaceDetector() {
		int returnValue = 1;
		// Initializes only once; sounds are created only when init returns 0, otherwise a toast
		// shows the code and the activity finishes.
		if (faceDetector == null) {
			faceDetector = new FaceDetect();
			returnValue = faceDetector.init();
			if (returnValue == 0)
				this.initSounds();
			else {
				Toast.makeText(getApplicationContext(), "初始化SDK失败" + returnValue, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * 初始化活体检测SDK，失败时打印日志
	 */
	private void initFaceSdk(int firstMethod) {
		// A nonzero result is only logged; the activity carries on.
		if (initSdk(this, firstMethod) != 0) {
			Log.e("FaceLiveDetectSDK", "活体检测SDK初始化失败");
		}
	}

	/**
	 * 初始化活体检测
	 */
	public static int initSdk(Context context, int firstMethod) {

		LiveDetectParamStruct param = new LiveDetectParamStruct();
		// Frame geometry for the wrapper: 480x640 portrait with a 60x80 crop. The method block is
		// the movement followed by the same six fixed values used when later movements are set.
		param.previewWidth = 480;
		param.previewHeight = 640;
		param.cropWidth = 60;
		param.cropHeight = 80;
		int methodIdx[] = new int[7];
		methodIdx[0] = firstMethod;
		methodIdx[1] = 60;
		methodIdx[2] = 80;
		methodIdx[3] = 100;
		methodIdx[4] = 120;
		methodIdx[5] = 3;
		methodIdx[6] = 1;
		return faceWrapper.init(context, param, methodIdx);
	}

	/**
	 * 显示倒计时剩余秒数
	 */
	private void showCount(int remainSeconds) {

		// 倒计时数字更新
		String strTens, strUnits;
		// Splits the value into decimal digits, for example 15 gives 1 and 5 and 7 gives 0 and 7;
		// both timers start from 20, so two digits suffice.
		String string = String.valueOf(remainSeconds);
		if (string.length() > 1) {
			strTens = string.substring(0, 1);
			strUnits = string.substring(1);
		} else {
			strTens = "0";
			strUnits = string;
		}
		tensImage.setImageDrawable(getResources().getDrawable(digitDrawables[Integer.valueOf(strTens)]));
		unitsImage.setImageDrawable(getResources().getDrawable(digitDrawables[Integer.valueOf(strUnits)]));
	}

	private void finishWithBadReason(String reason) {
		// Failure result: check_pass false, null pictures and the reason code, returned with
		// RESULT_OK, so callers must read check_pass rather than the result code.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		badReason = reason;
		releaseSounds();
		bundle.putByteArray("pic_result", null);
		bundle.putByteArray("pic_thumbnail", null);
		bundle.putBoolean("check_pass", false);
		bundle.putString("mBadReason", badReason);
		intent.putExtra("result", bundle);
		setResult(RESULT_OK, intent);
		if (countdownTimer != null)
			countdownTimer.stop();
		if (timeoutTimer != null)
			timeoutTimer.stop();

		finish();
	}

	private final String TAG_SDK23 = "FaceLiveDetectSDK23";
	private final String TAG_SDK30 = "FaceLiveDetectSDK30";
	private final String TAG_SDK31 = "FaceLiveDetectSDK31";
	private final String TAG_SDK33 = "FaceLiveDetectSDK33";
	private final String TAG_SDK34 = "FaceLiveDetectSDK34";
	private final String TAG_SDK35 = "FaceLiveDetectSDK35";
	private final String TAG_SDK2 = "FaceLiveDetectSDK2";
	private final String TAG_SDK39 = "FaceLiveDetectSDK39";
	private final String TAG_SDK69 = "FaceLiveDetectSDK69";
	private final String TAG_SDK70 = "FaceLiveDetectSDK70";
	private final String TAG_SDK71 = "FaceLiveDetectSDK71";
	private final String TAG_SDK72 = "FaceLiveDetectSDK72";
	private final String TAG_SDK41 = "FaceLiveDetectSDK41";
	private final String TAG_SDK38 = "FaceLiveDetectSDK38";
	private final String TAG_SDK = "FaceLiveDetectSDK";
	private final String TAG_SDK200 = "FaceLiveDetectSDK200";
	private final String TAG_SDK300 = "FaceLiveDetectSDK300";
	private final String TAG_SDK28 = "FaceLiveDetectSDK28";
	private final String TAG_SDK88 = "FaceLiveDetectSDK88";

	// Reallocated with 20 entries on each detectFace call and reused by the multi-face overlay
	// drawing.
	private FaceDetect.THIDFaceRect[] detectRects = null;

	/**
	 * 检测图片中的人脸，检测到时裁剪保存人脸照片
	 * 
	 * @param path
	 *            待检测的图片
	 * @return 未检测到人脸时返回2016001，否则返回人脸数
	 */
	public int detectFaceInBitmap(Bitmap path) {

		// Sized at four bytes per pixel, then converted to grayscale for detection over the whole
		// bitmap.
		ByteBuffer buffer = ByteBuffer.allocate(path.getWidth() * path.getHeight() * 4);
		path.copyPixelsToBuffer(buffer);
		byte[] rgbFrame = buffer.array();
		byte[] grayFrame = new byte[path.getWidth() * path.getHeight()];
		/* 图像RGB转换灰度 */
		faceDetector.rgbToGray(rgbFrame, grayFrame, path.getWidth(), path.getHeight());
		Rect faceRoi = new Rect();
		faceRoi.left = 0;
		faceRoi.top = 0;
		faceRoi.right = path.getWidth();
		faceRoi.bottom = path.getHeight();
		int detectGap = 40;
		int row = path.getWidth();
		int[] faceNumber = new int[1];
		int maxFaceNum = 20;
		int detectFlag = 1;
		eyePoints = new THIDEyePointF[1];
		// Starts at 20, the size of faceRects, and is read back afterwards as the face count.
		faceNumber[0] = 20;

		faceRects = new THIDFaceRect[maxFaceNum];
		for (int index = 0; index < maxFaceNum; ++index) {
			faceRects[index] = new THIDFaceRect();
		}
		faceDetector.detectFaces(detectFlag, grayFrame, path.getWidth(), path.getHeight(), faceRoi, detectGap,
				row, faceRects, faceNumber);
		int left = faceRects[0].left;
		int top = faceRects[0].top;
		int right = faceRects[0].right;
		int bottom = faceRects[0].bottom;
		Log.i(TAG_SDK30, "left=" + left + "right=" + right);
		// An all-zero first rectangle counts as no face and returns 2016001; otherwise the face is
		// cropped and saved, and the input bitmap is recycled, so callers must not use it again.
		if (left == 0 && top == 0 && right == 0 && bottom == 0) {
			return 2016001;
		} else {
			cropAndSave(path, faceRects[0]);
			path.recycle();
			System.gc();
			return faceNumber[0];
		}
	}

	// Turns a face rectangle into the returned photo: the box is widened 1.7 times and heightened
	// 2.26 times around the face, moved up 10 px and kept inside 480x640. The result is saved,
	// reloaded scaled to 240, saved again as a thumbnail and optionally watermarked.
	private Bitmap cropAndSave(Bitmap bestPhotoBitmap, THIDFaceRect faceInfo) {
		if (bestPhotoBitmap == null || faceInfo == null) {
			return null;
		}
		faceCheckCount++;
		THIDFaceRect currentFaceRect = faceInfo;
		int top = currentFaceRect.top;
		int bottom = currentFaceRect.bottom;
		int left = currentFaceRect.left;
		int right = currentFaceRect.right;
		LogUtil.info("info", "人脸特征框t=" + top + "b=" + bottom + "l=" + left + "r=" + right);
		int cutFaceWidth = (int) ((right - left) * 1.7);
		int cutFaceHeight = (int) ((bottom - top) * 2.26);
		// Example: a face spanning x 200 to 300 and y 200 to 300 gives a 170x226 crop from x 165
		// to 335 and y 127 to 353.
		int temp = (cutFaceHeight - (bottom - top)) / 2;

		top = top - temp - 10;
		bottom = bottom + temp - 10;
		temp = (cutFaceWidth - (right - left)) / 2;
		left = left - temp;
		right = right + temp;

		// 上下判断处理
		if (top < 0) {
			top = 0;
			bottom = cutFaceHeight;
		}
		if (bottom > 640) {
			bottom = 640;
			top = 640 - cutFaceHeight;
			if (top < 0) {
				top = 0;
			}
		}

		if (left < 0) {
			left = 0;
			right = cutFaceWidth;
		}
		if (right > 480) {
			right = 480;
			left = 480 - cutFaceWidth;
			if (left < 0) {
				left = 0;
			}
		}

		Bitmap bmp = Bitmap.createBitmap(bestPhotoBitmap, left, top, right - left, bottom - top);
		bestPicBitmap = bmp;
		ToolsUtilty.saveBitmap(bestPicBitmap, bestPicPath);

		// bestPicBitmap is replaced by the scaled copy read back from disk, and that copy is what
		// gets encrypted into the result.
		bmp = ToolsUtilty.scaleBitmap(BitmapFactory.decodeFile(bestPicPath), 240);
		bestPicBitmap = bmp;
		ToolsUtilty.saveThumbnail(bestPicBitmap, bestPicSuoPath);
		if (watermarkEnabled) {

			String watermarkText = "CTID";
			String photoTimeTemp = TimeUtils.getTimeString(3);
			String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			// Creates a dated folder on external storage; the watermark itself is written to
			// bestPicWaterPath in the cache.
			File destDir = new File(rootPath + "/livedetect/savepic/" + photoTimeTemp + "/");
			if (!destDir.exists()) {
				destDir.mkdirs();
			}

			int imageDimension[] = new int[5];
			Log.i(TAG_SDK32, "shuiyin");
			FileUtils.composeWatermark(bestPicSuoPath, bestPicWaterPath, watermarkText, imageDimension);
		}

		// The thumbnail returned to the caller is read from the saved thumbnail file, not taken
		// from memory.
		thumbBitmap = BitmapFactory.decodeFile(bestPicSuoPath);
		if (showBestPic) {
			ToolsUtilty.showBitmap(thumbBitmap);
		}

		return thumbBitmap;
	}

	public void mirrorFrame(byte[] frame, int width, int height) {
		// Mirrors in place and only when mirroring is on and the native library is loaded;
		// otherwise the frame passes through unchanged.
		if (mirrorEnabled && UvcInputAPI.isSoLoaded) {
			UvcInputAPI.UVCYuvSPMirror(width, height, frame, 90, 1);
		}
	}

	private Camera camera;

	/**
	 * 打开手机摄像头
	 */
	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public boolean openCamera(Context ct, SurfaceHolder surfaceHolder) {
		// One specific device model uses the back camera; all others use the front camera, and
		// setCameraOrientation applies the same choice.
		if (Build.MODEL.equalsIgnoreCase("ATH-UL00")) {
			camera = FileUtils.openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		} else {
			camera = FileUtils.openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
		}

		if (camera != null) {
			try {

				camera.setPreviewDisplay(surfaceHolder);
				if (Build.MODEL.equalsIgnoreCase("ATH-UL00")) {
					setCameraOrientation(ct, Camera.CameraInfo.CAMERA_FACING_BACK, camera);
				} else {
					setCameraOrientation(ct, Camera.CameraInfo.CAMERA_FACING_FRONT, camera);
				}
			} catch (IOException e) {
				e.printStackTrace();
				this.closeCamera();
			}
			// Returns true whenever a camera was obtained; if attaching the display fails the
			// camera is closed, and startPreview then finds it null and ends the check.
			return true;
		}
		return false;
	}
	@SuppressLint("NewApi")
	public boolean setCameraOrientation(Context ct, int cameraId, android.hardware.Camera camera) {
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(cameraId, info);
		int rotation = ((Activity) ct).getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		boolean mirror = false;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			Log.d(TAG_SDK39, "degrees0==" + degrees);
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			Log.d(TAG_SDK39, "degrees1==" + degrees);
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			Log.d(TAG_SDK39, "degrees2==" + degrees);
			mirror = true;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			Log.d(TAG_SDK39, "degrees3==" + degrees);
			break;

		default:
			break;

		}
		int result;
		int faceFlag = Camera.CameraInfo.CAMERA_FACING_FRONT;// 默认为前置

		if (Build.MODEL.equalsIgnoreCase("ATH-UL00")) {
			faceFlag = Camera.CameraInfo.CAMERA_FACING_BACK;
		}

		// Standard Android display-orientation formula, with mirror compensation for the chosen
		// facing. Example: a front camera at orientation 270 with no screen rotation gives 270,
		// then 360 - 270 = 90.
		if (info.facing == faceFlag) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);

		// That device model always gets 90 degrees, whatever was computed above.
		if (Build.MODEL.equalsIgnoreCase("ATH-UL00")) {
			result = 90;
			camera.setDisplayOrientation(result);
		}

		// Only a 270 result turns on the extra per-frame flip in onPreviewFrame.
		if (result == 270) {
			flipPreview = true;
		}
		return mirror;
	}

	/**
	 * 开始预览
	 */
	public void startPreview(PreviewCallback cameraPreviewCb, AutoFocusCallback mCamera2) {
		// Without an open camera the check ends through finishDetection, reporting failure with
		// the current reason.
		if (camera == null) {
			finishDetection();
			return;
		}

		int width = 480;
		setCameraParams(width);
		Log.e("info", "setCameraParametersnew");
		camera.setPreviewCallback(cameraPreviewCb);
		camera.startPreview();
		Log.e("info", "mCamera.startPreview()");
		// Starts autofocus with this activity as the callback; its onAutoFocus does nothing.
		camera.autoFocus(mCamera2);
	}

	public void setCameraParams(int width) {
		if (camera == null)
			return;
		Parameters params2 = camera.getParameters();
		String results1 = params2.get("preview-size-values");
		// The preview and picture sizes are set to 640x480 whatever the supported-size lists
		// contain; the frame handling throughout assumes that size.
		if (StringUtils.isNotEmpty(results1)) {
			FileUtils.pickPreviewSize(results1, width);
		}
		
		params2.setPreviewSize(640, 480);
		String results = params2.get("picture-size-values");
		if (StringUtils.isNotEmpty(results)) {
			FileUtils.pickPreviewSize(results, width);
		}
		params2.setPictureSize(640, 480);
		
		camera.setParameters(params2);
	}

	public void bindHeadViews() {
		animHeadLayout = (RelativeLayout) findViewById(ToolsUtilty.getResourceId(this, "id", "anim_head_RelativeLayout"));
		countdownLayout = (RelativeLayout) findViewById(ToolsUtilty.getResourceId(this, "id", "countdown_anim_RelativeLayout"));
		waitImage = (ImageView) findViewById(ToolsUtilty.getResourceId(this, "id", "img_wait"));
		countImageA = (ImageView) findViewById(ToolsUtilty.getResourceId(this, "id", "img_count"));
		countImageB = (ImageView) findViewById(ToolsUtilty.getResourceId(this, "id", "img_count1"));
		countImageC = (ImageView) findViewById(ToolsUtilty.getResourceId(this, "id", "img_count2"));
		// Digit drawables are listed in order so showCount can index them by digit value.
		waitAnim = AnimationUtils.loadAnimation(this, ToolsUtilty.getResourceId(this, "drawable", "ctid_waiting_anim"));
		scaleAnim = AnimationUtils.loadAnimation(this, ToolsUtilty.getResourceId(this, "anim", "ctid_scale"));
		//活体检测数字资源
		digitDrawables = new int[]{ToolsUtilty.getResourceId(this, "drawable", "ctid_img_0"), ToolsUtilty.getResourceId(this, "drawable", "ctid_img_1"),
				ToolsUtilty.getResourceId(this, "drawable", "ctid_img_2"), ToolsUtilty.getResourceId(this, "drawable", "ctid_img_3"),
				ToolsUtilty.getResourceId(this, "drawable", "ctid_img_4"), ToolsUtilty.getResourceId(this, "drawable", "ctid_img_5"),
				ToolsUtilty.getResourceId(this, "drawable", "ctid_img_6"), ToolsUtilty.getResourceId(this, "drawable", "ctid_img_7"),
				ToolsUtilty.getResourceId(this, "drawable", "ctid_img_8"), ToolsUtilty.getResourceId(this, "drawable", "ctid_img_9")};
		
		waitImage.startAnimation(waitAnim);
	}

	// Converts the YUV frame to RGB through the native helper, then to grayscale, detects up to 20
	// faces and scores the quality of the first. A single face inside the hint box feeds the light
	// check, the five-frame settle counter and the three-frame store; several faces get outlined
	// instead.
	public void detectFace(THIDFaceRect faceRectSelect, byte[] data) {

		byte[] onlySliceData = null;
		if (UvcInputAPI.isSoLoaded) {
			onlySliceData = ToolsUtilty.getRgbBuffer();
			UvcInputAPI.UVCYuvtoRgb(480, 640, data, onlySliceData);

		}

		// One gray byte per pixel of the 480x640 frame.
		byte[] picData = new byte[480 * 640];
		faceDetector.rgbToGray(onlySliceData, picData, 480, 640);

		Rect faceROI = new Rect();
		faceROI.left = 0;
		faceROI.top = 0;
		faceROI.right = 480;
		faceROI.bottom = 640;
		int detectGap = 40;
		int[] faceCounter = new int[1];
		faceCounter[0] = 20;
		int maxFaceNum = 20;
		detectRects = new THIDFaceRect[maxFaceNum];

		for (int index = 0; index < maxFaceNum; ++index)
			detectRects[index] = new THIDFaceRect();

		faceDetector.detectFaces(1, picData, 480, 640, faceROI, detectGap, 480,
				detectRects, faceCounter);
		THIDFaceQualityScore faceQualityScore = new FaceDetect.THIDFaceQualityScore();
		int faceRectInfo[] = new int[4];
		faceRectInfo[0] = detectRects[0].left;
		faceRectInfo[1] = detectRects[0].top;
		faceRectInfo[2] = detectRects[0].right;
		faceRectInfo[3] = detectRects[0].bottom;

		faceDetector.getQualityScore(picData, faceRectInfo, faceQualityScore, 480, 640);
		int count = faceCounter[0];// 人脸数量
		if (count == 1) {// 单张人脸处理
			if (showFaceHint) {
				messageView.setText("请将脸部置于提示框中");
			}
			surfaceDraw.setVisibility(View.GONE);

			boolean handle = true;
			// The face must cover the hint box horizontally and fit inside it vertically. Example:
			// a face from x 200 to 310 and y 160 to 480 is accepted, while one starting at x 220
			// is not.
			if (faceRectSelect.left < detectRects[0].left
					|| faceRectSelect.top > detectRects[0].top
					|| faceRectSelect.right > detectRects[0].right
					|| faceRectSelect.bottom < detectRects[0].bottom) {
				handle = false;// 人脸超出提示框时不处理
			}


			// 单张图片采集
			if (handle) {
					// Brightness above 50 hides the warning; dim frames are counted only while
					// lightCheck is on.
					if (faceQualityScore.brightness > 50) {
						lightTipView.setVisibility(View.GONE);
					} else if (lightCheck) {
						if (lightWarnCount > 3) {
							lightTipView.setVisibility(View.VISIBLE);
							lightTipView.setText("光照太暗");
							return;
						}
						lightWarnCount++;
					}

					faceFrameCount++;
					// Fires once, on exactly the fifth accepted frame: the countdown starts, tilt
					// gating ends, continuity checks begin and stepHandler begins its step
					// sequence.
					if (faceFrameCount == 5) {// 人脸的位置符合要求，提示检测开启
						showTiltHint = false;
						countdownTimer.resume();
						continuityCheck = true;
						showFaceHint = false;
						Log.d("FaceLiveDetectSDK70", "通过");
						stepHandler.sendEmptyMessage(1);
						lightTipView.setVisibility(View.GONE);
						if (distanceTipView.isShown())
							distanceTipView.setVisibility(View.GONE);
					}
					// Once three frames are stored, the lowest-scored one is replaced when the
					// current frame scores higher. Example: scores {50, 30, 40} and a new 45
					// replace index 1.
					if (capturedCount >= 3) {

						float maxFrame = frameScores[0];
						int bestIdx = 0;
						for (int index = 1; index < 3; ++index) {
							if (maxFrame > frameScores[index]) {
								maxFrame = frameScores[index];
								bestIdx = index;
							}
						}

						float curFrame = faceQualityScore.totalScore;

						if (curFrame > maxFrame) {
							frameScores[bestIdx] = curFrame;
							capturedFrames.remove(bestIdx);
							capturedFrames.add(bestIdx, data);
						}
						return;
					}
					lightTipView.setVisibility(View.GONE);
					lightCheck = false;
					// Stores the frame and its score at the same index, so capturedFrames and
					// frameScores stay aligned.
					capturedFrames.add(data);
					frameScores[capturedCount] = faceQualityScore.totalScore;
					capturedCount++;

			}
		} else if (count > 1) {
			messageView.setText("请保持屏幕中只有一张人脸");
			surfaceDraw.setVisibility(View.VISIBLE);
			int drawWidth = 480;
			// Scales frame coordinates to the overlay width, for example a 1080 px overlay gives
			// 2.25 and 90 px boxes.
			float ratio = surfaceDraw.getWidth() / (drawWidth * 1.0f);

			surfaceDraw.drawFaceRects(detectRects, faceCounter[0],landmarkPoints, 480,640, ratio, "ddddd", 0,
					0, 0, textColor, (int) (40.0F * ratio),(int) (40.0F * ratio), screenWidth);

			// A multi-face frame restarts the settle count, so five well-placed frames are needed
			// again.
			faceFrameCount = 0;
		}
	}

	private int textColor = R.color.abc_primary_text_material_dark;

	// Clears both capturing and collecting so no more frames are processed and deliverResult
	// returns a failure carrying this reason.
	private void stopWithReason(String reason) {
		capturing = false;
		collecting = false;
		if (timeoutTimer != null)
			timeoutTimer.pause();
		if (countdownTimer != null)
			countdownTimer.stop();
		active = false;
		badReason = reason;
		finishDetection();
	}

	// Maps the digit characters '0' to '9' to their ASCII codes 0x30 to 0x39; any other character
	// gives 0.
	private byte charToByte(char c) {
		byte b;

		switch (c) {
		case '0':
			b = 0x30;
			break;
		case '1':
			b = 0x31;
			break;
		case '2':
			b = 0x32;
			break;
		case '3':
			b = 0x33;
			break;
		case '4':
			b = 0x34;
			break;
		case '5':
			b = 0x35;
			break;
		case '6':
			b = 0x36;
			break;
		case '7':
			b = 0x37;
			break;
		case '8':
			b = 0x38;
			break;
		case '9':
			b = 0x39;
			break;
		default:
			b = 0;
			break;
		}
		return b;
	}

	// Each message 1 advances countStep: three 420 ms frames of the countdown image, then the
	// first movement prompt and nod sound, and 1000 ms later guidance detection stops. Each step
	// returns early once stopped is set.
	private Handler stepHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!handlerActive)
				return;
			if (msg.what == 1) {
				if (countStep==0) {
					if (stopped)
						return;
					
					Log.d(TAG_SDK70,"通过1");
					//显示倒计时	
					countdownLayout.setVisibility(View.VISIBLE);
					stepHandler.sendEmptyMessageDelayed(1, 420);
					countImageA.setVisibility(View.VISIBLE);
					countImageB.setVisibility(View.GONE);
					countImageC.setVisibility(View.GONE);
					Log.d(TAG_SDK23, "mCount2 ==0");
					countStep=countStep+1;
				} else if (countStep==1) {
					if (stopped)
						return;
					
					Log.d(TAG_SDK70,"通过2");
					stepHandler.sendEmptyMessageDelayed(1, 420);
					countImageA.setVisibility(View.GONE);
					countImageC.setVisibility(View.VISIBLE);
					countImageB.setVisibility(View.GONE);
					Log.d(TAG_SDK23, "mCount2 ==1");
					countStep=countStep+1;

				} else if (countStep==2) {
					if (stopped)
						return;
					Log.d(TAG_SDK70,"通过3");
					stepHandler.sendEmptyMessageDelayed(1, 420);
					countImageA.setVisibility(View.GONE);
					countImageC.setVisibility(View.GONE);
					countImageB.setVisibility(View.VISIBLE);
					countStep=countStep+1;
				} else if (countStep==3) {
					if (stopped)
						return;
					
					animHeadLayout.setVisibility(View.VISIBLE);
					countdownLayout.setVisibility(View.GONE);
					//显示点头动作
					nodLayout.setVisibility(View.VISIBLE);
					secondImage.setVisibility(View.INVISIBLE);
					fistImage.setVisibility(View.VISIBLE);
					fistImage.startAnimation(scaleAnim);
					nodAnim.start();
					messageView.setText("请上下小幅晃动手机");
					if (facePlayer != null) {
						facePlayer.release();
						facePlayer = null;
					}
					nodPlayer.start();
					Log.d(TAG_SDK33, "33");
					Log.d(TAG_SDK23, "mCount2 == 3");
					stepHandler.sendEmptyMessageDelayed(1, 1000);
					countStep=countStep+1;
				
				} else if (countStep==4) {
					if (stopped)
						return;
					faceDetecting = false;
				}
			}
		};
	};

	// Countdown on a java.util.Timer thread: each tick lowers remainSec by one interval and posts
	// a check to the main thread that sets timeoutFlag once remainSec is below 18. pause keeps
	// remainSec, and resume schedules a fresh Timer from that value.
	class MyTimeCounttm {
		private int totalMs = 10 * 1000;
		private int intervalMs = 1 * 1000;
		public int remainSec = 0;
		private Timer timer = null;
		private TimerTask timerTask = null;

		public MyTimeCounttm(int totalMs, int countDownIntervalms) {
			this.totalMs = totalMs;
			this.intervalMs = countDownIntervalms;
			// Whole seconds from milliseconds by integer division, for example 20000 gives 20.
			this.remainSec = (int) Math.floor(totalMs / 1000);
		}

		public void start() {
			// Stopping first guarantees that only one Timer is ever scheduled per instance.
			this.stop();

			if (this.timer == null) {
				this.timer = new Timer();
			}
			if (this.timerTask == null) {
				this.timerTask = new TimerTask() {

					@Override
					public void run() {
						if (remainSec > 0) {
							// A 1000 ms interval takes off 1 second per tick.
							remainSec -= (int) Math.floor(intervalMs / 1000);
							uiHandler.post(new Runnable() {

								@Override
								public void run() {
									if(remainSec<18)
									timeoutFlag = true;
								}
							});
						} else {
							// At zero the timer cancels itself; remainSec stays at 0.
							remainSec = 0;
							stop();
						}
					}
				};
			}

			if (this.timer != null && this.timerTask != null)
				this.timer.schedule(this.timerTask, this.intervalMs, this.intervalMs);

		}

		/**
		 * 停止计时
		 * */
		public void stop() {
			// A cancelled Timer cannot be reused, so both references are cleared and start creates
			// new ones.
			if (this.timer != null) {
				this.timer.cancel();
				this.timer = null;
			}

			if (this.timerTask != null) {
				this.timerTask.cancel();
				this.timerTask = null;
			}

		}

		public void pause() {
			this.stop();
		}

		public void resume() {
			this.start();
		}

	}

	

	// Same Timer mechanics as MyTimeCounttm, but each tick redraws the digits on the main thread
	// and ends the check with "008" when remainSec reaches 0.
	class MyTimeCount {
		private int totalMs = 10 * 1000;
		private int intervalMs = 1 * 1000;
		public int remainSec = 0;
		private Timer timer = null;
		private TimerTask timerTask = null;

		public MyTimeCount(int totalMs, int countDownIntervalms) {
			this.totalMs = totalMs;
			this.intervalMs = countDownIntervalms;
			this.remainSec = (int) Math.floor(totalMs / 1000);
		}

		public void start() {
			this.stop();

			if (this.timer == null) {
				this.timer = new Timer();
			}
			if (this.timerTask == null) {
				this.timerTask = new TimerTask() {

					@Override
					public void run() {
						if (remainSec > 0) {
							remainSec -= (int) Math.floor(intervalMs / 1000);
							LogUtil.info("info", "倒计时---" + remainSec);
							uiHandler.post(new Runnable() {

								@Override
								public void run() {
									// Reads remainSec when the posted Runnable runs on the main
									// thread, not when it was posted.
									showCount(remainSec);
									if (remainSec == 0) {
										capturing = false;
										active = false;
										badReason = "008";
										finishDetection();
									}
								}
							});

						}
					}
				};
			}

			if (this.timer != null && this.timerTask != null) {
				Log.i(TAG_SDK69, "time=" + this.intervalMs);
				this.timer.schedule(this.timerTask, this.intervalMs, this.intervalMs);
			}

		}

		/**
		 * 停止计时
		 * */
		public void stop() {
			if (this.timer != null) {
				this.timer.cancel();
				this.timer = null;
			}

			if (this.timerTask != null) {
				this.timerTask.cancel();
				this.timerTask = null;
			}

		}

		public void pause() {
			this.stop();
		}

		public void resume() {
			this.start();
		}

	}

	// Returns a fixed code string.
	public static String getSdkCodeA() {
		return "1";
	}

	public static String getSdkCodeB() {
		return "1231";
	}

}
