/*
 * Static helpers around one Camera held in a static field: a device feature check, preview setup
 * and start, and release. startPreview applies the sizes, attaches the frame callback, starts the
 * preview and then asks for autofocus. releaseCamera undoes these steps and clears the field, and
 * each camera method returns at once while the field is null.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class CameraUtils {
    private static Camera camera = null;

    public static boolean hasCameraFeature(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) { // 判断设备是否支持摄像头
            return true;
        }
        return false;
    }

    public static void configureCameraSize(int width) {
        if (camera == null) return;
        Camera.Parameters params = camera.getParameters();

        String previewSizeValueString = params.get("preview-size-values");
        if (StringUtils.isNotEmpty(previewSizeValueString)) {
            chooseClosestSize(previewSizeValueString, width);
        }
        // The preview size ends up as 640x480, as does the picture size below. The changed
        // parameters only take effect through the final setParameters call.
        params.setPreviewSize(640, 480);

        String pictureSizeValueString = params.get("picture-size-values");
        if (StringUtils.isNotEmpty(pictureSizeValueString)) {
            chooseClosestSize(pictureSizeValueString, width);
        }
        params.setPictureSize(640, 480);
        camera.setParameters(params);
    }

    /**
     * Expects comma-separated WIDTHxHEIGHT entries and keeps the smallest width difference,
     * starting from 1000. For "640x480,1280x720" and width 480 the differences are 160 and 800, so
     * 160 is kept. A non-numeric entry makes parseInt throw NumberFormatException.
     */
    public static void chooseClosestSize(String sizeStringArray, int width) {
        String[] sizeStrings = sizeStringArray.split(",");
        int minDif = 1000;
        for (int i = 0; i < sizeStrings.length; ++i) {
            String[] sizeString = sizeStrings[i].split("x");
            int size = Math.abs(Integer.parseInt(sizeString[0]) - width);
            if (minDif > size) {
                int w = Integer.parseInt(sizeString[0]);
                int h = Integer.parseInt(sizeString[1]);
                minDif = size;
            }
        }
    }

    public static void startPreview(Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback) {
        if (camera == null) return;

        configureCameraSize(480);
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        camera.autoFocus(autoFocusCallback);
    }

    public static void releaseCamera() {
        if(camera == null){
            return;
        }
        // The callback is detached before the preview stops, so no further frames reach it. The
        // field is nulled after release, so a repeated call returns early.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
