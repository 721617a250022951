/*
 * Checks StringUtils masking of phone numbers and ID-like strings. It also covers the
 * letters-and-digits password rule, the fallback for empty text and the literal text null,
 * equality that accepts nulls, and conversion between half-width and full-width characters.
 */
package cn.pelvitia.ln12320.tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void masksKeepTheirVisibleEnds() {
        // Keeps the first three and last four digits. Eleven digits hide only four, yet eight
        // stars appear, so the star count is fixed, not the number hidden.
        assertEquals("138********1111", StringUtils.maskPhone("13800001111"));
        assertEquals("****6789", StringUtils.maskLastFour("123456789"));
        // The literal text null is treated as empty and gives the four stars alone.
        assertEquals("****", StringUtils.maskLastFour("null"));
        // Seventeen characters give the first four, four stars and the last four.
        assertEquals("2101****1234", StringUtils.maskFirstAndLastFour("21010219900101234"));
        // Ten characters give the empty string instead of a mask.
        assertEquals("", StringUtils.maskFirstAndLastFour("1234567890"));
        // Eighteen characters keep the first three and last two, with 13 stars between them.
        assertEquals("abc*************qr", StringUtils.maskMiddleChars("abcdefghijklmnopqr"));
        // Eight characters keep abc and h and put four stars in place of defg.
        assertEquals("abc****h", StringUtils.maskShortRange("abcdefgh"));
    }

    @Test
    public void passwordNeedsSixToSixteenLettersAndDigits() {
        // Six characters with both letters and digits is the shortest length that passes.
        // Seventeen characters are too long, and letters only, digits only or a symbol all fail.
        assertTrue(StringUtils.isValidPassword("abc123"));
        assertFalse(StringUtils.isValidPassword("abcdef"));
        assertFalse(StringUtils.isValidPassword("123456"));
        assertFalse(StringUtils.isValidPassword("ab12"));
        assertFalse(StringUtils.isValidPassword("abcdefgh123456789"));
        assertFalse(StringUtils.isValidPassword("!abc123"));
        assertFalse(StringUtils.isValidPassword(""));
    }

    @Test
    public void literalNullAndEmptyFallBackToTheDefault() {
        assertEquals("-", StringUtils.defaultIfEmpty("null", "-"));
        assertEquals("-", StringUtils.defaultIfEmpty("", "-"));
        assertEquals("x", StringUtils.defaultIfEmpty("x", "-"));
        assertTrue(StringUtils.isEqual(null, null));
        assertFalse(StringUtils.isEqual("a", null));
    }

    @Test
    public void widthConversionsAreInverse() {
        // Full-width A, the ideographic space U+3000 and full-width 1 map to A, an ASCII space and
        // 1, and the next line maps them back.
        assertEquals("A 1", StringUtils.toHalfWidth("Ａ\u3000１"));
        assertEquals("Ａ\u3000１", StringUtils.toFullWidth("A 1"));
    }
}
