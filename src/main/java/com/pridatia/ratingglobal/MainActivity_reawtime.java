/*
 * Shows a live dashboard of online devices per region and per province, with viewer totals and a
 * three-slice pie chart, for a viewer type picked from a dialog. Each load runs three requests in
 * a fixed chain through ReawTimeConnect, and each request is started from the previous one's
 * delegate callback: the province-region request with the stored login, then the per-region device
 * request, then the per-province request for one selected region. Each successful response is
 * parsed with Gson and kept in static fields of File_Confix_Data, which SetData and the row
 * builders read back instead of keeping their own copies. A tapped region row restarts the chain
 * at its second request, and onStart restarts it at the first, so the viewer type and the selected
 * region index carry over between loads. A progress dialog is shown before a load and dismissed
 * when a step fails or when the third callback arrives.
 */
package com.pridatia.ratingglobal;

import APIConnect.DelegateReawtime;
import APIConnect.ReawTimeConnect;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.refactor.lib.colordialog.PromptDialog;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import rating.pridatia.com.model.M_GetAllDeviceOnlineEachProvinceByRegionName;
import rating.pridatia.com.model.M_GetAllDeviceOnlineEachRegion;
import rating.pridatia.com.model.M_GetAllProvinceRegion;

/**
 * Acts as the DelegateReawtime for its own ReawTimeConnect, so the three ...Finish methods below
 * receive its replies. Each reply is a map whose Status flag tells whether the call itself
 * succeeded, whose Data holds the JSON text and whose Error holds the message shown on failure.
 */
public class MainActivity_reawtime extends AppCompatActivity implements DelegateReawtime {
    /**
     * Sent as select_type in the second and third requests. It starts as "Satellite", so the first
     * load asks for that type before the user has picked anything.
     */
    private String select_type = "Satellite";

    private TextView active_devices, all_devices;

    private TextView name_DEVICE_, name_POPULATION_;

    /**
     * name_provi and name_region are both filled from the same getReturnData() list in the same order,
     * so one index names the same region in both.
     */
    private String[] name_provi, name_region;
    /**
     * One flag per name_provi entry; add_item_top1 adds a row only where the flag is true. Entry i
     * is set true when some returnData entry has the same province_region, and entry i itself
     * always matches because name_provi[i] was copied from it.
     */
    private boolean[] check_provie;
    private LinearLayout add_data_provinceRegion, add_data_top1;

    private TextView text_internettv, text_youtube, text_satellite;
    private TextView summaryViewerTotals;
    private TextView data_select;
    /**
     * Index of the selected region in name_region, used for the header and the "No data" title. It is
     * set together with potition_id_channel_id when a row is tapped.
     */
    private int potition = 0;
    /**
     * Index of the selected region in name_provi and name_region. It picks the region sent in the
     * province request and the highlighted row. It is kept between loads while the next region
     * list is long enough.
     */
    private int potition_id_channel_id = 0;
    private PieChart pieChart;

    /**
     * Issues the three requests with this activity as the delegate; clear() asks it to cancel them
     * in onDestroy.
     */
    private ReawTimeConnect httpClientList;

    private TextView text_data_rajain;

    private TextView total_online_all, set_id_devie;
    private LinearLayout totaldevice_all;

    /**
     * Choices for the viewer-type dialog; the order of the added items decides which label the
     * which index reads back in the click handler.
     */
    private ArrayAdapter<String> arrayAdapter;
    private TextView ip_tv;
    private TextView title_tv;
    /**
     * One progress overlay shared by the whole three-step chain, so only the step that ends the
     * chain may dismiss it on success.
     */
    private TransparentProgressDialog pd_Dialog;

