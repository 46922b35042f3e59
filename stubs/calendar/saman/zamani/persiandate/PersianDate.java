/*
 * Stand-in for the Persian calendar library that Util imports (no registry here serves it):
 * only the members that Util calls. Converts between the Solar Hijri and the Gregorian calendar
 * in the default time zone, with the 33-year leap cycle, and keeps time to the second.
 */
package saman.zamani.persiandate;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

public class PersianDate {
    /** 1 Farvardin 1403 fell on 20 March 2024. */
    private static final long ANCHOR = dayNumber(1403, 1, 1) - LocalDate.of(2024, 3, 20).toEpochDay();

    private int shYear, shMonth, shDay, hour, minute, second;

    public PersianDate() {
        this(System.currentTimeMillis());
    }

    public PersianDate(Long millis) {
        LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
        long day = time.toLocalDate().toEpochDay() + ANCHOR;
        shYear = (int) ((day - ANCHOR - LocalDate.of(2024, 3, 20).toEpochDay()) / 365.2422) + 1403;
        while (dayNumber(shYear + 1, 1, 1) <= day) shYear++;
        while (dayNumber(shYear, 1, 1) > day) shYear--;
        int dayOfYear = (int) (day - dayNumber(shYear, 1, 1));
        shMonth = dayOfYear < 186 ? dayOfYear / 31 + 1 : (dayOfYear - 186) / 30 + 7;
        shDay = dayOfYear < 186 ? dayOfYear % 31 + 1 : (dayOfYear - 186) % 30 + 1;
        hour = time.getHour();
        minute = time.getMinute();
        second = time.getSecond();
    }

    /** Days counted so that consecutive Solar Hijri dates get consecutive numbers. */
    private static long dayNumber(int year, int month, int day) {
        long y = year + 1595;
        return 365 * y + (y / 33) * 8 + ((y % 33) + 3) / 4 + (month < 7 ? (month - 1) * 31 : (month - 7) * 30 + 186) + day;
    }

    public Long getTime() {
        LocalDate date = LocalDate.ofEpochDay(dayNumber(shYear, shMonth, shDay) - ANCHOR);
        return date.atTime(hour, minute, second).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public int getShYear() {
        return shYear;
    }

    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    public PersianDate setShYear(int shYear) {
        this.shYear = shYear;
        return this;
    }

    public PersianDate setShMonth(int shMonth) {
        this.shMonth = shMonth;
        return this;
    }

    public PersianDate setShDay(int shDay) {
        this.shDay = shDay;
        return this;
    }

    public PersianDate setHour(int hour) {
        this.hour = hour;
        return this;
    }

    public PersianDate setMinute(int minute) {
        this.minute = minute;
        return this;
    }

    public PersianDate setSecond(int second) {
        this.second = second;
        return this;
    }
}
