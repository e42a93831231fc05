package com.pridatia.ratingglobal;

import java.util.GregorianCalendar;

/**
 * One instance for the whole process, holding the date and time choices the screens share.
 */
public class Rating_Global {

    private static Rating_Global instance;

    public int Time_HOUR_OF_DAY_In;
    public int Time_MINUTE_In;
    public int Time_HOUR_OF_DAY_Out;
    public int Time_MINUTE_Out;
    public int AmountDate;
    public GregorianCalendar DateCheckin;
    public GregorianCalendar DateCheckOut;

    private Rating_Global() {
    }

    public static synchronized Rating_Global getInstance() {
        if (instance == null) {
            instance = new Rating_Global();
        }
        return instance;
    }
}
