/*
 * Static helpers with no shared state. String checks are delegated to StringUtils. Others cover
 * mobile-number matching, dialer and clipboard intents, and date formatting and weekday lookup on
 * the yyyy-MM-dd pattern. Java object serialization turns failures into null after logging.
 */
package cn.pelvitia.ln12320.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具：字符串判断、手机号校验、日期、序列化、拨号与剪贴板
 */
public class Utils {

    /**
     * Compiled once and reused; matches() requires the whole string to fit the pattern, not just a
     * part of it.
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile(Constants.REGEX_PHONE);
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1 and Saturday
     * as 7.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private Utils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !StringUtils.isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }

    /**
     * 11 位手机号，规则见 Constants.REGEX_PHONE
     */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE_NUMBER.matcher(number).matches();
    }

    /**
     * 打开拨号界面并填好号码
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields an empty version string instead of an exception.
            return "";
        }
    }

    /**
     * 例如 2016-05-09
     */
    public static String formatDate(Date date) {
        // A fresh formatter on each call, since SimpleDateFormat keeps mutable state and is not
        // thread-safe.
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * 从今天起连续 days 天的日期，格式 yyyy-MM-dd
     */
    public static List<String> getDateList(int days) {
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // days of 0 or less returns an empty list. 3 gives today, tomorrow and the day after, with
        // the time of day dropped by the format.
        for (int i = 0; i < days; i++) {
            dates.add(formatDate(calendar.getTime()));
            // Calendar.add rolls over month and year ends, so the 31st is followed by the 1st of
            // the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * yyyy-MM-dd 日期是星期几："一" … "日"；无法解析时返回空串
     */
    public static String getWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date));
            // Example: a Sunday gives DAY_OF_WEEK 1, index 0, "日"; a Monday gives 2, index 1, "一".
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /**
     * 对象序列化为字节；对象不可序列化时返回 null
     */
    public static byte[] serialize(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of the try flushes it, which is why the bytes are read
        // only after the block.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            L.logDefaultError("serialize failed: " + e);
            return null;
        }
        return bytes.toByteArray();
    }

    /**
     * 字节还原为对象；数据损坏或类已变化时返回 null
     */
    public static Object deserialize(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            L.logDefaultError("deserialize failed: " + e);
            return null;
        }
    }
}
