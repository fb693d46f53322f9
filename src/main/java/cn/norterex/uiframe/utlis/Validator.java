package cn.norterex.uiframe.utlis;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks the format of what the user typed.
 */
public class Validator {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 6 to 20 letters or digits.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");
    /**
     * A resident ID number: 15 digits, or 17 digits and a digit or X.
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{15}$|^\\d{17}[\\dXx]$");

    private Validator() {
    }

    /**
     * Null and empty return false before the regex runs.
     */
    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * ASCII letters and digits only, so any symbol or space fails.
     */
    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * Only the shape is checked, and a lowercase x is accepted.
     */
    public static boolean isIDCard(String idCard) {
        return !TextUtils.isEmpty(idCard) && ID_CARD.matcher(idCard).matches();
    }
}
