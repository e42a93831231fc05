/*
 * Shows a line chart of per-program average ratings for one TV channel on one day, with a
 * searchable channel list and a calendar dialog to change the channel and the day. On each start,
 * when a network is available, it asks TVProgram for the channel list. The delegate callback
 * stores that list in File_Confix_Data and then requests ratings for the selected channel index
 * and dateG. The ratings callback stores its result in File_Confix_Data and draws the chart
 * through SetData, or it shows a warning. The channel picker and the date picker both send the
 * same SetLoadGetTVProgramRating request, and the progress dialog shown before each request is
 * closed when the ratings arrive or when either callback reports failure.
 */
package com.pridatia.ratingglobal;

import APIConnect.DelegateTVProgram;
import APIConnect.TVProgram;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.sample.customdialogs.models.ContactModel;
import ir.mirrajabi.searchdialog.sample.customdialogss.ContactSearchDialogCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import rating.pridatia.com.model.M_GetAllChannelRatingWithChannelProgram;
import rating.pridatia.com.model.M_GetTVProgramRating;

/**
 * Implements DelegateTVProgram so that TVProgram reports its results through the two Finish
 * methods below.
 */
public class MainActivity_TV_PROGRAMRATING extends AppCompatActivity  implements DelegateTVProgram {
    private TextView datetime1,chanel_t_1,title_data;
    /**
     * potitioncharnel_p1 is the channel-list index used for the next request.
     * potitioncharnel_p1_ok is the last index whose ratings loaded with a true status and at least
     * one program, and the current index is reset to it when the server returns a false status.
     */
    private int potitioncharnel_p1=0,potitioncharnel_p1_ok=0;
    private TransparentProgressDialog pd_Dialog;
    private TVProgram httpClientList;
    /**
     * The day whose ratings are requested; it starts as today and the calendar listener replaces
     * it.
     */
    private Date dateG;
    /**
     * Screen height in pixels, read in onCreate; SetData uses it to size the chart's bottom
     * offset.
     */
    private int height=0;
    /**
     * mMonths holds one x-axis label per program, indexed the same way as the chart entries.
     */
    private LineChart chart;protected String[] mMonths = null;
    private SimpleDateFormat formatter ;
    private CaldroidFragment dialogCaldroidFragment;
    private CaldroidFragment caldroidFragment;
    /**
     * Marks the day seven days back in blue and the day seven days ahead in green, both with white
     * text, on caldroidFragment. If the fragment is null nothing happens, so this must run after
     * onCreate creates it.
     */
    private void setCustomResourceForDates() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -7);
        Date blueDate = cal.getTime();
        cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 7);
        Date greenDate = cal.getTime();

        if (caldroidFragment != null) {
            ColorDrawable blue = new ColorDrawable(getResources().getColor(R.color.blue));
            ColorDrawable green = new ColorDrawable(Color.GREEN);
            caldroidFragment.setBackgroundDrawableForDate(blue, blueDate);
            caldroidFragment.setBackgroundDrawableForDate(green, greenDate);
            caldroidFragment.setTextColorForDate(R.color.white, blueDate);
            caldroidFragment.setTextColorForDate(R.color.white, greenDate);
        }
    }
    private void SetDialog(){
        pd_Dialog = new TransparentProgressDialog(this, R.mipmap.ic_launcher_load_psi);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_tvprogramrating);
        SetDialog();
        // The activity is passed as the delegate, so TVProgram's results arrive at
        // GetTVProgramRatingFinish and GetAllChannelRatingWithChannelProgramFinish.
        httpClientList=new TVProgram(MainActivity_TV_PROGRAMRATING.this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
         height = displayMetrics.heightPixels;
        formatter = new SimpleDateFormat("dd MMM yyyy");
        caldroidFragment = new CaldroidFragment();
        dateG=new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateG);
        // The variable month holds the day of the month and day holds the zero-based month. The
        // setters below put each value in its proper field, so dateG stays today's date with the
        // current time of day.
        int month = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.MONTH);
        dateG.setMonth(day);
        // Date.setYear takes a year counted from 1900.
        dateG.setYear(year - 1900);
        dateG.setDate(month);
        // When the activity is recreated, the inline calendar's state is restored from the saved
        // bundle before its dates are coloured.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        }
        setCustomResourceForDates();
        datetime1 = findViewById(R.id.datetime1);
        chanel_t_1 = findViewById(R.id.chanel_t_1);
        title_data = findViewById(R.id.title_data) ;
        ImageView backhome1= findViewById(R.id.backhome1);
        backhome1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView backhome= findViewById(R.id.backhome);
        backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout getAllProvinceRegion_click = findViewById(R.id.getAllProvinceRegion_click);
        getAllProvinceRegion_click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new calendar dialog is built on every tap. It highlights the current dateG and
                // sets today as the maximum date.
                dialogCaldroidFragment = new CaldroidFragment();

                Calendar calendar = Calendar.getInstance();

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 0);
                Date blueDate = cal.getTime();

                ColorDrawable blue = new ColorDrawable(getResources().getColor(R.color.blue));
                ColorDrawable green = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
                dialogCaldroidFragment.setBackgroundDrawableForDate(green, dateG);
                dialogCaldroidFragment.setTextColorForDate(R.color.white, dateG);
                dialogCaldroidFragment.setMaxDate(blueDate);
                dialogCaldroidFragment.setCaldroidListener(listener);
                // savedInstanceState is the bundle captured by onCreate, so after a recreation
                // every tap restores the dialog state saved under these keys. Both branches make
                // sure the fragment has an arguments bundle before it is shown.
                if (savedInstanceState != null) {
                    dialogCaldroidFragment.restoreDialogStatesFromKey(getSupportFragmentManager(), savedInstanceState,
                            "DIALOG_CALDROID_SAVED_STATE", "CALDROID_DIALOG_FRAGMENT");
                    Bundle args = dialogCaldroidFragment.getArguments();
                    if (args == null) {
                        args = new Bundle();
                        dialogCaldroidFragment.setArguments(args);
                    }
                } else {
                    Bundle args = new Bundle();
                    dialogCaldroidFragment.setArguments(args);
                }
                dialogCaldroidFragment.show(getSupportFragmentManager(), "CALDROID_DIALOG_FRAGMENT");
            }
        });

        LinearLayout chanel_click_1 = findViewById(R.id.chanel_click_1);
        chanel_click_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel list is stored even when the server reports failure, so its status
                // is checked here. On failure the server's description is shown instead of the
                // picker.
                if(File_Confix_Data.getAllChannelRatingProgram.isStatus()) {
                    DialogCharnel(0);
                }else{
                    popup(0, "", File_Confix_Data.getAllChannelRatingProgram.getResult_desc().toString(),getString(R.string.Done));
                }
            }
        });
    }
    /**
     * Opens a searchable list of the loaded channels. poti chooses which slot receives the pick,
     * and only 0 updates potitioncharnel_p1. A name match sends a ratings request for dateG; with
     * no match and poti 0, the index is still set to 0 but no request is sent.
     */
    private void DialogCharnel(final int poti) {
        ContactSearchDialogCompat<ContactModel> dialog = new ContactSearchDialogCompat<>(MainActivity_TV_PROGRAMRATING.this, getString(R.string.name_Search_TV_channels),
                getString(R.string.name_Search_TV), null, createSampleContacts(),
                new SearchResultListener<ContactModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog,
                                           ContactModel item, int position) {
                        int my_position=0;boolean found=false;
                        // The loop does not stop at a match, so if names repeat, the last matching
                        // channel wins. With no match, my_position stays 0 and found stays false.
                        for (int i=0;i<File_Confix_Data.getAllChannelRatingProgram.getChannelList().size();i++){
                            if(File_Confix_Data.getAllChannelRatingProgram.getChannelList().get(i).getChannel_name().equals(item.getTitle())){
                                my_position=i;found=true;
                            }
                        }
                        if(poti==0){
                            potitioncharnel_p1=my_position;
                        }
                        if(found){
                            pd_Dialog.show();
                            SetLoadGetTVProgramRating();
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
    /**
     * Builds an unpadded year-month-day string from dateG, sends it with the selected channel's
     * id, then writes the same day into the date and period labels. For 5 March 2024, getYear
     * gives 124, which becomes 2024, so the request date is 2024-3-5 and the label shows 05 March
     * 2024.
     */
    private void SetLoadGetTVProgramRating(){
        int month = dateG.getMonth()+1;
        int year = dateG.getYear();
        // dateG may hold either a full calendar year or a year counted from 1900
        int day = dateG.getYear() <1900 ? dateG.getYear()+1900 : year;
        String search_date=day+"-"+month+"-"+dateG.getDate();
        HashMap<String, Object> parm = new HashMap<String, Object>();
        parm.put("channels_id", Integer.toString(File_Confix_Data.getAllChannelRatingProgram.getChannelList().get(potitioncharnel_p1).getChannel_id()));
        parm.put("date", search_date);
        // The reply to this request comes back through GetTVProgramRatingFinish, and the labels
        // below are set from the request date whatever that reply holds.
        httpClientList.GetTVProgramRating(this,parm);
        // SimpleDateFormat is lenient by default, so yyyy-MM-dd also reads the unpadded digits:
        // 2024-3-5 reads back as 5 March 2024.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = fmt.parse(search_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The English locale keeps the month names in English whatever the device language is.
        SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMMM yyyy",new Locale("en", "EN"));
        datetime1.setText(""+fmtOut.format(date));
        title_data.setText("Period - "+fmtOut.format(date)+" / 00:00 to 23:59 ");
    }
    /**
     * Returns true only when an active network exists and is connected or connecting; otherwise
     * onStart skips loading.
     */
    public boolean isOnline (){
        ConnectivityManager conMgr = (ConnectivityManager) getApplication().getSystemService(CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the channel list and the
        // ratings are loaded again each time.
        if(isOnline()){
            pd_Dialog.show();
            LoadData_GetAllChannelRating();
        }
    }
    /**
     * Draws the ratings in File_Confix_Data.tvProgramRating as one line, where point i is program
     * i's average rating and its x label is the program's start time and name. It is called only
     * after GetTVProgramRatingFinish has received at least one program, so mMonths is never empty
     * and the modulo in the label formatter never divides by zero.
     */
    private void SetData(){
        chart = this.findViewById(R.id.chart);
        chart.removeAllViews();
        mMonths = new String[File_Confix_Data.tvProgramRating.getTVPrograms().size()];
        ArrayList<ArrayList<Entry>> dataSets = new ArrayList<>();
        ArrayList<Entry> entries = new ArrayList<>();float max_cou=0;
        for (int i = 0; i < File_Confix_Data.tvProgramRating.getTVPrograms().size(); i++) {
            // avg_rating arrives as text. The largest value sets the top of the y axis, and
            // because max_cou starts at 0, that top is never below 0.
            float number = Float.parseFloat(File_Confix_Data.tvProgramRating.getTVPrograms().get(i).getAvg_rating());
            if(number>max_cou){max_cou=number;}
            mMonths[i]=File_Confix_Data.tvProgramRating.getTVPrograms().get(i).getStart_time()+" "+File_Confix_Data.tvProgramRating.getTVPrograms().get(i).getProgram_name();
            entries.add(new Entry(i, number));
        }
        dataSets.add(entries);
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
            // The data set is labelled with the channel at potitioncharnel_p1, which
            // GetTVProgramRatingFinish has just committed.
            LineDataSet lineDataSet1 = new LineDataSet(dataSets.get(0), File_Confix_Data.getAllChannelRatingProgram.getChannelList().get(potitioncharnel_p1).getChannel_name());
            lineDataSet1.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
            lineDataSet1.setValueTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            lineDataSet1.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimary));
            lineDataSet1.setCircleColorHole(20);
            lineDataSets.add(lineDataSet1);
        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Kanit-Regular.ttf");
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        xAxis.setTextSize(10f);
        xAxis.setTypeface(tf);
        // Asks for one label fewer than the number of programs, without forcing that count. With
        // four programs that is three labels, and granularity 1 keeps them on whole indices.
        xAxis.setLabelCount(mMonths.length-1, false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo maps any index back into range. For example, with four programs a
                // value of 5 maps to label 1.
                int px= (int) value % mMonths.length;
                return mMonths[px];
            }
        });
        chart.getAxisRight().setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGranularity(1f);
        // The maximum is rounded up to a whole rating, so a top rating of 3.2 gives an axis
        // maximum of 4.
        leftAxis.setAxisMaximum((int) Math.ceil(max_cou));
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        leftAxis.setTextSize(10f);
        leftAxis.setTypeface(tf);
        LineData lineData = new LineData();
        for (ILineDataSet iLineDataSet : lineDataSets) {
            lineData.addDataSet(iLineDataSet);
        }
        chart.setData(lineData);
        xAxis.setLabelRotationAngle(90.0f);
        Description description = new Description();
        description.setText("CHART");
        chart.setDescription(description);
        chart.animateX(1500);
        // Half the screen height less 90 is kept below the plot for the labels rotated 90 degrees;
        // a 1920-pixel screen gives 870.
        int bottom_offset=(height/2)-90;
        PSI_Debug.out("bottom_offset "+bottom_offset);
        chart.setViewPortOffsets(50, 20, 40, bottom_offset);
        chart.invalidate();
        // The progress dialog shown before the request closes only once the chart is drawn.
        if(pd_Dialog.isShowing())pd_Dialog.dismiss();
    }
    /**
     * Listens to the calendar dialog. A tap loads the chosen day at once, while a long press only
     * stores the day for the next request to use.
     */
    final CaldroidListener listener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view) {
            dateG=date;
            pd_Dialog.show();
            SetLoadGetTVProgramRating();
            dialogCaldroidFragment.dismiss();
        }

        @Override
        public void onChangeMonth(int month, int year) {
            String text = "month: " + month + " year: " + year;
        }

        @Override
        public void onLongClickDate(Date date, View view) {
            dateG=date;
        }

        @Override
        public void onCaldroidViewCreated() {
            // This checks the inline caldroidFragment, not the dialog, and shows a toast when that
            // fragment's left arrow exists.
            if (caldroidFragment.getLeftArrowButton() != null) {
                Toast.makeText(getApplicationContext(), "Caldroid view is created", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * Builds one search entry per channel, with its name and logo, in channel-list order.
     * DialogCharnel maps a pick back by name, not by position.
     */
    private ArrayList<ContactModel> createSampleContacts() {
        ArrayList<ContactModel> items = new ArrayList<>();
        for(int i=0;i<File_Confix_Data.getAllChannelRatingProgram.getChannelList().size();i++){
            items.add(new ContactModel(File_Confix_Data.getAllChannelRatingProgram.getChannelList().get(i).getChannel_name()
                    ,File_Confix_Data.getAllChannelRatingProgram.getChannelList().get(i).getChannel_logo()));
        }
        return items;
    }
    /**
     * Starts the first step of the load chain; its reply arrives in
     * GetAllChannelRatingWithChannelProgramFinish.
     */
    private void LoadData_GetAllChannelRating() {
        httpClientList.GetAllChannelRatingWithChannelProgram(this);
    }
    /**
     * Handles the ratings reply, where map holds Status as a Boolean, Data as the JSON body and
     * Error as a message. Only a true body status with at least one program replaces
     * File_Confix_Data.tvProgramRating, sets the channel label and commits the index to
     * potitioncharnel_p1_ok. An empty list keeps the old chart but leaves the new index in place.
     * A false status rolls potitioncharnel_p1 back, so later requests use the last channel that
     * loaded.
     */
    @Override
    public void GetTVProgramRatingFinish(HashMap<String, Object> map) {
        if ((Boolean) map.get("Status")) {
            Gson gson2 = new Gson();
            String jsonNode = ((String) map.get("Data"));
            final M_GetTVProgramRating getAllProvinceRegion = gson2.fromJson(jsonNode.toString(), M_GetTVProgramRating.class);
            if(getAllProvinceRegion.isStatus()) {
                if(getAllProvinceRegion.getTVPrograms().size()>0) {
                    chanel_t_1.setText(File_Confix_Data.getAllChannelRatingProgram.getChannelList().get(potitioncharnel_p1).getChannel_name());
                    File_Confix_Data.tvProgramRating = getAllProvinceRegion;
                    potitioncharnel_p1_ok=potitioncharnel_p1;
                    SetData();
                }else{
                    if(pd_Dialog.isShowing())pd_Dialog.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            new PromptDialog(MainActivity_TV_PROGRAMRATING.this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                    .setAnimationEnable(true)
                                    .setTitleText("No data TV Program Rating "+File_Confix_Data.getAllChannelRatingProgram.getChannelList().get(potitioncharnel_p1).getChannel_name())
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
            }else{
                if(pd_Dialog.isShowing())pd_Dialog.dismiss();
                potitioncharnel_p1=potitioncharnel_p1_ok;
                runOnUiThread(new Runnable() {
                    public void run() {
                        new PromptDialog(MainActivity_TV_PROGRAMRATING.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(getAllProvinceRegion.getResult_desc().toString())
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
        }else{
            if(pd_Dialog.isShowing())pd_Dialog.dismiss();
            popup(0, "", (String) map.get("Error"),getString(R.string.Done));
        }
    }
    /**
     * Stores the decoded channel list in File_Confix_Data before checking its status, so the
     * channel picker can later show the failure description. On success it goes straight on to the
     * ratings request and keeps the progress dialog open until that reply arrives.
     */
    @Override
    public void GetAllChannelRatingWithChannelProgramFinish(HashMap<String, Object> map) {
        if ((Boolean) map.get("Status")) {
            Gson gson2 = new Gson();
            String jsonNode = ((String) map.get("Data"));
            final M_GetAllChannelRatingWithChannelProgram getAllProvinceRegion = gson2.fromJson(jsonNode.toString(), M_GetAllChannelRatingWithChannelProgram.class);
            File_Confix_Data.getAllChannelRatingProgram=getAllProvinceRegion;
            if(getAllProvinceRegion.isStatus()) {
                PSI_Debug.out("getAllChannelRatingProgram 2");
                SetLoadGetTVProgramRating();
            }else{
                if(pd_Dialog.isShowing())pd_Dialog.dismiss();
                PSI_Debug.out("getAllChannelRatingProgram 1");
                runOnUiThread(new Runnable() {
                    public void run() {
                        new PromptDialog(MainActivity_TV_PROGRAMRATING.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(getAllProvinceRegion.getResult_desc().toString())
                                .setContentText(" ")
                                .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {
                                        // Result code -010 closes the screen when the warning is
                                        // confirmed; any other code leaves it open.
                                        if(getAllProvinceRegion.getResult_code().equals("-010")){
                                            finish();
                                        }
                                        dialog.dismiss();

                                    }
                                }).show();
                    }
                });
            }
        }else{
            if(pd_Dialog.isShowing())pd_Dialog.dismiss();
            popup(0, "", (String) map.get("Error"),getString(R.string.Done));
        }
    }

    /**
     * Shows a modal alert that back presses and outside taps cannot close; only its one button
     * closes it.
     */
    private void popup(int tags, String title, String msg,String Button_Name){
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setCancelable(false);bld.setTitle(title);bld.setMessage(msg);
        bld.setNegativeButton(Button_Name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        bld.show();
    }
    @Override
    protected void onDestroy() {
        // The progress dialog is closed before the window goes away, and then clear passes this
        // activity to TVProgram's cancel call.
        if(pd_Dialog.isShowing())pd_Dialog.dismiss();
        clear();
        super.onDestroy();
    }
    private void clear(){
        httpClientList.cancelhttpClientList(MainActivity_TV_PROGRAMRATING.this);
    }
}
