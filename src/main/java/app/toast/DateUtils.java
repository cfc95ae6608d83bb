/*
 * Formats and parses dates with SimpleDateFormat. Most methods build a new formatter on each call,
 * while currentDateTime and formatParsedMinute share static formatters. parseDateTime is the base
 * parser: parseAdjustedDate shifts its result by the local zone offset, and formatParsedMinute and
 * formatRelative build on that and return their input unchanged when it yields null. toMillis and
 * parseDateTimeOrNow fall back to the current time when parsing fails.
 */
package app.toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理工具类
 * 提供多种日期格式化和解析功能，包括时区处理、相对时间计算等
 */
public class DateUtils {

    static {
        new ThreadLocal<>();
    }
    
    /** 完整日期时间格式化器 */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
    
    /** 分钟级别日期时间格式化器 */
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

    /**
     * 将日期对象格式化为指定格式的字符串
     * 
     * @param format 日期格式模式（如"yyyy-MM-dd"）
     * @param date 要格式化的日期对象
     * @return 格式化后的日期字符串
     */
    public static String formatDate(String format, Date date) {
        // Uses the default locale. An invalid pattern throws IllegalArgumentException here, before
        // anything is formatted.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 将当前时间格式化为指定格式的字符串
     * 
     * @param format 日期格式模式
     * @return 格式化后的当前时间字符串
     */
    public static String formatNow(String format) {
        // Same as formatDate applied to the current moment.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }

    /**
     * 解析字符串为时区调整后的日期对象
     * 将字符串解析为日期，并加上当前时区及夏令时的偏移量
     * 
     * @param txt 待解析的日期时间字符串
     * @return 调整时区后的日期对象，格式不匹配时返回null
     */
    public static Date parseAdjustedDate(String txt) {
        if (!txt.matches("")) return null;
        Date date = parseDateTime(txt.replaceFirst("", " ").replaceFirst("", ""));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        
        // Offsets are in milliseconds and depend on the device time zone; in UTC+8 with no
        // daylight saving the sum is 28800000, so the result moves 8 hours later.
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // Adding the offset turns a time that was read as UTC into the same wall-clock reading in
        // local time.
        calendar.add(Calendar.MILLISECOND, zoneOffset + dstOffset);
        
        return calendar.getTime();
    }

    /**
     * 解析字符串并格式化为分钟级别的时间字符串
     * 先解析为时区调整后的日期，再格式化为分钟精度
     * 
     * @param txt 待解析的日期时间字符串
     * @return 格式化为"yyyy-MM-dd HH:mm"的字符串，格式不匹配时返回原字符串
     */
    public static String formatParsedMinute(String txt) {
        Date date = parseAdjustedDate(txt);
        // Input that parseAdjustedDate rejects is handed back as it came in, so callers can show
        // it directly.
        if (date == null) return txt;
        return minuteFormat.format(date);
    }

    /**
     * 将日期字符串转换为相对时间描述
     * 
     * 逻辑处理：
     * - 非今年：显示完整日期（yyyy年M月d日 HH:mm）
     * - 本月当天：使用timeFormat
     * - 本月前一天：前缀加timeFormat
     * - 其他：使用dayFormat
     * 
     * @param str 日期字符串
     * @return 相对时间描述字符串，格式不匹配时返回原字符串
     */
    public static String formatRelative(String str) {
        // Like formatParsedMinute, unparseable input is returned unchanged rather than as null.
        Date date = parseAdjustedDate(str);
        if (date == null) return str;
        long timeInMillis = date.getTime();
        Calendar nowCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(timeInMillis);
        
        SimpleDateFormat dayFormat = new SimpleDateFormat("");
        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        SimpleDateFormat timeFormat = new SimpleDateFormat("");
        String result;

        // Year is compared first, so a date in the same month of another year takes the full-date
        // branch.
        if (nowCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)) {
            if (nowCalendar.get(Calendar.MONTH) == targetCalendar.get(Calendar.MONTH)) {
                // The day-of-month difference is computed only within the same month. A future
                // date gives a negative value and falls to default, and the last day of the
                // previous month counts as "not this month" rather than yesterday.
                int dayDiff = nowCalendar.get(Calendar.DATE) - targetCalendar.get(Calendar.DATE);
                switch (dayDiff) {
                    case 0: // 今天
                        result = timeFormat.format(new Date(timeInMillis));
                        break;
                    case 1: // 昨天
                        result = "" + timeFormat.format(new Date(timeInMillis));
                        break;
                    default: // 其他日期
                        result = dayFormat.format(new Date(timeInMillis));
                        break;
                }
            } else { // 非本月
                result = dayFormat.format(new Date(timeInMillis));
            }
        } else { // 非今年，显示完整日期
            result = fullFormat.format(new Date(timeInMillis));
        }
        
        return result;
    }

    /**
     * 将今天的日期与时间字符串拼接后转换为毫秒时间戳
     * 
     * @param data 时间字符串
     * @return 毫秒时间戳，解析失败时返回当前时间戳
     */
    public static long toMillis(String data) {
        // The current date comes from formatNow, so the result depends on the moment of the call.
        String time = String.format("", formatNow("yyyy-MM-dd"), data);
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        Date startTime;
        try {
            // The parsed string has to match yyyy-MM-dd HH:mm:ss exactly, or the catch below
            // substitutes now.
            startTime = dft.parse(time);
        } catch (Exception e) {
            startTime = new Date();
        }
        
        return startTime.getTime();
    }

    /**
     * 解析日期时间字符串，失败时返回当前时间
     * 
     * @param str 日期时间字符串
     * @return 解析后的日期对象，失败时返回当前时间
     */
    public static Date parseDateTimeOrNow(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(str);
        } catch (Exception e) {
            // Any failure, including a null argument, yields the current time instead of an
            // exception.
            date = new Date();
        }
        return date;
    }

