/*
 * Drives the compare screen against the stub server, whose sessions every test resets to one hour
 * a day per channel, so each expected rating can be worked out by hand. Tests reach the screen
 * through login and the dashboard, act on the slot and range pickers, the table dialog and the
 * calendar, and use reloadAfter to wait for a new chart. The static helpers are also used by the
 * detail tests.
 */
package com.pridatia.ratingglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.DateGridFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import hirondelle.date4j.DateTime;

import ratingserver.RatingServer;

/** Compare channels (issue 7): the six channels' ratings from the server, the pickers, the table and the saved slots. */
public class CompareJobTest extends AppTestBase {
    /**
     * Slot labels in chart order: slot i names dataset i, slot 0 being the user's channel and
     * slots 1 to 5 the related ones.
     */
    static final int[] SLOTS = {R.id.chanel_t_1, R.id.chanel_t_2, R.id.chanel_t_3, R.id.chanel_t_4, R.id.chanel_t_5, R.id.chanel_t_6};
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    @Before
    public void sessions() {
        // A fresh list each test, so sessions a test adds do not leak into the next.
        anHourADay();
    }

    @Test
    public void comparesTheUsersSixChannelsAndTabulatesThem() throws Exception {
        MainActivity_CharnelALL all = openCompare(login("demo@rating.example", "demo1234")).get();
        RatingServer.User demo = data.users.get(0);
        List<ILineDataSet> lines = lines(all);
        assertEquals(6, lines.size());
        for (int i = 0; i < 6; i++) {
            int id = i == 0 ? demo.channel_id : demo.related.get(i - 1);
            assertEquals(name(id), text(all, SLOTS[i]));
            assertEquals(name(id), lines.get(i).getLabel());
            assertEquals(24, lines.get(i).getEntries().size());
            // Only hour 12+id is watched, for one full hour, so that point is rating(1) and every
            // other is 0; for channel 1 it is x = 13.
            for (Entry e : lines.get(i).getEntries()) assertEquals(e.getX() == 12 + id ? rating(1) : 0, e.getY(), 1e-4);
        }
        assertEquals("Yesterday", text(all, R.id.datetime1));
        assertEquals("Duration - Yesterday time 00:00 to 23:00", text(all, R.id.title_nameTime));

        // Opens the table dialog, one row per hour, which texts reads back as the hour followed by
        // the six slots' values.
        all.findViewById(R.id.time_2_all).performClick();
        Dialog table = ShadowDialog.getLatestDialog();
        assertEquals(name(1), ((android.widget.TextView) table.findViewById(R.id.charnel1)).getText().toString());
        ViewGroup rows = table.findViewById(R.id.charnel_all_1);
        assertEquals(24, rows.getChildCount());
        String r = String.format(Locale.US, "%.2f", rating(1));
        // Channel 1's hour falls in the first column and channel 2's hour in the second.
        assertEquals("13:00\n" + r + "\n0.00\n0.00\n0.00\n0.00\n0.00\n", texts(rows.getChildAt(13)));
        assertEquals("14:00\n0.00\n" + r + "\n0.00\n0.00\n0.00\n0.00\n", texts(rows.getChildAt(14)));

        // a compared channel with one period fewer than the first leaves its cell of the last row empty
        File_Confix_Data.getCompareManualChannels.getRatingData().get(1).getRating_by_period().remove(23);
        // Read at once, without waiting on the server, so the rows come from the stored result
        // edited above.
        all.findViewById(R.id.time_2_all).performClick();
        rows = ShadowDialog.getLatestDialog().findViewById(R.id.charnel_all_1);
        // texts skips the empty cell, so the last row lists five values instead of six.
        assertEquals("23:00\n0.00\n0.00\n0.00\n0.00\n0.00\n", texts(rows.getChildAt(23)));
    }

