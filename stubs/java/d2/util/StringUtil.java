package d2.util;

/**
 * Stand-in for the ad SDK's string decoder (the same as sdk.helper.StringUtil). The literals the
 * code passes are hidden strings and stay hidden: no decoder is written here, getString returns
 * its input unchanged.
 */
public class StringUtil {

    public static String getString(String s) {
        return sdk.helper.StringUtil.decode(s);
    }
}
