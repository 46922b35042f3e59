/*
 * Stand-in for the Persian calendar library's formatter: only parse, for patterns made of the
 * fields yyyy, MM and dd in any order with separators, as Util uses it ("yyyy-MM-dd").
 */
package saman.zamani.persiandate;

import java.text.ParseException;

public class PersianDateFormat {
    public PersianDate parse(String date, String pattern) throws ParseException {
        String[] fields = pattern.split("[^yMd]+"), values = date.trim().split("\\P{Nd}+");
        if (fields.length != 3 || values.length != 3) throw new ParseException(date, 0);
        PersianDate persianDate = new PersianDate().setHour(0).setMinute(0).setSecond(0);
        for (int i = 0; i < 3; i++) {
            int value = Integer.parseInt(values[i]);
            if (fields[i].startsWith("y")) persianDate.setShYear(value);
            else if (fields[i].startsWith("M") && value >= 1 && value <= 12) persianDate.setShMonth(value);
            else if (fields[i].startsWith("d") && value >= 1 && value <= 31) persianDate.setShDay(value);
            else throw new ParseException(date, i);
        }
        return persianDate;
    }
}
