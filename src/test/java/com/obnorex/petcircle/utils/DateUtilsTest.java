/*
 * Checks that DateUtils turns a count of seconds into local date text, with and without seconds,
 * and returns non-numeric text such as "null" unchanged; the default time zone is pinned to GMT+8
 * and restored in finally so other tests keep theirs.
 */
package com.obnorex.petcircle.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimeZone;

public class DateUtilsTest {

    @Test
    public void secondsBecomeLocalDatesAndOtherTextStays() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            assertEquals("2025-12-01 08:00", DateUtils.timestamp2Date("1764547200"));
            assertEquals("2025-12-01 08:00:00", DateUtils.stampFormat("1764547200"));
            assertEquals("null", DateUtils.stampFormat("null"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
