/*
 * Robolectric tests of the programme-rating screen, which the dashboard's button_ch5 opens after
 * login and which charts one point per programme of the chosen channel and day. The @Before
 * sessions repeat daily, and tests reach each branch by adding a one-off session, removing a
 * channel, shortening the server's history or stopping it. chart turns the line into one string
 * for await to compare. Days are picked through the Caldroid calendar via calendar and page,
 * channels through pick, and errors are read from PromptDialog or alert dialogs.
 */
package com.pridatia.ratingglobal;

import static com.pridatia.ratingglobal.RegionJobTest.await;
import static com.pridatia.ratingglobal.Top20JobTest.openTwice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.DateGridFragment;

import cn.refactor.lib.colordialog.PromptDialog;
import hirondelle.date4j.DateTime;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import ratingserver.RatingServer;

/** TV programme rating: the dashboard's fifth button, a channel's programmes on a day with their average ratings. */
public class TvProgrammeJobTest extends AppTestBase {
    /**
     * This matches the screen's date text: day number, English month name and year.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH);

    @Before
    public void sessions() {
        // Every day, of 18 devices: Channel One 1.5 h in Morning News (06-09) and 2 h in Evening News (19-21),
        // Golden TV 1 h in Golden Series (18-20)
        data.sessions = new ArrayList<>(Arrays.asList(session("D01", 1, "06:00", "07:30", 0, 1),
                session("D02", 1, "19:00", "21:00", 0, 1), session("D03", 2, "18:00", "19:00", 0, 1)));
    }

    @Test
    public void todaysProgrammeRatingsOfTheFirstChannelAndAChannelPickReloads() throws Exception {
        MainActivity_TV_PROGRAMRATING screen = open();
        LineChart chart = screen.findViewById(R.id.chart);
        // A programme's rating is watched hours over its length times 18 devices. Morning News
        // gives 1.5 / (3 * 18) = 2.78 and Evening News 2 / (2 * 18) = 5.56, while unwatched
        // programmes give 0.0.
        await("Channel One: 06:00 Morning News 2.78, 12:00 Lunch Talk 0.0, 19:00 Evening News 5.56, 21:00 Late Drama 0.0", () -> chart(chart));
        String today = LocalDate.now().format(DAY);
        assertEquals(today, text(screen, R.id.datetime1));
        assertEquals("Period - " + today + " / 00:00 to 23:59 ", text(screen, R.id.title_data));
        assertEquals("Channel One", text(screen, R.id.chanel_t_1));

        // Picking another channel reloads today's chart for it. Golden Series gets 1 / (2 * 18) =
        // 2.78.
        screen.findViewById(R.id.chanel_click_1).performClick();
        pick("Golden TV");
        await("Golden TV: 07:00 Golden Morning 0.0, 18:00 Golden Series 2.78, 20:00 Golden Movie 0.0", () -> chart(chart));
        assertEquals("Golden TV", text(screen, R.id.chanel_t_1));
    }

    @Test
    public void aCalendarPickReloadsAndErrorsShowTheirPrompts() throws Exception {
        MainActivity_TV_PROGRAMRATING screen = open();
        LineChart chart = screen.findViewById(R.id.chart);
        waitFor(() -> chart.getData() != null);
        LocalDate now = LocalDate.now();
        // Today must be marked in the calendar's background map, whose keys are date4j DateTime
        // values at midnight.
        assertTrue(calendar(screen).getBackgroundForDateTimeMap().containsKey(new DateTime(now.getYear(), now.getMonthValue(), now.getDayOfMonth(), 0, 0, 0, 0)));
        // The shown page's first cell may be a day of the previous month. ago counts days from it
        // to today, so the added session falls on that cell's day.
        DateTime first = page(screen).getGridAdapter().getDatetimeList().get(0);
        LocalDate day = LocalDate.of(first.getYear(), first.getMonth(), first.getDay());
        int ago = (int) ChronoUnit.DAYS.between(day, now);
        // On that day only: 1 h in Lunch Talk (12-14)
        data.sessions.add(session("D04", 1, "12:00", "13:00", ago, 0));
        // Clicking cell 0 picks that day and reloads, and Lunch Talk now gets 1 / (2 * 18) = 2.78.
        page(screen).getGridView().performItemClick(null, 0, 0);
        await("Channel One: 06:00 Morning News 2.78, 12:00 Lunch Talk 2.78, 19:00 Evening News 5.56, 21:00 Late Drama 0.0", () -> chart(chart));
        assertEquals(day.format(DAY), text(screen, R.id.datetime1));

        // The server no longer knows Golden TV: it answers status false
        RatingServer.Channel golden = data.channels.remove(1);
        screen.findViewById(R.id.chanel_click_1).performClick();
        pick("Golden TV");
        assertEquals("Unknown channel\n \nOK\n", prompt());
        // Re-inserting at index 1 puts Golden TV back where it was in the channel list.
        data.channels.add(1, golden);

        // That day is now beyond the server's history: no programmes, for Channel One again after the revert
        data.history_days = ago;
        page(screen).getGridView().performItemClick(null, 0, 0);
        assertEquals("No data TV Program Rating Channel One\n \nOK\n", prompt());

        stopServer();
        try {
            screen.findViewById(R.id.chanel_click_1).performClick();
            pick("Golden TV");
            // The latest alert must be showing, not just created, before its message is read.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(screen.getString(R.string.Connection_Error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            // No TransparentProgressDialog may still be showing once the error appears, so the
            // spinner must be dismissed on failure.
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TransparentProgressDialog && d.isShowing()));
        } finally {
            // The server is restarted even when an assertion fails, so later tests can reach it.
            startServer();
        }
    }

    @Test
    public void twoScreensOpenedByADoubleTapEachGetTheirChart() throws Exception {
        // openTwice holds the server's answers until both screens exist, and each screen must
        // still get its own chart.
        for (MainActivity_TV_PROGRAMRATING each : openTwice(login("demo@rating.example", "demo1234").findViewById(R.id.button_ch5), MainActivity_TV_PROGRAMRATING.class)) {
            waitFor(() -> ((LineChart) each.findViewById(R.id.chart)).getData() != null);
        }
    }

    @Test
    public void aFailedChannelListShowsTheErrorWithoutTheSpinner() throws Exception {
        MainActivity_Menu menu = login("demo@rating.example", "demo1234");
        // Stopping the server before the tap makes the screen's channel-list request fail.
        stopServer();
        try {
            menu.findViewById(R.id.button_ch5).performClick();
            next(MainActivity_TV_PROGRAMRATING.class);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(menu.getString(R.string.Connection_Error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TransparentProgressDialog && d.isShowing()));
        } finally {
            startServer();
        }
    }

    private static MainActivity_TV_PROGRAMRATING open() throws Exception {
        login("demo@rating.example", "demo1234").findViewById(R.id.button_ch5).performClick();
        return next(MainActivity_TV_PROGRAMRATING.class);
    }

    /** Opens the date box's calendar. */
    private static CaldroidFragment calendar(MainActivity_TV_PROGRAMRATING screen) {
        CaldroidFragment shown = (CaldroidFragment) screen.getSupportFragmentManager().findFragmentByTag("CALDROID_DIALOG_FRAGMENT");
        // A calendar already on show is reused, so repeated calls don't tap the date box again.
        if (shown != null && shown.isVisible()) return shown;
        screen.findViewById(R.id.getAllProvinceRegion_click).performClick();
        // Idling lets the dialog fragment attach, so the tag lookup below finds it.
        idle();
        return (CaldroidFragment) screen.getSupportFragmentManager().findFragmentByTag("CALDROID_DIALOG_FRAGMENT");
    }

