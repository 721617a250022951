/*
 * Runs the native liveness SDK on camera frames through one lazily created shared instance, using
 * two detection threads and two alternating frame buffers. init must come first: it sizes the
 * buffers, initialises the SDK and channel 0, and sets the movement type, which configture or
 * setMovementType can change later. Each processFrame call waits for the threads started by the
 * previous call and copies the status they left in shared fields into the caller's
 * RetValueFromAlgo. It then stores the new frame and starts fresh threads, so the reported status
 * describes earlier frames. The threads write face rectangles into the caller's arrays and write
 * status into fields of this object.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.facedetectv1small.LiveDetect;
import com.dravelin.CTID.utilty.SharedPreferencesCTID;

import java.nio.ByteBuffer;

public class FaceLiveDetectWrapper {
    private static final String liveTagA = "FaceLiveDetectSDK100";
    private static final String liveTagB = "FaceLiveDetectSDK500";

    public static final String[] movementTips = new String[]{
            "请凝视屏幕",
            "请摇头",
            "请点头",
            "请向左转",
            "请向右转",
            "3D检测",
            "空闲"
    };

    /**
     * feedbackTips has 13 entries, so valid positions run from 0 to 12.
     */
    public static final String[] feedbackTips = new String[]{
            "请靠近",//0
            "请远离",
            "检测通过",
            "检测未通过",
            "检测异常",
            "无人脸",
            "无眼睛",
            "请点头",//7
            "多人脸",
            "请摇头",
            "请凝视屏幕",
            "3D检测通过",//11
            "3D检测异常",
    };

    static FaceLiveDetectWrapper instance = null;

    /**
     * The instance is created on the first call and the same one is returned afterwards.
     */
    static public FaceLiveDetectWrapper getInstance() {
        if (instance == null) {
            instance = new FaceLiveDetectWrapper();
        }
        return instance;
    }

    final private String tagSdk = "FaceLiveDetectSDK";
    final private String tagSdk3 = "FaceLiveDetectSDK3";
    final private String tagSdk4 = "FaceLiveDetectSDK4";
    final private String tagSdk99 = "FaceLiveDetectSDK99";
    final private String tagSdk999 = "FaceLiveDetectSDK999";
    final private String tagSdk400 = "FaceLiveDetectSDK400";

    private int frameWidth = 0;
    private int frameHeight = 0;
    /**
     * Two frame buffers used in turn by processFrame, each frameSize plus 4 bytes long. They stay
     * null until init runs.
     */
    private byte[] frameBufferA = null;
    private byte[] frameBufferB = null;
    private int frameSize = 0;
    boolean processing = false;
    Context context;
    private FaceDetectThread[] detectThreads = new FaceDetectThread[2];
    /**
     * Counts processFrame calls. Its parity picks the buffer for the next frame, and its value
     * modulo 100 is stamped after the frame data.
     */
    private int frameCounter = 0;

    //异步使用线程数
    int threadCount = 0;

    /**
     * ************** sdk data *******************************
     */
    LiveDetect liveDetect = new LiveDetect();

    LiveDetect.THIDFaceTrackData[] faceTrackData = new LiveDetect.THIDFaceTrackData[20];
    float[] faceScores = new float[2];

    LiveDetect.THIDMovementType movementType = LiveDetect.THIDMovementType.KeepStill;

    LiveDetect.THIDMovementLiveState[] movementLiveStates = new LiveDetect.THIDMovementLiveState[2];
    private int[] statusBuffer = new int[1];
    float qualityScore = -1;
    int statusA = 0;
    int statusB = 0;
    int statusC = 0;
    int statusD = 0;

    //sdk返回调用状态码
    int statusSignCode = 0;

    int statusF = 0;
    int statusG = 0;
    int statusH = 0;

    boolean saveEnabled = false;

    boolean flagH = false;
    boolean flagI = false;
    boolean flagJ = false;
    private LiveDetect.THIDMovementLiveState liveState = LiveDetect.THIDMovementLiveState.NoError;
    int trackCount = 0;
    private int maxFaces = 10;
    private PointF[] facePoints = new PointF[maxFaces];
    private FaceDetect.THIDFaceRect[] faceRects = new FaceDetect.THIDFaceRect[maxFaces];
    /**
     * Becomes true once a status pass reports code 2 or 11, and is cleared whenever the movement
     * type is set.
     */
    private boolean hasResult = false;
    private int timeCounter = 0;
    private int lastMovementType = -1;
    private int resetCount = 0;

    private int threeDCheckCount = 0;

    final private String tagSdk23 = "FaceLiveDetectSDK23";
    final private String tagSdk28 = "FaceLiveDetectSDK28";
    final private String tagSdk29 = "FaceLiveDetectSDK29";
    final private String tagSdk30 = "FaceLiveDetectSDK30";
    final private String tagSdk31 = "FaceLiveDetectSDK31";
    final private String tagSdk32 = "FaceLiveDetectSDK32";

    /**
     * Worker that runs one SDK pass over one frame. Its frameIndex decides what it publishes: 1
     * writes the face count and rectangles, 2 writes the status fields, and 0 would write both.
     */
    class FaceDetectThread extends Thread {
        private int frameIndex = 0;
        private byte[] frameData = null;

        /**
         * These 34 ints carry the SDK input (frame index, mode, movement ordinal), and the SDK
         * writes its output over the same slots.
         */
        int[] resultBuffer = new int[0x22];

        final private String logTag = "FaceLiveDetectSDK38";

        public void setFrame(byte[] frame, int frameIndex) {
            frameData = frame;
            this.frameIndex = frameIndex;
        }

        @Override
        public void run() {
            int pWidthData = frameWidth;
            int pHeightData = frameHeight;
            if (this.frameData != null) {
                detectFrame(this.frameData, pWidthData, pHeightData, maxFaces, statusBuffer, faceRects, facePoints);
                // Scales statusC by 1000, so a statusC of 3 gives 3000.
                timeCounter = statusC * 1000;
                // Codes 2 and 11 are the positions of the two pass messages in feedbackTips.
                if ((this.frameIndex == 0 || 2 == this.frameIndex) && (2 == statusSignCode || 11 == statusSignCode))
                    hasResult = true;
            }
            processing = false;
        }

        int detectFrame(byte[] data, int pWidthData, int pHeightData, int maxFaceCount, int[] arg, FaceDetect.THIDFaceRect[] faceRects, PointF[] points) {
            int nRet = 0;
            resultBuffer[0] = this.frameIndex;
            // 按动作类型与缓存开关选择处理模式
            if (movementType.ordinal() == 2 && cacheStopped == false) {
                // Mode 3 is used only while the movement type has ordinal 2 and caching has not
                // been stopped through setCacheStopped. Every other case uses mode 1.
                resultBuffer[1] = 3;
                Log.d(liveTagA, "开始保存save=" + saveEnabled);
                Log.d(tagSdk400, "开始保存save=" + saveEnabled);
            } else {
                resultBuffer[1] = 1;
                Log.e(liveTagA, "停止保存stop=" + saveEnabled);
            }
            resultBuffer[2] = movementType.ordinal();
            nRet = FaceLiveDetect.liveDetectProcess(data, resultBuffer);
            if (nRet != 0) {
                Log.d(tagSdk, "JniLiveDetectProcess Error! nRet=" + nRet);
            } else {
                FaceDetect.THIDFaceQualityScore curQualScore = new FaceDetect.THIDFaceQualityScore();

                if (this.frameIndex == 0 || 1 == this.frameIndex) {
                    Log.d(tagSdk, "JniLiveDetectProcesssuccess===1 " + " nRet=" + nRet);
                    //将sdk返回人脸数组值赋值给检测到的人脸个数
                    arg[0] = resultBuffer[2];
                    // Each face takes a 6-int block and face i reads offsets 3 to 6 of it, so the
                    // 34-int buffer holds whole entries for at most 5 faces. The caller's rect
                    // array needs a non-null entry for every reported face.
                    for (int i = 0; i < arg[0]; ++i) {
                        if (faceRects != null) {
                            // Horizontal edges are mirrored across the frame width. With width
                            // 640, x values of 100 at offset 3 and 300 at offset 5 give left 340
                            // and right 540.
                            faceRects[i].left = frameWidth - resultBuffer[6 * i + 5];
                            faceRects[i].top = resultBuffer[6 * i + 4];
                            faceRects[i].right = frameWidth - resultBuffer[6 * i + 3];
                            faceRects[i].bottom = resultBuffer[6 * i + 6];
                            Log.d(tagSdk30, "left =" + faceRects[i].left + "top=" + faceRects[i].top + "right=" + faceRects[i].right + "bottom =" + faceRects[i].bottom);
                            int newFaceWidth = faceRects[i].right - faceRects[i].left;
                            int newFacehigh = faceRects[i].bottom - faceRects[i].top;
                        }

                    }
                }
                if (this.frameIndex == 0 || 2 == this.frameIndex) {
                    Log.d(tagSdk, "JniLiveDetectProcesssuccess===2 " + " nRet=" + nRet);
                    // After the call, slots 0 to 3 hold the status sign, statusC, statusD and a
                    // live-state ordinal. That ordinal must be valid, or values() indexing throws.
                    statusSignCode = resultBuffer[0];
                    statusC = resultBuffer[1];
                    statusD = resultBuffer[2];
                    Log.d("FaceLiveDetectSDK38", "nStatusSign=" + statusSignCode);

                    liveState = LiveDetect.THIDMovementLiveState.values()[resultBuffer[3]];
                    if (lastMovementType != movementType.ordinal()) {
                        lastMovementType = movementType.ordinal();
                        Log.i(liveTagA, "movementType.ordinal()=" + movementType.ordinal());
                    }
                    LiveDetect.THIDMovementLiveState.BadColor.ordinal();

                    // For movement ordinal 5 with no 3D verdict yet, one extra mode-6 pass runs on
                    // the same frame. Bad3DStructure stores "1" and IsLive stores "2" under
                    // szStatusSign3D in shared preferences, and either one returns at once.
                    if (movementType.ordinal() == 5 && liveState != LiveDetect.THIDMovementLiveState.Bad3DStructure && liveState != LiveDetect.THIDMovementLiveState.IsLive) {//3D检测
                        Log.d("FaceLiveDetectSDK32", "3DDetect2 3D校验开始");
                        threeDCheckCount++;
                        for (int i = 0; i < 1; i++) {
                            resultBuffer[0] = this.frameIndex;
                            resultBuffer[1] = 6;
                            resultBuffer[2] = movementType.ordinal();
                            nRet = FaceLiveDetect.liveDetectProcess(data, resultBuffer);
                            liveState = LiveDetect.THIDMovementLiveState.values()[resultBuffer[3]];
                            if(liveState == LiveDetect.THIDMovementLiveState.Bad3DStructure) {
                                Log.d("FaceLiveDetectSDK32", "3DDetect2 3D校验异常222");
                                SharedPreferencesCTID.putString(context, "szStatusSign3D", "1");
                                return nRet;
                            }
                            else if(liveState == LiveDetect.THIDMovementLiveState.IsLive) {
                                Log.d("FaceLiveDetectSDK32", "3DDetect2 3D校验通过2222");
                                SharedPreferencesCTID.putString(context, "szStatusSign3D", "2");
                                return nRet;
                            }else {
                                // With no verdict, the state goes back to NoError and the thread
                                // sleeps 500 ms. The next processFrame waits this out, because it
                                // joins the thread first.
                                liveState = LiveDetect.THIDMovementLiveState.NoError;
                            }
                            Log.d("FaceLiveDetectSDK32", "3DDetect2 3DDetect 3D进行中");
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            return nRet;
        }
    }

    /**
     * Because this flag is static, it applies to every detection thread and is read again on each
     * detectFrame call.
     */
    private static boolean cacheStopped = false;

    public static void setCacheStopped(boolean stopped) {
        Log.d(liveTagA, "停止缓存" + stopped);
        cacheStopped = stopped;
    }

    public static class LiveDetectParamStruct {
        /**
         * By default the preview is 640x480 with an 80x100 crop. init passes all four values to
         * the SDK in this order.
         */
        public int previewWidth = 640;
        public int previewHeight = 480;
        public int cropWidth = 80;
        public int cropHeight = 100;
    }

    /**
     * Runs its steps in order: buffers, SDK init with one thread and a track buffer of 80, channel
     * 0 init, the movement type from arg[0], then THIDSetMethod. It returns the first nonzero SDK
     * code and skips the steps after it.
     */
    public int init(Context context, LiveDetectParamStruct pLiveDetectParam, int[] arg) {
        int nRet = 0;
        //依分辨率设置缓冲区大小
        this.context = context;
        this.frameWidth = pLiveDetectParam.previewWidth;
        this.frameHeight = pLiveDetectParam.previewHeight;
        // This is the byte count of a 4:2:0 YUV frame, so 640x480 gives 460800.
        this.frameSize = (frameWidth * frameHeight) * 3 / 2;
        // Four spare bytes follow the frame, and processFrame writes the frame counter into the
        // first of them.
        this.frameBufferA = new byte[this.frameSize + 4];
        this.frameBufferB = new byte[this.frameSize + 4];

        int[] params = new int[]{640, 480, 80, 100};

        //设置视频采集分辨率
        params[0] = pLiveDetectParam.previewWidth;
        params[1] = pLiveDetectParam.previewHeight;

        params[2] = pLiveDetectParam.cropWidth;
        params[3] = pLiveDetectParam.cropHeight;

        //初始化人脸跟踪数据
        for (int i = 0; i < faceTrackData.length; i++) {
            faceTrackData[i] = new LiveDetect.THIDFaceTrackData();
        }

        int threadNumber = 1;
        int trackBuffersize = 80;
        nRet = FaceLiveDetect.initLiveDetect(threadNumber, trackBuffersize, params);
        if (nRet != 0) {
            return nRet;
        }

        nRet = FaceLiveDetect.THIDInitLiveDetectChannel(0, params);
        if (nRet != 0) {
            return nRet;
        }

        // arg[0] must be a valid THIDMovementType ordinal, or values() indexing throws
        // ArrayIndexOutOfBoundsException.
        movementType = LiveDetect.THIDMovementType.values()[arg[0]];
        hasResult = false;

        nRet =  FaceLiveDetect.THIDSetMethod(0, arg, arg.length);
        return nRet;
    }

    /**
     * Sends arg to the SDK first and returns the SDK's code. The local movement type is updated
     * even when that code is nonzero.
     */
    public int configture(int[] arg) {
        int nRet = 0;

        nRet = FaceLiveDetect.THIDSetMethod(0, arg, arg.length);
        movementType = LiveDetect.THIDMovementType.values()[arg[0]];
        hasResult = false;

        return nRet;
    }

    /**
     * Changes only the local movement type and hasResult. Unlike configture, it does not call the
     * SDK and it always returns 0.
     */
    public int setMovementType(int[] arg) {
        int nRet = 0;
        movementType = LiveDetect.THIDMovementType.values()[arg[0]];
        hasResult = false;

        return nRet;
    }

    public int getSdkVersion() {
        return FaceLiveDetect.getSdkVersion();
    }

    /**
     * status indexes feedbackTips directly, so any value outside 0 to 12 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getFeedbackTip(int status) {
        return feedbackTips[status];
    }

    /**
     * Snapshot that processFrame fills: stateValue and stateCode copy statusC and statusD, and
     * movementState is statusD read as a live-state ordinal.
     */
    public static class RetValueFromAlgo {
        public boolean faceValid;
        public int frameStatus;
        public LiveDetect.THIDMovementLiveState movementState;
        public int stateSign;
        public int liveStateOrdinal;
        public int stateValue;
        public int stateCode;
    }

    /**
     * The rect and point arrays become the targets of the new threads, so their contents can
     * change after this call returns, until the next call joins those threads. frameData must hold
     * at least frameSize bytes, or ByteBuffer.get throws BufferUnderflowException.
     */
    public void processFrame(byte[] frameData, RetValueFromAlgo retValue, FaceDetect.THIDFaceRect[] rects, PointF[] points) {
        this.faceRects = rects;
        this.facePoints = points;

        byte[][] frameStore = new byte[2][];
        frameStore[0] = frameBufferA;
        frameStore[1] = frameBufferB;

        processing = true;
        ByteBuffer bufferY = ByteBuffer.wrap(frameData);

        //wait for the last detect done
        joinDetectThreads();

        // These fields were written by the threads that were just joined, so the report covers
        // frames from earlier calls. On the first call it holds the initial values.
        retValue.faceValid = hasResult;

        retValue.frameStatus = statusSignCode;
        retValue.movementState = LiveDetect.THIDMovementLiveState.values()[statusD];
        retValue.stateSign = statusBuffer[0];
        retValue.liveStateOrdinal = liveState.ordinal();
        retValue.stateValue = statusC;
        retValue.stateCode = statusD;
        Log.d(tagSdk, "waitThreadDone==Bad3DStructure.ordinal()");

        // 把当前帧拷入双缓冲之一，末尾字节记录帧序号
        bufferY.get(frameStore[frameCounter % 2], 0, frameSize);
        // Stamps the counter modulo 100 into the byte just past the frame, so a frameCounter of
        // 237 writes 37.
        frameStore[frameCounter % 2][frameSize] = (byte) (frameCounter % 100);

        // Thread i gets buffer (frameCounter + i) % 2 and index i + 1. With frameCounter 3, thread
        // 0 takes buffer 1, which holds this frame, with index 1 for faces. Thread 1 takes buffer
        // 0, the previous frame, with index 2 for status.
        threadCount = 2;
        for (int i = 0; i < threadCount; i++) {
            detectThreads[i] = new FaceDetectThread();
            detectThreads[i].setFrame(frameStore[(frameCounter + i) % 2], threadCount + i - 1);
            detectThreads[i].start();
            // On the first call the other buffer holds no frame yet, so only the face thread
            // starts.
            if (frameCounter == 0) {
                break;
            }
        }
        frameCounter++;
    }
    //sdk异步线程处理等待
    private void joinDetectThreads() {
        // Waits for each thread that is still alive and nulls its slot after the join, while an
        // interrupted join leaves the slot set. Before the first processFrame, threadCount is 0,
        // so nothing is waited for.
        for (int i = 0; i < threadCount; ++i) {
            if (detectThreads[i] != null && detectThreads[i].isAlive()) {
                try {
                    detectThreads[i].join();
                    detectThreads[i] = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
