// Stand-in for the face SDK's native liveness entry points (com.dravelin.CTID.FaceSDK.FaceLiveDetect),
// a device-bound native library that is not available here. It sees no camera image: the faces in
// view and the movements the person makes are what a test hands it (showFaces, perform); without
// them every frame has no face.
package com.dravelin.CTID.FaceSDK;

import android.graphics.Rect;

import com.dravelin.CTID.facedetectv1small.LiveDetect.THIDMovementLiveState;
import com.dravelin.CTID.facedetectv1small.LiveDetect.THIDMovementType;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class FaceLiveDetect {
    // Status signs, as indexes of FaceLiveDetectWrapper.feedbackTips.
    private static final int STATUS_PASSED = 2;
    private static final int STATUS_NO_FACE = 5;
    private static final int STATUS_NOD = 7;
    private static final int STATUS_SEVERAL_FACES = 8;
    private static final int STATUS_SHAKE = 9;
    private static final int STATUS_GAZE = 10;
    // Request fields: [0] which half of the result is wanted, [1] the mode, [2] the movement asked.
    private static final int WANT_STATUS = 2;
    private static final int MODE_3D = 6;

    private static Rect[] faces = new Rect[0];
    private static final Set<THIDMovementType> movements = EnumSet.noneOf(THIDMovementType.class);
    private static int frameWidth = 640;

    /** The faces in view, in frame coordinates; none hides every face. */
    public static synchronized void showFaces(Rect... inView) {
        faces = inView.clone();
    }

    /** The movements the person in view makes from now on; none stops them. */
    public static synchronized void perform(THIDMovementType... made) {
        movements.clear();
        movements.addAll(Arrays.asList(made));
    }

    public static synchronized Rect[] facesInView() {
        return faces.clone();
    }

    public static synchronized int initLiveDetect(int threadNumber, int trackBufferSize, int[] params) {
        frameWidth = params[0];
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
     * Answers one request about the frame: either the faces (count in [2], face i as right, top,
     * left, bottom at [6i+3..6i+6] with x mirrored) or the status (sign in [0], state value in
     * [1], movement state in [2], live state in [3]). The asked movement passes while the person
     * makes it; in the 3D mode a face whose 3D movement is made is live.
     */
    public static synchronized int liveDetectProcess(byte[] frame, int[] result) {
        boolean wantStatus = result[0] == WANT_STATUS;
        int mode = result[1];
        int asked = result[2];
        Arrays.fill(result, 0);
        if (!wantStatus) {
            result[2] = faces.length;
            for (int i = 0; i < faces.length && 6 * i + 6 < result.length; i++) {
                result[6 * i + 3] = frameWidth - faces[i].right;
                result[6 * i + 4] = faces[i].top;
                result[6 * i + 5] = frameWidth - faces[i].left;
                result[6 * i + 6] = faces[i].bottom;
            }
            return 0;
        }
        THIDMovementType movement = THIDMovementType.values()[asked];
        if (faces.length == 0) {
            result[0] = STATUS_NO_FACE;
        } else if (faces.length > 1) {
            result[0] = STATUS_SEVERAL_FACES;
        } else if (movements.contains(movement) && movement != THIDMovementType.Idle) {
            result[0] = STATUS_PASSED;
            if (mode == MODE_3D) {
                result[3] = THIDMovementLiveState.IsLive.ordinal();
            }
        } else {
            result[0] = movement == THIDMovementType.NodHead ? STATUS_NOD
                    : movement == THIDMovementType.ShakeHead ? STATUS_SHAKE : STATUS_GAZE;
        }
        return 0;
    }
}
