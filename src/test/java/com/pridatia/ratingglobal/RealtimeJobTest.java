/*
 * Robolectric tests for the viewers-online screen MainActivity_reawtime against a small seeded
 * device and session set. Each test opens the screen from the menu, or reruns its loading by a
 * region tap or a source pick. It then waits until File_Confix_Data.getEachProvinceByRegionName is
 * filled again, because the screen sets that static field at the end of its chain. Tests that
 * change the devices, sessions, users or the server restore them in finally, since all of these
 * are static and shared.
 */
package com.pridatia.ratingglobal;

import static com.pridatia.ratingglobal.Top20JobTest.openTwice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.refactor.lib.colordialog.PromptDialog;
import ratingserver.RatingServer;

/** Viewers online (MainActivity_reawtime): the three-call chain, the source picker, a region tap, the package flags and the error paths. */
public class RealtimeJobTest extends AppTestBase {

    /**
     * Online today: A1, A3, A4, A5, A6 (3 Satellite, 1 InternetTV, 1 Youtube of 7 devices); A2 watched only yesterday.
     * A6 and A7 have no region.
     */
    @BeforeClass
    public static void ownData() {
        // Gson reads the unquoted keys and values here as a lenient parser would.
        Gson gson = new Gson();
        // The devices list is copied into an ArrayList so that tests can add and remove devices.
        data.devices = new ArrayList<>(Arrays.asList(gson.fromJson("[{id:A1,region:Yangon,province:Yangon,source:Satellite},"
                + "{id:A2,region:Yangon,province:Thanlyin,source:Satellite},{id:A3,region:Yangon,province:Yangon,source:Youtube},"
                + "{id:A4,region:Mandalay,province:Mandalay,source:Satellite},{id:A5,region:Mandalay,province:Meiktila,source:InternetTV},"
                + "{id:A6,region:'',province:'',source:Satellite},{id:A7,region:'',province:'',source:Satellite}]", RatingServer.Device[].class)));
        // The replace adds the same channel, 10:00 to 11:00 window and every:1 to every session.
        // Only A2 also carries days_ago:1, which leaves it out of today's online count.
        data.sessions = Arrays.asList(gson.fromJson("[{device:A1},{device:A3},{device:A4},{device:A5},{device:A6},{device:A2,days_ago:1}]"
                .replace("}", ",channel_id:1,start:'10:00',end:'11:00',every:1}"), RatingServer.Session[].class));
    }

    @Test
    public void dashboardOpensTheDevicesOnlinePerRegionAndProvince() throws Exception {
        MainActivity_reawtime rt = open("demo@rating.example", "demo1234");

        // Picker item 0 is labelled DTV & SAT, and its figures are the Satellite ones.
        assertEquals("DTV & SAT", text(rt, R.id.data_select));
        // region rows: name, online, registered for Satellite; the first region is selected
        assertEquals("Mandalay\n1 \n1 \nYangon\n1 \n2 \n", texts(rt.findViewById(R.id.top1)));
        // The first region row is the one selected at open, and its provinces fill the lower list.
        // Mandalay has A4 online, while A5 is InternetTV and so counts as 0 in Meiktila.
        assertEquals(" Mandalay", text(rt, R.id.text_data_rajain));
        assertEquals("Mandalay\n1 \n1 \nMeiktila\n0 \n0 \n", texts(rt.findViewById(R.id.add_data_provinceRegion)));
        // Today's online devices split into Satellite 3 (A1, A4, A6), InternetTV 1 (A5) and
        // Youtube 1 (A3), 5 in total. total_online_all shows the 7 seeded devices.
        assertEquals("3 |1 |1 |5 |7 |2|1", text(rt, R.id.text_satellite) + "|" + text(rt, R.id.text_internettv) + "|"
                + text(rt, R.id.text_youtube) + "|" + text(rt, R.id.summaryViewerTotals) + "|" + text(rt, R.id.total_online_all)
                + "|" + text(rt, R.id.all_devices) + "|" + text(rt, R.id.active_devices));
        // The shares are 3/5, 1/5 and 1/5 of the 5 online devices, as percentages.
        assertEquals(Arrays.asList(60f, 20f, 20f), pie(rt));
        assertEquals(View.VISIBLE, rt.findViewById(R.id.totaldevice_all).getVisibility());
    }

