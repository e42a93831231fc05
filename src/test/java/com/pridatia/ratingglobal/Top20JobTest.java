/*
 * Robolectric tests of the monthly top-channel screen, which the dashboard's second button opens
 * after login. Each test calls open, which seeds the shared fake server's sessions, logs in, taps
 * the button and waits for the line chart to get data. Tests then read the ranking rows in the
 * top1 layout, the user's own channel in the count_pot views, the gender and age counts, and the
 * two pie charts. To tell a new load from the one before it, tests set the chart's data to null
 * and wait for data to return. Tests that stop the server start it again in a finally block, and
 * openTwice restores the api map it swaps.
 */
package com.pridatia.ratingglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import cn.refactor.lib.colordialog.PromptDialog;
import ratingserver.RatingServer;

public class Top20JobTest extends AppTestBase {
    /**
     * top is the screen under test, chart is its line chart, and rows is the layout holding one
     * child per ranked channel, in rank order.
     */
    private MainActivity_Top20 top;
    private LineChart chart;
    private LinearLayout rows;

    /** Every day of the panel's history: Golden TV 3 h, by D01 (male, 25-34) and D03 (female, 35-49); Channel One 1.5 h, by D02 (female, 15-24) and D05 (gender unset, 50+). */
    private void open(String user, String password, RatingServer.Session... more) throws Exception {
        // The sessions go into an ArrayList, not the fixed-size list from Arrays.asList, so tests
        // can add sessions later, as the Yangon News tests do once the screen is open.
        data.sessions = new ArrayList<>(Arrays.asList(session("D01", 2, "10:00", "12:00", 0, 1), session("D03", 2, "10:00", "11:00", 0, 1),
                session("D02", 1, "10:00", "11:00", 0, 1), session("D05", 1, "20:00", "20:30", 0, 1)));
        data.sessions.addAll(Arrays.asList(more));
        // login returns the dashboard, whose button_ch2 starts the ranking screen that next then
        // returns.
        login(user, password).findViewById(R.id.button_ch2).performClick();
        top = next(MainActivity_Top20.class);
        chart = top.findViewById(R.id.chart);
        rows = top.findViewById(R.id.top1);
        // Waiting for the chart's first data lets the load finish before tests read the rows and
        // the graph.
        waitFor(() -> chart.getData() != null);
    }

    @Test
    public void theMonthsRankingShowsRowsTheUsersChannelAndTheTopRowsGraph() throws Exception {
        open("demo@rating.example", "demo1234");
        // The current month's totals cover each day up to today. On the 7th, Golden TV shows 3 * 7
        // = 21 h, and Channel One shows 3 * 7 / 2 = 10 h plus 7 % 2 * 30 = 30 m for the odd half
        // hour.
        int days = LocalDate.now().getDayOfMonth();

        assertEquals(month(0), text(top, R.id.datetime1));
        // 3 h and 1.5 h a day of 18 devices' 24 h: 0.69 and 0.35
        assertEquals("1\nGolden TV\n0.69\n" + 3 * days + " h 0 m 0 s\n2\nChannel One\n0.35\n" + 3 * days / 2 + " h " + days % 2 * 30 + " m 0 s\n",
                texts(rows));
        // The user row repeats Channel One's rank, name, rating and time, but count_pot_4 puts two
        // spaces before each unit, unlike the ranking rows.
        assertEquals("2 Channel One 0.35 " + 3 * days / 2 + "  h " + days % 2 * 30 + "  m 0  s", text(top, R.id.count_pot_1) + " "
                + text(top, R.id.count_pot_2) + " " + text(top, R.id.count_pot_3) + " " + text(top, R.id.count_pot_4));

        // D01 (male, 25-34) and D03 (female, 35-49) give one viewer per gender and one each to the
        // two middle age bands, so each pie splits 50/50 over those slices.
        assertGraph("Golden TV", days, 0.69f, "1 1 0 1 1 0", 50, 50, 0, 50, 50, 0);
    }

    @Test
    public void tappingARowOrMyChannelLoadsThatChannelsGraph() throws Exception {
        open("demo@rating.example", "demo1234");
        int days = LocalDate.now().getDayOfMonth();

        // Clearing the data first lets waitFor tell the tapped channel's graph from the one
        // already shown.
        chart.setData(null);
        rows.getChildAt(1).performClick();
        waitFor(() -> chart.getData() != null);
        // female and unset viewers are counted together, but only male and female get a slice
        assertGraph("Channel One", days, 0.35f, "0 2 1 0 0 1", 0, 50, 50, 0, 0, 50);

        // Loading Golden TV first shows that showe_grap_user loads the demo user's channel,
        // Channel One, and not the last tapped row.
        chart.setData(null);
        rows.getChildAt(0).performClick();
        waitFor(() -> chart.getData() != null);
        chart.setData(null);
        top.findViewById(R.id.showe_grap_user).performClick();
        waitFor(() -> chart.getData() != null);
        assertEquals("Data from Channel One", text(top, R.id.set_name));
        assertEquals("Channel One", dataSet().getLabel());
    }

