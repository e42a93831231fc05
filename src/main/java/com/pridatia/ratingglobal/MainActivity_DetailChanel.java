/*
 * Shows a line chart of channel ratings over a chosen time range and date. Three requests run in a
 * chain through the DelegateDetailChanel callbacks: first the channel list, then the range
 * options, then the comparison data. Each result is stored in a static field of File_Confix_Data,
 * and the dialogs, the chart builder and the title all read those fields. So both lists must be
 * loaded before the search dialogs or SetLoadDataDat are used. A pick in a search dialog or on the
 * calendar changes Options_select, a channel slot or the shared DateCheckin, then sends a new
 * comparison request.
 */
package com.pridatia.ratingglobal;

import APIConnect.DelegateDetailChanel;
import APIConnect.DetailChanel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.refactor.lib.colordialog.PromptDialog;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.sample.customdialogs.models.ContactModel;
import ir.mirrajabi.searchdialog.sample.customdialogs.models.ContactModelOption;
import ir.mirrajabi.searchdialog.sample.customdialogss.ContactSearchDialogCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import rating.pridatia.com.model.M_GetAllChannelRating;
import rating.pridatia.com.model.M_GetCompareManualChannels;
import rating.pridatia.com.model.M_GetCompareManualChannelsSelectOptions;

/**
 * DetailChanel calls back into the three *Finish methods with a map holding "Status", and then
 * either "Data" (JSON text) or "Error".
 */
public class MainActivity_DetailChanel extends AppCompatActivity implements DelegateDetailChanel {
    /**
     * Shared singleton from Rating_Global: its DateCheckin is the date sent with every comparison
     * request and shown in the title, and the calendar listener also rewrites its DateCheckOut and
     * AmountDate.
     */
    private Rating_Global globalvariable_rating;
 private    LinearLayout add_data_top1;
    // กำหนดตัวแปลเก็บ ค่าที่ต้องใช้งาน
    private    DetailChanel httpClientList;
private LineChart chart;
    /**
     * Index into File_Confix_Data.getSelectOptions.getRangeList(); it is reset to 1 once the
     * options arrive, so that list needs at least two entries.
     */
    private int Options_select=0;
    private CaldroidFragment dialogCaldroidFragment_checkin;
    /**
     * Channel slots p1 to p3 hold indexes into
     * File_Confix_Data.getAllChannelRating.getChannelList(), and their channel ids are sent in
     * every comparison request. With the defaults, p1 and p2 both point at entry 0 and p3 at entry
     * 1, until the user's related-category ids replace them.
     */
    private   int potitioncharnel_p1=0;
    private   int potitioncharnel_p2=0;
    private   int potitioncharnel_p3=1;
    /**
     * Row that opens the calendar; it is visible only when the current range value is "custom".
     */
    private LinearLayout time_1_all;
    private TextView title_nameTime;

