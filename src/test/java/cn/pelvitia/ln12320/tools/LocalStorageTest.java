/*
 * Checks LocalStorage on the Robolectric application. A string key keeps only its last value and
 * reads as the empty string when it is absent or removed. A byte array reads back unchanged, and
 * an absent one reads as null.
 */
package cn.pelvitia.ln12320.tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

    @Test
    public void keysHoldOneValueAndSurviveReplacement() {
        LocalStorage storage = LocalStorage.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first keeps the empty-string and null checks independent of whatever an earlier
        // test stored.
        storage.clear();
        assertEquals("", storage.getString("token"));
        storage.putString("token", "t1");
        storage.putString("token", "t2");
        assertEquals("t2", storage.getString("token"));
        storage.remove("token");
        assertEquals("", storage.getString("token"));
    }

    @Test
    public void bytesRoundTripAndMissingBytesAreNull() {
        LocalStorage storage = LocalStorage.getInstance(RuntimeEnvironment.getApplication());
        storage.clear();
        assertNull(storage.getBytes("user"));
        // Includes 0 and 0xff, so both the lowest value and a negative byte must come back
        // unchanged.
        byte[] bytes = {0, 1, (byte) 0xff, 42};
        storage.putBytes("user", bytes);
        assertArrayEquals(bytes, storage.getBytes("user"));
    }
}