    @Test
    public void nobodyOnlineShowsZerosAndAnEmptyPieAndThePiesSharesAreExact() throws Exception {
        // The seeded sessions are kept aside so that finally can put them back after the list is
        // emptied and then extended.
        List<RatingServer.Session> sessions = data.sessions;
        try {
            data.sessions = new ArrayList<>();
            MainActivity_reawtime rt = open("demo@rating.example", "demo1234");
            assertEquals("0 |0 |0 |0 |7 ", text(rt, R.id.text_satellite) + "|" + text(rt, R.id.text_internettv) + "|"
                    + text(rt, R.id.text_youtube) + "|" + text(rt, R.id.summaryViewerTotals) + "|" + text(rt, R.id.total_online_all));
            // With nobody online every slice must be zero or less, which avoids dividing by zero.
            for (float share : pie(rt)) assertFalse(share > 0);

            data.sessions = new ArrayList<>(sessions);
            data.sessions.add(session("A7", 1, "10:00", "11:00", 0, 1));
            // Picking source 0 again reruns the chain without reopening the screen.
            reload(() -> pick(rt, 0));
            // A7 makes 6 online devices, 4 of them Satellite, so the first share is 400/6.
            // Comparing against unrounded fractions shows the shares are not rounded.
            assertEquals(Arrays.asList(400f / 6, 100f / 6, 100f / 6), pie(rt));
        } finally {
            data.sessions = sessions;
        }
    }

    @Test
    public void regionTapAndSourcePickerRerunTheChain() throws Exception {
        MainActivity_reawtime rt = open("demo@rating.example", "demo1234");

        // Child 1 of top1 is the Yangon row, so the tap reloads the provinces for Yangon.
        reload(() -> ((ViewGroup) rt.findViewById(R.id.top1)).getChildAt(1).performClick());
        assertEquals(" Yangon", text(rt, R.id.text_data_rajain));
        // Thanlyin shows 0 online but 1 registered, because A2 only watched yesterday.
        assertEquals("Thanlyin\n0 \n1 \nYangon\n1 \n1 \n", texts(rt.findViewById(R.id.add_data_provinceRegion)));

        reload(() -> pick(rt, 1));
        assertEquals("Youtube", text(rt, R.id.data_select));
        // Under Youtube only A3 counts, so Mandalay falls to 0 and 0. The selected region stays
        // Yangon across the source change.
        assertEquals("Mandalay\n0 \n0 \nYangon\n1 \n1 \n", texts(rt.findViewById(R.id.top1)));
        assertEquals(" Yangon", text(rt, R.id.text_data_rajain));
        assertEquals("Thanlyin\n0 \n0 \nYangon\n1 \n1 \n", texts(rt.findViewById(R.id.add_data_provinceRegion)));
        assertEquals("0|0", text(rt, R.id.all_devices) + "|" + text(rt, R.id.active_devices));
    }

    @Test
    public void aRegionNamedInMyanmarScriptShowsItsProvinces() throws Exception {
        // A8 uses a region and province written in Myanmar script, which sorts after the Latin
        // names, so its row is child 2.
        data.devices.add(new Gson().fromJson("{id:A8,region:'ရန်ကုန်',province:'သန်လျင်',source:Satellite}", RatingServer.Device.class));
        try {
            MainActivity_reawtime rt = open("demo@rating.example", "demo1234");
            reload(() -> ((ViewGroup) rt.findViewById(R.id.top1)).getChildAt(2).performClick());
            assertEquals(" ရန်ကုန်", text(rt, R.id.text_data_rajain));
            assertEquals("သန်လျင်\n0 \n1 \n", texts(rt.findViewById(R.id.add_data_provinceRegion)));
        } finally {
            // A8 was appended to the seven seeded devices, so it sits at index 7.
            data.devices.remove(7);
        }
    }

    @Test
    public void twoScreensOpenedByADoubleTapEachGetTheirRegions() throws Exception {
        // Both screens started from one double-tapped button must each fill their own region list.
        // Neither may lose its rows to the other.
        for (MainActivity_reawtime each : openTwice(login("demo@rating.example", "demo1234").findViewById(R.id.button_ch4), MainActivity_reawtime.class)) {
            waitFor(() -> texts(each.findViewById(R.id.top1)).startsWith("Mandalay\n"));
        }
    }

    @Test
    public void aRegionListShorterThanTheTappedRowOrEmptyDoesNotCrashTheScreen() throws Exception {
        MainActivity_reawtime rt = open("demo@rating.example", "demo1234");
        // Yangon, at index 1, is selected first so that the next reload has fewer rows than the
        // selected position.
        reload(() -> ((ViewGroup) rt.findViewById(R.id.top1)).getChildAt(1).performClick());
        try {
            data.devices.removeIf(d -> d.region.equals("Mandalay"));
            reload(() -> pick(rt, 1));
            // Once Mandalay's devices are removed only one row remains, and the screen selects
            // Yangon instead of failing on a missing index.
            assertEquals("Yangon\n1 \n1 \n", texts(rt.findViewById(R.id.top1)));
            assertEquals(" Yangon", text(rt, R.id.text_data_rajain));

            // Blank regions leave no region at all. The screen then shows a No data PromptDialog
            // and an empty list.
            data.devices.forEach(d -> d.region = d.province = "");
            Dialog shown = pick(rt, 0);
            assertEquals("No data\nOK\n", texts(latest(PromptDialog.class, shown).getWindow().getDecorView()));
            assertEquals("", texts(rt.findViewById(R.id.top1)));
        } finally {
            // ownData rebuilds both static lists, because this test mutated the device objects
            // themselves.
            ownData();
        }
    }

