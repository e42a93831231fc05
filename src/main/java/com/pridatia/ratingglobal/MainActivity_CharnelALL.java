/*
 * Draws a line chart and a popup table that compare the ratings of six user-chosen channels over a
 * chosen range and day. Loading is a chain of asynchronous calls on CharnelAllConnect, and each
 * result comes back through a DelegateCharnelAllConnect callback. onStart fetches the channel
 * list. Its callback restores the six slot indices and fetches the range options, that callback
 * picks range 1 and requests the comparison, and the comparison callback redraws the chart and
 * titles. Responses are kept in static fields of File_Confix_Data, which the chart, table and
 * pickers all read, while the chosen day lives in the Rating_Global singleton. Changing a channel,
 * range or date reruns only the comparison request, and onStop saves the six indices to a local
 * database.
 */
package com.pridatia.ratingglobal;

import APIConnect.CharnelAllConnect;
import APIConnect.DelegateCharnelAllConnect;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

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
import com.pridatia.ratingglobal.database.DatabaseCharnelAll;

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
import java.util.List;

import rating.pridatia.com.model.M_GetAllChannelRating;
import rating.pridatia.com.model.M_GetCompareManualChannels;
import rating.pridatia.com.model.M_GetCompareManualChannelsSelectOptions;

/**
 * The activity passes itself to CharnelAllConnect as both context and delegate, so each finished
 * request returns through one of the three *Finish methods below.
 */
public class MainActivity_CharnelALL extends AppCompatActivity implements DelegateCharnelAllConnect {
    /**
     * Local store for the six slot indices; onStop writes it and GetAllChannelRatingFinish reads
     * it back on the next channel-list load.
     */
    private DatabaseCharnelAll datacharnelal;
    private LineChart chart;
    private CaldroidFragment dialogCaldroidFragment_checkin;
    /**
     * time_1_all is the date row, shown only for the "custom" range type; add_data_top1 is
     * reassigned to the table dialog's row container each time that dialog opens.
     */
    private LinearLayout time_1_all, add_data_top1;
    private TextView time_1, datetime1, title_nameTime;
    /**
     * Header texts for the six slots, filled by add_item_top1 only when the channel list has seven
     * or more entries.
     */
    private TextView chanel_t_1, chanel_t_2, chanel_t_3, chanel_t_4, chanel_t_5, chanel_t_6;
    /**
     * Options_select indexes the range list of the options response. The six potitioncharnel
     * fields index the channel list, one per slot, in the same order used for the request, chart
     * series and table columns. Their defaults 0, 0, 1, 2, 3, 4 stay only when neither the saved
     * row nor the user's related categories replace them.
     */
    private int Options_select = 0, potitioncharnel_p1 = 0, potitioncharnel_p2 = 0, potitioncharnel_p3 = 1, potitioncharnel_p4 = 2, potitioncharnel_p5 = 3, potitioncharnel_p6 = 4;
    /**
     * X-axis labels, one per point of the first rating series; null until add_item_top1 first
     * builds the chart, and also read by both title texts for the custom range.
     */
    protected String[] mMonths = null;

    private CharnelAllConnect httpClientList;
    private Rating_Global globalvariable_rating;
    /**
     * Progress overlay shown before each request chain; the callbacks dismiss it when the chain
     * fails or when the comparison answer arrives.
     */
    private TransparentProgressDialog pd_Dialog;

