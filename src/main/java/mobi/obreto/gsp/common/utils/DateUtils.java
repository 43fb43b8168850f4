package mobi.obreto.gsp.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them.
 */
public class DateUtils {

    /**
     * Two messages closer than this share one time stamp in a chat.
     */
    private static final long CLOSE_ENOUGH_MILLIS = 5 * 60 * 1000L;

    /**
     * Last day of each sign, by month (index 0 = January), and the sign that starts the month:
     * January 1-19 Capricorn, from 20 Aquarius, and so on. Signs use the Constellation ordinals:
     * 1 Aries ... 12 Pisces.
     */
    private static final int[] SIGN_LAST_DAY = {19, 18, 20, 19, 20, 21, 22, 22, 22, 23, 22, 21};
    private static final int[] SIGN_OF_MONTH_START = {10, 11, 12, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    private DateUtils() {
    }

    /**
     * "yyyy-MM-dd" from a Calendar-style date whose month counts from 0: (1990, 2, 21) gives
     * "1990-03-21".
     */
    public static String getCalendarString(int year, int month, int dayOfMonth) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }

    /**
     * Sign of a birthday, month counting from 1: (3, 21) gives 1 (Aries), (1, 19) gives 10
     * (Capricorn). 0 for a month outside 1-12.
     */
    public static int getConstellation(int month, int dayOfMonth) {
        if (month < 1 || month > 12) {
            return 0;
        }
        int sign = SIGN_OF_MONTH_START[month - 1];
        if (dayOfMonth > SIGN_LAST_DAY[month - 1]) {
            sign = sign % 12 + 1;
        }
        return sign;
    }

    /**
     * Time of a message or post: "HH:mm" today, "MM-dd HH:mm" earlier this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String getTimestampString(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * True when the two times (milliseconds) lie less than five minutes apart.
     */
    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < CLOSE_ENOUGH_MILLIS;
    }

    /**
     * Whole hours from now until the given time in milliseconds, rounded up; 0 once it has passed.
     */
    public static int getHourInterval(long until) {
        long left = until - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 3600000L - 1) / 3600000L);
    }
}
