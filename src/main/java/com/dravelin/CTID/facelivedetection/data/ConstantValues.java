/*
 * Shared constant values for the liveness flow: numeric codes, action keys held as strings,
 * preview and face limits, millisecond delays, cache file paths and date patterns. Every member is
 * a public static final field that other classes read directly. Only the two file paths are
 * computed, and they are computed once, when the class is initialised.
 */
package com.dravelin.CTID.facelivedetection.data;

import com.dravelin.CTID.facelivedetection.utils.FileUtils;

public class ConstantValues {
    /**
     * Codes 5013 to 5019 continue straight on from stepTimeoutMs (5001) and stateCodeP to
     * stateCodeZ (5002 to 5012), so together these fields form one unbroken run from 5001 to 5019.
     */
    public static final int liveErrorCodeA = 5013;
    public static final int liveErrorCodeB = 5014;
    public static final int liveErrorCodeC = 5015;
    public static final int liveErrorCodeD = 5016;
    public static final int liveErrorCodeE = 5017;
    public static final int liveErrorCodeF = 5018;
    public static final int liveErrorCodeG = 5019;

    public static final int movementStartCode = 6000;
    /**
     * Each movement code adds 1 to 15 to the base, so movementCodeJ is 6001 and movementCodeX is
     * 6015. movementStartCode holds the same 6000 as the base but is not used in that sum.
     */
    public static final int movementBaseCode = 6000;
    public static final int movementCodeJ = movementBaseCode + 1;
    public static final int movementCodeK = movementBaseCode + 2;
    public static final int movementCodeL = movementBaseCode + 3;
    public static final int movementCodeM = movementBaseCode + 4;
    public static final int movementCodeN = movementBaseCode + 5;
    public static final int movementCodeO = movementBaseCode + 6;
    public static final int movementCodeP = movementBaseCode + 7;
    public static final int movementCodeQ = movementBaseCode + 8;
    public static final int movementCodeR = movementBaseCode + 9;
    public static final int movementCodeS = movementBaseCode + 10;
    public static final int movementCodeT = movementBaseCode + 11;
    public static final int movementCodeU = movementBaseCode + 12;
    public static final int movementCodeV = movementBaseCode + 13;
    public static final int movementCodeW = movementBaseCode + 14;
    public static final int movementCodeX = movementBaseCode + 15;

    /**
     * Action keys are plain lowercase strings. The int fields placed between them below are
     * separate values.
     */
    public static final String shakeAction = "shake";//摇头

    public static final String animBeginAction = "animbegin";//动画开始
    /**
     * A preview of 480 wide by 640 high is the portrait form of the 640 by 480 default in
     * FaceLiveDetectWrapper.LiveDetectParamStruct.
     */
    public static final int previewWidth = 480;
    public static final String environmentBeginAction = "environmentbegin";//环境变化开始
    public static final int previewHeight = 640;
    public static final String faceInAction = "facein";//脸进入框内
    public static final int retryCountLimit = 3;
    public static final String failAction = "fail";//未通过
    public static final int frameStepLimit = 5;
    public static final String fail2sAction = "fail2s";
    public static final int timeoutSeconds = 60;
    public static final String fail3sAction = "fail3s";//未通过3秒后
    public static final int minFaceSize = 20;
    public static final String passAction = "pass";//通过
    public static final int maxFaceCount = 10;
    public static final String timeoutAction = "timeout";//超时
    public static final int faceRetryLimit = 10;
    public static final String tryAgainAction = "tryagian";
    public static final int faceAreaLimit = 20;

    public static final String leftAction = "left";
    public static final int eyeCheckFrames = 5;
    public static final String rightAction = "right";
    public static final int nodCheckFrames = 10;
    public static final String nodAction = "nod";
    public static final int gazeLevel = 2;
    public static final String gazeAction = "gaze";
    public static final int captureDelayMs = 5000;
    public static final String openMouthAction = "openmouth";//动作：张合嘴
    public static final int actionTimeoutMs = 5000;
    public static final String greatAction = "great";
    public static final int stepTimeoutMs = 5001;
    public static final String takeOffWearAction = "takeoffwear";
    public static final int stateCodeP = 5002;
    public static final String rawResource = "raw";
    public static final int stateCodeQ = 5003;
    /**
     * Both cache paths are built by appending a slash and a file name to FileUtils.getCacheDir().
     * Because they are static final, a later change to that directory does not move them.
     */
    public static final String bestPicturePath = FileUtils.getCacheDir() + "/bestPic.jpg";
    public static final int stateCodeR = 5004;
    public static final String recordVideoPath = FileUtils.getCacheDir() + "/record.avi";
    public static final int stateCodeS = 5005;
    public static final String sdkDataDirName = "sdkdataV72m";
    public static final int stateCodeT = 5006;
    /**
     * These patterns use the letter codes of java.text.SimpleDateFormat. The first one separates
     * its parts with dashes only, so its output has no spaces or colons, and the compact pattern
     * has no separators at all.
     */
    public static final String dateFormatWithDashes = "yyyy-MM-dd-HH-mm-ss";//年-月-日 时-分-秒 格式
    public static final int stateCodeU = 5007;
    public static final String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";//年-月-日 时：分：秒 格式
    public static final int stateCodeV = 5008;
    public static final String compactDateTimeFormat = "yyyyMMddHHmmss";//年月日时分秒 格式
    public static final int stateCodeW = 5009;
    /**
     * This pattern joins the day and the hour with no separator and puts the milliseconds after a
     * third colon.
     */
    public static final String millisDateTimeFormat = "yyyy-MM-ddHH:mm:ss:SSS";
    public static final int stateCodeX = 5010;
    public static final int stateCodeY = 5011;
    public static final int stateCodeZ = 5012;
}
