package me.dornero.hamli;

import org.junit.Test;

import java.sql.Date;
import java.text.DateFormat;
import java.util.Calendar;

import me.dornero.hamli.models.Baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the babies rows rest on: the due date and the time left.
 */
public class BabyTest {

    @Test
    public void dueDateIsNineMonthsAndSevenDaysLaterClampedToTheMonthsEnd() {
        assertEquals(full("2025-10-08"), baby("2025-01-01").getDueDateFormatted());
        assertEquals(full("2026-03-07"), baby("2025-05-31").getDueDateFormatted());
    }

    @Test
    public void timeLeftIsMeasuredFromNow() {
        // From a last period today, 9 months and 7 days are 280 to 283 days away, less the part
        // of today already gone: 9 months, 1 week and 1 to 5 days.
        Baby today = baby(new Date(System.currentTimeMillis()).toString());
        assertTrue(today.getRemainingTimeFormatted(), today.getRemainingTimeFormatted().startsWith("9 Months, 1 Week, "));

        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        assertEquals("Normally the baby is born", baby(new Date(yearAgo.getTimeInMillis()).toString()).getRemainingTimeFormatted());
    }

    @Test
    public void remainingDaysSplitIntoMonthsWeeksAndDays() {
        Baby hundred = remaining(100);
        assertEquals(3, hundred.getMonths());
        assertEquals(1, hundred.getWeeks());
        assertEquals(3, hundred.getDays());
        assertEquals("3 Months, 1 Week, 3 Days", hundred.getRemainingTimeFormatted());
        assertEquals("1 Month, 2 Weeks, 1 Day", remaining(45).getRemainingTimeFormatted());
        assertEquals("Today is the day!", remaining(0).getRemainingTimeFormatted());
        assertEquals("Normally the baby is born", remaining(-1).getRemainingTimeFormatted());
    }

    /** A baby whose due date is the given number of days away, whatever today is. */
    private static Baby remaining(final long days) {
        return new Baby("Adam", "Eva", Date.valueOf("2026-01-01")) {
            @Override
            public long calculateRemainingDays() {
                return days;
            }
        };
    }

    private static Baby baby(String lastPeriodDate) {
        return new Baby("Adam", "Eva", Date.valueOf(lastPeriodDate));
    }

    private static String full(String date) {
        return DateFormat.getDateInstance(DateFormat.FULL).format(Date.valueOf(date));
    }
}
