// Stand-in for the face SDK's liveness types (com.dravelin.CTID.facedetectv1small.LiveDetect), part of
// a device-bound native library that is not available here.
package com.dravelin.CTID.facedetectv1small;

public class LiveDetect {

    /** Ordinals follow FaceLiveDetectWrapper.movementTips; 5 is the 3D check. */
    public enum THIDMovementType {
        KeepStill, ShakeHead, NodHead, TurnLeft, TurnRight, Movement3D, Idle
    }

    public enum THIDMovementLiveState {
        NoError, IsLive, BadColor, BadContinuity, Bad3DStructure
    }

    public static class THIDFaceTrackData {
    }
}