    private void SetDialog() {
        pd_Dialog = new TransparentProgressDialog(this, R.mipmap.ic_launcher_load_psi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_test);

        total_online_all = findViewById(R.id.total_online_all);
        totaldevice_all = findViewById(R.id.totaldevice_all);
        //status ไวลพชั้น
        set_id_devie = findViewById(R.id.set_id_devie);
        //ชื่อจำนวนประชากรไวลพชั้น
        name_POPULATION_ = findViewById(R.id.name_POPULATION_);
        //ชื่อจำนวนอุปกรณ์ไวลพชั้น
        name_DEVICE_ = findViewById(R.id.name_DEVICE_);

        // Created in onCreate, before onStart can start the first load with it.
        httpClientList = new ReawTimeConnect(this);
        // Reads the package flags of the logged-in user, so File_Confix_Data.m_login_user must
        // already be set when this screen opens. A flag of 0 hides the labels with INVISIBLE,
        // which keeps their space in the layout.
        if (File_Confix_Data.m_login_user.getPackageData().getShow_population_and_devices_status() == 0) {
            name_POPULATION_.setVisibility(View.INVISIBLE);
            name_DEVICE_.setVisibility(View.INVISIBLE);
        }

        title_tv = findViewById(R.id.title_tv);
        ip_tv = findViewById(R.id.ip_tv);
        title_tv.setText(" DTV & SAT");
        ip_tv.setText(" DTV & IPTV");

        // Unlike the flag check above, this one also sets VISIBLE explicitly for any non-zero
        // value.
        if (File_Confix_Data.m_login_user.getPackageData().getShow_total_device_status() == 0) {
            totaldevice_all.setVisibility(View.INVISIBLE);
        } else {
            totaldevice_all.setVisibility(View.VISIBLE);
        }

        all_devices = findViewById(R.id.all_devices);
        active_devices = findViewById(R.id.active_devices);

        // Must run before onStart, which shows pd_Dialog for the first load.
        SetDialog();

        add_data_top1 = findViewById(R.id.top1);
        text_data_rajain = findViewById(R.id.text_data_rajain);

        add_data_provinceRegion = findViewById(R.id.add_data_provinceRegion);
        text_satellite = findViewById(R.id.text_satellite);
        text_internettv = findViewById(R.id.text_internettv);
        text_youtube = findViewById(R.id.text_youtube);
        summaryViewerTotals = findViewById(R.id.summaryViewerTotals);
        data_select = findViewById(R.id.data_select);
        pieChart = findViewById(R.id.piechart);

        arrayAdapter = new ArrayAdapter<String>(MainActivity_reawtime.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("DTV & SAT");
        arrayAdapter.add("Youtube");

        findViewById(R.id.getAllProvinceRegion_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_reawtime.this);

                builder.setTitle(getString(R.string.Select_Month_year));
                builder.setNegativeButton(getString(R.string.Select_Canceled), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        // Maps the dialog label to the value the server receives: "DTV & SAT"
                        // becomes "Satellite", and "Youtube" is sent unchanged.
                        if (strName.equals("DTV & SAT")) {
                            select_type = "Satellite";
                        } else {
                            select_type = strName;
                        }
                        // select_type has already changed at this point, so even when offline the
                        // next onStart load uses the new type. Online, the chain restarts from the
                        // first request so all three data sets are reloaded for that type.
                        if (isOnline()) {
                            pd_Dialog.show();
                            SetLoadDataNew();
                        } else {


                            new PromptDialog(MainActivity_reawtime.this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_WARNING).setAnimationEnable(true)
                                    .setTitleText(MainActivity_reawtime.this.getString(R.string.Select_connect_internet))
                                    .setContentText("Not internet")
                                    .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {

                                            dialog.dismiss();
                                        }
                                    }).show();
                        }

                    }
                });
                builder.show();
            }
        });
        // Both back controls only finish the activity; onDestroy then closes the dialog and
        // cancels pending requests.
        findViewById(R.id.backhome1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.backhome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Rebuilds the region list from name_region and check_provie. It must run after SetData has filled
     * name_region for the current response, because the counts are read from the same returnData index
     * i.
     */
    private void add_item_top1() {
        // set_id_devie is hidden here and never made visible again in this class, so with the flag
        // at 0 it stays hidden.
        if (File_Confix_Data.m_login_user.getPackageData().getShow_population_and_devices_status() == 0) {
            set_id_devie.setVisibility(View.INVISIBLE);
        }
        // Every load rebuilds the whole region list, so the old rows are dropped first.
        add_data_top1.removeAllViews();
        // cont counts only rows actually added, so the odd/even test below follows the shown
        // position rather than the index i.
        int cont = 0;
        for (int i = 0; i < name_region.length; i++) {
            if (check_provie[i]) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.activity_main_item_retime_, null);
                TextView name_r = v.findViewById(R.id.name_r);
                TextView p1 = v.findViewById(R.id.p1);
                ImageView next1 = v.findViewById(R.id.next1);
                ImageView image_regien = v.findViewById(R.id.image_regien);
                TextView device = v.findViewById(R.id.device);

                LinearLayout bb = v.findViewById(R.id.bb);

                if (File_Confix_Data.m_login_user.getPackageData().getShow_population_and_devices_status() == 0) {
                    device.setVisibility(View.INVISIBLE);
                }
                // Copied to a final local so each row's listener keeps its own index.
                final int position = i;
                bb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both indices take the row index. The reload skips the province-region
                        // request and starts at the per-region request, whose callback then asks
                        // for the provinces of this region.
                        potition_id_channel_id = position;
                        potition = position;
                        pd_Dialog.show();
                        PSI_Debug.out("setOnClickListener");
                        SetLoadDataNewGetAllDeviceOnlineEachRegion();
                    }
                });

                // The selected row gets white text on the darker background, and every other row
                // hides its next1 arrow.
                if (cont % 2 == 1) {
                    bb.setBackgroundColor(Color.parseColor("#122742"));
                    if (potition_id_channel_id == i) {
                        name_r.setTextColor(Color.parseColor("#FFFFFF"));
                        p1.setTextColor(Color.parseColor("#FFFFFF"));
                        device.setTextColor(Color.parseColor("#FFFFFF"));
                        bb.setBackgroundColor(Color.parseColor("#0A1A31"));
                    } else {
                        next1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    bb.setBackgroundColor(Color.parseColor("#122742"));
                    if (potition_id_channel_id == i) {
                        name_r.setTextColor(Color.parseColor("#FFFFFF"));
                        p1.setTextColor(Color.parseColor("#FFFFFF"));
                        device.setTextColor(Color.parseColor("#FFFFFF"));
                        bb.setBackgroundColor(Color.parseColor("#0A1A31"));
                    } else {
                        next1.setVisibility(View.INVISIBLE);
                    }
                }

                // Both counts use index i of getReturnData(), which is valid because name_region was
                // sized from that same list.
                String device_ = decimalFormat(File_Confix_Data.getAllDeviceOnlineEachRegion.getReturnData().get(i).getCount_all_devices());
                String p1_ = decimalFormat(File_Confix_Data.getAllDeviceOnlineEachRegion.getReturnData().get(i).getSum_all_devices());
                // The region image is removed from the layout with GONE, while the counts above
                // use INVISIBLE and keep their space.
                image_regien.setVisibility(View.GONE);
                p1.setText(p1_);
                name_r.setText("" + name_region[i]);
                device.setText(device_);
                add_data_top1.addView(v);
                cont++;
            }
        }
    }




    /**
     * Renders one finished load from the stored responses. It is called only from the third
     * callback, after both the per-region and the per-province responses have been stored, because
     * add_item_region reads the province list and add_item_top1 reads the region list.
     */
    private void SetData() {
        // A fresh array per load, so its length always matches the returnData size that
        // add_item_top1 indexes into.
        name_region = new String[File_Confix_Data.getAllDeviceOnlineEachRegion.getReturnData().size()];
        for (int i = 0; i < File_Confix_Data.getAllDeviceOnlineEachRegion.getReturnData().size(); i++) {
            name_region[i] = File_Confix_Data.getAllDeviceOnlineEachRegion.getReturnData().get(i).getProvince_region();
        }

        // An empty list leaves the header text from the previous load. Otherwise potition is in
        // range, because the second callback reset it to 0 when the list got shorter.
        if (name_region.length > 0) {
            text_data_rajain.setText(" " + name_region[potition]);
        }

        // Builds the province rows and then, from inside add_item_region, the region rows.
        add_item_region();

        // Counts are shown with grouping and a trailing space, e.g. 12345 becomes "12,345 " where
        // the grouping separator is a comma.
        String satellite = decimalFormat(File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryViewers().getSatellite());
        String internetTV = decimalFormat(File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryViewers().getInternetTV());
        String youtube = decimalFormat(File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryViewers().getYoutube());
        text_satellite.setText("" + satellite);
        text_internettv.setText("" + internetTV);
        text_youtube.setText("" + youtube);

        String summaryViewerTotals_ = decimalFormat(File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryViewerTotals());
        String registered_ = decimalFormat(File_Confix_Data.getAllDeviceOnlineEachRegion.getAllDeviceRegistered());
        summaryViewerTotals.setText("" + summaryViewerTotals_);
        total_online_all.setText("" + registered_);
        // Maps the internal "Satellite" value back to the label the dialog shows.
        if (select_type.equals("Satellite")) {
            data_select.setText("DTV & SAT");
        } else {
            data_select.setText("" + select_type);
        }

        // These two counts are shown raw, without decimalFormat grouping.
        all_devices.setText("" + File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryDeviceOtherRegion().getAll_devices());
        active_devices.setText("" + File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryDeviceOtherRegion().getActive_devices());

        set(pieChart);
    }


    /**
     * Lists each province of the selected region from the third response, then calls
     * add_item_top1, so the province rows are always rebuilt before the region rows.
     */
    private void add_item_region() {
        add_data_provinceRegion.removeAllViews();
        for (int i = 0; i < File_Confix_Data.getEachProvinceByRegionName.getReturnData().getDevices_by_province().size(); i++) {
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.activity_main_item_region, null);
            TextView name_provice = v.findViewById(R.id.name_provice);
            TextView totla = v.findViewById(R.id.totla);
            TextView population = v.findViewById(R.id.population);
            TextView device = v.findViewById(R.id.device);

            // Population is hidden on every row whatever the flag; the flag check below also hides
            // the device count.
            population.setVisibility(View.INVISIBLE);

            int cont1 = File_Confix_Data.getEachProvinceByRegionName.getReturnData().getDevices_by_province().get(i).getCount_all_devices();
            device.setText(decimalFormat(cont1));
            if (File_Confix_Data.m_login_user.getPackageData().getShow_population_and_devices_status() == 0) {
                population.setVisibility(View.INVISIBLE);
                device.setVisibility(View.INVISIBLE);
            }

            // The total label uses getTotal_devices, while the device label above uses
            // getCount_all_devices of the same province entry.
            int totalDevices = File_Confix_Data.getEachProvinceByRegionName.getReturnData().getDevices_by_province().get(i).getTotal_devices();
            String totla_ = decimalFormat(totalDevices);
            name_provice.setText(File_Confix_Data.getEachProvinceByRegionName.getReturnData().getDevices_by_province().get(i).getProvince_region());
            totla.setText(totla_);


            LinearLayout active_data = v.findViewById(R.id.active_data);

            active_data.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            if (File_Confix_Data.m_login_user.getPackageData().getShow_latlon_map_status() == 1) {

                active_data.setBackgroundColor(Color.parseColor("#122742"));
            } else {
                active_data.setBackgroundColor(Color.parseColor("#122742"));
            }

            add_data_provinceRegion.addView(v);
        }
        add_item_top1();
    }

    /**
     * Step one sends the stored login email and password; the reply arrives in
     * GetAllProvinceRegionFinish.
     */
    private void SetLoadDataNew() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", File_Confix_Data.email);
        params.put("password", File_Confix_Data.password);
        httpClientList.GetAllProvinceRegion(this, params);
    }

    /**
     * Step two asks for per-region device counts for the current select_type;
     * GetAllDeviceOnlineEachRegionFinish handles the reply. Both the first callback and a
     * region-row tap start here.
     */
    private void SetLoadDataNewGetAllDeviceOnlineEachRegion() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("select_type", select_type);
        httpClientList.GetAllDeviceOnlineEachRegion(this, params);
    }

    /**
     * Third step. It requires that name_provi has been built; an empty list asks for no region.
     */
    private void GetGetAllDeviceOnlineEachProvinceByRegionName() {
        HashMap<String, Object> params = new HashMap<>();
        // The index is within name_provi here, since the second callback has already checked it
        // against the new list.
        params.put("province_region", name_provi.length > 0 ? name_provi[potition_id_channel_id] : "");
        params.put("select_type", select_type);
        httpClientList.GetAllDeviceOnlineEachProvinceByRegionName(this, params);
    }

    /**
     * True when the active network is connected or still connecting, false when there is no active
     * network; it does not test whether the server answers.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on first display and again each time the screen returns to the foreground, so the
        // data is reloaded from step one every time while select_type and the selected row carry
        // over.
        if (isOnline()) {
            pd_Dialog.show();
            SetLoadDataNew();
        } else {

            // Offline, no progress dialog is opened and the screen keeps whatever it last showed.
            Toast.makeText(this, "กรุณาเชื่อมต่ออินเตอร์เน็ต", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns the three viewer counts into percentages of the total viewer count. E.g. satellite
     * 300, internet TV 600 and YouTube 300 out of 1200 give slices of 25, 50 and 25.
     */
    private void set(PieChart mChart) {
        // Multiplying by 100f makes this a float division, so 1 out of 3 yields about 33.33 rather
        // than the 0 that integer division would give.
        float satellite = File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryViewers().getSatellite() * 100f / File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryViewerTotals();
        float internet = File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryViewers().getInternetTV() * 100f / File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryViewerTotals();
        float youtube = File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryViewers().getYoutube() * 100f / File_Confix_Data.getAllDeviceOnlineEachRegion.getSummaryViewerTotals();


        // Entries have empty labels and the legend is turned off below, so the slices are told
        // apart only by their colours.
        ArrayList<PieEntry> yvalues = new ArrayList<PieEntry>();
        yvalues.add(new PieEntry(satellite, ""));
        yvalues.add(new PieEntry(internet, ""));
        yvalues.add(new PieEntry(youtube, ""));

        // Colour order matches the entry order: center1 for satellite, center2 for internet TV,
        // center3 for YouTube.
        int[] colors = {
                getResources().getColor(R.color.center1),
                getResources().getColor(R.color.center2),
                getResources().getColor(R.color.center3),
        };

        PieDataSet dataSet = new PieDataSet(yvalues, "");
        dataSet.setColors(ColorTemplate.createColors(colors));
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(11);

        PieData data = new PieData();
        Description chartDesc = new Description();
        chartDesc.setText(" ");
        mChart.setDescription(chartDesc);
        data.addDataSet(dataSet);
        // The values are already percentages from the division above; the formatter only formats
        // them with a percent sign.
        data.setValueFormatter(new PercentFormatter());
        mChart.setData(data);
        // Replays a 1200 ms animation on both axes each time a load finishes.
        mChart.animateXY(1200, 1200);
        mChart.getLegend().setEnabled(false);
    }

    /**
     * Formats with the default locale's grouping and no decimals, then appends one space; e.g.
     * 1234567 gives "1,234,567 " where the separator is a comma. It is static, so the row builders
     * and the summary labels share one format.
     */
    public static String decimalFormat(int strFormat) {
        DecimalFormat inDF = new DecimalFormat("#,###");
        String ret = inDF.format(strFormat);
        return ret + " ";
    }

    @Override
    public void GetAllProvinceRegionFinish(HashMap<String, Object> output) {
        // Status is unboxed straight from the map, so the connector has to put it in every reply;
        // true means only that the call went through, and the parsed body's own status is checked
        // below.
        boolean status = (boolean) output.get("Status");

        if (status) {
            String rtn = (String) output.get("Data");
            Gson gson = new Gson();
            M_GetAllProvinceRegion getProvinceRegion = gson.fromJson(rtn.toString(), M_GetAllProvinceRegion.class);

            if (getProvinceRegion.isStatus()) {
                // Stored for the app, though this class does not read it back; success here only
                // moves the chain on to step two.
                File_Confix_Data.getAllProvinceRegion = getProvinceRegion;
                SetLoadDataNewGetAllDeviceOnlineEachRegion();
            } else {
                // A failed step ends the chain, so the progress dialog is closed before the
                // warning that shows the body's result_desc.
                if (pd_Dialog.isShowing()) {
                    pd_Dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PromptDialog(MainActivity_reawtime.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING).setAnimationEnable(true)
                                .setTitleText(getProvinceRegion.getResult_desc().toString())
                                .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {

                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
            }

        } else {
            if (pd_Dialog.isShowing()) {
                pd_Dialog.dismiss();
            }
            // A failed call shows its Error text in the popup with an empty title, and the chain
            // stops here.
            String fault_ = (String) output.get("Error");
            popup(0, "", fault_, getString(R.string.Done));
        }
    }

    @Override
    public void GetAllDeviceOnlineEachRegionFinish(HashMap<String, Object> output) {
        boolean status = (boolean) output.get("Status");

        if (status) {
            String rtn = (String) output.get("Data");
            Gson gson = new Gson();
            M_GetAllDeviceOnlineEachRegion getAllDeviceOnlineEachRegion = gson.fromJson(rtn.toString(), M_GetAllDeviceOnlineEachRegion.class);
            if (getAllDeviceOnlineEachRegion.isStatus()) {
                // Stored before step three, since SetData reads this same response only after the
                // province reply arrives.
                File_Confix_Data.getAllDeviceOnlineEachRegion = getAllDeviceOnlineEachRegion;
                // Rebuilt on each load so that its length follows the new response.
                name_provi = new String[File_Confix_Data.getAllDeviceOnlineEachRegion.getReturnData().size()];
                for (int i = 0; i < File_Confix_Data.getAllDeviceOnlineEachRegion.getReturnData().size(); i++) {
                    name_provi[i] = File_Confix_Data.getAllDeviceOnlineEachRegion.getReturnData().get(i).getProvince_region();
                }
                // A row index beyond the new list falls back to its first region.
                if (potition_id_channel_id >= name_provi.length) {
                    potition_id_channel_id = 0;
                    potition = 0;
                }
                check_provie = new boolean[name_provi.length];
                for (int i = 0; i < name_provi.length; i++) {
                    check_provie[i] = false;
                    for (int j = 0; j < File_Confix_Data.getAllDeviceOnlineEachRegion.getReturnData().size(); j++) {
                        if (File_Confix_Data.getAllDeviceOnlineEachRegion.getReturnData().get(j).getProvince_region().equals(name_provi[i])) {
                            check_provie[i] = true;
                        }
                    }
                }
                // Step three starts only after name_provi, check_provie and the index have been
                // prepared for the new list.
                GetGetAllDeviceOnlineEachProvinceByRegionName();
            } else {
                if (pd_Dialog.isShowing()) {
                    pd_Dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PromptDialog(MainActivity_reawtime.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING).setAnimationEnable(true)
                                .setTitleText(getAllDeviceOnlineEachRegion.getResult_desc().toString())
                                .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {

                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });

            }

        } else {
            if (pd_Dialog.isShowing()) {
                pd_Dialog.dismiss();
            }
            String fault_ = (String) output.get("Error");
            popup(0, "", fault_, getString(R.string.Done));
        }
    }

    @Override
    public void GetAllDeviceOnlineEachProvinceByRegionNameFinish(HashMap<String, Object> output) {
        // The chain ends in this callback, so the progress dialog is closed first, whatever the
        // outcome.
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }
        boolean status = (boolean) output.get("Status");
        if (status) {
            String rtn = (String) output.get("Data");
            PSI_Debug.out("GetAllDeviceOnlineEachProvinceByRegionNameFinish " + rtn);
            Gson gson = new Gson();
            M_GetAllDeviceOnlineEachProvinceByRegionName getEachProvinceByRegionName = gson.fromJson(rtn.toString(),
                    M_GetAllDeviceOnlineEachProvinceByRegionName.class);

            if (pd_Dialog.isShowing()) {
                pd_Dialog.dismiss();
            }
            if (getEachProvinceByRegionName.isStatus()) {
                // Stored before SetData, which reads it through add_item_region.
                File_Confix_Data.getEachProvinceByRegionName = getEachProvinceByRegionName;


                // Both branches render the new data; an empty province list also shows a "No data"
                // prompt titled with the selected region, or with an empty title when there are no
                // regions.
                if (File_Confix_Data.getEachProvinceByRegionName.getReturnData().getDevices_by_province().size() > 0) {
                    SetData();
                } else {
                    SetData();
                    new PromptDialog(this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_WARNING).setAnimationEnable(true)
                            .setTitleText(name_region.length > 0 ? name_region[potition] : "")
                            .setContentText("No data")
                            .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {

                                    dialog.dismiss();
                                }
                            }).show();
                }
            } else {
                // A failed body here skips SetData, so the screen keeps the previous load's rows
                // and chart.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PromptDialog(MainActivity_reawtime.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING).setAnimationEnable(true)
                                .setTitleText(getEachProvinceByRegionName.getResult_desc().toString())
                                .setContentText(" ")
                                .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {

                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });

            }

        } else {
            // The progress dialog was already closed at the top of this callback, so only the
            // error popup remains.
            String fault_ = (String) output.get("Error");
            popup(0, "", fault_, getString(R.string.Done));
        }
    }

    /**
     * Shows a dialog that cannot be cancelled by tapping outside or going back; only its single
     * negative button closes it.
     */
    private void popup(int tags, String Title, String Message, String Negative) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(Title);
        dialog.setMessage(Message);
        dialog.setNegativeButton(Negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Closed before the activity goes away so its window is not left attached to a destroyed
        // activity.
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }
        // Asks the connector to cancel the requests it made for this activity before the activity
        // is torn down.
        clear();
        super.onDestroy();
    }

    private void clear() {
        httpClientList.cancelhttpClientList(MainActivity_reawtime.this);
    }
}
