/*
 * Static helpers that build fixed calendar dates and clock times and set a battery constraint on a
 * JobInfo builder.
 */
package app.weather;

import android.app.job.JobInfo;

import java.time.LocalDate;
import java.time.LocalTime;

public abstract class JobSchedulingUtils {

    /**
     * For a year outside the supported range, LocalDate.of throws DateTimeException.
     */
    public static LocalDate julyFirstOfYear(int yy) {
        return LocalDate.of(yy, 7, 1);
    }

    public static LocalDate juneLastOfYear(int yy) {
        return LocalDate.of(yy, 6, 30);
    }

    public static LocalTime nightTime() {
        return LocalTime.of(21, 0);
    }

    public static LocalTime morningTime() {
        return LocalTime.of(6, 59);
    }

    /**
     * The builder is changed in place, so the builder it returns is not needed.
     */
    public static void applyBatteryNotLow(JobInfo.Builder builder, boolean notLow) {
        builder.setRequiresBatteryNotLow(notLow);
    }
}
