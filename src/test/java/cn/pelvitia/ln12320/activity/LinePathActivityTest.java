/*
 * Checks the signature pad. A stroke marks it touched, and clearing unmarks it, so finishing then
 * only shows a toast asking for a signature. A fresh stroke makes finish write qm.jpg to external
 * storage and end the activity, and the file is decoded to prove it is an image. stroke turns a
 * flat list of x, y pairs into one touch gesture.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.LinePathView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LinePathActivityTest {

    private static void stroke(LinePathView pad, float... xy) {
        // All events share one down time, and each event time steps on by its index, so the
        // gesture reads as one continuous touch.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is the down, the last pair the up, and every pair between them a
            // move; a single pair yields only a down.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Values are read in pairs, so the argument count must be even.
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, xy[i], xy[i + 1], 0));
        }
    }

    @Test
    public void aDrawnSignatureIsSavedAsAnImageAndClearingAsksForANewOne() {
        LinePathActivity signing = Robolectric.buildActivity(LinePathActivity.class).setup().get();
        LinePathView pad = signing.linePathView;
        stroke(pad, 40, 60, 90, 80, 160, 120, 220, 100);
        assertTrue(pad.getTouched());

        // cleared, the pad counts as unsigned again
        signing.findViewById(R.id.photo_clear).performClick();
        assertFalse(pad.getTouched());
        signing.findViewById(R.id.photo_finish).performClick();
        // The toast is posted, so the looper must run before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());

        // signed again, the pad closes once the image is saved as qm.jpg on external storage
        stroke(pad, 40, 60, 90, 80, 160, 120, 220, 100);
        signing.findViewById(R.id.photo_finish).performClick();
        assertTrue(signing.isFinishing());
        File saved = new File(Environment.getExternalStorageDirectory(), "qm.jpg");
        // decodeFile gives null for a missing or non-image file, so this checks both that the file
        // exists and that it is a bitmap.
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }
}
