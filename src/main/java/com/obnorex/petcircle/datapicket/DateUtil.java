/*
 * Splits a date on '-' and parses each trimmed part, so "2024-02-09" gives [2024, 2, 9].
 */
package com.obnorex.petcircle.datapicket;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期工具: 把 "yyyy-MM-dd" 拆成年、月、日
 */
public class DateUtil {

    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        for (String part : date.split("-")) {
            // A non-numeric part throws NumberFormatException; the number of parts is not checked.
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }
}