    @Test
    public void packageFlagsZeroHideTheDeviceCountsAndTotal() throws Exception {
        // The basic account opens the screen after the second package gains
        // realtime_viewers_menu_status 1.
        data.packages.get(1).addProperty("realtime_viewers_menu_status", 1);
        MainActivity_reawtime rt = open("basic@rating.example", "basic1234");

        // With this package the rows carry only the name and the online count, without the
        // registered count.
        assertEquals("Mandalay\n1 \nYangon\n1 \n", texts(rt.findViewById(R.id.top1)));
        assertEquals("Mandalay\n1 \nMeiktila\n0 \n", texts(rt.findViewById(R.id.add_data_provinceRegion)));
        for (int id : new int[]{R.id.totaldevice_all, R.id.set_id_devie, R.id.name_POPULATION_, R.id.name_DEVICE_}) {
            assertEquals(View.INVISIBLE, rt.findViewById(id).getVisibility());
        }
    }

    @Test
    public void emptyRegionRefusalAndConnectionFailureShowTheirDialogs() throws Exception {
        // A8 has a region but no province, so the selected Chin region answers with a No data
        // prompt naming it, and the province list stays empty.
        data.devices.add(new Gson().fromJson("{id:A8,region:Chin,source:Satellite}", RatingServer.Device.class));
        try {
            MainActivity_reawtime rt = open("demo@rating.example", "demo1234");
            assertEquals("Chin\nNo data\nOK\n", texts(latest(PromptDialog.class, null).getWindow().getDecorView()));
            assertEquals("", texts(rt.findViewById(R.id.add_data_provinceRegion)));

            // Changing the first user's server password makes the next rerun fail authentication,
            // which shows the server's message.
            data.users.get(0).password = "changed";
            Dialog shown = pick(rt, 0);
            assertEquals("Invalid username or password\nOK\n", texts(latest(PromptDialog.class, shown).getWindow().getDecorView()));

            // With the server stopped, the rerun ends in a platform AlertDialog whose message is
            // the Connection_Error string.
            stopServer();
            shown = pick(rt, 0);
            Dialog alert = latest(android.app.AlertDialog.class, shown);
            assertEquals(rt.getString(R.string.Connection_Error), texts(alert.findViewById(android.R.id.message)).trim());
        } finally {
            // stopServer followed by startServer gives a fresh server in every outcome, and
            // ownData reseeds the shared lists.
            stopServer();
            startServer();
            ownData();
        }
    }

    private static MainActivity_reawtime open(String user, String password) throws ClassNotFoundException {
        MainActivity_Menu menu = login(user, password);
        // Clearing the field first means the wait below only passes once this screen's own chain
        // has finished, not on a value left by an earlier screen.
        File_Confix_Data.getEachProvinceByRegionName = null;
        menu.findViewById(R.id.button_ch4).performClick();
        MainActivity_reawtime rt = next(MainActivity_reawtime.class);
        waitFor(() -> File_Confix_Data.getEachProvinceByRegionName != null);
        return rt;
    }

    private static List<Float> pie(MainActivity_reawtime rt) {
        List<Float> shares = new ArrayList<>();
        // getEntries returns the pie slices' values in data-set order.
        for (PieEntry e : ((PieChart) rt.findViewById(R.id.piechart)).getData().getDataSet().getEntries()) shares.add(e.getValue());
        return shares;
    }

    /**
     * Clears the static field, runs the click, then waits until the chain refills the field.
     */
    private static void reload(Runnable action) {
        File_Confix_Data.getEachProvinceByRegionName = null;
        action.run();
        waitFor(() -> File_Confix_Data.getEachProvinceByRegionName != null);
    }

    /** Picks a source in the picker and returns the dialog shown before the picker. */
    private static Dialog pick(MainActivity_reawtime rt, int which) {
        Dialog before = ShadowDialog.getLatestDialog();
        rt.findViewById(R.id.getAllProvinceRegion_click).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // Returning the earlier dialog lets latest wait for a newer one, even when it is of the
        // same type.
        return before;
    }

    private static Dialog latest(Class<? extends Dialog> type, Dialog old) {
        // Both conditions must hold. The latest dialog must be of the wanted type and must not be
        // old. With old null, any dialog of that type passes.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog() != old);
        return ShadowDialog.getLatestDialog();
    }
}