    /** The calendar's month page on show. */
    private static DateGridFragment page(MainActivity_TV_PROGRAMRATING screen) {
        CaldroidFragment calendar = calendar(screen);
        // The pager's virtual position is reduced modulo NUMBER_OF_PAGES to index the list of
        // reused page fragments.
        return calendar.getFragments().get(calendar.getCurrentVirtualPosition() % CaldroidFragment.NUMBER_OF_PAGES);
    }

    private static String prompt() {
        // This waits for a showing PromptDialog, then joins its title, content and button texts
        // with newlines.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing());
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The chart's line: its label, then each point's x label and rating. */
    private static String chart(LineChart chart) {
        // Null means no line yet, so callers don't compare a partial string.
        if (chart.getData() == null) return null;
        LineDataSet line = (LineDataSet) chart.getData().getDataSets().get(0);
        StringBuilder s = new StringBuilder(line.getLabel()).append(':');
        // The first point follows the colon with a space and later ones follow a comma. The axis
        // formatter's x label gives time and programme, e.g. "06:00 Morning News 2.78".
        for (Entry e : line.getEntries()) s.append(s.charAt(s.length() - 1) == ':' ? " " : ", ").append(chart.getXAxis().getFormattedLabel(e.getX())).append(' ').append(e.getY());
        return s.toString();
    }
}
