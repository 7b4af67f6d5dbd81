/*
 * Static date and time helpers: fixed MonthDay constants, parsers that use formatters held by
 * AvisoFormatter and IsoDateTimes, one-hour shifts of a LocalTime, and two day-month-year
 * patterns.
 */
package app.weather;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.MonthDay;

public abstract class CalendarUtils {
    public static MonthDay getOctober31() { return MonthDay.of(10, 31); }

    public static LocalDate parseDate(CharSequence s) {
        // Throws DateTimeParseException when s does not match AvisoFormatter.dateTimeFormatter,
        // and keeps only the date fields of the parsed text.
        return LocalDate.parse(s, AvisoFormatter.dateTimeFormatter);
    }

    public static LocalDateTime parseDateTime(String s) {
        return LocalDateTime.parse(s, IsoDateTimes.formatter);
    }

    public static LocalTime addOneHour(LocalTime time) {
        // LocalTime wraps at midnight, so 23:30 gives 00:30 and no day is carried.
        return time.plusMinutes(60L);
    }

    public static MonthDay getApril25() {
        return MonthDay.of(4, 25);
    }

    public static java.time.format.DateTimeFormatter dateFormatDash() {
        // Builds a new formatter on every call: two-digit day, two-digit month, four-digit year,
        // joined by dashes.
        return java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy");
    }

    public static LocalDate parseDateAlt(CharSequence s) {
        return LocalDate.parse(s, AvisoFormatter.dateFormatter);
    }

    public static LocalTime subtractOneHour(LocalTime time) {
        // Also wraps, so 00:15 gives 23:15.
        return time.minusMinutes(60L);
    }

    public static MonthDay getJune30() {
        return MonthDay.of(6, 30);
    }

    public static java.time.format.DateTimeFormatter dateFormatSlash() {
        return java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
    }

    public static MonthDay getSeptember5() {
        return MonthDay.of(9, 5);
    }
}
