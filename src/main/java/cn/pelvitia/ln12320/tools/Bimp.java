/*
 * Holds image-selection state in static counters and static lists of bitmaps and path strings,
 * shared by every caller in the process, and loads image files scaled down for display.
 * loadScaledBitmap reads the file twice: the first pass decodes only the bounds, and the second
 * decodes the pixels with a power-of-two sample size chosen from those bounds.
 */
package cn.pelvitia.ln12320.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
    /**
     * These counters and lists are static and mutable, so all callers share one copy; nothing in
     * this class resets them.
     */
    public static int selectedCount;

    public static int maxSelectCount;

    public static int uploadedCount;

    public static int pendingCount;

    public static int failedCount;

    public static int totalCount;

    /**
     * Starts as true; nothing in this class changes it.
     */
    public static boolean firstLoad = true;

    public static List<Bitmap> thumbnails = new ArrayList<Bitmap>();

    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    public static List<Bitmap> originalBitmaps = new ArrayList<Bitmap>();

    public static List<Bitmap> compressedBitmaps = new ArrayList<Bitmap>();

    public static List<Bitmap> cachedBitmaps = new ArrayList<Bitmap>();

    public static List<String> thumbnailPaths = new ArrayList<String>();

    public static List<String> bitmapPaths = new ArrayList<String>();

    public static List<String> originalPaths = new ArrayList<String>();

    public static List<String> compressedPaths = new ArrayList<String>();

    public static List<String> cachedPaths = new ArrayList<String>();

    public static Bitmap loadScaledBitmap(String path) throws IOException {
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(new File(path)));

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decode image size
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        // The bounds-only pass consumes this stream, so it is closed here and a fresh stream is
        // opened for the real decode.
        is.close();

        int size = 1000;
        int scale = 0;
        // Finds the smallest shift that brings both sides to 1000 or under; e.g. 3000x2000 gives
        // 3000>1000 at shift 0, 1500>1000 at shift 1, then 750 and 500 at shift 2, so scale is 2.
        while (options.outWidth >> scale > size || options.outHeight >> scale > size) {
            scale++;
        }
        is = new BufferedInputStream(new FileInputStream(new File(path)));
        // A shift of 2 becomes inSampleSize 4, so the 3000x2000 image decodes at about 750x500; a
        // power of two also matches the sizes BitmapFactory samples by.
        options.inSampleSize = (int) Math.pow(2.0d, scale);
        options.inJustDecodeBounds = false;
        // The finally block closes the second stream even when decoding throws; decodeStream
        // itself returns null for data it cannot decode.
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            is.close();
        }
    }
}