    /**
     * Progress dialog shown before each request and dismissed by the finish callbacks; it is built
     * in onCreate, before onStart first calls show().
     */
    private    TransparentProgressDialog pd_Dialog  ;
    private     void SetDialog( ){
        pd_Dialog= new TransparentProgressDialog(this,R.mipmap.ic_launcher_load_psi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_channeldetail);
        globalvariable_rating =Rating_Global.getInstance();
        httpClientList=new DetailChanel(MainActivity_DetailChanel.this);

        SetDialog();
        chart = findViewById(R.id.chart);
        // A first fragment exists so onSaveInstanceState has one to save even before the calendar
        // is opened; calendarView replaces it on every open.
        dialogCaldroidFragment_checkin = new CaldroidFragment();
        if (savedInstanceState != null) {
            dialogCaldroidFragment_checkin.setCaldroidListener(listener);
            dialogCaldroidFragment_checkin.restoreDialogStatesFromKey(getSupportFragmentManager(), savedInstanceState,
                    "DIALOG_CALDROID_SAVED_STATE", "CALDROID_DIALOG_FRAGMENT");
        }
        time_1=findViewById(R.id.time_1);
        datetime1=    findViewById(R.id.datetime1);
        title_nameTime=findViewById(R.id.title_nameTime);
        LinearLayout getAllProvinceRegion_click = findViewById(R.id.getAllProvinceRegion_click);
        getAllProvinceRegion_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Range picker listing every option by name; the picked item is matched back to
                // its index by title.
                BaseSearchDialogCompat dialog = new ContactSearchDialogCompat<>(MainActivity_DetailChanel.this, getString(R.string.name_timeper),getString(R.string.name_schedule),
                        null, createOpstion(),
                        new SearchResultListener<ContactModelOption>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, ContactModelOption item, int position) {

                                // The whole list is scanned with no break, so if two options share
                                // a name the last one wins.
                                boolean found=false;
                                int position_select=0;
                                for(int x=0;x<File_Confix_Data.getSelectOptions.getRangeList().size();x++){
                                    if(File_Confix_Data.getSelectOptions.getRangeList().get(x).getRange_type_name().equals(item.getTitle())){
                                        found=true;
                                        position_select=x;
                                    }
                                }
                                // If no option name matched, nothing is reloaded and
                                // Options_select stays as it was.
                                if(found){

                                    Options_select=position_select;
                                    pd_Dialog.show();
                                    SetLoadDataDat();
                                }
                                dialog.dismiss();
                            }
                        });
                dialog.show();

            }
        });

        time_1_all=findViewById(R.id.time_1_all);
        time_1_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView();
            }
        });
        ImageView backhome1=findViewById(R.id.backhome1);
        backhome1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView backhome=findViewById(R.id.backhome);
        backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Channel picker for slot poti (0, 1 or 2); any other poti changes no slot but can still
     * trigger a reload.
     */
    private void DialogCharnel(final int poti) {
        BaseSearchDialogCompat dialog = new ContactSearchDialogCompat<>(MainActivity_DetailChanel.this, getString(R.string.name_Search_TV_channels), getString(R.string.name_Search_TV),
                null, createSampleContacts(),
                new SearchResultListener<ContactModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, ContactModel item, int position) {
                   boolean found=false;
                   int cc_position=0;
                      // The channel is matched by name over the whole list, so with duplicate
                      // names the last index is kept.
                      for(int x=0;x<File_Confix_Data.getAllChannelRating.getChannelList().size();x++){
                          if( File_Confix_Data.getAllChannelRating.getChannelList().get(x).getChannel_name().equals(item.getTitle())){
                              cc_position=x;
                              found=true;
                          }
                      }
                      if(poti==0){
                          potitioncharnel_p1=cc_position;
                      }else if(poti==1){
                          potitioncharnel_p2=cc_position;
                      }else if(poti==2){
                          potitioncharnel_p3=cc_position;
                      }
                        // A reload happens only when a name matched, sending the new slot set with
                        // the current range and date.
                        if(found) {
                            pd_Dialog.show();
                            SetLoadDataDat();
                        }

                        dialog.dismiss();
                    }
                });
        dialog.show();

    }
    /**
     * X-axis labels, one per period of the first rating series. add_item_top1 fills them, and the
     * axis formatter and the "custom" title read them, so the array stays null until the first
     * chart is drawn.
     */
    protected String[] mMonths = null;

    /**
     * Writes the range name, the chosen date and the title. For "custom" the title spans the first
     * and last axis labels; otherwise it spans the first and last period of series 0, by date or
     * by time depending on the chart format. Series 0 needs at least one period.
     */
    private void updateValueCheckin()
    {
        datetime1.setText(File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_name());
        // Day, full month name and year, in the default locale.
        SimpleDateFormat simpleDateFormat_date=new SimpleDateFormat("dd MMMM yyyy");
        String checkin_date=simpleDateFormat_date.format(globalvariable_rating.DateCheckin.getTime());
        time_1.setText(checkin_date);
        if("custom".equals(File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_value())){
            time_1_all.setVisibility(View.VISIBLE);
       title_nameTime.setText(getString(R.string.name_Duration)+" - "+checkin_date+" time "+mMonths[0]+" to "+mMonths[mMonths.length-1]);
        }else{
            time_1_all.setVisibility(View.INVISIBLE);
            if("date".equals(File_Confix_Data.getCompareManualChannels.getChartFormat())){
                title_nameTime.setText(getString(R.string.name_Duration)+" - "+File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_name()+
                        " time "+File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(0).getDate()+
                        " to "+File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size()-1).getDate());
            }else{
                title_nameTime.setText(getString(R.string.name_Duration)+" - "+File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_name()+
                        " time "+File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(0).getTime()+
                        " to "+File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size()-1).getTime());
            }
        }
    }
    /**
     * add_item_top1 must run first, because the "custom" title in updateValueCheckin reads the
     * mMonths it fills.
     */
    private void SetData(){
        add_item_top1();
        updateValueCheckin();
    }
    private TextView time_1,datetime1;
    /**
     * Builds one Entry list per rating series, but only series 0 sets the labels, the y-axis
     * maximum and the drawn data set.
     */
    private void add_item_top1(){

        // Sized by the period count of series 0; the labels are filled only while x is 0.
        mMonths= new String[File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size()];
        final ArrayList<ArrayList<Entry>> xxs  = new ArrayList<ArrayList<Entry>>();
        // Largest rating of series 0; it starts at 0, so all-zero or negative ratings fall to the
        // final branch of the y-axis rules.
        float val_max = 0;
        for(int x=0;x<File_Confix_Data.getCompareManualChannels.getRatingData().size();x++){
            ArrayList<Entry> xx = new ArrayList<Entry>();
            for(int c=0;c<File_Confix_Data.getCompareManualChannels.getRatingData().get(x).getRating_by_period().size();c++){
                // Ratings arrive as strings; a non-numeric one makes parseFloat throw
                // NumberFormatException and a null one throws NullPointerException.
                float val =Float.parseFloat( File_Confix_Data.getCompareManualChannels.getRatingData().get(x).getRating_by_period().get(c).getRating());
                if(val>val_max&&x==0){
                    val_max=val;
                }
                if("date".equals(File_Confix_Data.getCompareManualChannels.getChartFormat())&&x==0){
                    // With more than six periods, each date label is cut to its first five
                    // characters, so those dates must be at least five characters long; with six
                    // or fewer periods the full date is kept.
                    if(File_Confix_Data.getCompareManualChannels.getRatingData().get(x).getRating_by_period().size()>6){
                        mMonths[c]=""+File_Confix_Data.getCompareManualChannels.getRatingData().get(x).getRating_by_period().get(c).getDate().charAt(0)
                                +File_Confix_Data.getCompareManualChannels.getRatingData().get(x).getRating_by_period().get(c).getDate().charAt(1)
                                +File_Confix_Data.getCompareManualChannels.getRatingData().get(x).getRating_by_period().get(c).getDate().charAt(2)
                                +File_Confix_Data.getCompareManualChannels.getRatingData().get(x).getRating_by_period().get(c).getDate().charAt(3)
                                +File_Confix_Data.getCompareManualChannels.getRatingData().get(x).getRating_by_period().get(c).getDate().charAt(4);
                    }else {
                        mMonths[c]=""+File_Confix_Data.getCompareManualChannels.getRatingData().get(x).getRating_by_period().get(c).getDate();
                    }
                }  else if("time".equals(File_Confix_Data.getCompareManualChannels.getChartFormat())&&x==0){
                    mMonths[c]=""+File_Confix_Data.getCompareManualChannels.getRatingData().get(x).getRating_by_period().get(c).getTime();
                }

                // The x value is the period index c, which the axis formatter maps back to
                // mMonths[c].
                xx.add(new Entry(c, val));
            }
            xxs.add(xx);
        }
        // Only series 0 becomes a LineDataSet, labelled with the name of the channel in slot p1.
        LineDataSet set1 = new LineDataSet(xxs.get(0), File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p1).getChannel_name());
        set1.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        set1.setValueTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
        set1.setCircleColor( ContextCompat.getColor(this,R.color.colorPrimary));
        set1.setCircleColorHole(20);
        XAxis xAxis =  chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Kanit-Regular.ttf");
        xAxis.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
        xAxis.setTextSize( 10f);
        xAxis.setTypeface(tf);
        // One label fewer than there are periods, and not forced, so the chart picks the
        // positions; for example, 7 periods allow up to 6 labels.
        xAxis.setLabelCount((mMonths.length-1), false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
             public String getFormattedValue(float value, AxisBase axis) {
                // The modulo wraps x values past the last label; with 7 labels, x = 7 shows
                // mMonths[0].
                return mMonths[(int) value % mMonths.length];
            }
    });
        chart.invalidate();
        xAxis.setLabelRotationAngle(45);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGranularity(1f);
        // Y-axis top: above 1 rounds up (2.3 gives 3); inside [0.5, 1] gives 1; inside (0.1, 0.5)
        // gives 0.5; inside (0.01, 0.05) gives 0.05; inside (0.001, 0.005) gives 0.005. Any other
        // value is doubled: 0.07 gives 0.14.
        if(val_max>1){
            leftAxis.setAxisMaximum((int) Math.ceil(val_max));
        }else if(val_max>=0.5&&val_max<=1){
            leftAxis.setAxisMaximum((int) Math.ceil(val_max));
        }else if(val_max<0.5&&val_max>0.1){
            leftAxis.setAxisMaximum( 0.5f);
        }else if(val_max<0.05&&val_max>0.01){
            leftAxis.setAxisMaximum( 0.05f);
        }else if(val_max<0.005&&val_max>0.001){
            leftAxis.setAxisMaximum( 0.005f);
        }else{
            leftAxis.setAxisMaximum(val_max+val_max);
        }

        // A new LineData replaces the old chart data on every load, then the line is drawn in from
        // left to right over 2500 ms.
        LineData data = new LineData();
        data.addDataSet(set1);
        chart.setData(data);
        Description description = new Description();
        description.setText("COMPARE CHART");
        chart.setDescription(description);
        chart.animateX(2500);
        chart.invalidate();
    }

    /**
     * Builds the comparison request. "range_type_value" comes from the current option, "date" is
     * DateCheckin as dd-MM-yyyy, and "channels" is a list of the three slot channel ids as
     * strings. If two slots point at the same channel, its id is sent twice.
     */
    private void SetLoadDataDat(){
        SimpleDateFormat simpleDateFormat_date=new SimpleDateFormat("dd-MM-yyyy");
        String checkin_date=simpleDateFormat_date.format(globalvariable_rating.DateCheckin.getTime());
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("range_type_value", File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_value());
        hashMap.put("date", checkin_date);
        ArrayList<String> listC=new ArrayList<>();
        listC.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p1).getChannel_id()));
        listC.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p2).getChannel_id()));
        listC.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p3).getChannel_id()));
        hashMap.put("channels", listC);
        httpClientList.GetCompareManualChannels(this,hashMap);
    }
    /**
     * False when there is no active network, or the active one is neither connected nor
     * connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * This runs each time the activity becomes visible, so coming back to it restarts the whole
     * chain from the channel list. The progress dialog stays up until a finish callback dismisses
     * it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(isOnline()){
            pd_Dialog.show();
            LoadData_GetAllChannelRating();
        }else{
            final PromptDialog dialog_n = new PromptDialog(MainActivity_DetailChanel.this);
            dialog_n.setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                    .setAnimationEnable(true)
                    .setTitleText(getString(R.string.Select_connect_internet))
                    .setContentText("not internet")
                    .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * After a calendar pick: stores the date as DateCheckin, may reset DateCheckOut, then reloads
     * if online.
     */
    final CaldroidListener listener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view) {

            Calendar date_Checkin = new GregorianCalendar();
            date_Checkin.setTime(date);

            // Checkin
            globalvariable_rating.DateCheckin = (GregorianCalendar) date_Checkin;
            {
                Calendar ca_checkin = new GregorianCalendar();
                ca_checkin.setTime(date);
                // Formatting as M/dd/yyyy and parsing back drops the time of day, so the
                // differences below are whole-day spans measured from midnight.
                SimpleDateFormat sdf_date = new SimpleDateFormat("M/dd/yyyy");
                String s_ChecKin = sdf_date.format(globalvariable_rating.DateCheckin.getTime());
                String s_CheckOut = sdf_date.format(globalvariable_rating.DateCheckOut.getTime());

                Calendar ca = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("M/dd/yyyy");
                String CurrentDate = sdf.format(ca.getTime());

                Date a_date = null, a_checkin_date = null;
                int checkin_day = 0, checkout_day = 0;

                try {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("M/dd/yyyy");
                    a_date = sdf2.parse(CurrentDate);
                    a_checkin_date = sdf2.parse(s_ChecKin);

                    // absolute difference in milliseconds
                    long different = Math.abs(a_date.getTime() - a_checkin_date.getTime());

                    long secondsInMilli = 1000;
                    long minutesInMilli = secondsInMilli * 60;
                    long hoursInMilli = minutesInMilli * 60;
                    long daysInMilli = hoursInMilli * 24;

                    // Integer division truncates; a 36-hour gap counts as 1 day.
                    long elapsedDays = different / daysInMilli;
                    // Any exception, including a parse failure or the range check in
                    // safeLongToInt, leaves the day count at 0.
                    checkin_day = safeLongToInt(elapsedDays);

                } catch (Exception ex) {
                    System.out.println("exception " + ex);
                    checkin_day = 0;
                }
                try {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("M/dd/yyyy");
                    a_date = sdf2.parse(CurrentDate);
                    a_checkin_date = sdf2.parse(s_CheckOut);

                    // absolute difference in milliseconds
                    long different = Math.abs(a_date.getTime() - a_checkin_date.getTime());

                    long secondsInMilli = 1000;
                    long minutesInMilli = secondsInMilli * 60;
                    long hoursInMilli = minutesInMilli * 60;
                    long daysInMilli = hoursInMilli * 24;

                    long elapsedDays = different / daysInMilli;
                    checkout_day = safeLongToInt(elapsedDays);

                } catch (Exception ex) {

                    checkout_day = 0;
                }

                // When the checkout date is as far from today as the picked date, or farther,
                // DateCheckOut is recomputed by Rating_DateUtilities.DateCalculate from the picked
                // date with AmountDate 0. When the picked date is farther from today, DateCheckOut
                // is left unchanged.
                if (checkin_day == checkout_day) {
                    // checkout ==checkin
                    globalvariable_rating.DateCheckOut = globalvariable_rating.DateCheckin;
                    globalvariable_rating.AmountDate=0 ;
                    globalvariable_rating.DateCheckOut = Rating_DateUtilities.DateCalculate((GregorianCalendar) ca_checkin,globalvariable_rating.AmountDate);


                } else if (checkin_day < checkout_day) {
                    // checkout ==checkin

                    globalvariable_rating.DateCheckOut = globalvariable_rating.DateCheckin;
                    globalvariable_rating.AmountDate=0 ;
                    globalvariable_rating.DateCheckOut = Rating_DateUtilities.DateCalculate((GregorianCalendar) ca_checkin,globalvariable_rating.AmountDate);

                }
            }
            // The calendar is closed only after a reload has started; offline it stays open
            // beneath the prompt.
            if(isOnline()){
                pd_Dialog.show();
                SetLoadDataDat();
                dialogCaldroidFragment_checkin.dismiss();

            }else{
                final PromptDialog dialog_n = new PromptDialog(MainActivity_DetailChanel.this);
                dialog_n.setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                        .setAnimationEnable(true)
                        .setTitleText(getString(R.string.Select_connect_internet))
                        .setContentText("not internet")
                        .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }



        }

        @Override
        public void onChangeMonth(int month, int year) {
        }

        @Override
        public void onLongClickDate(Date date, View view) {

        }

        @Override
        public void onCaldroidViewCreated() {

        }

    };

    /**
     * Opens a new calendar: the earliest date is 730 days back, the latest is now, and the current
     * DateCheckin is highlighted and chosen as the starting month.
     */
    private void calendarView()
    {
        dialogCaldroidFragment_checkin = new CaldroidFragment();
        dialogCaldroidFragment_checkin.setCaldroidListener(listener);
        final Bundle state = new Bundle();

        Calendar cal_Min = new GregorianCalendar();
        Date min_date = cal_Min.getTime();
        // Date.setDate accepts out-of-range days and rolls back over months and years; for
        // example, day 10 minus 730 lands about two years earlier.
        min_date.setDate((cal_Min.getTime().getDate()) - 730);

        Calendar cal_Max = Calendar.getInstance();
        // Adding 0 years leaves the maximum at the current moment.
        cal_Max.add(Calendar.YEAR, 0);
        state.putString("dialogTitle", getString(R.string.Cars_Pick_Up));
        dialogCaldroidFragment_checkin.setMinDate(min_date);
        dialogCaldroidFragment_checkin.setMaxDate(cal_Max.getTime());
        Date date = Rating_DateUtilities.GregorianToDate(globalvariable_rating.DateCheckin);
        ColorDrawable green = new ColorDrawable(getResources().getColor(R.color.blue_calendar));
        dialogCaldroidFragment_checkin.setBackgroundDrawableForDate(green, date);

        Calendar cal = Calendar.getInstance();
        Calendar GregorianCalendar = globalvariable_rating.DateCheckin;
        // Calendar.MONTH counts from 0, so 1 is added for the month value Caldroid reads.
        state.putInt(CaldroidFragment.MONTH, GregorianCalendar.get(Calendar.MONTH) + 1);
        state.putInt(CaldroidFragment.YEAR, GregorianCalendar.get(Calendar.YEAR));

        dialogCaldroidFragment_checkin.setArguments(state);
        dialogCaldroidFragment_checkin.show(getSupportFragmentManager(), "CALDROID_DIALOG_FRAGMENT");
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Caldroid stores its state in the bundle under this key.
        if (dialogCaldroidFragment_checkin != null) {
            dialogCaldroidFragment_checkin.saveStatesToKey(outState, "DIALOG_CALDROID_SAVED_STATE");
        }
    }
    /**
     * Casts to int and checks that the value survives the round trip; a long outside the int range
     * throws IllegalArgumentException.
     */
    public int safeLongToInt(long l) {
        int i = (int) l;
        if (i != l) {
            throw new IllegalArgumentException(l + " cannot be cast to int without changing its value.");
        }
        return i;
    }

    /**
     * Step one of the chain; GetAllChannelRatingFinish starts step two.
     */
    private void LoadData_GetAllChannelRating(){
        httpClientList.GetAllChannelRating(MainActivity_DetailChanel.this);
    }

    /**
     * Step two; GetCompareManualChannelsSelectOptionsFinish starts the comparison request.
     */
    private void LoadGetCompareManualChannelsSelectOptions(){
            httpClientList.GetCompareManualChannelsSelectOptions(MainActivity_DetailChanel.this);
        }

    /**
     * One name-and-logo item per channel, in list order; DialogCharnel matches the picked item
     * back by this name.
     */
    private ArrayList<ContactModel> createSampleContacts() {
        ArrayList<ContactModel> items = new ArrayList<>();
        for(int x=0;x<File_Confix_Data.getAllChannelRating.getChannelList().size();x++){

            items.add(new ContactModel(File_Confix_Data.getAllChannelRating.getChannelList().get(x).getChannel_name(), File_Confix_Data.getAllChannelRating.getChannelList().get(x).getChannel_logo()));

        }
        return items;
    }
    /**
     * One name-and-value item per range option, in list order.
     */
    private ArrayList<ContactModelOption> createOpstion() {
        ArrayList<ContactModelOption> items = new ArrayList<>();
        for(int x=0;x<File_Confix_Data.getSelectOptions.getRangeList().size();x++){
            items.add(new ContactModelOption(File_Confix_Data.getSelectOptions.getRangeList().get(x).getRange_type_name(),
                    File_Confix_Data.getSelectOptions.getRangeList().get(x).getRange_type_value()));

        }
        return items;
    }

    /**
     * Handles the comparison result. A transport failure shows Error; a false inner status shows
     * result_desc; otherwise the data is stored and the chart and title are redrawn. The cast to
     * boolean throws if "Status" is missing.
     */
    @Override
    public void GetCompareManualChannelsFinish(HashMap<String, Object> object) {
        if(pd_Dialog.isShowing()){
            pd_Dialog.dismiss();
        }
        boolean status= (boolean)object.get("Status");
        if (status)
        {
            Object Data=object.get("Data");
            Gson gson = new Gson();
            // Gson parses the text form of "Data" into the model.
            M_GetCompareManualChannels getChannels = gson.fromJson(Data.toString(), M_GetCompareManualChannels.class);
            boolean dt =getChannels.isStatus();
            if (dt)
            {
                // The new data is stored before the empty check, so an empty result replaces the
                // stored data while the chart keeps its last drawing.
                File_Confix_Data.getCompareManualChannels=getChannels;
                    if(File_Confix_Data.getCompareManualChannels.getRatingData().size()>0){
                        SetData();
                    }else{
                        final PromptDialog dialog=new PromptDialog(this);
                        dialog.setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(getString(R.string.name_searched_))
                                .setContentText(" ")
                                .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {
                                        dialog.dismiss();

                                    }
                                }).show();
                    }



            }
            else
            {
                final PromptDialog dialog=new PromptDialog(this);
                dialog.setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                        .setAnimationEnable(true)
                        .setTitleText(getChannels.getResult_desc().toString())
                        .setContentText(" ")
                        .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();

                            }
                        }).show();
            }

        }
        else
        {
            String Error=(String) object.get("Error");
            popup(0,"",Error,getString(R.string.Done));
        }
    }
    /**
     * Handles the channel list. On success it leaves the progress dialog showing, because the
     * chain continues to the options request; on either failure it dismisses the dialog and
     * reports.
     */
    @Override
    public void GetAllChannelRatingFinish(HashMap<String, Object> object) {
        boolean status= (boolean)object.get("Status");
        if (status)
        {

            Object Data=object.get("Data");
            Gson gson = new Gson();
            final M_GetAllChannelRating getAllChannelRating = gson.fromJson(Data.toString(), M_GetAllChannelRating.class);
            boolean dt =getAllChannelRating.isStatus();
            if (dt)
            {
                File_Confix_Data.m_login_user.getChannelRelatedCategory();
                File_Confix_Data.getAllChannelRating=getAllChannelRating;
                // For the first three related-category ids, slot n takes the index of the channel
                // with that id. Ids not in the list keep the slot's earlier value, and entries
                // after the third are ignored.
                for(int n=0;n<File_Confix_Data.m_login_user.getChannelRelatedCategory().size();n++){
                    for(int c=0;c<File_Confix_Data.getAllChannelRating.getChannelList().size();c++){
                        if(File_Confix_Data.m_login_user.getChannelRelatedCategory().get(n).intValue()==File_Confix_Data.getAllChannelRating.getChannelList().get(c).getChannel_id()){
                            if(n==0){
                                potitioncharnel_p1=c;
                            }else if(n==1){
                                potitioncharnel_p2=c;
                            }else if(n==2){
                                potitioncharnel_p3=c;
                            }
                        }
                    }
                }
                LoadGetCompareManualChannelsSelectOptions();
            }
            else
            {
                if(pd_Dialog.isShowing()){
                    pd_Dialog.dismiss();
                }
                // runOnUiThread runs the prompt at once when already on the UI thread, and posts
                // it otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final PromptDialog dialog=new PromptDialog(MainActivity_DetailChanel.this);
                        dialog.setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(getAllChannelRating.getResult_desc().toString())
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

        }
        else
        {
            if(pd_Dialog.isShowing()){
                pd_Dialog.dismiss();
            }
            String Error=(String) object.get("Error");
            popup(0,"",Error,getString(R.string.Done));
        }
    }
    /**
     * Handles the range options. The progress dialog is dismissed first, even on success, so the
     * comparison request that follows runs without it.
     */
    @Override
    public void GetCompareManualChannelsSelectOptionsFinish(HashMap<String, Object> object) {
        if(pd_Dialog.isShowing()){
            pd_Dialog.dismiss();
        }
        boolean status= (boolean)object.get("Status");
        if (status)
        {
            Object Data=object.get("Data");
            Gson gson = new Gson();
            final M_GetCompareManualChannelsSelectOptions getChannelsSelectOptions = gson.fromJson(Data.toString(), M_GetCompareManualChannelsSelectOptions.class);
            boolean dt =getChannelsSelectOptions.isStatus();
            if (dt)
            {
                File_Confix_Data.getSelectOptions=getChannelsSelectOptions;
                // The second option is the default range, so the options list must have at least
                // two entries.
                Options_select=1;
                SetLoadDataDat();
            }
            else
            {
                pd_Dialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final PromptDialog dialog=new PromptDialog(MainActivity_DetailChanel.this);
                        dialog.setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(getChannelsSelectOptions.getResult_desc().toString())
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
        }
        else
        {
            String Error=(String) object.get("Error");
            popup(0,"",Error,getString(R.string.Done));
        }
    }
    /**
     * A non-cancelable alert, so only its button closes it.
     */
    private void popup(final int tags, String title, String message, String nametxt_Ok) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_DetailChanel.this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(nametxt_Ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.show();
    }
    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the window goes away, then clear() asks
        // DetailChanel to cancel this activity's requests.
        if(pd_Dialog.isShowing()){
            pd_Dialog.dismiss();
        }

        clear();
        super.onDestroy();
    }
    private void clear() {

        httpClientList.cancelhttpClientList(MainActivity_DetailChanel.this);
    }
}
