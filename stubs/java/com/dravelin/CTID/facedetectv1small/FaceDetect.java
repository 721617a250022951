// Stand-in for the face SDK's face detector (com.dravelin.CTID.facedetectv1small.FaceDetect), a
// device-bound native library that is not available here. It initialises and finds no face.
package com.dravelin.CTID.facedetectv1small;

import android.graphics.Rect;

public class FaceDetect {

    public static class THIDFaceRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class THIDFaceQualityScore {
        public float brightness;
        public float totalScore;
    }

    public int init() {
        return 0;
    }

    /** Converts 4-byte pixels to one gray byte each. */
    public int rgbToGray(byte[] rgb, byte[] gray, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int r = rgb[i * 4] & 0xff;
            int g = rgb[i * 4 + 1] & 0xff;
            int b = rgb[i * 4 + 2] & 0xff;
            gray[i] = (byte) ((r * 77 + g * 150 + b * 29) >> 8);
        }
        return 0;
    }

    public int detectFaces(int flag, byte[] gray, int width, int height, Rect roi, int gap, int row,
            THIDFaceRect[] faceRects, int[] faceCount) {
        faceCount[0] = 0;
        return 0;
    }

    public int getQualityScore(byte[] gray, int[] faceRect, THIDFaceQualityScore score, int width, int height) {
        return 0;
    }
}
