// Stand-in for the face SDK's face detector (com.dravelin.CTID.facedetectv1small.FaceDetect), a
// device-bound native library that is not available here. It finds the faces that a test handed
// to FaceLiveDetect.showFaces and no others; their quality is that of a well-lit face.
package com.dravelin.CTID.facedetectv1small;

import android.graphics.Rect;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;

public class FaceDetect {
    private static final float BRIGHTNESS = 120;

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

    /** Converts 4-byte pixels to one gray byte each; without pixels there is nothing to convert. */
    public int rgbToGray(byte[] rgb, byte[] gray, int width, int height) {
        if (rgb == null) {
            return -1;
        }
        for (int i = 0; i < width * height; i++) {
            int r = rgb[i * 4] & 0xff;
            int g = rgb[i * 4 + 1] & 0xff;
            int b = rgb[i * 4 + 2] & 0xff;
            gray[i] = (byte) ((r * 77 + g * 150 + b * 29) >> 8);
        }
        return 0;
    }

    /** Writes the faces in view that lie inside the region, at most faceCount[0] of them. */
    public int detectFaces(int flag, byte[] gray, int width, int height, Rect roi, int gap, int row,
            THIDFaceRect[] faceRects, int[] faceCount) {
        int found = 0;
        for (Rect face : FaceLiveDetect.facesInView()) {
            if (found < faceCount[0] && found < faceRects.length && roi.contains(face)) {
                faceRects[found].left = face.left;
                faceRects[found].top = face.top;
                faceRects[found].right = face.right;
                faceRects[found].bottom = face.bottom;
                found++;
            }
        }
        faceCount[0] = found;
        return 0;
    }

    /** A face scores by its size within the frame; no face scores nothing. */
    public int getQualityScore(byte[] gray, int[] faceRect, THIDFaceQualityScore score, int width, int height) {
        int area = (faceRect[2] - faceRect[0]) * (faceRect[3] - faceRect[1]);
        score.brightness = area > 0 ? BRIGHTNESS : 0;
        score.totalScore = area > 0 ? 100f * area / (width * height) : 0;
        return 0;
    }
}