    /**
     * Stores the picked hour and minute on the shared Rating_Global object and then reloads the
     * comparison; SetLoadDataDat itself sends only the day, channel ids and range index.
     */
    TimePickerDialog.OnTimeSetListener timein = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            globalvariable_rating.Time_HOUR_OF_DAY_In = hourOfDay;
            globalvariable_rating.Time_MINUTE_In = minute;
            if (isOnline()) {
                pd_Dialog.show();
                SetLoadDataDat();
            } else {
                // The offline warning is posted through runOnUiThread so the dialog is built on
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PromptDialog(MainActivity_CharnelALL.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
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
                });
            }
        }
    };

    /**
     * onCreate calls this before anything can trigger a load, because onStart and every reload
     * call show on pd_Dialog.
     */
    private void SetDialog() {
        pd_Dialog = new TransparentProgressDialog(this, R.mipmap.ic_launcher_load_psi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_channelrating);
        datacharnelal = new DatabaseCharnelAll(MainActivity_CharnelALL.this);
        httpClientList = new CharnelAllConnect(MainActivity_CharnelALL.this);
        // Shared singleton holding the chosen day and check-out date that this screen reads and
        // overwrites.
        globalvariable_rating = Rating_Global.getInstance();
        SetDialog();

        chart = findViewById(R.id.chart);
        dialogCaldroidFragment_checkin = new CaldroidFragment();
        // On recreation the listener is reattached before the restore, so a calendar dialog that
        // was open keeps reporting picks here. The key and tag must match those in
        // onSaveInstanceState and calendarView.
        if (savedInstanceState != null) {
            dialogCaldroidFragment_checkin.setCaldroidListener(listener);
            dialogCaldroidFragment_checkin.restoreDialogStatesFromKey(getSupportFragmentManager(), savedInstanceState,
                    "DIALOG_CALDROID_SAVED_STATE", "CALDROID_DIALOG_FRAGMENT");
        }
        time_1 = findViewById(R.id.time_1);
        datetime1 = findViewById(R.id.datetime1);
        title_nameTime = findViewById(R.id.title_nameTime);
        chanel_t_1 = findViewById(R.id.chanel_t_1);
        chanel_t_2 = findViewById(R.id.chanel_t_2);
        chanel_t_3 = findViewById(R.id.chanel_t_3);
        chanel_t_4 = findViewById(R.id.chanel_t_4);
        chanel_t_5 = findViewById(R.id.chanel_t_5);
        chanel_t_6 = findViewById(R.id.chanel_t_6);
        // The six chanel_click views open the channel picker for slots 0 to 5 in order, and the
        // slot number decides which potitioncharnel field the pick writes.
        findViewById(R.id.chanel_click_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogCharnel(0);
            }
        });
        findViewById(R.id.chanel_click_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogCharnel(1);
            }
        });

        // Opens a full-screen table of all six series, built from the last stored comparison
        // response, so it expects at least six series to be loaded.
        findViewById(R.id.time_2_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(MainActivity_CharnelALL.this, android.R.style.Theme_Light);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.android_channelrating_listpopup);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                // The popup table assumes exactly six channel series with index 0 as the
                // reference. Rows run over the length of series 0, and a shorter series leaves its
                // missing cells empty.
                String[] Time_name = new String[File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size()];
                String[] rating1 = new String[File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size()];
                String[] rating2 = new String[File_Confix_Data.getCompareManualChannels.getRatingData().get(1).getRating_by_period().size()];
                String[] rating3 = new String[File_Confix_Data.getCompareManualChannels.getRatingData().get(2).getRating_by_period().size()];
                String[] rating4 = new String[File_Confix_Data.getCompareManualChannels.getRatingData().get(3).getRating_by_period().size()];
                String[] rating5 = new String[File_Confix_Data.getCompareManualChannels.getRatingData().get(4).getRating_by_period().size()];
                String[] rating6 = new String[File_Confix_Data.getCompareManualChannels.getRatingData().get(5).getRating_by_period().size()];

                // The first column holds the time of each point when the chart format is "time",
                // and the date for any other format.
                for (int i = 0; i < File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size(); i++) {
                    if ("time".equals(File_Confix_Data.getCompareManualChannels.getChartFormat())) {
                        Time_name[i] = File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(i).getTime();
                    } else {
                        Time_name[i] = File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(i).getDate();
                    }
                }

                // Each column array is filled only up to its own series length, which is why the
                // row loop below checks lengths for the later columns.
                for (int i = 0; i < File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size(); i++) {
                    rating1[i] = File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(i).getRating();
                }
                for (int i = 0; i < File_Confix_Data.getCompareManualChannels.getRatingData().get(1).getRating_by_period().size(); i++) {
                    rating2[i] = File_Confix_Data.getCompareManualChannels.getRatingData().get(1).getRating_by_period().get(i).getRating();
                }
                for (int i = 0; i < File_Confix_Data.getCompareManualChannels.getRatingData().get(2).getRating_by_period().size(); i++) {
                    rating3[i] = File_Confix_Data.getCompareManualChannels.getRatingData().get(2).getRating_by_period().get(i).getRating();
                }
                for (int i = 0; i < File_Confix_Data.getCompareManualChannels.getRatingData().get(3).getRating_by_period().size(); i++) {
                    rating4[i] = File_Confix_Data.getCompareManualChannels.getRatingData().get(3).getRating_by_period().get(i).getRating();
                }
                for (int i = 0; i < File_Confix_Data.getCompareManualChannels.getRatingData().get(4).getRating_by_period().size(); i++) {
                    rating5[i] = File_Confix_Data.getCompareManualChannels.getRatingData().get(4).getRating_by_period().get(i).getRating();
                }
                for (int i = 0; i < File_Confix_Data.getCompareManualChannels.getRatingData().get(5).getRating_by_period().size(); i++) {
                    rating6[i] = File_Confix_Data.getCompareManualChannels.getRatingData().get(5).getRating_by_period().get(i).getRating();
                }

                // Display pattern with the full month name, distinct from the "dd-MM-yyyy" pattern
                // that SetLoadDataDat sends in requests.
                String date_name = new SimpleDateFormat("dd MMMM yyyy").format(globalvariable_rating.DateCheckin.getTime());

                TextView tt_p1 = dialog.findViewById(R.id.charnel1);
                TextView tt_p2 = dialog.findViewById(R.id.charnel2);
                TextView tt_p3 = dialog.findViewById(R.id.charnel3);
                TextView tt_p4 = dialog.findViewById(R.id.charnel4);
                TextView tt_p5 = dialog.findViewById(R.id.charnel5);
                TextView tt_p6 = dialog.findViewById(R.id.charnel6);
                TextView number_list = dialog.findViewById(R.id.number_list);
                // Fixed label text; rows are added in the order the response lists its points and
                // are not sorted here.
                number_list.setText("Sort by ascending");

                // Headers are filled only when the list has more than six channels, the same rule
                // as add_item_top1; otherwise they keep the layout's text.
                if (File_Confix_Data.getAllChannelRating.getChannelList().size() > 6) {
                    tt_p1.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p1).getChannel_name());
                    tt_p2.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p2).getChannel_name());
                    tt_p3.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p3).getChannel_name());
                    tt_p4.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p4).getChannel_name());
                    tt_p5.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p5).getChannel_name());
                    tt_p6.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p6).getChannel_name());
                }
                TextView titel_grab = dialog.findViewById(R.id.titel_grab);

                // For the "custom" range type the title shows the chosen day and the first and
                // last labels from mMonths. Other range types show the range name with the first
                // and last date or time of series 0, and the text is still set while the view is
                // invisible.
                if ("custom".equals(File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_value())) {
                    titel_grab.setVisibility(View.VISIBLE);
                    titel_grab.setText(getString(R.string.name_Duration) + " - " + date_name + " time " + mMonths[0] + " to " + mMonths[mMonths.length - 1]);
                } else {
                    titel_grab.setVisibility(View.INVISIBLE);
                    if ("date".equals(File_Confix_Data.getCompareManualChannels.getChartFormat())) {
                        titel_grab.setText(getString(R.string.name_Duration) + " - " + File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_name() + " time " + File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(0).getDate() + " to " + File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size() - 1).getDate());
                    } else {
                        titel_grab.setText(getString(R.string.name_Duration) + " - " + File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_name() + " time " + File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(0).getTime() + " to " + File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size() - 1).getTime());
                    }
                }
                add_data_top1 = dialog.findViewById(R.id.charnel_all_1);
                // One inflated row per point of series 0. For example, series 0 with 10 points and
                // series 4 with 8 points gives 10 rows, and the last two cells of series 4's
                // column are empty.
                for (int i = 0; i < File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size(); i++) {
                    LayoutInflater vi = (LayoutInflater) MainActivity_CharnelALL.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflating with a null parent drops the layout attributes of the item's root
                    // until addView attaches it with the container's defaults.
                    View v = vi.inflate(R.layout.activity_main_item_charnal, null);

                    TextView text_name_ch1 = v.findViewById(R.id.text_name_ch1);
                    TextView text_name_ch2 = v.findViewById(R.id.text_name_ch2);
                    TextView text_name_ch3 = v.findViewById(R.id.text_name_ch3);
                    TextView text_name_ch4 = v.findViewById(R.id.text_name_ch4);
                    TextView text_name_ch5 = v.findViewById(R.id.text_name_ch5);
                    TextView text_name_ch6 = v.findViewById(R.id.text_name_ch6);
                    TextView text_name_ch7 = v.findViewById(R.id.text_name_ch7);

                    text_name_ch1.setText(Time_name[i]);
                    text_name_ch2.setText(rating1[i]);
                    text_name_ch3.setText(i < rating2.length ? rating2[i] : "");
                    text_name_ch4.setText(i < rating3.length ? rating3[i] : "");
                    text_name_ch5.setText(i < rating4.length ? rating4[i] : "");
                    text_name_ch6.setText(i < rating5.length ? rating5[i] : "");
                    text_name_ch7.setText(i < rating6.length ? rating6[i] : "");

                    add_data_top1.addView(v);
                }
                // This icon closes only the table dialog and leaves the activity open.
                ImageView logout = dialog.findViewById(R.id.logout);
                logout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        findViewById(R.id.chanel_click_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogCharnel(2);
            }
        });
        findViewById(R.id.chanel_click_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogCharnel(3);
            }
        });
        findViewById(R.id.chanel_click_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogCharnel(4);
            }
        });
        findViewById(R.id.chanel_click_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogCharnel(5);
            }
        });

        // The range picker lists every range name from the options response. A pick is matched
        // back to its index by name, with the last equal name winning, and only a match stores the
        // index and reloads.
        findViewById(R.id.getAllProvinceRegion_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = MainActivity_CharnelALL.this;
                SearchResultListener<ContactModelOption> searchResultListener = new SearchResultListener<ContactModelOption>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, ContactModelOption item, int position) {
                        boolean found = false;
                        int select_p = 0;
                        for (int i = 0; i < File_Confix_Data.getSelectOptions.getRangeList().size(); i++) {
                            if (File_Confix_Data.getSelectOptions.getRangeList().get(i).getRange_type_name().equals(item.getTitle())) {
                                found = true;
                                select_p = i;
                            }
                        }
                        if (found) {
                            Options_select = select_p;
                            pd_Dialog.show();
                            SetLoadDataDat();
                        }
                        dialog.dismiss();
                    }
                };
                // The option list is rebuilt each time the dialog opens, so it reflects the latest
                // options response.
                new ContactSearchDialogCompat<>(context, getString(R.string.name_timeper), getString(R.string.name_schedule), null, createOpstion(), searchResultListener).show();
            }
        });
        // Tapping the date row opens the calendar; updateValueCheckin toggles the row's visibility
        // by range type.
        time_1_all = findViewById(R.id.time_1_all);
        time_1_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView();
            }
        });
        // Both back icons finish the activity, and onStop then saves the current slot choices.
        ImageView backhome1 = findViewById(R.id.backhome1);
        backhome1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView backhome = findViewById(R.id.backhome);
        backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * numpotition is the slot, 0 to 5, to change. The picked item is matched to a channel-list
     * index by name, with the last equal name winning, and a reload that redraws headers and chart
     * through SetData runs only when a name matched.
     */
    private void DialogCharnel(final int numpotition) {
        Context context = MainActivity_CharnelALL.this;
        SearchResultListener<ContactModel> searchResultListener = new SearchResultListener<ContactModel>() {
            @Override
            public void onSelected(BaseSearchDialogCompat dialog, ContactModel item, int position) {
                int select_numpotition = 0;
                boolean found = false;
                for (int i = 0; i < File_Confix_Data.getAllChannelRating.getChannelList().size(); i++) {
                    if (File_Confix_Data.getAllChannelRating.getChannelList().get(i).getChannel_name().equals(item.getTitle())) {
                        select_numpotition = i;
                        found = true;
                    }
                }


                if (numpotition == 0) {
                    potitioncharnel_p1 = select_numpotition;
                } else if (numpotition == 1) {
                    potitioncharnel_p2 = select_numpotition;
                } else if (numpotition == 2) {
                    potitioncharnel_p3 = select_numpotition;
                } else if (numpotition == 3) {
                    potitioncharnel_p4 = select_numpotition;
                } else if (numpotition == 4) {
                    potitioncharnel_p5 = select_numpotition;
                } else if (numpotition == 5) {
                    potitioncharnel_p6 = select_numpotition;
                }

                if (found) {
                    pd_Dialog.show();
                    SetLoadDataDat();
                }
                dialog.dismiss();
            }
        };
        new ContactSearchDialogCompat<>(context, getString(R.string.name_Search_TV_channels), getString(R.string.name_Search_TV), null, createSampleContacts(), searchResultListener).show();

    }

    /**
     * Refreshes the range name, the chosen day and the title line after each comparison load. It
     * reads mMonths, which add_item_top1 has just rebuilt.
     */
    private void updateValueCheckin() {
        datetime1.setText(File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_name());
        String date_name = new SimpleDateFormat("dd MMMM yyyy").format(globalvariable_rating.DateCheckin.getTime());
        time_1.setText((date_name));
        if ("custom".equals(File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_value())) {
            time_1_all.setVisibility(View.VISIBLE);
            title_nameTime.setText(getString(R.string.name_Duration) + " - " + date_name + " time " + mMonths[0] + " to " + mMonths[mMonths.length - 1]);
        } else {
            time_1_all.setVisibility(View.INVISIBLE);
            // Non-custom titles take the first and last entries of series 0, in date or time form
            // to match the chart format.
            if ("date".equals(File_Confix_Data.getCompareManualChannels.getChartFormat())) {
                title_nameTime.setText(getString(R.string.name_Duration) + " - " + File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_name() + " time " + File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(0).getDate() + " to " + File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size() - 1).getDate());
            } else {
                title_nameTime.setText(getString(R.string.name_Duration) + " - " + File_Confix_Data.getSelectOptions.getRangeList().get(Options_select).getRange_type_name() + " time " + File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(0).getTime() + " to " + File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().get(File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size() - 1).getTime());
            }
        }
    }

    /**
     * The order matters because add_item_top1 rebuilds mMonths, which updateValueCheckin reads for
     * the custom title.
     */
    private void SetData() {
        add_item_top1();
        updateValueCheckin();
    }

    private void add_item_top1() {
        if (File_Confix_Data.getAllChannelRating.getChannelList().size() > 6) {
            chanel_t_1.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p1).getChannel_name());
            chanel_t_2.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p2).getChannel_name());
            chanel_t_3.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p3).getChannel_name());
            chanel_t_4.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p4).getChannel_name());
            chanel_t_5.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p5).getChannel_name());
            chanel_t_6.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p6).getChannel_name());
        }


        // The label array is sized from series 0, and the loop below fills labels only when i is
        // 0, so the labels describe the first channel's points.
        mMonths = new String[File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size()];
        List<List<Entry>> DataList = new ArrayList<List<Entry>>();
        // Running peak over every point of every series, starting at 0; it becomes the top of the
        // left axis.
        float maxLabelsRatingTV = 0;
        for (int i = 0; i < File_Confix_Data.getCompareManualChannels.getRatingData().size(); i++) {
            List<Entry> Data = new ArrayList<Entry>();

            for (int j = 0; j < File_Confix_Data.getCompareManualChannels.getRatingData().get(i).getRating_by_period().size(); j++) {
                // Ratings arrive as strings, and parseFloat throws NumberFormatException for text
                // that is not a number.
                float rating_value = Float.parseFloat(File_Confix_Data.getCompareManualChannels.getRatingData().get(i).getRating_by_period().get(j).getRating());

                if (rating_value > maxLabelsRatingTV) {
                    maxLabelsRatingTV = rating_value;
                }
                // axis labels are taken from the first channel only
                if ("date".equals(File_Confix_Data.getCompareManualChannels.getChartFormat()) && i == 0) {
                    // With more than six date points, each label keeps only characters 0 to 4 of
                    // its date string, so every date must have at least five characters. For
                    // example, a ten-character date keeps its first five. With six or fewer points
                    // the full string is used.
                    if (File_Confix_Data.getCompareManualChannels.getRatingData().get(i).getRating_by_period().size() > 6) {
                        mMonths[j] = "" + File_Confix_Data.getCompareManualChannels.getRatingData().get(i).getRating_by_period().get(j).getDate().charAt(0) + File_Confix_Data.getCompareManualChannels.getRatingData().get(i).getRating_by_period().get(j).getDate().charAt(1) + File_Confix_Data.getCompareManualChannels.getRatingData().get(i).getRating_by_period().get(j).getDate().charAt(2) + File_Confix_Data.getCompareManualChannels.getRatingData().get(i).getRating_by_period().get(j).getDate().charAt(3) + File_Confix_Data.getCompareManualChannels.getRatingData().get(i).getRating_by_period().get(j).getDate().charAt(4);
                    } else {
                        mMonths[j] = "" + File_Confix_Data.getCompareManualChannels.getRatingData().get(i).getRating_by_period().get(j).getDate();
                    }
                } else if ("time".equals(File_Confix_Data.getCompareManualChannels.getChartFormat()) && i == 0) {
                    // "time" labels use the whole time string; a format that is neither "date" nor
                    // "time" leaves every mMonths entry null.
                    mMonths[j] = "" + File_Confix_Data.getCompareManualChannels.getRatingData().get(i).getRating_by_period().get(j).getTime();
                }
                // The x value of each entry is its index j, which the axis formatter maps back to
                // mMonths.
                Data.add(new Entry(j, rating_value));
            }
            DataList.add(Data);
        }

        // Series i is labelled with slot i's channel name, so the response must list its series in
        // the order of the ch_id list sent by SetLoadDataDat. DataList.get(5) needs at least six
        // series.
        LineDataSet set_p1 = new LineDataSet(DataList.get(0), File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p1).getChannel_name());
        set_p1.setColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p1));
        set_p1.setValueTextColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p1));
        set_p1.setCircleColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p1));
        set_p1.setCircleColorHole(20);


        LineDataSet set_p2 = new LineDataSet(DataList.get(1), File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p2).getChannel_name());
        set_p2.setColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p4));
        set_p2.setValueTextColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p4));
        set_p2.setCircleColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p4));
        set_p2.setCircleColorHole(20);

        LineDataSet set_p3 = new LineDataSet(DataList.get(2), File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p3).getChannel_name());
        set_p3.setColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p2));
        set_p3.setValueTextColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p2));
        set_p3.setCircleColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p2));
        set_p3.setCircleColorHole(20);

        LineDataSet set_p4 = new LineDataSet(DataList.get(3), File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p4).getChannel_name());
        set_p4.setColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p3));
        set_p4.setValueTextColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p3));
        set_p4.setCircleColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p3));
        set_p4.setCircleColorHole(20);

        LineDataSet set_p5 = new LineDataSet(DataList.get(4), File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p5).getChannel_name());
        set_p5.setColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p5));
        set_p5.setValueTextColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p5));
        set_p5.setCircleColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p5));
        set_p5.setCircleColorHole(20);

        LineDataSet set_p6 = new LineDataSet(DataList.get(5), File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p6).getChannel_name());
        set_p6.setColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p6));
        set_p6.setValueTextColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p6));
        set_p6.setCircleColor(ContextCompat.getColor(MainActivity_CharnelALL.this, R.color.p6));
        set_p6.setCircleColorHole(20);


        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Kanit-Regular.ttf");
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        xAxis.setTextSize(10);
        xAxis.setTypeface(font);
        // Asks for one label fewer than the number of points, and because force is false the chart
        // may place fewer still. For example, 8 points request 7 labels.
        xAxis.setLabelCount(mMonths.length - 1, false);
        // The axis value is the entry index, and the modulo keeps it inside mMonths. For example,
        // value 9 with 8 labels gives index 1.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return mMonths[(int) value % mMonths.length];
            }
        });
        chart.invalidate();

        // Hides the right axis; the same variable is then reused for the left axis.
        YAxis leftAxis = chart.getAxisRight();
        leftAxis.setEnabled(false);

        leftAxis = chart.getAxisLeft();
        leftAxis.setGranularity(1f);
        // The axis top is the peak rounded up to a whole number. For example, a peak of 3.2 gives
        // 4, and granularity 1 keeps the ticks on whole units.
        leftAxis.setAxisMaximum((int) Math.ceil(maxLabelsRatingTV));

        // Data sets are added in slot order, which sets the legend order.
        LineData data = new LineData();
        data.addDataSet(set_p1);
        data.addDataSet(set_p2);
        data.addDataSet(set_p3);
        data.addDataSet(set_p4);
        data.addDataSet(set_p5);
        data.addDataSet(set_p6);

        chart.setData(data);
        xAxis.setLabelRotationAngle(45);
        chart.setExtraOffsets(10, 10, 10, 20);
        Description description = new Description();
        description.setText("COMPARE CHART");
        chart.setDescription(description);
        // Animates the lines along x over 2500 ms; invalidate then forces the redraw.
        chart.animateX(2500);
        chart.invalidate();
    }

    /**
     * Saves the six indices as strings whenever the activity leaves the screen. It inserts only
     * when the table is empty, so this code keeps a single row: it updates that row by its Code,
     * or inserts one with a null code. The four trailing columns are written empty.
     */
    @Override
    protected void onStop() {
        super.onStop();
        String p_1 = Integer.toString(potitioncharnel_p1);
        String p_2 = Integer.toString(potitioncharnel_p2);
        String p_3 = Integer.toString(potitioncharnel_p3);
        String p_4 = Integer.toString(potitioncharnel_p4);
        String p_5 = Integer.toString(potitioncharnel_p5);
        String p_6 = Integer.toString(potitioncharnel_p6);
        if (datacharnelal.SelectAllData().size() > 0) {
            String Code = datacharnelal.SelectAllData().get(0).get("Code");
            datacharnelal.UpdateData(Code, p_1, p_2, p_3, p_4, p_5, p_6, "", "", "", "");
        } else {
            datacharnelal.InsertData(null, p_1, p_2, p_3, p_4, p_5, p_6, "", "", "", "");
        }
    }

    /**
     * Builds the comparison request from the chosen day as "dd-MM-yyyy", the six channel ids in
     * slot order and the range index, not its value string. The channel list must already be
     * stored because it is indexed by slot, and the answer arrives in
     * GetCompareManualChannelsFinish.
     */
    private void SetLoadDataDat() {
        String date_name = new SimpleDateFormat("dd-MM-yyyy").format(globalvariable_rating.DateCheckin.getTime());
        ArrayList<String> ch_id = new ArrayList<>();
        ch_id.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p1).getChannel_id()));
        ch_id.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p2).getChannel_id()));
        ch_id.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p3).getChannel_id()));
        ch_id.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p4).getChannel_id()));
        ch_id.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p5).getChannel_id()));
        ch_id.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p6).getChannel_id()));
        httpClientList.GetCompareManualChannels(MainActivity_CharnelALL.this, date_name, ch_id, Options_select);
    }

    /**
     * Returns false when Android reports no active network, and counts a network that is still
     * connecting as online.
     */
    @SuppressLint("MissingPermission")
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Restarts the whole load chain each time the activity starts, so coming back to it refetches
     * the channel list, options and comparison. When offline it shows only a warning and leaves
     * the chart as it was.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isOnline()) {
            pd_Dialog.show();
            LoadData_GetAllChannelRating();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new PromptDialog(MainActivity_CharnelALL.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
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
            });
        }
    }

    /**
     * Builds a new calendar on each open, limited to the span from 730 days ago to today, with the
     * current chosen day highlighted and the calendar opened at that day's month.
     */
    private void calendarView() {
        dialogCaldroidFragment_checkin = new CaldroidFragment();
        dialogCaldroidFragment_checkin.setCaldroidListener(listener);
        final Bundle state = new Bundle();
        Calendar minDate = new GregorianCalendar();
        Date dateminDate = minDate.getTime();
        int m = minDate.getTime().getDate();
        // Date.setDate accepts out-of-range days and rolls into earlier months, so the day of
        // month minus 730 lands 730 days before today. For example, on day 15 the value is -715,
        // which is 716 days before the 1st and so 730 days before the 15th.
        m = m - 730;
        dateminDate.setDate(m);

        Calendar maxDate = Calendar.getInstance();
        // Adding zero years leaves the maximum at the current moment, so today is the last day
        // that can be picked.
        maxDate.add(Calendar.YEAR, 0);
        Date datemaxDate = maxDate.getTime();

        String dialogTitle = getString(R.string.Cars_Pick_Up);

        state.putString("dialogTitle", dialogTitle);
        dialogCaldroidFragment_checkin.setMinDate(dateminDate);
        dialogCaldroidFragment_checkin.setMaxDate(datemaxDate);

        Date setDate = Rating_DateUtilities.GregorianToDate(globalvariable_rating.DateCheckin);
        ColorDrawable blue = new ColorDrawable(getResources().getColor(R.color.blue_calendar));
        dialogCaldroidFragment_checkin.setBackgroundDrawableForDate(blue, setDate);

        Calendar cal = Calendar.getInstance();
        final GregorianCalendar gregorianCalendar = globalvariable_rating.DateCheckin;
        // Calendar.MONTH counts from zero, so one is added to pass a month counted from one.
        state.putInt("month", gregorianCalendar.get(Calendar.MONTH) + 1);
        state.putInt("year", gregorianCalendar.get(Calendar.YEAR));
        dialogCaldroidFragment_checkin.setArguments(state);
        // This tag must match the one onCreate passes when restoring the dialog.
        dialogCaldroidFragment_checkin.show(getSupportFragmentManager(), "CALDROID_DIALOG_FRAGMENT");

    }

    /**
     * As a field initializer the listener already exists when onCreate reattaches it to a restored
     * dialog.
     */
    final CaldroidListener listener = new CaldroidListener() {
        @Override
        public void onSelectDate(Date date, View view) {
            // Stores the pick as the new chosen day in Rating_Global, which all later loads and
            // titles read.
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            globalvariable_rating.DateCheckin = (GregorianCalendar) cal;
            Calendar _calNow = new GregorianCalendar();
            _calNow.setTime(date);
            // Today, the picked day and the old check-out are formatted and parsed back with one
            // pattern to drop the time of day, so the difference divides into whole days.
            String DateCheckOut = new SimpleDateFormat("M/dd/yyyy").format(globalvariable_rating.DateCheckin.getTime());
            String DateCheckOut1 = new SimpleDateFormat("M/dd/yyyy").format(globalvariable_rating.DateCheckOut.getTime());
            Calendar c = Calendar.getInstance();
            String DateReserve = new SimpleDateFormat("M/dd/yyyy").format(c.getTime());

            int Interval_DateReserve_1 = 0;
            try {
                SimpleDateFormat myFormat = new SimpleDateFormat("M/dd/yyyy");
                Date d1 = myFormat.parse(DateReserve);
                Date d2 = myFormat.parse(DateCheckOut);
                long diff = d1.getTime() - d2.getTime();
                // For example, a day three days before today differs by 3 × 86,400,000 ms, which
                // divides to 3; the absolute value treats past and future days alike.
                long diffDays = diff / (24 * 60 * 60 * 1000);
                diffDays = Math.abs(diffDays);
                // safeLongToInt throws when the count does not fit in an int, the catch below
                // absorbs it, and the interval then stays 0.
                Interval_DateReserve_1 = safeLongToInt(diffDays);
            } catch (Exception exce) {
                System.out.println("exception " + exce);
            }

            int Interval_DateReserve_2 = 0;
            try {
                SimpleDateFormat myFormat = new SimpleDateFormat("M/dd/yyyy");
                Date d1 = myFormat.parse(DateReserve);
                Date d2 = myFormat.parse(DateCheckOut1);
                long diff = d1.getTime() - d2.getTime();
                long diffDays = diff / (24 * 60 * 60 * 1000);
                diffDays = Math.abs(diffDays);
                Interval_DateReserve_2 = safeLongToInt(diffDays);
            } catch (Exception exce) {
            }

            // The check-out is reset to the picked day, via DateCalculate with 0 days, when the
            // pick is at least as close to today as the old check-out; otherwise the old check-out
            // stays. For example, a pick 3 days back with a check-out 5 days back gives 3 < 5, so
            // the check-out moves.
            if (Interval_DateReserve_1 == Interval_DateReserve_2) {
                globalvariable_rating.DateCheckOut = globalvariable_rating.DateCheckin;
                globalvariable_rating.AmountDate = 0;
                globalvariable_rating.DateCheckOut = Rating_DateUtilities.DateCalculate((GregorianCalendar) _calNow, globalvariable_rating.AmountDate);
            } else if (Interval_DateReserve_1 < Interval_DateReserve_2) {
                globalvariable_rating.DateCheckOut = globalvariable_rating.DateCheckin;
                globalvariable_rating.AmountDate = 0;
                globalvariable_rating.DateCheckOut = Rating_DateUtilities.DateCalculate((GregorianCalendar) _calNow, globalvariable_rating.AmountDate);
            }

            // The calendar closes only when a reload starts; when offline it stays open behind the
            // warning.
            if (isOnline()) {
                pd_Dialog.show();
                SetLoadDataDat();
                dialogCaldroidFragment_checkin.dismiss();
            } else {
                new PromptDialog(MainActivity_CharnelALL.this)
                        .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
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
     * Stores the calendar dialog state under the key that onCreate restores from.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dialogCaldroidFragment_checkin != null) {
            dialogCaldroidFragment_checkin.saveStatesToKey(outState, "DIALOG_CALDROID_SAVED_STATE");
        }

    }

    /**
     * A narrowing cast with a round-trip check. For example, 5 returns 5, while 2^31 turns
     * negative after the cast, fails the comparison and throws IllegalArgumentException.
     */
    public int safeLongToInt(long l) {
        int i = (int) l;
        if ((long) i != l) {
            throw new IllegalArgumentException(l + " cannot be cast to int without changing its value.");
        }
        return i;
    }

    /**
     * First step of the load chain; the answer arrives in GetAllChannelRatingFinish.
     */
    private void LoadData_GetAllChannelRating() {
        httpClientList.GetAllChannelRating(MainActivity_CharnelALL.this);
    }

    /**
     * Second step, started only after a channel list was stored; the answer arrives in
     * GetCompareManualChannelsSelectOptionsFinish.
     */
    private void LoadGetCompareManualChannelsSelectOptions() {
        httpClientList.GetCompareManualChannelsSelectOptions(MainActivity_CharnelALL.this);
    }

    /**
     * One search entry per channel, holding its name and logo, in channel-list order.
     * DialogCharnel maps picks back by name rather than by this position.
     */
    private ArrayList<ContactModel> createSampleContacts() {
        ArrayList<ContactModel> contacts = new ArrayList<>();
        for (int i = 0; i < File_Confix_Data.getAllChannelRating.getChannelList().size(); i++) {
            contacts.add(new ContactModel(File_Confix_Data.getAllChannelRating.getChannelList().get(i).getChannel_name(), File_Confix_Data.getAllChannelRating.getChannelList().get(i).getChannel_logo()));
        }
        return contacts;

    }

    /**
     * One search entry per range option, holding its name and range value, in range-list order.
     */
    private ArrayList<ContactModelOption> createOpstion() {
        ArrayList<ContactModelOption> contacts = new ArrayList<>();
        for (int i = 0; i < File_Confix_Data.getSelectOptions.getRangeList().size(); i++) {
            contacts.add(new ContactModelOption(File_Confix_Data.getSelectOptions.getRangeList().get(i).getRange_type_name(), File_Confix_Data.getSelectOptions.getRangeList().get(i).getRange_type_value()));
        }
        return contacts;
    }

    /**
     * Last step of the chain. Result carries "Status" for transport success, "Data" for the JSON
     * body and "Error" for the failure text. Progress is dismissed before parsing, and a reply
     * whose status is true replaces the stored comparison even when it is empty, but only a
     * non-empty one redraws.
     */
    @Override
    public void GetCompareManualChannelsFinish(HashMap<String, Object> Result) {
        if ((Boolean) Result.get("Status")) {
            if (pd_Dialog.isShowing()) {
                pd_Dialog.dismiss();
            }
            String codeData = (String) Result.get("Data");
            PSI_Debug.out("codeData " + codeData);
            // Gson maps the JSON body onto the response model; codeData is already a String, so
            // toString returns it unchanged.
            M_GetCompareManualChannels Response = new Gson().fromJson(codeData.toString(), M_GetCompareManualChannels.class);

            if (Response.isStatus()) {
                File_Confix_Data.getCompareManualChannels = Response;
                if (File_Confix_Data.getCompareManualChannels.getRatingData().size() > 0) {
                    SetData();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new PromptDialog(MainActivity_CharnelALL.this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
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
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PromptDialog(MainActivity_CharnelALL.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(Response.getResult_desc().toString())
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
            if (pd_Dialog.isShowing()) {
                pd_Dialog.dismiss();
            }
            // A transport failure shows the error text in a plain alert with a Done button.
            popup(0, "", (String) Result.get("Error"), getString(R.string.Done));
        }

    }

    /**
     * Callback for the first step. On success it stores the channel list, sets the six slots from
     * the saved row or from the user's related categories, and continues the chain. On either kind
     * of failure it dismisses progress and the chain stops.
     */
    @Override
    public void GetAllChannelRatingFinish(HashMap<String, Object> Result) {
        if ((Boolean) Result.get("Status")) {
            String codeData = (String) Result.get("Data");
            M_GetAllChannelRating Response = new Gson().fromJson(codeData.toString(), M_GetAllChannelRating.class);

            if (Response.isStatus()) {
                File_Confix_Data.m_login_user.getChannelRelatedCategory();
                // Stored before the slots are resolved, because the range checks below read its
                // size.
                File_Confix_Data.getAllChannelRating = Response;
                if (datacharnelal.SelectAllData().size() > 0) {

                    String p1_1 = datacharnelal.SelectAllData().get(0).get("col1");
                    String p1_2 = datacharnelal.SelectAllData().get(0).get("col2");
                    String p1_3 = datacharnelal.SelectAllData().get(0).get("col3");
                    String p1_4 = datacharnelal.SelectAllData().get(0).get("col4");
                    String p1_5 = datacharnelal.SelectAllData().get(0).get("col5");
                    String p1_6 = datacharnelal.SelectAllData().get(0).get("col6");
                    // A stored index is kept only while it still lies inside the current channel
                    // list; otherwise it falls back to 0. For example, a stored 12 with a
                    // 10-channel list becomes 0.
                    if (Integer.parseInt(p1_1) < File_Confix_Data.getAllChannelRating.getChannelList().size()) {
                        potitioncharnel_p1 = Integer.parseInt(p1_1);
                    } else {
                        potitioncharnel_p1 = 0;
                    }

                    if (Integer.parseInt(p1_2) < File_Confix_Data.getAllChannelRating.getChannelList().size()) {
                        potitioncharnel_p2 = Integer.parseInt(p1_2);
                    } else {
                        potitioncharnel_p2 = 0;
                    }

                    if (Integer.parseInt(p1_3) < File_Confix_Data.getAllChannelRating.getChannelList().size()) {
                        potitioncharnel_p3 = Integer.parseInt(p1_3);
                    } else {
                        potitioncharnel_p3 = 0;
                    }

                    if (Integer.parseInt(p1_4) < File_Confix_Data.getAllChannelRating.getChannelList().size()) {
                        potitioncharnel_p4 = Integer.parseInt(p1_4);
                    } else {
                        potitioncharnel_p4 = 0;
                    }

                    if (Integer.parseInt(p1_5) < File_Confix_Data.getAllChannelRating.getChannelList().size()) {
                        potitioncharnel_p5 = Integer.parseInt(p1_5);
                    } else {
                        potitioncharnel_p5 = 0;
                    }

                    if (Integer.parseInt(p1_6) < File_Confix_Data.getAllChannelRating.getChannelList().size()) {
                        potitioncharnel_p6 = Integer.parseInt(p1_6);
                    } else {
                        potitioncharnel_p6 = 0;
                    }

                } else {
                    // With no saved row, position i of the user's related-category list sets slot
                    // i to the index of the channel with that id. Positions past 5 are ignored,
                    // slots without a match keep their defaults, and when an id appears twice in
                    // the channel list the later index wins.
                    for (int i = 0; i < File_Confix_Data.m_login_user.getChannelRelatedCategory().size(); i++) {
                        for (int j = 0; j < File_Confix_Data.getAllChannelRating.getChannelList().size(); j++) {
                            if (File_Confix_Data.m_login_user.getChannelRelatedCategory().get(i) == File_Confix_Data.getAllChannelRating.getChannelList().get(j).getChannel_id()) {

                                if (i == 0) {
                                    potitioncharnel_p1 = j;
                                } else if (i == 1) {
                                    potitioncharnel_p2 = j;
                                } else if (i == 2) {
                                    potitioncharnel_p3 = j;
                                } else if (i == 3) {
                                    potitioncharnel_p4 = j;
                                } else if (i == 4) {
                                    potitioncharnel_p5 = j;
                                } else if (i == 5) {
                                    potitioncharnel_p6 = j;
                                }
                            }
                        }
                    }
                }
                // The chain continues even when the slots kept their defaults, and progress stays
                // shown until the comparison answer arrives.
                LoadGetCompareManualChannelsSelectOptions();
            } else {
                pd_Dialog.dismiss();
                new PromptDialog(MainActivity_CharnelALL.this)
                        .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                        .setAnimationEnable(true)
                        .setTitleText(Response.getResult_desc().toString())
                        .setContentText(" ")
                        .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        } else {
            pd_Dialog.dismiss();
            popup(0, "", (String) Result.get("Error"), getString(R.string.Done));
        }
    }

    /**
     * On success it stores the range list and picks index 1, the second range, before requesting
     * the comparison, so at least two ranges are needed. It runs on every onStart, so a range
     * chosen earlier is replaced by index 1 when the activity returns.
     */
    @Override
    public void GetCompareManualChannelsSelectOptionsFinish(HashMap<String, Object> Result) {

        if ((Boolean) Result.get("Status")) {
            String codeData = (String) Result.get("Data");
            M_GetCompareManualChannelsSelectOptions Response = new Gson().fromJson(codeData.toString(), M_GetCompareManualChannelsSelectOptions.class);
            if (Response.isStatus()) {
                File_Confix_Data.getSelectOptions = Response;
                Options_select = 1;
                SetLoadDataDat();
            } else {
                pd_Dialog.dismiss();
                new PromptDialog(MainActivity_CharnelALL.this)
                        .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                        .setAnimationEnable(true)
                        .setTitleText(Response.getResult_desc().toString())
                        .setContentText(" ")
                        .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        } else {
            pd_Dialog.dismiss();
            popup(0, "", (String) Result.get("Error"), getString(R.string.Done));
        }
    }

    /**
     * A non-cancelable alert that only its single negative button can close.
     */
    @SuppressLint("RtlHardcoded")
    private void popup(int num, String titel, String text, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(titel);
        builder.setMessage(text);
        builder.setNegativeButton(button,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Dismisses the progress overlay before the window goes away, then asks the connect object to
     * cancel its requests for this activity.
     */
    @Override
    protected void onDestroy() {
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }
        clear();
        super.onDestroy();
    }

    private void clear() {
        httpClientList.cancelhttpClientList(MainActivity_CharnelALL.this);
    }
}
