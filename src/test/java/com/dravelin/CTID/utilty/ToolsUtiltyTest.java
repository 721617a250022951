/*
 * Checks ToolsUtilty's helpers under Robolectric: resource lookup by type and name, NV21-to-RGBA
 * conversion, bitmap scaling and JPEG encoding, and bitmap encryption. It also checks recursive
 * clearing of a directory. initCacheDir is called before encryptBitmap, since encryption is
 * checked against that cache directory.
 */
package com.dravelin.CTID.utilty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.pelvitia.ln12320.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ToolsUtiltyTest {

    /**
     * Output holds 4 bytes per pixel, so pixel index n starts at byte 4n. In a 4-wide frame n is
     * row*4 + column.
     */
    private static byte[] pixel(byte[] rgba, int index) {
        byte[] pixel = new byte[4];
        System.arraycopy(rgba, index * 4, pixel, 0, 4);
        return pixel;
    }

    private static byte[] rgba(int r, int g, int b) {
        return new byte[] {(byte) r, (byte) g, (byte) b, (byte) 255};
    }

    @Test
    public void resourcesAreFoundByTypeAndNameAndAMissingOneIsZero() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.raw.ctidfail, ToolsUtilty.getResourceId(context, "raw", "ctidfail"));
        assertEquals(R.layout.ctid_activity_livedetect, ToolsUtilty.getResourceId(context, "layout", "ctid_activity_livedetect"));
        // The name exists only as a layout, so looking it up as raw gives 0: the type is part of
        // the lookup.
        assertEquals(0, ToolsUtilty.getResourceId(context, "raw", "ctid_activity_livedetect"));
    }

    @Test
    public void nv21FramesBecomeRgbaPixelsWithEachTwoByTwoBlockSharingItsColour() {
        // A 4x2 frame: the left block neutral (white, black, two grays), the right block red.
        byte[] nv21 = {(byte) 235, 16, 81, 81, (byte) 126, (byte) 126, 81, 81, (byte) 128, (byte) 128, (byte) 240, 90};
        // 4 by 2 pixels at 4 bytes each is 32 bytes.
        byte[] rgba = new byte[4 * 2 * 4];
        // In NV21 the 8 luma bytes come first, row by row, followed by one V,U pair for each 2x2
        // block: two pairs for this frame.
        ToolsUtilty.yuvToRgb(4, 2, nv21, rgba);
        assertArrayEquals(rgba(255, 255, 255), pixel(rgba, 0));
        assertArrayEquals(rgba(0, 0, 0), pixel(rgba, 1));
        // Index 4 is row 1, column 0, still in the left block. Indexes 2 (row 0, column 2) and 7
        // (row 1, column 3) both lie in the right block, so they share its colour.
        assertArrayEquals(rgba(128, 128, 128), pixel(rgba, 4));
        assertArrayEquals(rgba(255, 0, 0), pixel(rgba, 2));
        assertArrayEquals(rgba(255, 0, 0), pixel(rgba, 7));
    }

    @Test
    public void bitmapsScaleToAWidthEncodeAsJpegAndOnlyABitmapIsEncrypted() throws IOException {
        Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Bitmap thumbnail = ToolsUtilty.scaleBitmap(frame, 240);
        assertEquals(240, thumbnail.getWidth());
        // The aspect ratio is kept: 640 * 240 / 480 = 320.
        assertEquals(320, thumbnail.getHeight());

        assertNull(ToolsUtilty.bitmapToBytes(null));
        byte[] jpeg = ToolsUtilty.bitmapToBytes(thumbnail);
        // Decoding the bytes back shows they form a valid image of the scaled width.
        assertEquals(240, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        ToolsUtilty.initCacheDir(cache);
        assertNull(ToolsUtilty.encryptBitmap(null));
        byte[] sealed = ToolsUtilty.encryptBitmap(thumbnail);
        assertNotNull(sealed);
        // The intermediate file that encryption writes in the cache directory is gone afterwards.
        assertFalse(new File(cache, "encryptsrc.jpg").exists());

        File nested = new File(cache, "livedetect/log");
        assertTrue(nested.mkdirs());
        new FileOutputStream(new File(nested, "log.txt")).close();
        ToolsUtilty.clearDir(cache);
        assertTrue(cache.isDirectory());
        // clearDir emptied nested folders and files but kept the directory itself.
        assertEquals(0, cache.list().length);
    }
}