    @Test
    public void aUserWhoseChannelIsNotRankedIsToldSo() throws Exception {
        open("basic@rating.example", "basic1234");

        // The basic user's channel, Yangon News, has no sessions yet, so count_pot_2 holds a
        // message and count_pot_3 is hidden.
        assertEquals(View.GONE, top.findViewById(R.id.count_pot_3).getVisibility());
        assertEquals("ข้อมูลผู้รับชมยังไม่เพียงพอต่อการจัดอันดับ", text(top, R.id.count_pot_2));
        top.findViewById(R.id.showe_grap_user).performClick();
        // With the channel unranked, the graph button gives a toast instead of a chart.
        assertEquals("No Data Graph", ShadowToast.getTextOfLatestToast());

        // Yangon News is ranked once watched (a minute today): its whole row shows, in the row's colour; last month it is not
        data.sessions.add(session("D04", 3, "01:00", "01:01", 0, 0));
        chart.setData(null);
        // The ranking was fetched when the screen opened, so picking the current month (item 0)
        // again is what requests the new session.
        pickMonth(0);
        waitFor(() -> chart.getData() != null);
        assertEquals("3 Yangon News 0  h 1  m 0  s", text(top, R.id.count_pot_1) + " " + text(top, R.id.count_pot_2) + " " + text(top, R.id.count_pot_4));
        assertEquals(View.VISIBLE, top.findViewById(R.id.count_pot_3).getVisibility());
        assertEquals(View.VISIBLE, top.findViewById(R.id.count_pot_4).getVisibility());
        assertEquals(top.getColor(R.color.TextData1), ((TextView) top.findViewById(R.id.count_pot_2)).getCurrentTextColor());
        chart.setData(null);
        pickMonth(1);
        waitFor(() -> chart.getData() != null);
        // Last month has no Yangon News session, so the user row's rank is left empty.
        assertEquals("", text(top, R.id.count_pot_1));
    }

