package sdk.helper;

/**
 * Stand-in for the ad SDK's string decoder. The literals the code passes are hidden strings and
 * stay hidden: no decoder is written here, decode returns its input unchanged.
 */
public class StringUtil {

    public static String decode(String s) {
        return s;
    }
}
