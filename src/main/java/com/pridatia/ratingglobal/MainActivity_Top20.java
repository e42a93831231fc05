/*
 * Shows a monthly ranking of up to twenty channels for a chosen month, plus a rating line chart
 * and gender and age pie charts for one selected channel. onStart, or a pick from the month
 * dialog, sends the ranking request through Top20. GetCompareChannelTopTwentyRatingFinish stores
 * the parsed list in File_Confix_Data, finds the signed-in user's channel, then calls SetData.
 * SetData requests that month's graph for the selected row and rebuilds the row list.
 * GetChannelGraphRatingByMonthYearFinish stores the graph response, and setGraph draws the charts
 * from it. The month index, selected row, own-channel index and row count are fields shared by
 * every handler, and each request reads them when it is built.
 */
package com.pridatia.ratingglobal;

import APIConnect.DelegateTop20;
import APIConnect.Top20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.refactor.lib.colordialog.PromptDialog;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import rating.pridatia.com.model.M_GetChannelGraphRatingByMonthYear;
import rating.pridatia.com.model.M_GetCompareChannelTopTwentyRating;

/**
 * Receives the results of both Top20 requests through the DelegateTop20 callbacks, so Top20 must
 * be built with this activity before any request is sent.
 */
public class MainActivity_Top20 extends AppCompatActivity implements DelegateTop20 {
    private TextView set_name;
    private LineChart chart;
    private Rating_Global globalvariable_rating;
    /**
     * Index of the chosen month; the same index reads File_Confix_Data.mONTH_, mONTH_1 and yEAR_,
     * so those arrays must line up entry by entry.
     */
    private int potition_id = 0;
    /**
     * Index of the highlighted row in the ranking list, whose channel the charts and the chart
     * title show; 0 means the first ranked channel.
     */
    private int potition_id_channel_id = 0;
    /**
     * Index in the ranking list of the signed-in user's channel; it means something only while
     * check_pot is true.
     */
    private int position_pont = 0;
    /**
     * True once the latest ranking response held the user's channel; SetLoadDataDat sets it back
     * to false before every new request.
     */
    private boolean check_pot = false;
    /**
     * Number of rows add_item_top1 draws; it must not exceed the list size, because each row reads
     * get(i).
     */
    private int position_lng = 0;
    private ArrayAdapter<String> arrayAdapter;
    private TransparentProgressDialog pd_Dialog;
    private Top20 httpClientList;

    private LinearLayout bottomLinearLayout;
    private TextView count_pot_1, count_pot_2, count_pot_3, count_pot_4, countg1, countg2, counta1, counta2, counta3, counta4;
    private LinearLayout add_data_top1;
    private Button more;
    private TextView datetime1;
    private PieChart pieChart, pieChart1;
    private TextView showe_grap_user;

    /**
     * Creates the progress dialog once; onCreate calls this before onStart, which is the first
     * place that calls show().
     */
    private void SetDialog() {
        pd_Dialog = new TransparentProgressDialog(this, R.mipmap.ic_launcher_load_psi);

    }

