/*
 * Robolectric tests for the rating-by-region screen, which shows two panes each listing five
 * regions with a channel's rating and hours for a month. A @Before step seeds daily sessions on
 * three devices. The tests open the screen from the menu's button_ch3, change a pane's channel or
 * the month, and wait for the row text built by rows. Errors come from removing a channel on the
 * server or stopping the server, each restored afterwards.
 */
package com.pridatia.ratingglobal;

import static com.pridatia.ratingglobal.Top20JobTest.openTwice;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Supplier;

import ratingserver.RatingServer;

/** Rating by region: the dashboard's third button, two channels' ratings per region for a month. */
public class RegionJobTest extends AppTestBase {

    /**
     * This runs before each test, so every test starts with the same three daily sessions whatever
     * an earlier test left behind.
     */
    @Before
    public void sessions() {
        // Every day: Channel One 2 h on D01 (1 of Yangon's 5 devices) and 1 h on D06 (1 of Mandalay's 4),
        // Golden TV 3 h on D16 (1 of Shan's 2)
        data.sessions = Arrays.asList(session("D01", 1, "19:00", "21:00", 0, 1), session("D06", 1, "06:00", "07:00", 0, 1),
                session("D16", 2, "12:00", "15:00", 0, 1));
    }

    @Test
    public void bothPanesShowTheMonthsRatingsPerRegionAndAChannelPickReloadsItsPane() throws Exception {
        MainActivity_Rating_Region screen = open();
        // Hours add up over the days so far in the current month: D01 gives 2 h a day, so Yangon
        // shows 2 * d.
        int d = LocalDate.now().getDayOfMonth();
        // The expected ratings match hours per day over 24, divided by the region's device count,
        // as a percentage. Mandalay gives 1/24/4 = 1.04, Yangon 2/24/5 = 1.67, and Shan 3/24/2 =
        // 6.25 for Golden TV.
        String channelOne = rows("0.00", "0", "0.00", "0", "1.04", "" + d, "0.00", "0", "1.67", "" + 2 * d);
        await(channelOne, () -> texts(screen.findViewById(R.id.add_data1)));
        await(channelOne, () -> texts(screen.findViewById(R.id.add_data2)));
        assertEquals(month(LocalDate.now()), text(screen, R.id.datetime1));
        assertEquals("Channel One", text(screen, R.id.chanel_t_1));
        assertEquals("Channel One", text(screen, R.id.name_channels2));

        screen.findViewById(R.id.chanel_click_2).performClick();
        pick("Golden TV");
        await(rows("0.00", "0", "0.00", "0", "0.00", "0", "6.25", "" + 3 * d, "0.00", "0"), () -> texts(screen.findViewById(R.id.add_data2)));
        assertEquals("Golden TV", text(screen, R.id.chanel_t_2));
        // Changing pane 2's channel leaves pane 1 as it was.
        assertEquals(channelOne, texts(screen.findViewById(R.id.add_data1)));
    }

    @Test
    public void theMonthPickerReloadsBothPanesAndErrorsShowTheirDialogs() throws Exception {
        MainActivity_Rating_Region screen = open();
        LocalDate last = LocalDate.now().minusMonths(1);
        // Picker item 1 is last month, so every day of that month counts and the hours use
        // lengthOfMonth.
        int d = last.lengthOfMonth();
        screen.findViewById(R.id.getAllProvinceRegion_click).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String channelOne = rows("0.00", "0", "0.00", "0", "1.04", "" + d, "0.00", "0", "1.67", "" + 2 * d);
        await(channelOne, () -> texts(screen.findViewById(R.id.add_data1)));
        await(channelOne, () -> texts(screen.findViewById(R.id.add_data2)));
        assertEquals(month(last), text(screen, R.id.datetime1));

        // The server no longer knows Golden TV: it answers status false
        RatingServer.Channel golden = data.channels.remove(1);
        screen.findViewById(R.id.chanel_click_1).performClick();
        pick("Golden TV");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof cn.refactor.lib.colordialog.PromptDialog);
        assertEquals("Unknown channel\n \nOK\n", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        data.channels.add(1, golden);

        stopServer();
        try {
            screen.findViewById(R.id.getAllProvinceRegion_click).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            // Both conditions are waited for because the error dialog can be showing before its
            // message is set.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null);
            assertEquals(screen.getString(R.string.Connection_Error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        } finally {
            // The server is restarted in finally, so later tests are not left without one even if
            // the assertion fails.
            startServer();
        }
    }

    @Test
    public void twoScreensOpenedByADoubleTapEachGetTheirRows() throws Exception {
        for (MainActivity_Rating_Region each : openTwice(login("demo@rating.example", "demo1234").findViewById(R.id.button_ch3), MainActivity_Rating_Region.class)) {
            // Rows start with Ayeyarwady, the first of the five regions that rows lists.
            waitFor(() -> texts(each.findViewById(R.id.add_data1)).startsWith("Ayeyarwady\n"));
        }
    }

    private static MainActivity_Rating_Region open() throws Exception {
        login("demo@rating.example", "demo1234").findViewById(R.id.button_ch3).performClick();
        return next(MainActivity_Rating_Region.class);
    }

    private static String rows(String... ratingAndHours) {
        String[] regions = {"Ayeyarwady", "Bago", "Mandalay", "Shan", "Yangon"};
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < regions.length; i++) {
            // Arguments come in pairs per region in the order Ayeyarwady, Bago, Mandalay, Shan,
            // Yangon. The hours are written with zero minutes and seconds, so passing fewer than
            // ten values throws ArrayIndexOutOfBoundsException.
            rows.append(regions[i]).append('\n').append(ratingAndHours[2 * i]).append('\n').append(ratingAndHours[2 * i + 1]).append(" h 0 m 0 s\n");
        }
        return rows.toString();
    }

    static String month(LocalDate day) {
        // Gives the English full month name and the year, for example the month of a given date
        // followed by its four-digit year.
        return day.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + day.getYear();
    }

    /** Waits until actual gives expected, then asserts it. */
    static void await(String expected, Supplier<String> actual) {
        try {
            waitFor(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }


}
