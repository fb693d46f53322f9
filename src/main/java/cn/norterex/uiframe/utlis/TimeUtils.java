package cn.norterex.uiframe.utlis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    public static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";

    private TimeUtils() {
    }

    /**
     * Rewrites a time from one pattern to another; a time that doesn't match is returned as is.
     */
    public static String translate(String time, String fromPattern, String toPattern) {
        if (time == null) {
            return null;
        }
        try {
            // New formatters on every call, since SimpleDateFormat is not thread-safe. An invalid
            // pattern throws IllegalArgumentException, which is not caught. Text after a matched
            // time is ignored.
            return new SimpleDateFormat(toPattern, Locale.getDefault())
                    .format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