    /**
     * Looks up every view, fills the month picker and wires the click handlers; data loading
     * starts in onStart, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_top20);
        globalvariable_rating = Rating_Global.getInstance();
        SetDialog();
        httpClientList = new Top20(this);
        more = findViewById(R.id.more);
        bottomLinearLayout = findViewById(R.id.bottomLinearLayout);
        count_pot_1 = findViewById(R.id.count_pot_1);
        count_pot_2 = findViewById(R.id.count_pot_2);
        count_pot_3 = findViewById(R.id.count_pot_3);
        count_pot_4 = findViewById(R.id.count_pot_4);
        countg1 = findViewById(R.id.countg1);
        countg2 = findViewById(R.id.countg2);
        counta1 = findViewById(R.id.counta1);
        counta2 = findViewById(R.id.counta2);
        counta3 = findViewById(R.id.counta3);
        counta4 = findViewById(R.id.counta4);
        pieChart = findViewById(R.id.piechart);
        pieChart1 = findViewById(R.id.piechart2);
        showe_grap_user = findViewById(R.id.showe_grap_user);
        showe_grap_user.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);


        add_data_top1 = findViewById(R.id.top1);
        chart = findViewById(R.id.chart);
        datetime1 = findViewById(R.id.datetime1);
        set_name = findViewById(R.id.set_name);

        // Fills 23 picker entries as "month year" pairs built from the same index; because
        // potition_id starts at 0, the header first shows entry 0.
        arrayAdapter = new ArrayAdapter<String>(MainActivity_Top20.this, android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < 23; i++) {
            arrayAdapter.add(File_Confix_Data.mONTH_[i] + " " + File_Confix_Data.yEAR_[i]);
            if (potition_id == i) {
                datetime1.setText(File_Confix_Data.mONTH_[i] + " " + File_Confix_Data.yEAR_[i]);
            }

        }
        LinearLayout getAllProvinceRegion_click = findViewById(R.id.getAllProvinceRegion_click);

        getAllProvinceRegion_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_Top20.this);
                builder.setTitle(getString(R.string.Select_Month_year));
                builder.setNegativeButton(getString(R.string.Select_Canceled), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        // The picker position becomes the month index that every later request
                        // reads.
                        potition_id = which;
                        // A new month resets the highlight to the first ranked row, so the graph
                        // request goes to that row's channel.
                        potition_id_channel_id = 0;
                        if (isOnline()) {
                            pd_Dialog.show();
                            // These were hidden after a "more" click, so they are shown again for
                            // the new, capped list.
                            more.setVisibility(View.VISIBLE);
                            bottomLinearLayout.setVisibility(View.VISIBLE);
                            SetLoadDataDat();
                        } else {
                            // Offline: the month index has already changed, but nothing is loaded
                            // and the last results stay on screen.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new cn.refactor.lib.colordialog.PromptDialog(MainActivity_Top20.this)
                                            .setDialogType(cn.refactor.lib.colordialog.PromptDialog.DIALOG_TYPE_WARNING)
                                            .setAnimationEnable(true)
                                            .setTitleText(getString(R.string.Select_connect_internet))
                                            .setContentText("not internet")
                                            .setPositiveListener(getString(R.string.ok), new cn.refactor.lib.colordialog.PromptDialog.OnPositiveListener() {
                                                @Override
                                                public void onClick(cn.refactor.lib.colordialog.PromptDialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                }
                            });
                        }

                    }
                });
                builder.show();
            }
        });
        // Both back icons close the activity in the same way.
        ImageView back = findViewById(R.id.backhome1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView back1 = findViewById(R.id.backhome);
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Pads to two digits, e.g. 7 gives "07" and 12 gives "12".
     */
    private static String padding_str(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Axis labels for the current graph; the formatter below reads this field each time it draws,
     * so rebuilding the array in setGraph updates the labels.
     */
    protected String[] mMonths = null;

    private void setGraph() {

        // One label slot for each rating period in the stored graph response.
        mMonths = new String[File_Confix_Data.getGraph.getRatingData().getRating_by_period().size()];


        ArrayList<ArrayList<Entry>> combinedData = new ArrayList<>();
        float MaxCount = 0;
        float currentCount;
        // Runs once, building the single series stored at index 0.
        for (int j = 0; j < 1; j++) {

            ArrayList<Entry> yValues = new ArrayList<>();
            for (int i = 0; i < File_Confix_Data.getGraph.getRatingData().getRating_by_period().size(); i++) {

                // Ratings arrive as strings; a value that is not numeric makes parseFloat throw.
                // The running maximum sets the top of the y axis below.
                currentCount = Float.parseFloat(File_Confix_Data.getGraph.getRatingData().getRating_by_period().get(i).getRating());
                if (currentCount > MaxCount) {
                    MaxCount = currentCount;
                }

                // The label is the first five characters of the period's date, so every date must
                // be at least five characters long.
                mMonths[i] = "" + File_Confix_Data.getGraph.getRatingData().getRating_by_period().get(i).getDate().charAt(0) +
                        File_Confix_Data.getGraph.getRatingData().getRating_by_period().get(i).getDate().charAt(1) +
                        File_Confix_Data.getGraph.getRatingData().getRating_by_period().get(i).getDate().charAt(2) +
                        File_Confix_Data.getGraph.getRatingData().getRating_by_period().get(i).getDate().charAt(3) +
                        File_Confix_Data.getGraph.getRatingData().getRating_by_period().get(i).getDate().charAt(4);
                // The x value is the period index, which is how the formatter maps a value back to
                // mMonths.
                yValues.add(new Entry(i, currentCount));
            }
            combinedData.add(yValues);
        }


        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);

        Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Kanit-Regular.ttf");
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        xAxis.setTextSize(10f);
        xAxis.setTypeface(face);
        // Asks for one label fewer than there are periods; false leaves the chart free to place
        // them.
        xAxis.setLabelCount(mMonths.length - 1, false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo keeps the index in range, e.g. with 12 labels a value of 12 shows
                // label 0.
                return mMonths[((int) value) % mMonths.length];
            }
        });
        xAxis.setLabelRotationAngle(70);
        chart.invalidate();

        LineDataSet set1;
        // The series legend uses the channel name from the graph response.
        set1 = new LineDataSet(combinedData.get(0), File_Confix_Data.getGraph.getRatingData().getChannel_name());
        set1.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        set1.setValueTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        set1.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimary));
        set1.setCircleColorHole(20);

        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false); //disable right y-axis

        YAxis leftYAxis = chart.getAxisLeft();

        // Left-axis steps are kept at least 1 apart.
        leftYAxis.setGranularity(1);
        // The axis top depends on MaxCount: 2.3 rounds up to 3, 0.7 up to 1, 0.3 gives 0.5, 0.03
        // gives 0.05, 0.003 gives 0.005, and any other value doubles, e.g. 0.07 gives 0.14.
        if (MaxCount > 1) {
            leftYAxis.setAxisMaximum((int) Math.ceil(MaxCount));
        } else if (MaxCount >= 0.5 && MaxCount <= 1) {
            leftYAxis.setAxisMaximum((int) Math.ceil(MaxCount));
        } else if (MaxCount < 0.5 && MaxCount > 0.1) {
            leftYAxis.setAxisMaximum(0.5f);
        } else if (MaxCount < 0.05 && MaxCount > 0.01) {
            leftYAxis.setAxisMaximum(0.05f);
        } else if (MaxCount < 0.005 && MaxCount > 0.001) {
            leftYAxis.setAxisMaximum(0.005f);
        } else {
            leftYAxis.setAxisMaximum(MaxCount + MaxCount);
        }
        leftYAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        leftYAxis.setTextSize(10f);
        leftYAxis.setTypeface(face);

        // Data is set only after both axes are set up; the x animation then draws the line over
        // 2.5 seconds.
        LineData data = new LineData();
        data.addDataSet(set1);
        Description description = new Description();
        description.setText(" ");
        chart.setDescription(description);
        chart.setExtraOffsets(10.f, 10.f, 10.f, 0.f);
        chart.setData(data);
        chart.animateX(2500);
        chart.invalidate();
        String[] numbers = new String[]{"0", "31", "29", "31", "30", "31", "30", "31", "31", "30", "31", "30", "31"};
        set_name = findViewById(R.id.set_name);
        // The title reads the channel name from the ranking list at the highlighted row, not from
        // the graph response.
        set_name.setText(getString(R.string.name_data_frome_) + " " +
                File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(potition_id_channel_id).getChannel_name());

        // The second gender count adds female and not-specified, but the gender pie below draws
        // only male and female as shares of getTotals.
        int totalgender = File_Confix_Data.getGraph.getPieChartData().getGenderData().getFemale() + File_Confix_Data.getGraph.getPieChartData().getGenderData().getNotSpecify();
        countg1.setText(decimalFormat(File_Confix_Data.getGraph.getPieChartData().getGenderData().getMale()));
        countg2.setText(decimalFormat(totalgender));
        // Indexes 0 to 3 are read directly, so the response must hold at least four age groups.
        counta1.setText(decimalFormat(File_Confix_Data.getGraph.getPieChartData().getAgeData().get(0).getTotals()));
        counta2.setText(decimalFormat(File_Confix_Data.getGraph.getPieChartData().getAgeData().get(1).getTotals()));
        counta3.setText(decimalFormat(File_Confix_Data.getGraph.getPieChartData().getAgeData().get(2).getTotals()));
        counta4.setText(decimalFormat(File_Confix_Data.getGraph.getPieChartData().getAgeData().get(3).getTotals()));

        // The pies are rebuilt from the same stored response every time setGraph runs.
        SetGenderData(pieChart);
        SetAgeData(pieChart1);


    }

    /**
     * Draws four age slices, each a whole-number percentage of the sum over all age groups.
     */
    private void SetAgeData(PieChart pieChart) {
        int age = 0;
        // The sum covers every age group, even though only the first four get slices.
        for (int i = 0; i < File_Confix_Data.getGraph.getPieChartData().getAgeData().size(); i++) {
            age += File_Confix_Data.getGraph.getPieChartData().getAgeData().get(i).getTotals();
        }

        float P_caseage_blue_and_green1 = 0, P_caseage_blue_and_green2 = 0, P_caseage_blue_and_green3 = 0, P_caseage_blue_and_green4 = 0;
        try {
            // Integer division truncates, e.g. totals 1, 2, 3, 4 give 10, 20, 30, 40, and thirds
            // give 33. A zero sum throws on the first division, the catch logs it, and all slices
            // stay 0.
            P_caseage_blue_and_green1 = (File_Confix_Data.getGraph.getPieChartData().getAgeData().get(0).getTotals() * 100) / age;
            P_caseage_blue_and_green2 = (File_Confix_Data.getGraph.getPieChartData().getAgeData().get(1).getTotals() * 100) / age;
            P_caseage_blue_and_green3 = (File_Confix_Data.getGraph.getPieChartData().getAgeData().get(2).getTotals() * 100) / age;
            P_caseage_blue_and_green4 = (File_Confix_Data.getGraph.getPieChartData().getAgeData().get(3).getTotals() * 100) / age;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        // The slice labels are empty; colour order matches MY_COLORS, and the first two colours
        // match the gender pie.
        entries.add(new PieEntry(P_caseage_blue_and_green1, ""));
        entries.add(new PieEntry(P_caseage_blue_and_green2, ""));
        entries.add(new PieEntry(P_caseage_blue_and_green3, ""));
        entries.add(new PieEntry(P_caseage_blue_and_green4, ""));


        final int[] MY_COLORS = {getResources().getColor(R.color.center11), getResources().getColor(R.color.center22), getResources().getColor(R.color.center33), getResources().getColor(R.color.center44)};

        PieDataSet ds = new PieDataSet(entries, "");
        ds.setColors(ColorTemplate.createColors(MY_COLORS));
        ds.setValueTextColor(Color.WHITE);
        ds.setValueTextSize(6f);
        PieData d = new PieData();


        Description description = new Description();
        description.setText(" ");
        pieChart.setDescription(description);


        d.addDataSet(ds);
        // Values are already scaled to 0–100, so PercentFormatter only adds the percent sign.
        d.setValueFormatter(new PercentFormatter());
        pieChart.setData(d);
        pieChart.animateXY(1200, 1200);
        // The legend is off because the slices have no labels; the count text views set in
        // setGraph show the numbers.
        pieChart.getLegend().setEnabled(false);
        pieChart.invalidate();
    }


    /**
     * Draws two slices, male and female, as percentages of the response's gender total.
     */
    private void SetGenderData(PieChart pieChart) {
        // Scaling by 100 before dividing keeps the percentage from rounding down to 0 when the
        // division is integer.
        int blue_and_green30 = File_Confix_Data.getGraph.getPieChartData().getGenderData().getMale() * 100;
        float P_caseGender_blue_and_green30 = 0;
        try {
            // If the division throws, the catch logs it and the slice stays 0.
            P_caseGender_blue_and_green30 = blue_and_green30 / File_Confix_Data.getGraph.getPieChartData().getGenderData().getTotals();
        } catch (Exception e) {
            e.printStackTrace();
        }


        int blue_and_green40 = File_Confix_Data.getGraph.getPieChartData().getGenderData().getFemale() * 100;
        float P_caseGender_blue_and_green40 = 0;
        try {
            P_caseGender_blue_and_green40 = blue_and_green40 / File_Confix_Data.getGraph.getPieChartData().getGenderData().getTotals();
        } catch (Exception e) {
            e.printStackTrace();
        }


        ArrayList<PieEntry> entries = new ArrayList<>();
        // Not-specified gets no slice, so the two shown shares can add up to less than 100.
        entries.add(new PieEntry(P_caseGender_blue_and_green30, ""));
        entries.add(new PieEntry(P_caseGender_blue_and_green40, ""));
        final int[] MY_COLORS = {getResources().getColor(R.color.center11), getResources().getColor(R.color.center22)};


        PieDataSet ds = new PieDataSet(entries, "");

        ds.setColors(ColorTemplate.createColors(MY_COLORS));
        ds.setValueTextColor(Color.WHITE);
        ds.setValueTextSize(6f);


        PieData d = new PieData();


        Description description = new Description();
        description.setText(" ");
        pieChart.setDescription(description);


        d.addDataSet(ds);

        d.setValueFormatter(new PercentFormatter());

        pieChart.setData(d);
        pieChart.animateXY(1200, 1200);
        pieChart.getLegend().setEnabled(false);
        pieChart.invalidate();
    }

    /**
     * Groups thousands and appends a space, e.g. 1234567 gives "1,234,567 ".
     */
    public static String decimalFormat(int n) {
        DecimalFormat formatter = new DecimalFormat("#,###");
        String output = formatter.format(n) + " ";
        return output;
    }

    /**
     * Requests the graph for the highlighted channel and redraws the list; both read
     * potition_id_channel_id, so it must be set before this runs.
     */
    private void SetData() {


        LoadDataGraphRating(File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(potition_id_channel_id).getChannel_id());
        add_item_top1();
    }

    /**
     * Re-registers the click handlers, since setOnClickListener replaces the old ones. It then
     * fills the user's-channel header and rebuilds position_lng rows from the stored ranking list.
     */
    private void add_item_top1() {
        // "More" lifts the 20-row cap set in the ranking callback and redraws every channel in the
        // list.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd_Dialog.show();
                // Uses the full list size, so every index read below stays within range.
                position_lng = File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().size();
                add_item_top1();
                // The dialog and the button are hidden one second later, on the main thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pd_Dialog.dismiss();
                        more.setVisibility(View.GONE);
                        bottomLinearLayout.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        // Jumps the charts to the user's own channel, or shows a toast if it is not ranked this
        // month.
        showe_grap_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check_pot) {
                    pd_Dialog.show();

                    // The highlight moves only when the index is inside the list.
                    if (File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().size() > position_pont) {
                        potition_id_channel_id = position_pont;
                    }
                    // The graph request is sent even when the highlight stays put; the list is not
                    // redrawn here.
                    LoadDataGraphRating(File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(position_pont).getChannel_id());
                } else {
                    Toast.makeText(getApplicationContext(), "No Data Graph", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The header row shows the user's channel with its rank, name, rating and watch time.
        if (check_pot) {
            // Watch time is split on single spaces and tokens 0, 2 and 4 are read as numbers, e.g.
            // "1234 a 5 b 6 c" gives "1,234 ", "5 " and "6 ". Fewer than five tokens throws.
            String time[] = File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(position_pont).getWatch_time().split(" ");
            String ho = decimalFormatString(time[0]);
            String m = decimalFormatString(time[2]);
            String s = decimalFormatString(time[4]);
            count_pot_4.setText(ho + " h " + m + " m " + s + " s");
            count_pot_3.setText(File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(position_pont).getRating() + "");
            count_pot_2.setText(File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(position_pont).getChannel_name() + "");
            count_pot_1.setText(File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(position_pont).getOrdinal() + "");
            count_pot_2.setTextColor(ContextCompat.getColor(this, R.color.TextData1));
            count_pot_3.setVisibility(View.VISIBLE);
            count_pot_4.setVisibility(View.VISIBLE);
        } else {
            // Not ranked: the rank is blanked, rating and time are hidden, and a fixed message is
            // shown in red.
            count_pot_1.setText("");
            count_pot_3.setVisibility(View.GONE);
            count_pot_4.setVisibility(View.GONE);
            count_pot_2.setText("ข้อมูลผู้รับชมยังไม่เพียงพอต่อการจัดอันดับ");
            count_pot_2.setTextColor(Color.RED);

        }
        // Clears the old rows so each call rebuilds the list instead of adding to it.
        add_data_top1.removeAllViews();
        for (int i = 0; i < position_lng; i++) {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View myView = mInflater.inflate(R.layout.activity_main_item_top20, null);
            final TextView text_number1 = myView.findViewById(R.id.text_number1);
            final TextView text_number2 = myView.findViewById(R.id.text_number2);
            final TextView text_number3 = myView.findViewById(R.id.text_number3);
            final TextView text_number4 = myView.findViewById(R.id.text_number4);
            LinearLayout bb = myView.findViewById(R.id.bb);
            // A final copy of i lets each row's listener remember its own index.
            final int position = i;
            bb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap highlights this row, requests its graph and redraws the list so the
                    // highlight moves.
                    potition_id_channel_id = position;
                    pd_Dialog.show();
                    LoadDataGraphRating(File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(potition_id_channel_id).getChannel_id());
                    add_item_top1();
                }
            });

            // Every row gets the same base background whatever its parity; only the row at
            // potition_id_channel_id gets white text and a different background.
            if (i % 2 == 1) {
                bb.setBackgroundColor(Color.parseColor("#122742"));
                if (potition_id_channel_id == i) {
                    text_number1.setTextColor(Color.parseColor("#FFFFFF"));
                    text_number2.setTextColor(Color.parseColor("#FFFFFF"));
                    text_number3.setTextColor(Color.parseColor("#FFFFFF"));
                    text_number4.setTextColor(Color.parseColor("#FFFFFF"));
                    bb.setBackgroundColor(Color.parseColor("#0A1A31"));
                }
            } else {
                bb.setBackgroundColor(Color.parseColor("#122742"));
                if (potition_id_channel_id == i) {
                    text_number1.setTextColor(Color.parseColor("#FFFFFF"));
                    text_number2.setTextColor(Color.parseColor("#FFFFFF"));
                    text_number3.setTextColor(Color.parseColor("#FFFFFF"));
                    text_number4.setTextColor(Color.parseColor("#FFFFFF"));
                    bb.setBackgroundColor(Color.parseColor("#0A1A31"));
                }
            }
            // Same watch-time parsing as the header, but with no space before each unit letter.
            String time[] = File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(i).getWatch_time().split(" ");
            String ho = decimalFormatString(time[0]);
            String m = decimalFormatString(time[2]);
            String s = decimalFormatString(time[4]);
            text_number4.setText(ho + "h " + m + "m " + s + "s");
            text_number3.setText(File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(i).getRating() + "");
            text_number2.setText(File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(i).getChannel_name() + "");
            text_number1.setText(File_Confix_Data.getCompareChannelTopTwentyRating.getChannelList().get(i).getOrdinal() + "");
            add_data_top1.addView(myView);
        }
    }

    /**
     * Parses the token as an int, so non-numeric text throws NumberFormatException, then formats
     * it like decimalFormat.
     */
    public static String decimalFormatString(String n) {
        int a1 = Integer.parseInt(n);
        DecimalFormat formatter = new DecimalFormat("#,###");
        String output = formatter.format(a1) + " ";
        return output;
    }

    /**
     * Sends the ranking request for the chosen month, using the login's user id and the mONTH_1
     * code at the same index as the year.
     */
    private void SetLoadDataDat() {
        // Cleared first so a match from an earlier month cannot carry over if the new list lacks
        // the user's channel.
        check_pot = false;
        httpClientList.GetCompareChannelTopTwentyRating(this,
                File_Confix_Data.m_login_user.getUserData().getUser_id(),
                File_Confix_Data.mONTH_1[potition_id],
                File_Confix_Data.yEAR_[potition_id]);
    }

    /**
     * Returns false when no network is active, and true only when the active one reports connected
     * or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Runs each time the activity becomes visible, so coming back re-fetches the ranking for the
     * month still chosen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isOnline()) {
            pd_Dialog.show();
            SetLoadDataDat();
        } else {
            new cn.refactor.lib.colordialog.PromptDialog(MainActivity_Top20.this)
                    .setDialogType(cn.refactor.lib.colordialog.PromptDialog.DIALOG_TYPE_WARNING)
                    .setAnimationEnable(true)
                    .setTitleText("กรุณาเชื่อมต่ออินเตอร์เน็ท")
                    .setContentText("not internet")
                    .setPositiveListener(getString(R.string.ok), new cn.refactor.lib.colordialog.PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(cn.refactor.lib.colordialog.PromptDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    /**
     * Requests the graph for the given channel and the chosen month; its reply arrives in
     * GetChannelGraphRatingByMonthYearFinish.
     */
    private void LoadDataGraphRating(int Channel_id) {
        httpClientList.GetChannelGraphRatingByMonthYear(this,
                Channel_id,
                File_Confix_Data.mONTH_1[potition_id],
                File_Confix_Data.yEAR_[potition_id]);
    }

    /**
     * Handles the ranking reply: the map carries a Boolean "Status", the JSON "Data" on success
     * and an "Error" message otherwise.
     */
    @Override
    public void GetCompareChannelTopTwentyRatingFinish(HashMap<String, Object> outPut) {
        // Dismissed first so the progress dialog closes on every outcome, including failures.
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }
        if ((Boolean) outPut.get("Status")) {
            String codeData = (String) outPut.get("Data");

            // Gson maps the body into the model; the model's own status flag is checked separately
            // from the transport status.
            M_GetCompareChannelTopTwentyRating getCompareChannelTopTwentyRating = new Gson().fromJson(codeData.toString(), M_GetCompareChannelTopTwentyRating.class);
            if (getCompareChannelTopTwentyRating.isStatus()) {
                // Stored globally because setGraph, add_item_top1 and the click handlers all read
                // the list from File_Confix_Data.
                File_Confix_Data.getCompareChannelTopTwentyRating = getCompareChannelTopTwentyRating;
                if (getCompareChannelTopTwentyRating.getChannelList().size() > 0) {
                    // Caps the list at 20 rows, e.g. 35 channels show 20 until "more" is tapped,
                    // and 8 channels show 8.
                    if (getCompareChannelTopTwentyRating.getChannelList().size() > 20) {
                        position_lng = 20;
                    } else {
                        position_lng = getCompareChannelTopTwentyRating.getChannelList().size();
                    }

                    // Looks for the login's first related channel id; the loop does not stop at a
                    // match, so the last matching index is kept.
                    for (int i = 0; i < getCompareChannelTopTwentyRating.getChannelList().size(); i++) {
                        if (File_Confix_Data.m_login_user.getChannelRelatedCategory().get(0) == getCompareChannelTopTwentyRating.getChannelList().get(i).getChannel_id()) {
                            check_pot = true;
                            position_pont = i;
                        }
                    }
                    // The month header is updated only after a non-empty list has loaded.
                    SetData();
                    datetime1.setText(File_Confix_Data.mONTH_[potition_id] + " " + File_Confix_Data.yEAR_[potition_id]);
                } else {

                    // An empty list leaves the old rows and charts in place and shows a warning
                    // naming the month.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new cn.refactor.lib.colordialog.PromptDialog(MainActivity_Top20.this)
                                    .setDialogType(cn.refactor.lib.colordialog.PromptDialog.DIALOG_TYPE_WARNING)
                                    .setAnimationEnable(true)
                                    .setTitleText("No month data " + File_Confix_Data.mONTH_[potition_id] + " " + File_Confix_Data.yEAR_[potition_id])
                                    .setContentText(" ")
                                    .setPositiveListener(getString(R.string.ok), new cn.refactor.lib.colordialog.PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(cn.refactor.lib.colordialog.PromptDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();


                        }
                    });
                }

            } else {
                // The server flagged failure, so its result description is shown as the warning
                // title.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new cn.refactor.lib.colordialog.PromptDialog(MainActivity_Top20.this)
                                .setDialogType(cn.refactor.lib.colordialog.PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(getCompareChannelTopTwentyRating.getResult_desc().toString())
                                .setContentText(" ")
                                .setPositiveListener(getString(R.string.ok), new cn.refactor.lib.colordialog.PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(cn.refactor.lib.colordialog.PromptDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });

            }

        } else {
            // Transport failure: the error text goes into a plain dialog with no title.
            popup(0, "", (String) outPut.get("Error"), getString(R.string.Done));
        }
    }

    /**
     * Handles the graph reply with the same map keys as the ranking callback.
     */
    @Override
    public void GetChannelGraphRatingByMonthYearFinish(HashMap<String, Object> outPut) {
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }
        if ((Boolean) outPut.get("Status")) {
            String codeData = (String) outPut.get("Data");
            PSI_Debug.out("codeData "+codeData);
            // Parsed into the graph model even though the variable name refers to the ranking.
            M_GetChannelGraphRatingByMonthYear getCompareChannelTopTwentyRating = new Gson().fromJson(codeData.toString(), M_GetChannelGraphRatingByMonthYear.class);
            if (getCompareChannelTopTwentyRating.isStatus()) {
                // Must be stored before setGraph, which reads only File_Confix_Data.getGraph.
                File_Confix_Data.getGraph = getCompareChannelTopTwentyRating;
                setGraph();
            } else {
                new cn.refactor.lib.colordialog.PromptDialog(MainActivity_Top20.this)
                        .setDialogType(cn.refactor.lib.colordialog.PromptDialog.DIALOG_TYPE_WARNING)
                        .setAnimationEnable(true)
                        .setTitleText(getCompareChannelTopTwentyRating.getResult_desc().toString())
                        .setContentText(" ")
                        .setPositiveListener(getString(R.string.ok), new cn.refactor.lib.colordialog.PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(cn.refactor.lib.colordialog.PromptDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }

        } else {
            popup(0, "", (String) outPut.get("Error"), getString(R.string.Done));
        }
    }

    /**
     * Shows a message dialog that closes only through its single button.
     */
    private void popup(final int tags, String title, String message, String button) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Back presses and outside taps do not close it.
        alert.setCancelable(false);
        alert.setTitle(title);
        alert.setMessage(message);

        alert.setNegativeButton(button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();

    }


    /**
     * Closes a dialog still showing before the activity goes, then passes the activity to Top20's
     * cancel call.
     */
    @Override
    protected void onDestroy() {
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }
        clear();
        super.onDestroy();
    }

    /**
     * Hands this activity to Top20 so it can cancel its pending requests.
     */
    private void clear() {
        httpClientList.cancelhttpClientList(this);
    }
}
