/*
 * Checks the payutil Base64 codec against java.util.Base64. Encoding must give the standard text,
 * padding included, and decoding must give back the original bytes.
 */
package cn.pelvitia.ln12320.tools;

import cn.pelvitia.ln12320.tools.payutil.Base64;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class Base64Test {

    @Test
    public void encodesLikeTheStandardAndRoundTrips() {
        // Byte lengths 0 to 4 cover each padding case: 1 byte needs two '=', 2 bytes need one, and
        // 0 or 3 bytes need none. The last string adds multi-byte UTF-8.
        for (String s : new String[]{"", "a", "ab", "abc", "abcd", "支付宝订单 ✓"}) {
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            String encoded = Base64.encode(bytes);
            assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), encoded);
            assertArrayEquals(bytes, Base64.decode(encoded));
        }
    }

    @Test
    public void decodesAllByteValues() {
        // All 256 values, so the bytes that turn negative under the (byte) cast are decoded too.
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) i;
        }
        assertArrayEquals(all, Base64.decode(java.util.Base64.getEncoder().encodeToString(all)));
    }
}
