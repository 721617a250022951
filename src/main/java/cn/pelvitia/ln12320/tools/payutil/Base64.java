/*
 * Encodes and decodes standard Base64 with the A–Z, a–z, 0–9, '+', '/' alphabet and '=' padding.
 * The static block fills ENCODE_TABLE, which maps a 6-bit value to a char, and DECODE_TABLE, which
 * maps an ASCII code to a 6-bit value or -1. encode packs every 3 input bytes into 4 chars and
 * pads a trailing 1 or 2 bytes. decode first strips spaces, tabs, CR and LF, then requires whole
 * quadruples, and it returns null on malformed input instead of throwing.
 */
package cn.pelvitia.ln12320.tools.payutil;

public final class Base64 {

    private static final int ASCII_TABLE_SIZE = 0x80;
    private static final int ALPHABET_SIZE = 0x40;
    private static final int BITS_PER_BYTE = Byte.SIZE;
    private static final int BITS_PER_GROUP = 0x18;
    private static final int BITS_PER_HALF_GROUP = 0x10;
    private static final int CHARS_PER_GROUP = 0x4;

    private static char PAD_CHAR = '=';
    /**
     * Indexed by char code. Entries for chars outside the alphabet stay -1, and isBase64Char
     * relies on that to reject them.
     */
    private static byte[] DECODE_TABLE = new byte[0x80];
    private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    /**
     * After a signed right shift, a negative byte keeps its high bits set; any bit that falls
     * inside this mask shows that this happened.
     */
    private static final int SIGN_BIT_MASK = 0xFFFFFF80;

    static {
        for (int i = 0; i < ASCII_TABLE_SIZE; i++) {
            DECODE_TABLE[i] = -1;
        }
        // Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 0x1A);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 0x34);
        }
        DECODE_TABLE['+'] = 0x3E;
        DECODE_TABLE['/'] = 0x3F;

        for (int i = 0; i <= 0x19; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 0x1A, j = 0; i <= 0x33; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 0x34, j = 0; i <= 0x3D; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[0x3E] = '+';
        ENCODE_TABLE[0x3F] = '/';
    }

    private static boolean isBase64Char(char c) {
        // The range test comes first, so a char of 128 or above never indexes past the 128-entry
        // table.
        return (c < ASCII_TABLE_SIZE) && (DECODE_TABLE[c] != -1);
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    /**
     * Output length is ceil(bits / 24) * 4. For example, 5 bytes are 40 bits: one complete group
     * plus 16 leftover bits makes 2 groups, so 8 chars. A null input returns null and an empty
     * input returns "".
     */
    public static String encode(byte[] in) {
        if (in == null) {
            return null;
        }

        int numberOfBits = in.length * BITS_PER_BYTE;
        if (numberOfBits == 0) {
            return "";
        }

        int numberOfCompleteGroups = numberOfBits / BITS_PER_GROUP;
        int numberOfIncompleteGroupBits = numberOfBits % BITS_PER_GROUP;
        int totalNumberOfGroups = numberOfIncompleteGroupBits != 0 ? numberOfCompleteGroups + 1 : numberOfCompleteGroups;
        char[] out = new char[totalNumberOfGroups * CHARS_PER_GROUP];

        int inIndex = 0;
        int outIndex = 0;
        byte b0, b1, b2, b3, b4, b5;
        for (int i = 0; i < numberOfCompleteGroups; i++) {
            b0 = in[inIndex++];
            b1 = in[inIndex++];
            b2 = in[inIndex++];

            // The low 4 bits of b1 and the low 2 bits of b0 are saved here because the shifts
            // below overwrite those variables.
            b3 = (byte) (b1 & 0x0F);
            b4 = (byte) (b0 & 0x03);

            // Arithmetic shifts keep the sign; clear the high bits for negative bytes
            b0 = (byte) (b0 >> 2);
            if ((b0 & SIGN_BIT_MASK) != 0) {
                // Example: b0 = 0xFF (-1) shifted right by 2 stays 0xFF; XOR with 0xC0 gives 0x3F
                // = 63, the unsigned result.
                b0 = (byte) (b0 ^ 0xC0);
            }

            b1 = (byte) (b1 >> 4);
            if ((b1 & SIGN_BIT_MASK) != 0) {
                b1 = (byte) (b1 ^ 0xF0);
            }

            b5 = (byte) (b2 >> 6);
            if ((b5 & SIGN_BIT_MASK) != 0) {
                b5 = (byte) (b5 ^ 0xFC);
            }

            out[outIndex++] = ENCODE_TABLE[b0];
            // The low 2 bits of the first byte form the top of this 6-bit index, and the high 4
            // bits of the second byte fill the rest.
            out[outIndex++] = ENCODE_TABLE[(b4 << 4) | b1];
            out[outIndex++] = ENCODE_TABLE[(b3 << 2) | b5];
            out[outIndex++] = ENCODE_TABLE[b2 & 0x3F];
        }

        // A single leftover byte fills one char, and its last 2 bits are shifted into a second
        // char, followed by "==". For example, 0x4D = 01001101 gives 19 ('T') and 16 ('Q'), so the
        // output is "TQ==".
        if (numberOfIncompleteGroupBits == BITS_PER_BYTE) {
            b0 = in[inIndex];
            b4 = (byte) (b0 & 0x03);

            b0 = (byte) (b0 >> 2);
            if ((b0 & SIGN_BIT_MASK) != 0) {
                b0 = (byte) (b0 ^ 0xC0);
            }

            out[outIndex++] = ENCODE_TABLE[b0];
            out[outIndex++] = ENCODE_TABLE[b4 << 4];
            out[outIndex++] = PAD_CHAR;
            out[outIndex++] = PAD_CHAR;
        } else if (numberOfIncompleteGroupBits == BITS_PER_HALF_GROUP) {
            b0 = in[inIndex++];
            b1 = in[inIndex];

            b3 = (byte) (b1 & 0x0F);
            b4 = (byte) (b0 & 0x03);

            b0 = (byte) (b0 >> 2);
            if ((b0 & SIGN_BIT_MASK) != 0) {
                b0 = (byte) (b0 ^ 0xC0);
            }

            b1 = (byte) (b1 >> 4);
            if ((b1 & SIGN_BIT_MASK) != 0) {
                b1 = (byte) (b1 ^ 0xF0);
            }

            out[outIndex++] = ENCODE_TABLE[b0];
            out[outIndex++] = ENCODE_TABLE[b1 | (b4 << 4)];
            out[outIndex++] = ENCODE_TABLE[b3 << 2];
            out[outIndex++] = PAD_CHAR;
        }

        return new String(out);
    }


    /**
     * For example, "TQ==" decodes to one byte. The result is null for null input, a length that is
     * not a multiple of 4, a char outside the alphabet, misplaced padding, or leftover bits that
     * are not zero.
     */
    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }

        char[] chars = str.toCharArray();
        int dataBeginIndex = 0;
        int dataEndIndex = stripWhitespace(chars);

        // A 6-char input, for example, is rejected here because it has no whole number of
        // quadruples.
        if (dataEndIndex % 4 != 0) {
            return null;
        }

        int numberQuadruple = dataEndIndex / 4;

        if (numberQuadruple == 0) {
            return new byte[0];
        }

        int i = 0, j = 0;
        char c0, c1, c2, c3;
        byte b0, b1, b2, b3;

        // Sized for full quadruples; when the input ends in padding, a shorter copy is returned
        // instead.
        byte[] tmp = new byte[numberQuadruple * 3];
        // Every quadruple except the last must be four alphabet chars, so an '=' before the final
        // quadruple is rejected here.
        for (i = 0, j = 0; i < numberQuadruple - 1; i++) {
            if (!isBase64Char(c0 = chars[dataBeginIndex++]) || !isBase64Char(c1 = chars[dataBeginIndex++]) || !isBase64Char(c2 = chars[dataBeginIndex++]) || !isBase64Char(c3 = chars[dataBeginIndex++])) {
                return null;
            }
            b0 = DECODE_TABLE[c0];
            b1 = DECODE_TABLE[c1];
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            // Decoded values are 0..63, so the shifts bring in no sign bits, and the byte cast
            // drops any bits above the low 8.
            tmp[j++] = (byte) ((b0 << 2) | (b1 >> 4));
            tmp[j++] = (byte) (((b1 & 0x0F) << 4) | ((b2 >> 2) & 0x0F));
            tmp[j++] = (byte) ((b2 << 6) | b3);
        }

        if (!isBase64Char(c0 = chars[dataBeginIndex++]) || !isBase64Char(c1 = chars[dataBeginIndex++])) {
            return null;
        }

        b0 = DECODE_TABLE[c0];
        b1 = DECODE_TABLE[c1];

        // The last quadruple may end with one or two padding characters
        c2 = chars[dataBeginIndex++];
        c3 = chars[dataBeginIndex++];
        if (!isBase64Char(c2) || !isBase64Char(c3)) {
            if (isPadChar(c2) && isPadChar(c3)) {
                // With "==", only the top 2 bits of b1 belong to the data; if any of its low 4
                // bits is set, the input is rejected.
                if ((b1 & 0x0F) != 0) {
                    return null;
                }
                // After the loop i equals numberQuadruple - 1, so i * 3 bytes came from full
                // quadruples, and j already points just past them.
                byte[] b = new byte[i * 3 + 1];
                System.arraycopy(tmp, 0, b, 0, i * 3);
                b[j++] = (byte) ((b0 << 2) | (b1 >> 4));
                return b;
            } else if (!isPadChar(c2) && isPadChar(c3)) {
                b2 = DECODE_TABLE[c2];
                // With a single '=', the low 2 bits of b2 are padding and must be zero.
                if ((b2 & 0x03) != 0) {
                    return null;
                }
                byte[] b = new byte[i * 3 + 2];
                System.arraycopy(tmp, 0, b, 0, i * 3);
                b[j++] = (byte) ((b0 << 2) | (b1 >> 4));
                b[j++] = (byte) (((b1 & 0x0F) << 4) | ((b2 >> 2) & 0x0F));
                return b;
            } else {
                return null;
            }
        } else {
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            tmp[j++] = (byte) ((b0 << 2) | (b1 >> 4));
            tmp[j++] = (byte) (((b1 & 0x0F) << 4) | ((b2 >> 2) & 0x0F));
            tmp[j++] = (byte) ((b2 << 6) | b3);
            return tmp;
        }
    }


    /**
     * Compacts the non-whitespace chars to the front of the array in place and returns their
     * count. Chars past that index are left over, and decode never reads them. A null array gives
     * 0.
     */
    private static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }

        int dataEndIndex = 0;
        for (char c : chars) {
            if (!isWhitespace(c)) {
                chars[dataEndIndex++] = c;
            }
        }
        return dataEndIndex;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
}
