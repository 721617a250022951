/*
 * Tests the Constants phone, ID card and passport patterns with Pattern.matches. That call
 * succeeds only when the whole input matches, so both short and overlong inputs fail.
 */
package cn.pelvitia.ln12320.tools;

import org.junit.Test;

import java.util.regex.Pattern;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConstantsTest {

    private static boolean matches(String regex, String input) {
        return Pattern.matches(regex, input);
    }

    @Test
    public void phoneIsElevenDigitsWithAKnownPrefix() {
        assertTrue(matches(Constants.REGEX_PHONE, "13800001111"));
        // Eleven digits, but 1 as the second digit is refused, so the prefix after the leading 1
        // is limited.
        assertFalse(matches(Constants.REGEX_PHONE, "11800001111"));
        // Ten digits here and twelve on the next line both fail, so the length must be exactly
        // eleven.
        assertFalse(matches(Constants.REGEX_PHONE, "1380000111"));
        assertFalse(matches(Constants.REGEX_PHONE, "138000011112"));
    }

    @Test
    public void idCardChecksMonthDayAndCheckDigit() {
        // Eighteen characters with a birth date inside; the last character may be a digit or X, as
        // the next case shows.
        assertTrue(matches(Constants.REGEX_ID_CARD, "210102199001011234"));
        assertTrue(matches(Constants.REGEX_ID_CARD, "21010219900131123X"));
        // Month 13 here and day 32 on the next line both fail, so the date part is range-checked.
        assertFalse(matches(Constants.REGEX_ID_CARD, "210102199013011234"));
        assertFalse(matches(Constants.REGEX_ID_CARD, "210102199001321234"));
        // A leading 0 fails.
        assertFalse(matches(Constants.REGEX_ID_CARD, "010102199001011234"));
    }

    @Test
    public void passportTakesItsPrefixesAndSevenOrEightDigits() {
        assertTrue(matches(Constants.REGEX_PASSPORT, "G1234567"));
        // The digits 14 followed by eight more digits pass, as does P. followed by seven digits.
        // An unknown letter X or only six digits fail.
        assertTrue(matches(Constants.REGEX_PASSPORT, "1412345678"));
        assertTrue(matches(Constants.REGEX_PASSPORT, "P.1234567"));
        assertFalse(matches(Constants.REGEX_PASSPORT, "X1234567"));
        assertFalse(matches(Constants.REGEX_PASSPORT, "G123456"));
    }
}
