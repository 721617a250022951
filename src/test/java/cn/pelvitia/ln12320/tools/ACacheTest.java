/*
 * Checks that a value put into ACache with a lifetime in seconds reads back equal until that
 * lifetime has passed, and then reads as null.
 */
package cn.pelvitia.ln12320.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void entryIsReadUntilItsTimeRunsOutThenGone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The last argument 1 gives the entry a one-second life, and getAsObject must return a
        // list equal to the stored one.
        ACache.get(context).put("banners", new ArrayList<>(Arrays.asList("a", "b")), 1);

        assertEquals(Arrays.asList("a", "b"), ACache.get(context).getAsObject("banners"));
        // 1100 ms outlasts the one-second life by 100 ms.
        Thread.sleep(1100);
        assertNull(ACache.get(context).getAsObject("banners"));
    }
}
