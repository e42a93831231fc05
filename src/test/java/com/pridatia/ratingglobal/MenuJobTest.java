/*
 * Tests the dashboard reached by logging in, each time waiting for the last step of its load chain
 * by watching File_Confix_Data.getCompareManualChannels go from null to set. The cases cover the
 * headline figures and today's chart worked out from hand-built sessions, a refresh, the five
 * feature buttons gated by the package flags, profile and logout, refused and failed reloads, and
 * the two-minute timeout that sends a paused dashboard back through the login.
 */
package com.pridatia.ratingglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;
import com.pridatia.ratingglobal.database.DatabaseDeviceToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import cn.refactor.lib.colordialog.PromptDialog;
import ratingserver.RatingServer;

/** The dashboard after login: headline figures, today's chart, refresh, the package gate, profile and logout. */
public class MenuJobTest extends AppTestBase {

    /** Logs in and waits until the dashboard's chain (refresh page, all channels, comparison) has ended. */
    private static MainActivity_Menu dashboard(String user, String password) throws ClassNotFoundException {
        // Cleared before login so the wait ends on this login's load, not on a value left by an
        // earlier test.
        File_Confix_Data.getCompareManualChannels = null;
        MainActivity_Menu menu = login(user, password);
        waitFor(() -> File_Confix_Data.getCompareManualChannels != null);
        return menu;
    }

    private static void refresh(MainActivity_Menu menu) {
        File_Confix_Data.getCompareManualChannels = null;
        // The refresh button reruns the same chain.
        menu.findViewById(R.id.update_data).performClick();
        waitFor(() -> File_Confix_Data.getCompareManualChannels != null);
    }

    @Test
    public void dashboardShowsTheUsersChannelTodayAndRefreshReloadsIt() throws Exception {
        // Today, 1234 added devices watch channel 1 from 10:00 to 10:30 and 1234 more channel 2 from 10:00 to 11:00
        List<RatingServer.Device> devices = data.devices;
        // The shared lists are kept and replaced here, then put back in finally, since data is
        // static for the class.
        List<RatingServer.Session> sessions = data.sessions;
        data.devices = new ArrayList<>();
        data.sessions = new ArrayList<>();
        for (int i = 0; i < 2468; i++) {
            RatingServer.Device d = new RatingServer.Device();
            d.id = "T" + i;
            data.devices.add(d);
            // days_ago 0 and every 0 make each session happen today only; the first 1234 devices
            // watch channel 1 for half an hour, the rest channel 2 for an hour.
            data.sessions.add(session(d.id, i < 1234 ? 1 : 2, "10:00", i < 1234 ? "10:30" : "11:00", 0, 0));
        }
        try {
            MainActivity_Menu menu = dashboard("demo@rating.example", "demo1234");
            Date today = new Date();

            assertEquals("Channel One", text(menu, R.id.name_chernel));
            assertTrue(text(menu, R.id.text_date_time).startsWith("Updated on  " + new SimpleDateFormat("dd-MM-yyyy").format(today) + " "));
            assertEquals("1.04", text(menu, R.id.count_rating));  // 1234 x 30 min / (24 h x 2468 devices)
            // 1234 viewers, shown as thousands with two decimals and a k.
            assertEquals("1.23k", text(menu, R.id.count_views));
            // Channel 2 has twice the viewing time, so the user's channel ranks second.
            assertEquals("2", text(menu, R.id.count_ordinal));
            assertEquals("/9", text(menu, R.id.count_all_channel));
            // Today's date in long form over the whole day.
            assertEquals("Duration - " + new SimpleDateFormat("dd MMMM yyyy").format(today) + " time 00:00 to 23:00",
                    text(menu, R.id.title_nameTime));

            LineChart chart = menu.findViewById(R.id.chart);
            assertEquals(1, chart.getData().getDataSets().size());
            ILineDataSet line = chart.getData().getDataSets().get(0);
            assertEquals("Channel One", line.getLabel());
            // One point per hour of today.
            assertEquals(24, line.getEntries().size());
            for (Entry e : line.getEntries()) {
                assertEquals(e.getX() == 10 ? 25f : 0f, e.getY(), 0f);  // hour 10: 1234 x 30 min / (60 min x 2468)
            }
            assertEquals("10:00", chart.getXAxis().getFormattedLabel(10));
            // The left axis tops out at the highest point, 25.
            assertEquals(25f, chart.getAxisLeft().getAxisMaximum(), 0f);

            // Without channel 2's viewing the user's channel ranks first; its rating is unchanged
            // because the device count is the same.
            data.sessions.removeIf(s -> s.channel_id == 2);
            refresh(menu);
            assertEquals("1", text(menu, R.id.count_ordinal));
            assertEquals("1.04", text(menu, R.id.count_rating));
        } finally {
            data.devices = devices;
            data.sessions = sessions;
        }
    }

