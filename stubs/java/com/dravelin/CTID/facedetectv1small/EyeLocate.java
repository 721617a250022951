// Stand-in for the face SDK's eye locator types (com.dravelin.CTID.facedetectv1small.EyeLocate), part
// of a device-bound native library that is not available here.
package com.dravelin.CTID.facedetectv1small;

public class EyeLocate {

    public static class THIDEyePointF {
    }
}
