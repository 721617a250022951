package com.dravelin.CTID.utilty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.util.Log;

import com.dravelin.CTID.ecrypt.pgpUtil;
import com.dravelin.CTID.facelivedetection.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers of the liveness module: resources looked up by name, bitmaps, files and the camera.
 */
public class ToolsUtilty {
    private static final String TAG = "ToolsUtilty";
    private static File cacheDir;
    private static byte[] rgbBuffer;

    /** Id of the resource of the given type ("layout", "id", "raw", ...) and name; 0 if none. */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void initCacheDir(File dir) {
        cacheDir = dir;
    }

    /** Deletes everything inside dir and keeps dir itself. */
    public static void clearDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDir(file);
            }
            file.delete();
        }
    }

    public static boolean isCameraAvailable(Context context) {
        return Camera.getNumberOfCameras() > 0;
    }

    /** One reused buffer for a 480x640 frame at 4 bytes per pixel. */
    public static byte[] getRgbBuffer() {
        if (rgbBuffer == null) {
            rgbBuffer = new byte[480 * 640 * 4];
        }
        return rgbBuffer;
    }

    /**
     * Converts an NV21 frame (the luma plane, then one V and U pair per 2x2 block) into 4-byte
     * RGBA pixels, the layout Bitmap.copyPixelsFromBuffer takes for ARGB_8888.
     */
    public static void yuvToRgb(int width, int height, byte[] nv21, byte[] rgba) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = Math.max((nv21[row * width + col] & 0xff) - 16, 0);
                int chroma = width * height + (row / 2) * width + (col & ~1);
                int v = (nv21[chroma] & 0xff) - 128;
                int u = (nv21[chroma + 1] & 0xff) - 128;
                int pixel = (row * width + col) * 4;
                rgba[pixel] = clamp((298 * y + 409 * v + 128) >> 8);
                rgba[pixel + 1] = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                rgba[pixel + 2] = clamp((298 * y + 516 * u + 128) >> 8);
                rgba[pixel + 3] = (byte) 0xff;
            }
        }
    }

    private static byte clamp(int value) {
        return (byte) Math.min(Math.max(value, 0), 255);
    }

    /** JPEG bytes of the bitmap, or null for a null bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** The bitmap's JPEG encrypted by the SDK, or null when it cannot be encrypted. */
    public static byte[] encryptBitmap(Bitmap bitmap) {
        if (bitmap == null || cacheDir == null) {
            return null;
        }
        String srcPath = new File(cacheDir, "encryptsrc.jpg").getPath();
        String dstPath = new File(cacheDir, "encryptdst").getPath();
        FileUtils.saveBitmap(bitmap, srcPath);
        int result = pgpUtil.encryptFile(srcPath, dstPath, "1100");
        new File(srcPath).delete();
        if (result != 0) {
            return null;
        }
        return FileUtils.readFileBytes(dstPath);
    }

    public static void saveBitmap(Bitmap bitmap, String filePath) {
        FileUtils.saveBitmap(bitmap, filePath);
    }

    public static void saveThumbnail(Bitmap bitmap, String filePath) {
        FileUtils.saveBitmap(bitmap, filePath);
    }

    /** Scales to the given width, keeping the aspect ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void showBitmap(Bitmap bitmap) {
        Log.d(TAG, "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public static Bitmap decodeSampledBitmap(String filePath, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    /**
     * A copy of src with the watermark bitmap (if any) faint in the bottom-right corner and the
     * text in red in the top-left corner.
     */
    public static Bitmap addWatermark(Bitmap src, Bitmap watermark, String text) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (watermark != null) {
            paint.setAlpha(50);
            canvas.drawBitmap(watermark, result.getWidth() - watermark.getWidth(),
                    result.getHeight() - watermark.getHeight(), paint);
        }
        if (text != null) {
            paint.setAlpha(255);
            paint.setColor(Color.RED);
            paint.setTextSize(26);
            canvas.drawText(text, 10, 32, paint);
        }
        return result;
    }

    public static void copyFile(String srcPath, String dstPath) throws IOException {
        InputStream in = new FileInputStream(srcPath);
        try {
            OutputStream out = new FileOutputStream(dstPath);
            try {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