    @Test
    public void featureButtonsOpenTheirScreenOnlyWhenThePackageFlagIsOne() throws Exception {
        MainActivity_Menu menu = dashboard("basic@rating.example", "basic1234");
        // The package the test treats as the basic user's; its flags decide which buttons open.
        JsonObject pack = data.packages.get(1);
        String[] flags = {"compare_channel_menu_status", "top_twenty_channels_menu_status",
                "compare_channel_by_region_menu_status", "realtime_viewers_menu_status", "show_tv_program_status"};
        int[] buttons = {R.id.button_ch1, R.id.button_ch2, R.id.button_ch3, R.id.button_ch4, R.id.button_ch5};
        int[] locked = {R.drawable.b11, R.drawable.b22, R.drawable.b33, R.drawable.b44, R.drawable.b55};
        Class<?>[] screens = {MainActivity_CharnelALL.class, MainActivity_Top20.class, MainActivity_Rating_Region.class,
                MainActivity_reawtime.class, MainActivity_TV_PROGRAMRATING.class};
        int open = 0;
        for (int i = 0; i < 5; i++) {
            View button = menu.findViewById(buttons[i]);
            // Toasts are reset so each button is checked against its own toast only.
            ShadowToast.reset();
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // what its own click started.
            Intent started = shadowOf(menu).getNextStartedActivity();
            // Flag 1 shows the open background b1, starts the screen and shows no toast; any other
            // value shows the locked background, starts nothing and toasts the package description
            // with one space on each side.
            if (pack.get(flags[i]).getAsInt() == 1) {
                open++;
                assertEquals(R.drawable.b1, shadowOf(button.getBackground()).getCreatedFromResId());
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
                assertNull(ShadowToast.getLatestToast());
            } else {
                assertEquals(locked[i], shadowOf(button.getBackground()).getCreatedFromResId());
                assertNull(started);
                assertEquals(" " + pack.get("description").getAsString() + " ", ShadowToast.getTextOfLatestToast());
            }
        }
        // This package opens exactly two of the five.
        assertEquals(2, open);
    }

    @Test
    public void profileOpensAndLogoutForgetsTheLogin() throws Exception {
        MainActivity_Menu menu = dashboard("demo@rating.example", "demo1234");
        menu.findViewById(R.id.profile_user).performClick();
        assertEquals(MainActivity_Profile.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        DatabaseDeviceToken rows = new DatabaseDeviceToken(menu);
        assertEquals(1, rows.SelectAllData().size());
        // Logout deletes the stored row and sets the login preference to "false", then returns to
        // a login form with an empty username.
        menu.findViewById(R.id.logout).performClick();
        assertEquals(0, rows.SelectAllData().size());
        assertEquals("false", menu.getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE).getString("loginuser", ""));
        MainActivity main = next(MainActivity.class);
        waitFor(() -> main.findViewById(R.id.login) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login).getVisibility());
        assertEquals("", text(main, R.id.username));
    }

    @Test
    public void refusedAndFailedReloadsShowTheirDialogs() throws Exception {
        MainActivity_Menu menu = dashboard("demo@rating.example", "demo1234");
        // Removing the logged-in user from the server gets the refresh refused with its "Unknown
        // user" text; the user goes back in finally.
        RatingServer.User user = data.users.remove(0);
        try {
            menu.findViewById(R.id.update_data).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Unknown user\n"));
        } finally {
            data.users.add(0, user);
        }

        // Stopped server: the refresh ends in the connection error alert; startServer afterwards
        // reloads the data file.
        stopServer();
        try {
            menu.findViewById(R.id.update_data).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(menu.getString(R.string.Connection_Error), shadowOf(popup).getMessage().toString());
        } finally {
            startServer();
        }
    }

    @Test
    public void twoMinutesAwayFromTheAppSendThePausedDashboardBackThroughTheLogin() throws Exception {
        MainActivity_Menu menu = dashboard("demo@rating.example", "demo1234");
        // As current platforms list them: only the app's own task, here with a feature screen on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(menu, MainActivity_Top20.class);
        ShadowActivityManager tasks = shadowOf((ActivityManager) menu.getSystemService(Context.ACTIVITY_SERVICE));
        tasks.setTasks(Collections.singletonList(task));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Paused while another of the app's screens is on top, no timer starts.
        instrumentation.callActivityOnPause(menu);
        assertNull(menu.cTimer);

        task.topActivity = new ComponentName(menu, MainActivity_Menu.class);
        // Paused with the dashboard itself on top, the timer starts.
        instrumentation.callActivityOnPause(menu);
        assertNotNull(menu.cTimer);
        // Moves the main looper's clock past two minutes so the timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // Cleared so the wait below ends on the load done after the timeout.
        File_Confix_Data.getCompareManualChannels = null;
        // Coming back after the timeout goes to the login screen, which logs in again and opens a
        // new dashboard, and leaves check_time_out set.
        instrumentation.callActivityOnStart(menu);
        next(MainActivity.class);
        next(MainActivity_Menu.class);
        waitFor(() -> File_Confix_Data.getCompareManualChannels != null);
        assertTrue(File_Confix_Data.check_time_out);
    }
}
