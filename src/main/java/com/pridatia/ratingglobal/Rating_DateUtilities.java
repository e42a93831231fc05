/*
 * Gives today at midnight, moves a calendar by whole days and converts a calendar to a Date.
 */
package com.pridatia.ratingglobal;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date helpers; each returns a new calendar and leaves its argument unchanged.
 */
public class Rating_DateUtilities {

    /**
     * Today at 00:00.
     */
    public static GregorianCalendar DateToDay() {
        Calendar now = Calendar.getInstance();
        // Only year, month and day are copied, so hour, minute and second start at zero.
        return new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    public static GregorianCalendar DateCalculate(GregorianCalendar date, int days) {
        GregorianCalendar result = (GregorianCalendar) date.clone();
        // The date rolls across month and year ends: 30 January plus 3 days is 2 February, and a
        // negative count goes back.
        result.add(Calendar.DATE, days);
        return result;
    }

    public static Date GregorianToDate(GregorianCalendar date) {
        return date.getTime();
    }
}
