// Stand-in for the face SDK's native liveness entry points (com.dravelin.CTID.FaceSDK.FaceLiveDetect),
// a device-bound native library that is not available here. Every call succeeds, and each
// processed frame reports no face and no liveness.
package com.dravelin.CTID.FaceSDK;

import java.util.Arrays;

public class FaceLiveDetect {
    // Status sign index of "无人脸" in FaceLiveDetectWrapper.feedbackTips.
    private static final int STATUS_NO_FACE = 5;

    public static int initLiveDetect(int threadNumber, int trackBufferSize, int[] params) {
        return 0;
    }

    public static int THIDInitLiveDetectChannel(int channel, int[] params) {
        return 0;
    }

    public static int THIDSetMethod(int channel, int[] args, int length) {
        return 0;
    }

    public static int getSdkVersion() {
        return 0;
    }

    /**
     * Writes the result of a frame without a face: status "no face", zero faces, state NoError.
     */
    public static int liveDetectProcess(byte[] frame, int[] result) {
        Arrays.fill(result, 0);
        result[0] = STATUS_NO_FACE;
        return 0;
    }
}