    /**
     * 将日期对象转换为Unix时间戳（秒）
     * 
     * @param date 日期对象
     * @return Unix时间戳（秒），date为null时返回0
     */
    public static int toUnixSeconds(Date date) {
        // Milliseconds are divided down to seconds and passed through a decimal string, so a value
        // beyond the int range makes Integer.valueOf throw NumberFormatException instead of
        // wrapping; 1700000000123 ms gives 1700000000.
        return date == null ? 0 : Integer.valueOf(String.valueOf(date.getTime() / 1000L));
    }

    /**
     * 获取指定日期所在周的日期范围描述
     * 计算周一到周日的日期范围，并格式化为字符串
     * 
     * @param date 任意日期
     * @return 周日期范围描述
     * 
     * @note 周从周一开始
     */
    public static String formatWeekRange(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        
        // 如果是周日，日期减1变成周六
        if (1 == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Field 5 is Calendar.DATE. Monday is 2, so a Wednesday (4) moves back 2 days and a
        // Saturday (7) moves back 5; a Sunday, already moved to Saturday, lands on the Monday six
        // days before it.
        calendar.add(5, calendar.getFirstDayOfWeek() - dayOfWeek); // 获取周一日期
        String monday = formatDate("", calendar.getTime());
        // Six days after Monday is the Sunday that closes the same week.
        calendar.add(5, 6); // 加上6天成周日日期
        String sunday = formatDate("", calendar.getTime());
        
        return monday + "" + sunday;
    }

    /**
     * 获取当前日期时间字符串
     * 
     * @return 当前日期时间字符串（yyyy-MM-dd HH:mm:ss）
     */
    public static String currentDateTime() {
        // Uses the shared static formatter rather than building a new one.
        return dateTimeFormat.format(new Date());
    }

    /**
     * 解析标准日期时间字符串
     * 解析"yyyy-MM-dd HH:mm:ss"格式的字符串
     * 解析失败时返回null并打印堆栈跟踪
     * 
     * @param str 标准日期时间字符串
     * @return 解析后的日期对象，失败时返回null
     */
    public static Date parseDateTime(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            // Only ParseException is caught. The failure is logged and null is returned, so
            // callers must check for null.
            e.printStackTrace();
        }
        return date;
    }

}
