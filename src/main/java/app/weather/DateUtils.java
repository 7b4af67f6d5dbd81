package app.weather;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Date-related static helpers.
 */
public abstract class DateUtils {

    /** Formatter for the {@code HH:mm} time pattern. */
    public static DateTimeFormatter timeFormatter() {
        return DateTimeFormatter.ofPattern("HH:mm");
    }

    /** Returns the given {@code date} with one month added. */
    public static LocalDate addOneMonth(LocalDate date) {
        // plusMonths clamps to the target month's last valid day, e.g. January 31 becomes February
        // 28, or 29 in a leap year.
        return date.plusMonths(1L);
    }
}