    @Test
    public void theMonthPickerReloadsTheRankingFromItsFirstRowAndAMonthWithoutDataSaysSo() throws Exception {
        // Yangon News is ranked third this month only, by a minute today
        open("demo@rating.example", "demo1234", session("D04", 3, "01:00", "01:01", 0, 0));
        // Last month is complete, so its totals and its graph points cover all lengthOfMonth days.
        int days = LocalDate.now().minusMonths(1).lengthOfMonth();
        chart.setData(null);
        // Showing the third row's graph first makes the month pick's return to the first row,
        // Golden TV, visible.
        rows.getChildAt(2).performClick();
        waitFor(() -> chart.getData() != null);
        assertEquals("Yangon News", dataSet().getLabel());

        chart.setData(null);
        pickMonth(1);
        // The month label must also read last month, so the check passes only once that month's
        // load is on screen.
        waitFor(() -> chart.getData() != null && month(1).equals(text(top, R.id.datetime1)));
        // Only two rows remain, because Yangon News's single minute falls today.
        assertEquals(2, rows.getChildCount());
        assertEquals("1\nGolden TV\n0.69\n" + 3 * days + " h 0 m 0 s\n", texts(rows.getChildAt(0)));
        assertEquals(Color.WHITE, ((TextView) rows.getChildAt(0).findViewById(R.id.text_number1)).getCurrentTextColor());
        assertEquals("Golden TV", dataSet().getLabel());
        assertEquals(days, dataSet().getEntries().size());

        // 22 months back is past the data's 400 days of history
        pickMonth(22);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        // The three lines are the PromptDialog's title, its content of one space and its button,
        // in the order that dialog adds its views.
        assertEquals("No month data " + month(22) + "\n \nOK\n", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void moreShowsTheChannelsPastTwenty() throws Exception {
        List<RatingServer.Channel> channels = data.channels;
        // Copying the shared list leaves the original untouched, so reassigning it at the end
        // drops the twenty extra channels.
        data.channels = new ArrayList<>(channels);
        RatingServer.Session[] more = new RatingServer.Session[20];
        for (int id = 10; id < 30; id++) {
            RatingServer.Channel c = new RatingServer.Channel();
            c.channel_id = id;
            c.channel_name = "Channel " + id;
            data.channels.add(c);
            // Each extra channel gets one minute a day from D04, so all twenty rank below the two
            // base channels, giving 22 ranked rows.
            more[id - 10] = session("D04", id, "01:00", "01:01", 0, 1);
        }
        open("demo@rating.example", "demo1234", more);
        // The first page shows 20 of the 22 ranked channels.
        assertEquals(20, rows.getChildCount());

        top.findViewById(R.id.more).performClick();
        assertEquals(22, rows.getChildCount());
        // Row 21 is rank 22. The assertion expects the tied one-minute channels in id order, which
        // puts Channel 29 last.
        assertTrue(texts(rows.getChildAt(21)).startsWith("22\nChannel 29\n"));
        // This lets main-looper work timed within one second run before the bottom bar's
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, top.findViewById(R.id.bottomLinearLayout).getVisibility());
        data.channels = channels;
    }

    @Test
    public void aRefusedGraphAndALostServerAreShown() throws Exception {
        open("demo@rating.example", "demo1234");
        // With Channel One gone from the server's channels, tapping its row gets a refusal, which
        // is shown in a PromptDialog.
        data.channels.removeIf(c -> c.channel_id == 1);
        rows.getChildAt(1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertEquals("Unknown channel\n \nOK\n", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        stopServer();
        try {
            AlertDialog picker = pickMonth(0);
            // pickMonth returned the picker, so this waits for a newer alert dialog, the
            // connection error.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != picker);
            assertEquals(top.getString(R.string.Connection_Error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        } finally {
            startServer();
        }
    }

    @Test
    public void twoScreensOpenedByADoubleTapEachGetTheirOwnRanking() throws Exception {
        data.sessions = new ArrayList<>(Arrays.asList(session("D01", 2, "10:00", "12:00", 0, 1)));
        for (MainActivity_Top20 each : openTwice(login("demo@rating.example", "demo1234").findViewById(R.id.button_ch2), MainActivity_Top20.class)) {
            // A single session leaves one ranked channel, so each screen must reach exactly one
            // row from its own load.
            waitFor(() -> ((LinearLayout) each.findViewById(R.id.top1)).getChildCount() == 1);
        }
    }

    /** Taps twice, as a quick double tap does, and opens both screens started while the server holds its answers. */
    static <T extends Activity> List<T> openTwice(View button, Class<T> screen) {
        Map<String, String> api = data.api;
        CountDownLatch held = new CountDownLatch(1);
        // The replacement copies the map but blocks each get until the latch opens, so no answer
        // reaches either screen before both taps have started theirs.
        data.api = new HashMap<String, String>(api) {
            @Override
            public String get(Object key) {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    // An interrupt while held fails the test rather than returning an answer.
                    throw new AssertionError(e);
                }
                return super.get(key);
            }
        };
        try {
            button.performClick();
            button.performClick();
            return Arrays.asList(next(screen), next(screen));
        } finally {
            // The original map goes back before the latch opens. Lookups that start afterwards use
            // it, while the held ones finish on the copy.
            data.api = api;
            held.countDown();
        }
    }

    /**
     * This opens the month box, takes the newest alert dialog as the picker and clicks item i.
     * Item i is i months back, matching month(i) in these tests.
     */
    private AlertDialog pickMonth(int i) {
        top.findViewById(R.id.getAllProvinceRegion_click).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(i);
        return picker;
    }

    /** The line's points, the title, the gender and age counts (as "g1 g2 a1 a2 a3 a4") and the two pies' slices. */
    private void assertGraph(String channel, int days, float rating, String counts, float... slices) {
        assertEquals("Data from " + channel, text(top, R.id.set_name));
        assertEquals(channel, dataSet().getLabel());
        assertEquals(days, dataSet().getEntries().size());
        // Every daily point must equal the monthly rating exactly, since each day repeats the same
        // sessions.
        for (Entry e : dataSet().getEntries()) assertEquals(rating, e.getY(), 0);
        StringBuilder shown = new StringBuilder();
        // Each count view ends in a space, so the six texts joined directly read like "1 1 0 1 1 0
        // ".
        for (int id : new int[]{R.id.countg1, R.id.countg2, R.id.counta1, R.id.counta2, R.id.counta3, R.id.counta4}) shown.append(text(top, id));
        assertEquals(counts + " ", shown.toString());
        List<Float> pies = new ArrayList<>();
        for (int id : new int[]{R.id.piechart, R.id.piechart2}) {
            for (PieEntry e : ((PieChart) top.findViewById(id)).getData().getDataSet().getEntries()) pies.add(e.getValue());
        }
        // Arrays.toString of the floats and List.toString both print values such as 50.0, so
        // gender then age slices compare as one string.
        assertEquals(Arrays.toString(slices), pies.toString());
    }

    private LineDataSet dataSet() {
        return (LineDataSet) chart.getData().getDataSets().get(0);
    }

    private static String month(int back) {
        LocalDate d = LocalDate.now().minusMonths(back);
        // This gives the English full month name and year, as datetime1 and the no-data prompt
        // show them, for back months before the current one.
        return d.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + d.getYear();
    }

}
