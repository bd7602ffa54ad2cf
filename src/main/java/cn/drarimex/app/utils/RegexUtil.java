/*
 * Checks for 11 digits, where the first is 1 and the second is 3–9; null input throws.
 */
package cn.drarimex.app.utils;

import java.util.regex.Pattern;

public class RegexUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为大陆11位手机号
     */
    public static boolean isMobileNumber(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }
}
