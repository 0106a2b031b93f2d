/*
 * isValidatedAllIdcard sends 15-character input to the 15-digit check and everything else to the
 * 18-character check, which rejects other lengths. Both paths check digits first, then the
 * two-digit area prefix, then the birth date through isValidDate. Only the 18-character path adds
 * the weighted check character.
 */
package com.obnorex.petcircle.utils;

import java.util.Calendar;

/**
 * 校验15位或18位居民身份证号: 地区、出生日期, 18位的还校验末位校验码(GB 11643)
 */
public class IdcardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        return isValidate18Idcard(idcard);
    }

    private boolean isValidate18Idcard(String idcard) {
        if (idcard.length() != 18) {
            return false;
        }
        String body = idcard.substring(0, 17);
        // Only the first 17 characters must be digits, since the last may be X. Checking digits
        // first keeps the parseInt calls from throwing.
        if (!isDigits(body) || !isValidArea(body)) {
            return false;
        }
        if (!isValidDate(Integer.parseInt(body.substring(6, 10)), Integer.parseInt(body.substring(10, 12)),
                Integer.parseInt(body.substring(12, 14)))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a weighted sum of 189 leaves 2, so the last character must be X or x.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    private boolean isValidate15Idcard(String idcard) {
        if (!isDigits(idcard) || !isValidArea(idcard)) {
            return false;
        }
        // A 15-digit number has a two-digit year read as 19xx, so "85" means 1985.
        return isValidDate(1900 + Integer.parseInt(idcard.substring(6, 8)), Integer.parseInt(idcard.substring(8, 10)),
                Integer.parseInt(idcard.substring(10, 12)));
    }

    private boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    // the first two digits are a province-level code, 11..91
    private boolean isValidArea(String s) {
        int province = Integer.parseInt(s.substring(0, 2));
        return province >= 11 && province <= 91;
    }

    private boolean isValidDate(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        birth.clear();
        // Day 1 is set first so getActualMaximum reports this month's length; the lenient Calendar
        // would otherwise roll a day like 30 February into March. clear() zeroes the time fields,
        // so the birth date is compared as midnight against now.
        birth.set(year, month - 1, 1);
        if (day > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birth.set(Calendar.DAY_OF_MONTH, day);
        return !birth.after(now);
    }
}
