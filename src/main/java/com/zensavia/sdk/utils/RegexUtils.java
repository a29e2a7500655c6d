package com.zensavia.sdk.utils;

/**
 * 账号、密码、手机号校验
 */
public class RegexUtils {
    private static final String REGEX_ACCOUNT = "^[A-Za-z0-9]{6,16}$";
    private static final String REGEX_PASSWORD = "^[A-Za-z0-9]{6,16}$";
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    public static boolean isMatchAccount(String account) {
        return account != null && account.matches(REGEX_ACCOUNT);
    }

    public static boolean isMatchPassword(String password) {
        return password != null && password.matches(REGEX_PASSWORD);
    }

    public static boolean isMatchMobile(String mobile) {
        return mobile != null && mobile.matches(REGEX_MOBILE);
    }

    /**
     * One character repeated ("111111") or a run counting up or down by one ("123456", "fedcba").
     */
    public static boolean isSimplePassword(String password) {
        if (password == null || password.length() < 2) {
            return false;
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < password.length(); i++) {
            int diff = password.charAt(i) - password.charAt(i - 1);
            same &= diff == 0;
            up &= diff == 1;
            down &= diff == -1;
        }
        return same || up || down;
    }
}
