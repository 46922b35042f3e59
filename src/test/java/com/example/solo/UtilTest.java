/*
 * Checks Util's conversion between Solar Hijri text and epoch milliseconds in the system default
 * zone, in both directions, and what invalid or empty date text gives.
 */
package com.example.solo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;

public class UtilTest {

    @Test
    public void persianDatesConvertBothWays() {
        // 1 Farvardin 1403 must map to local midnight of 20 March 2024.
        long nowruz = LocalDate.of(2024, 3, 20).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(nowruz, Util.getTimeStamp("1403-01-01"));
        assertEquals("۱۴۰۳/۱۲/۳۰", Util.formattedTimeStamp(Util.getTimeStamp("1403-12-30")));
        // One day (86,400,000 ms) after 30 Esfand 1403 is 1 Farvardin 1404, and the output uses
        // Persian digits without zero padding.
        assertEquals("۱۴۰۴/۱/۱", Util.formattedTimeStamp(Util.getTimeStamp("1403-12-30") + 86_400_000L));
        assertEquals("۱۴۰۵/۹/۲۱", Util.formattedTimeStamp(LocalDate.of(2026, 12, 12).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
    }

    @Test
    public void dateTextsGiveBoundsOrErrors() {
        assertEquals(Util.TIMESTAMP_EMPTY, Util.getTimeStamp(""));
        assertEquals(Util.TIMESTAMP_ERROR, Util.getTimeStamp("1403-13-01"));
        assertEquals(Util.TIMESTAMP_ERROR, Util.getTimeStamp("today"));
        long start = Util.formatStringDateToTimestamp("۱۴۰۳/۰۱/۰۱", true);
        assertEquals(Util.getTimeStamp("1403-01-01"), start);
        // With false the same date gives the day's last second: start plus 86,399,000 ms, which is
        // 23:59:59.
        assertEquals(start + 86_399_000L, Util.formatStringDateToTimestamp("1403/1/1", false));
        assertEquals(0, Util.formatStringDateToTimestamp("", true));
    }
}