    @Test
    public void aPickedSlotReloadsAndComesBackOnTheNextVisit() throws Exception {
        MainActivity_Menu menu = login("demo@rating.example", "demo1234");
        ActivityController<MainActivity_CharnelALL> visit = openCompare(menu);
        MainActivity_CharnelALL all = visit.get();
        all.findViewById(R.id.chanel_click_3).performClick();
        // "music" must leave one channel in the third slot's picker; the assertions below show it
        // is channel 7.
        reloadAfter(all, () -> pick("music"));
        assertEquals(name(7), text(all, R.id.chanel_t_3));
        assertEquals(name(7), lines(all).get(2).getLabel());
        // Channel 7 is watched 19:00 to 20:00, so point 19 of the third line is a full hour.
        assertEquals(rating(1), lines(all).get(2).getEntries().get(19).getY(), 1e-4);

        all.findViewById(R.id.backhome).performClick();
        // The first visit is destroyed, so the second visit must get the picked slot back from
        // what was saved, not from a live activity.
        visit.pause().stop().destroy();
        MainActivity_CharnelALL again = openCompare(menu).get();
        assertEquals(name(7), text(again, R.id.chanel_t_3));
        assertEquals(name(2), text(again, R.id.chanel_t_2));
    }

    @Test
    public void rangePicksReloadAndTheCustomRangesCalendarPicksTheDay() throws Exception {
        MainActivity_CharnelALL all = openCompare(login("demo@rating.example", "demo1234")).get();
        LocalDate today = LocalDate.now();
        reloadAfter(all, () -> {
            all.findViewById(R.id.getAllProvinceRegion_click).performClick();
            pick("7");
        });
        assertEquals(7, lines(all).get(0).getEntries().size());
        // Each day has one viewed hour of 24, so each daily point is rating(24); point 6 is today,
        // the range's last day.
        assertEquals(rating(24), lines(all).get(0).getEntries().get(6).getY(), 1e-4);
        // Seven days ending today start six days back, both ends included.
        assertEquals("Duration - Last 7 days time " + today.minusDays(6).format(DMY) + " to " + today.format(DMY), text(all, R.id.title_nameTime));
        assertEquals(View.INVISIBLE, all.findViewById(R.id.time_1_all).getVisibility());

        reloadAfter(all, () -> {
            all.findViewById(R.id.getAllProvinceRegion_click).performClick();
            pick("custom");
        });
        assertEquals(View.VISIBLE, all.findViewById(R.id.time_1_all).getVisibility());
        assertEquals("Duration - " + today.format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.US)) + " time 00:00 to 23:00",
                text(all, R.id.title_nameTime));
        all.findViewById(R.id.time_1_all).performClick();
        idle();
        CaldroidFragment calendar = (CaldroidFragment) all.getSupportFragmentManager().findFragmentByTag("CALDROID_DIALOG_FRAGMENT");
        assertEquals(today.getMonthValue(), calendar.getMonth());

        LocalDate day = today.minusDays(2);
        // A one-off session (every 0) on channel 1 two days ago, 05:00 to 06:00.
        data.sessions.add(session("D01", 1, "05:00", "06:00", 2, 0));
        // Two days ago can fall in the previous month; the calendar is then paged back once.
        if (day.getMonthValue() != calendar.getMonth()) calendar.getLeftArrowButton().performClick();
        DateGridFragment page = calendar.getFragments().get(calendar.getCurrentVirtualPosition());
        GridView grid = page.getGridView();
        // The page's cell for that day, found by equality with a date4j DateTime at midnight.
        int cell = page.getGridAdapter().getDatetimeList().indexOf(new DateTime(day.getYear(), day.getMonthValue(), day.getDayOfMonth(), 0, 0, 0, 0));
        reloadAfter(all, () -> grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell));
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.US)), text(all, R.id.time_1));
        // The first line is channel 1, watched daily 13:00 to 14:00, so on that day only hours 5
        // and 13 read rating(1).
        for (Entry e : lines(all).get(0).getEntries()) assertEquals(e.getX() == 5 || e.getX() == 13 ? rating(1) : 0, e.getY(), 1e-4);
    }

    @Test
    public void aRefusedComparisonShowsTheServersTextAndAFailedConnectionTheError() throws Exception {
        MainActivity_Menu menu = login("demo@rating.example", "demo1234");
        MainActivity_CharnelALL all = openCompare(menu).get();
        // Drops a channel from the server after the screen has loaded its own list, so "music" is
        // still offered but the server refuses it with its own text.
        data.channels.remove(6);
        all.findViewById(R.id.chanel_click_3).performClick();
        pick("music");
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Unknown channel"));

        stopServer();
        try {
            // With the server down, opening the screen must end in the connection error and leave
            // no progress dialog showing.
            menu.findViewById(R.id.button_ch1).performClick();
            next(MainActivity_CharnelALL.class);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(menu.getString(R.string.Connection_Error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            assertFalse(spinning());
        } finally {
            // startServer also reloads the data file, which restores the channel removed above.
            startServer();
        }

        // the channel list loads, then the range options fail: the country is unknown to the server from then on
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        String lng = File_Confix_Data.lng;
        menu.findViewById(R.id.button_ch1).performClick();
        // Only create and start run with the real country; lng is switched before postCreate and
        // resume, so requests sent after that point use an unknown country.
        ActivityController<MainActivity_CharnelALL> c = Robolectric.buildActivity(MainActivity_CharnelALL.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start();
        File_Confix_Data.lng = "xx/";
        try {
            c.postCreate(null).resume().visible();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);
            assertEquals(menu.getString(R.string.Connection_Error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            assertFalse(spinning());
        } finally {
            // lng is static and read by later tests, so it is put back even if an assertion fails.
            File_Confix_Data.lng = lng;
        }
    }

    /** Opens the compare screen from the dashboard's first feature button and waits for its chart. */
    private static ActivityController<MainActivity_CharnelALL> openCompare(MainActivity_Menu menu) {
        menu.findViewById(R.id.button_ch1).performClick();
        ActivityController<MainActivity_CharnelALL> c = Robolectric.buildActivity(MainActivity_CharnelALL.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(() -> ((LineChart) c.get().findViewById(R.id.chart)).getData() != null);
        return c;
    }

    /** Every day, channel c is watched by one device from (12+c):00 to (13+c):00 (each class starts with the file's data). */
    static void anHourADay() {
        data.sessions = new ArrayList<>();
        for (RatingServer.Channel c : data.channels) {
            // The hour is int addition done before string concatenation: channel 3 gives "15:00"
            // to "16:00"; every 1 repeats the session each day back from today.
            data.sessions.add(session("D01", c.channel_id, 12 + c.channel_id + ":00", 13 + c.channel_id + ":00", 0, 1));
        }
    }

    /** The rating of one device watching one hour in a period of the given hours, as the server rounds it. */
    static float rating(int hours) {
        // Percent of device-hours, rounded to two decimals: with 4 devices, rating(24) is
        // 10000/24/4 = 104.17, rounded to 104, so 1.04.
        return Math.round(10000f / hours / data.devices.size()) / 100f;
    }

    static String name(int id) {
        return data.channels.stream().filter(c -> c.channel_id == id).findFirst().get().channel_name;
    }

    static List<ILineDataSet> lines(Activity a) {
        return ((LineData) ((LineChart) a.findViewById(R.id.chart)).getData()).getDataSets();
    }

    static void reloadAfter(Activity a, Runnable action) {
        // The wait compares by identity, so it ends once any new data object is set, and fails
        // after 20 s if none is.
        Object before = ((LineChart) a.findViewById(R.id.chart)).getData();
        action.run();
        waitFor(() -> ((LineChart) a.findViewById(R.id.chart)).getData() != before);
        // A finished reload must also have dismissed its progress dialog.
        assertFalse(spinning());
    }

    static boolean spinning() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TransparentProgressDialog && d.isShowing());
    }

}
