/*
 * Static string helpers for emptiness tests, URL encoding, masking numbers with asterisks,
 * full-width and half-width conversion, simple HTML handling, password checks and capitalization.
 * Each method works on its argument alone and keeps no shared state; the private constructor
 * throws, so the class cannot be instantiated. Most methods return the input, an empty string or a
 * default for null or empty input, while maskSpaced and maskPhone index into the string directly.
 */
package cn.pelvitia.ln12320.tools;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private StringUtils() {
        throw new AssertionError();
    }

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    public static boolean isEqual(String actual, String expected) {
        // Delegates the null-aware comparison to ObjectUtils.isEquals.
        return ObjectUtils.isEquals(actual, expected);
    }

    public static String encodeUrl(String url, String defaultValue) {
        if (isEmpty(url))
            return url;
        String result = url;
        // With the platform's UTF-8 charset, byte length equals char length only for plain ASCII,
        // so only strings with other characters are encoded. Example: "abc" is 3 bytes and 3 chars
        // and comes back as is; "a中" is 4 bytes and 2 chars and becomes "a%E4%B8%AD".
        if (url.getBytes().length != url.length())
            try {
                result = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return defaultValue;
            }
        return result;
    }

    public static String maskSpaced(String content) {
        String result = "";
        // Expects at least 4 characters; keeps the first 3 and the last 4 around a spaced run of
        // stars. Example: "13812345678" becomes "138   * * * * * * * *   5678".
        result = content.substring(0, 3) + "   * * * * * * * *   " + content.substring(content.length() - 4, content.length());
        return result;
    }

    public static String maskLastFour(String idCard) {
        String last = "";
        // The literal text "null" is treated as empty and gives "****".
        if ("null".equals(idCard)) {
            idCard = "";
        }
        if (!TextUtils.isEmpty(idCard))
            last = idCard;
        // Keeps at most the last 4 characters. Example: "110101199001011234" becomes "****1234",
        // and "12" becomes "****12".
        if (last.length() > 4) {
            last = last.substring(last.length() - 4, last.length());
        }
        return "****" + last;
    }

    /**
     * @param content
     * @return 只显示前四位和后四位
     */
    public static String maskFirstAndLastFour(String content) {
        String result = "";
        // Input of 10 characters or fewer returns "" instead of a partly masked value. Example:
        // "6222021234567890" becomes "6222****7890".
        if (!TextUtils.isEmpty(content) && content.length() > 10) {
            result = content.substring(0, 4) + "****" + content.substring(content.length() - 4, content.length());
        }
        return result;
    }

    /**
     * 中间字符变成*
     *
     * @param oldpwd 原始密码
     * @return 变为*的密码
     */
    public static String maskMiddleChars(String oldpwd) {
        String result = "";
        if (!TextUtils.isEmpty(oldpwd) && oldpwd.length() > 10) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < oldpwd.length(); i++) {
                char c = oldpwd.charAt(i);
//                如果是3-15位，变成*
                if (i >= 3 && i <= 15) {
                    builder.append('*');
                } else {
//                    其他不变
                    builder.append(c);
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * 首字符变成*
     *
     * @param oldstr 原始字符串
     * @return 首字符变为*的字符串
     */
    public static String maskAllButFirst(String oldstr) {
        String result = "";
        if (!TextUtils.isEmpty(oldstr)) {
            char[] arr = oldstr.toCharArray();
            StringBuilder builder = new StringBuilder();
            // Only the first character becomes a star and the rest is kept. Example: "张三丰" becomes
            // "*三丰".
            builder.append("*");
            for (int i = 1; i < arr.length; i++) {
                builder.append(arr[i]);
            }
            result = builder.toString();
        }
        return result;
    }

    public static String maskShortRange(String error) {
        String result = "";
        if (!TextUtils.isEmpty(error) && error.length() > 6) {

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < error.length(); i++) {
                char c = error.charAt(i);
                // Masks indices 3 to 6; input of 6 characters or fewer returns "". Example:
                // "abcdefgh" becomes "abc****h".
                if (i >= 3 && i <= 6) {
                    builder.append('*');
                } else {
                    builder.append(c);
                }
            }

            result = builder.toString();
        }
        return result;
    }

    public static String nullToEmpty(String str) {
        return defaultIfEmpty(str, "");
    }

    public static String defaultIfEmpty(String str, String defaultStr) {
        // The literal "null" counts as empty, like null and "".
        if ("null".equals(str)) {
            return defaultStr;
        }
        return TextUtils.isEmpty(str) ? defaultStr : str;
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    public static String toHalfWidth(String input) {
        if (isEmpty(input)) {
            return input;
        }
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The full-width space U+3000 maps to an ASCII space, and U+FF01..U+FF5E shift down by
            // 0xFEE0 onto '!'..'~'. Example: '１' (U+FF11) becomes '1' (U+0031).
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
                c[i] -= 0xFEE0;
            }
            c[i] = c[i];
        }
        return new String(c);
    }


    public static String extractAnchorText(String input) {
        if (isEmpty(input)) {
            return "";
        }
        // matches() must cover the whole input, and '.' does not cross line breaks here. So input
        // with no anchor tag, or input spanning several lines, comes back unchanged; otherwise
        // group 1 is the text between an opening a tag and a closing one.
        Pattern pattern = Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);
        if (matcher.matches()) {
            return matcher.group(1);
        } else {
            return input;
        }
    }

    public static String toFullWidth(String input) {
        if (isEmpty(input)) {
            return input;
        }
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Reverses toHalfWidth: a space becomes U+3000, and '!'..'~' shift up by 0xFEE0.
            // Example: 'A' (U+0041) becomes 'Ａ' (U+FF21).
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] >= '\u0021' && c[i] <= '\u007E') {
                c[i] += 0xFEE0;
            }
            c[i] = c[i];
        }
        return new String(c);
    }

    public static String unescapeHtml(String input) {
        if (isEmpty(input)) {
            return input;
        }
        // &amp; is replaced after &lt; and &gt;, so "&amp;lt;" ends as "&lt;", not "<".
        return input.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").replaceAll("&quot;", "\"");
    }

    public static boolean isBlank(String str) {
        // trim strips leading and trailing characters at or below U+0020, so "  \t" counts as
        // blank.
        return str == null || str.trim().length() == 0;
    }

    public static String encodeUrlStrict(String url) {
        String result = url;
        if (!isEmpty(url)) {
            // Same detection as encodeUrl, but an unsupported charset becomes an unchecked
            // RuntimeException instead of a default; null and "" come back as given.
            if (url.getBytes().length != url.length()) {
                try {
                    result = URLEncoder.encode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
                }
            }
        }
        return result;
    }

    public static String toStringOrEmpty(Object object) {
        if (object == null) {
            return "";
        } else if (object instanceof String) {
            // A String is returned as itself; any other object goes through toString.
            return (String) object;
        } else {
            return object.toString();
        }
    }


    public static boolean isValidPassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        } else {
            boolean has_number = false;
            boolean has_char = false;
            boolean result = false;
            // Requires a length of 6 to 16, both an ASCII digit and an ASCII letter, and nothing else.
            if (pwd.length() >= 6 && pwd.length() <= 16) {
                char[] data = pwd.toCharArray();
                char[] chars = data;
                int length = data.length;

                for (int index = 0; index < length; ++index) {
                    char aData = chars[index];
                    // 48..57 are '0'..'9', 97..122 are 'a'..'z' and 65..90 are 'A'..'Z'. Example:
                    // "abc123" passes; "abcdef" fails for lack of a digit, and "abc12!" fails when
                    // the check stops at '!'.
                    if (aData >= 48 && aData <= 57) {
                        has_number = true;
                    } else if ((aData >= 97 && aData <= 122) || (aData >= 65 && aData <= 90)) {
                        has_char = true;
                    } else {
                        // Symbols are not allowed anywhere, so one ends the check.
                        has_number = false;
                        has_char = false;
                        break;
                    }
                }

                if (has_number && has_char) {
                    result = true;
                }
            }
            return result;
        }
    }

    public static String capitalize(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char firstChar = str.charAt(0);
        // Only a letter that is not already upper case changes. Example: "hello" becomes "Hello",
        // while "1abc" comes back unchanged.
        if (Character.isLetter(firstChar) && !Character.isUpperCase(firstChar)) {
            return new StringBuilder(str.length()).append(Character.toUpperCase(firstChar)).append(str.substring(1)).toString();
        } else {
            return str;
        }
    }

    public static String maskPhone(String content) {
        String result = "";
        // Needs at least 4 characters; keeps the first 3, inserts eight stars and keeps the last
        // 4. Example: "13812345678" becomes "138********5678".
        result = content.substring(0, 3) + "********" + content.substring(content.length() - 4, content.length());
        return result;
    }
}
