/*
 * Checks the single-channel detail screen with the same daily one-hour sessions and helpers as the
 * compare tests: the default yesterday chart, a 30-day pick, a pick made while the server is down,
 * and two screens opened by a double tap. Each test reaches the screen by logging in and following
 * the dashboard's review link.
 */
package com.pridatia.ratingglobal;

import static com.pridatia.ratingglobal.CompareJobTest.DMY;
import static com.pridatia.ratingglobal.CompareJobTest.anHourADay;
import static com.pridatia.ratingglobal.CompareJobTest.lines;
import static com.pridatia.ratingglobal.CompareJobTest.rating;
import static com.pridatia.ratingglobal.CompareJobTest.reloadAfter;
import static com.pridatia.ratingglobal.Top20JobTest.openTwice;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.List;

/** Channel detail (issue 8): the user's channel's ratings from the server over the picked range. */
public class DetailJobTest extends AppTestBase {

    @Before
    public void sessions() {
        // Fresh sessions per test, so nothing added by an earlier test changes the expected
        // points.
        anHourADay();
    }

    @Test
    public void showsTheUsersChannelOverYesterday() throws Exception {
        MainActivity_DetailChanel detail = openDetail("sport@rating.example", "sport1234");
        // The sport login is the server's third user; its channel's hour 12+id is the only nonzero
        // point.
        int id = data.users.get(2).channel_id;
        List<ILineDataSet> lines = lines(detail);
        assertEquals(1, lines.size());
        assertEquals(CompareJobTest.name(id), lines.get(0).getLabel());
        assertEquals(24, lines.get(0).getEntries().size());
        for (Entry e : lines.get(0).getEntries()) assertEquals(e.getX() == 12 + id ? rating(1) : 0, e.getY(), 1e-4);
        assertEquals("Yesterday", text(detail, R.id.datetime1));
        assertEquals("Duration - Yesterday time 00:00 to 23:00", text(detail, R.id.title_nameTime));
    }

    @Test
    public void aRangePickReloadsOrShowsTheConnectionError() throws Exception {
        MainActivity_DetailChanel detail = openDetail("demo@rating.example", "demo1234");
        LocalDate today = LocalDate.now();
        reloadAfter(detail, () -> {
            detail.findViewById(R.id.getAllProvinceRegion_click).performClick();
            // Thirty days, one point each; every day has one viewed hour of 24, so the first point
            // is rating(24) as well.
            pick("30");
        });
        assertEquals(30, lines(detail).get(0).getEntries().size());
        assertEquals(rating(24), lines(detail).get(0).getEntries().get(0).getY(), 1e-4);
        assertEquals("Last 30 days", text(detail, R.id.datetime1));
        // Thirty days ending today start 29 days back.
        assertEquals("Duration - Last 30 days time " + today.minusDays(29).format(DMY) + " to " + today.format(DMY), text(detail, R.id.title_nameTime));

        stopServer();
        try {
            detail.findViewById(R.id.getAllProvinceRegion_click).performClick();
            // With the server down the "today" pick shows the connection error, and the chart
            // keeps its 30 previous points.
            pick("today");
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(detail.getString(R.string.Connection_Error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            assertEquals(30, lines(detail).get(0).getEntries().size());
        } finally {
            // Restarting also reloads the server's data file for the next tests.
            startServer();
        }
    }

    @Test
    public void twoScreensOpenedByADoubleTapEachGetTheirChart() throws Exception {
        // Each screen that openTwice returns from the review link must load its own chart.
        for (MainActivity_DetailChanel each : openTwice(login("demo@rating.example", "demo1234").findViewById(R.id.reviewdata_charnel), MainActivity_DetailChanel.class)) {
            waitFor(() -> ((LineChart) each.findViewById(R.id.chart)).getData() != null);
        }
    }

    /** Logs in and opens the detail from the dashboard's "review data" link, waiting for its chart. */
    private static MainActivity_DetailChanel openDetail(String user, String password) throws Exception {
        login(user, password).findViewById(R.id.reviewdata_charnel).performClick();
        // next checks that the started screen is the detail activity before building it.
        MainActivity_DetailChanel detail = next(MainActivity_DetailChanel.class);
        waitFor(() -> ((LineChart) detail.findViewById(R.id.chart)).getData() != null);
        return detail;
    }
}
