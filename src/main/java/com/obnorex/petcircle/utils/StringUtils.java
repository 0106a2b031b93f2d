/*
 * Static checks for phone numbers, passwords, email and licence numbers, plus money formatting.
 * The two checks that take a Context show a short ToastUtil message before returning false, and
 * the others only return the result. Every pattern uses matches, so the whole string must fit.
 */
package com.obnorex.petcircle.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串判断与格式化
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 只有空白字符也算空
     */
    public static boolean isEmpty2(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 11位手机号
     */
    public static boolean checkPhoneNum(String phone) {
        // First digit 1, second digit 3 to 9, then nine more digits; spaces or a +86 prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 6到16位的数字和字母
     */
    public static boolean pwdRight(String pwd) {
        return pwd != null && pwd.matches("[0-9A-Za-z]{6,16}");
    }

    /**
     * 登录密码须为6到16位, 数字和字母都要有; 不合格时提示
     */
    public static boolean checkLoginPassword(Context context, String pwd) {
        if (isEmpty(pwd)) {
            ToastUtil.showShortCenterMsg(context, "请输入密码");
            return false;
        }
        // The lookaheads demand at least one digit and one letter: "abcdef" fails and "abc123"
        // passes.
        if (!pwd.matches("(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,16}")) {
            ToastUtil.showShortCenterMsg(context, "密码须为6到16位的数字和字母组合");
            return false;
        }
        return true;
    }

    public static boolean checkEmaile(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 营业执照号: 15位注册号或18位统一社会信用代码; 不合格时提示
     */
    public static boolean checkLicenseNo(Context context, String licenseNo) {
        // Letters in the 18-character form must be upper case, and null also shows the message.
        if (licenseNo == null || !licenseNo.matches("\\d{15}|[0-9A-Z]{18}")) {
            ToastUtil.showShortCenterMsg(context, "请填写正确的营业执照注册号");
            return false;
        }
        return true;
    }

    /**
     * 金额保留两位小数
     */
    public static String getMoneyFormat(String money) {
        if (isEmpty2(money)) {
            return "0.00";
        }
        // HALF_UP rounds "1.005" to "1.01". toPlainString avoids exponent form, so "1E+3" gives
        // "1000.00". Text that is not a number makes BigDecimal throw.
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formtDouble(String number) {
        return getMoneyFormat(number);
    }
}
