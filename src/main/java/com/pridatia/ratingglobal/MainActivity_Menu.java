/*
 * Runs the main menu screen: it shows the logged-in channel's headline figures, a rating line
 * chart and five feature buttons gated by the user's package. Data loads in a fixed chain of three
 * asynchronous requests through MainMenuConnect, each started from the previous one's callback:
 * the refresh-page data, then all channel ratings, then the manual channel comparison. Each
 * callback parses its JSON with Gson and stores the model in static fields of File_Confix_Data,
 * which later steps and other screens read. A two-minute timer started when the app goes to the
 * background clears File_Confix_Data.check_time_out, and the next onStart then opens MainActivity
 * instead of reloading.
 */
package com.pridatia.ratingglobal;

import APIConnect.DelegateMainMenu;
import APIConnect.MainMenuConnect;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.refactor.lib.colordialog.PromptDialog;

import com.bumptech.glide.Glide;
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
import com.pridatia.ratingglobal.database.DatabaseDeviceToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rating.pridatia.com.model.M_GetAllChannelRating;
import rating.pridatia.com.model.M_GetCompareManualChannels;
import rating.pridatia.com.model.M_GetRefreshMainPageData;

/**
 * Passes itself as the DelegateMainMenu to every MainMenuConnect request, so the three *Finish
 * methods below are where each request's result arrives.
 */
public class MainActivity_Menu extends AppCompatActivity implements DelegateMainMenu {
    /**
     * Shared by all three chained requests; clear() cancels only the refresh-page request through
     * it.
     */
    private MainMenuConnect httpClientList;
    /**
     * Shown before the request chain starts and dismissed by whichever callback ends the chain, on
     * success or on error.
     */
    private TransparentProgressDialog pd_Dialog;
    private ImageView Image_Pangket;
    private TextView count_rating, count_views, count_ordinal, count_all_channel;
    private LineChart chart;
    private DatabaseDeviceToken storagetoken;
    private Rating_Global globalvariable_rating;
    private TextView text_date_time, name_chernel;
    private ImageView image_chanel;
    private LinearLayout button_ch5;
    /**
     * Holds only the most recently started background timer; cancelTimer() stops that one.
     */
    CountDownTimer cTimer = null;
    /**
     * X-axis labels, one per period of the first compared channel; filled by add_item_top1() and
     * read by the axis formatter and by updateValueCheckin().
     */
    protected String[] mMonths = null;
    /**
     * Indexes into File_Confix_Data.getAllChannelRating's channel list for the three channels sent
     * to the comparison request. The defaults 0, 0 and 1 stay in use when no related-category id
     * matches, and values from an earlier load survive a reload that finds no match.
     */
    private int potitioncharnel_p1 = 0, potitioncharnel_p2 = 0, potitioncharnel_p3 = 1;
    private TextView title_nameTime;

    /**
     * Creates the progress dialog once; onCreate must call this before any click or onStart can
     * call pd_Dialog.show().
     */
    private void SetDialog() {
        pd_Dialog = new TransparentProgressDialog(this, R.mipmap.ic_launcher_load_psi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storagetoken = new DatabaseDeviceToken(this);
        // The connector is given this activity, which it then uses as context for the requests.
        httpClientList = new MainMenuConnect(this);
        setContentView(R.layout.activity_main_menu_admin);
        globalvariable_rating = Rating_Global.getInstance();
        chart = findViewById(R.id.chart);

        Image_Pangket = findViewById(R.id.Image_Pangket);
        // The package image comes from the logged-in user data already in File_Confix_Data; the
        // placeholder shows until Glide finishes loading.
        Glide.with(this)
                .load(File_Confix_Data.m_login_user.getPackageData().getImage())
                .placeholder(R.drawable.logo_psi_load).into(Image_Pangket);

        TextView reviewdata_charnel = findViewById(R.id.reviewdata_charnel);
        reviewdata_charnel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        reviewdata_charnel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_Menu.this, MainActivity_DetailChanel.class);
                startActivity(intent);
            }
        });

        TextView menutext1 = findViewById(R.id.menutext1);
        TextView menutext2 = findViewById(R.id.menutext2);
        TextView menutext3 = findViewById(R.id.menutext3);
        TextView menutext4 = findViewById(R.id.menutext4);
        TextView menutext5 = findViewById(R.id.menutext5);

        menutext1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        menutext2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        menutext3.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        menutext4.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        menutext5.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        title_nameTime = findViewById(R.id.title_nameTime);

        SetDialog();

        image_chanel = findViewById(R.id.image_chanel);
        name_chernel = findViewById(R.id.name_chernel);
        text_date_time = findViewById(R.id.text_date_time);

        count_rating = findViewById(R.id.count_rating);
        count_views = findViewById(R.id.count_views);
        count_ordinal = findViewById(R.id.count_ordinal);
        count_all_channel = findViewById(R.id.count_all_channel);

        // Channel name and logo come from the same login data, not from the refresh-page response.
        name_chernel.setText(File_Confix_Data.m_login_user.getChannelData().getChannel_name());
        Glide.with(this)
                .load(File_Confix_Data.m_login_user.getChannelData().getChannel_logo())
                .placeholder(R.drawable.logo_psi_load).into(image_chanel);

        ImageView update_data = findViewById(R.id.update_data);
        update_data.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Manual refresh restarts the whole three-request chain; offline, it only shows a
                // toast and shows no dialog.
                if (isOnline()) {
                    pd_Dialog.show();
                    SetLoadDataNew();
                } else {
                    Toast.makeText(MainActivity_Menu.this, "Please connect to the internet.", Toast.LENGTH_LONG).show();
                }
            }
        });
        ImageView logout = findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deletes the stored device-token rows, identifying each by its "Code" column.
                for (HashMap<String, String> row : storagetoken.SelectAllData()) {
                    storagetoken.DeleteData(row.get("Code"));
                }
                // Writes the string "false" under "loginuser" with commit(), so the write finishes
                // before MainActivity starts.
                SharedPreferences sharedPreferences = getSharedPreferences("LOGINUSER", MainActivity_Menu.this.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("loginuser", "false");
                editor.commit();
                Intent intent = new Intent(MainActivity_Menu.this, MainActivity.class);
                startActivity(intent);
            }
        });

        ImageView profile_user = findViewById(R.id.profile_user);
        profile_user.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_Menu.this, MainActivity_Profile.class);
                startActivity(intent);
            }
        });
        TextView profile_user1 = findViewById(R.id.profile_user1);
        profile_user1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        //button_ch1
        LinearLayout button_ch1 = findViewById(R.id.button_ch1);
        // A status of 0 means the package lacks this feature: the button gets its locked
        // background and a click only shows the package description. Any other value gets
        // background b1 and opens the screen.
        if (File_Confix_Data.m_login_user.getPackageData().getCompare_channel_menu_status() == 0) {
            button_ch1.setBackgroundResource(R.drawable.b11);
        } else {
            button_ch1.setBackgroundResource(R.drawable.b1);
        }
        button_ch1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The status is read again at click time, so the current login data decides, not
                // the value seen when the background was set.
                if (File_Confix_Data.m_login_user.getPackageData().getCompare_channel_menu_status() == 0) {
                    Toast.makeText(MainActivity_Menu.this, " " + File_Confix_Data.m_login_user.getPackageData().getDescription() + " ", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(MainActivity_Menu.this, MainActivity_CharnelALL.class);
                    startActivity(intent);
                }
            }
        });
        //button_ch2
        LinearLayout button_ch2 = findViewById(R.id.button_ch2);
        if (File_Confix_Data.m_login_user.getPackageData().getTop_twenty_channels_menu_status() == 0) {
            button_ch2.setBackgroundResource(R.drawable.b22);
        } else {
            button_ch2.setBackgroundResource(R.drawable.b1);
        }
        button_ch2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (File_Confix_Data.m_login_user.getPackageData().getTop_twenty_channels_menu_status() == 0) {
                    Toast.makeText(MainActivity_Menu.this, " " + File_Confix_Data.m_login_user.getPackageData().getDescription() + " ", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(MainActivity_Menu.this, MainActivity_Top20.class);
                    startActivity(intent);
                }
            }
        });
        //button_ch3
        LinearLayout button_ch3 = findViewById(R.id.button_ch3);
        if (File_Confix_Data.m_login_user.getPackageData().getCompare_channel_by_region_menu_status() == 0) {
            button_ch3.setBackgroundResource(R.drawable.b33);
        } else {
            button_ch3.setBackgroundResource(R.drawable.b1);
        }
        button_ch3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (File_Confix_Data.m_login_user.getPackageData().getCompare_channel_by_region_menu_status() == 0) {
                    Toast.makeText(MainActivity_Menu.this, " " + File_Confix_Data.m_login_user.getPackageData().getDescription() + " ", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(MainActivity_Menu.this, MainActivity_Rating_Region.class);
                    startActivity(intent);
                }
            }
        });
        //button_ch4
        LinearLayout button_ch4 = findViewById(R.id.button_ch4);
        if (File_Confix_Data.m_login_user.getPackageData().getRealtime_viewers_menu_status() == 0) {
            button_ch4.setBackgroundResource(R.drawable.b44);
        } else {
            button_ch4.setBackgroundResource(R.drawable.b1);
        }
        button_ch4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (File_Confix_Data.m_login_user.getPackageData().getRealtime_viewers_menu_status() == 0) {
                    Toast.makeText(MainActivity_Menu.this, " " + File_Confix_Data.m_login_user.getPackageData().getDescription() + " ", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(MainActivity_Menu.this, MainActivity_reawtime.class);
                    startActivity(intent);
                }
            }
        });
        //button_ch5
        button_ch5 = findViewById(R.id.button_ch5);
        // The fifth button follows the same 0-means-locked rule, using the TV program status.
        if (File_Confix_Data.m_login_user.getPackageData().getShow_tv_program_status() == 0) {
            button_ch5.setBackgroundResource(R.drawable.b55);
        } else {
            button_ch5.setBackgroundResource(R.drawable.b1);
        }
        button_ch5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (File_Confix_Data.m_login_user.getPackageData().getShow_tv_program_status() == 0) {
                    Toast.makeText(MainActivity_Menu.this, " " + File_Confix_Data.m_login_user.getPackageData().getDescription() + " ", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(MainActivity_Menu.this, MainActivity_TV_PROGRAMRATING.class);
                    startActivity(intent);
                }

            }
        });
    }

    private void SetData() {
        // Fills the headline figures from File_Confix_Data.getRefreshMainPageData, so it must run
        // only after GetRefreshMainPageDataFinish has stored that model.
        text_date_time.setText(getString(R.string.name_update_on) + "  " + File_Confix_Data.getRefreshMainPageData.getMainPageData().getLastest_updated());
        count_rating.setText(File_Confix_Data.getRefreshMainPageData.getMainPageData().getRating() + "");
        // The view count is shortened by reading single digit characters, which truncates rather
        // than rounds.
        final int views_count = File_Confix_Data.getRefreshMainPageData.getMainPageData().getCount_views();
        String views_digits = Integer.toString(views_count);
        PSI_Debug.out(views_digits);
        String count_views_tmp = views_digits;
        // Worked examples: 1234 gives "1.23k", 1999 gives "1.99k", and 12345 gives "12.34k".
        if (views_count >= 1000 && views_count <= 9999) {
            count_views_tmp = "" + views_digits.charAt(0) + "." + views_digits.charAt(1) + views_digits.charAt(2) + "k";
        } else if (views_count >= 10000 && views_count <= 99999) {
            count_views_tmp = "" + views_digits.charAt(0) + views_digits.charAt(1) + "." + views_digits.charAt(2) + views_digits.charAt(3) + "k";
        }
        // The second chain covers millions: 1234567 gives "1.23m", 12345678 gives "12.34m", and
        // 123456789 gives "123.4m". Values below 1000, from 100000 to 999999, and negative values
        // keep their plain digits.
        if (views_count >= 1000 && views_count <= 9999) {
            count_views_tmp = "" + views_digits.charAt(0) + "." + views_digits.charAt(1) + views_digits.charAt(2) + "k";
        } else if (views_count >= 1000000 && views_count <= 9999999) {
            count_views_tmp = "" + views_digits.charAt(0) + "." + views_digits.charAt(1) + views_digits.charAt(2) + "m";
        } else if (views_count >= 10000000 && views_count <= 99999999) {
            count_views_tmp = "" + views_digits.charAt(0) + views_digits.charAt(1) + "." + views_digits.charAt(2) + views_digits.charAt(3) + "m";
        } else if (views_count >= 100000000 && views_count <= 999999999) {
            count_views_tmp = "" + views_digits.charAt(0) + views_digits.charAt(1) + views_digits.charAt(2) + "." + views_digits.charAt(3) + "m";
        }
        count_views.setText("" + count_views_tmp);
        count_ordinal.setText("" + File_Confix_Data.getRefreshMainPageData.getMainPageData().getOrdinal());
        // Ordinal and total appear as separate texts, for example "3" and "/25".
        count_all_channel.setText("/" + File_Confix_Data.getRefreshMainPageData.getMainPageData().getAll_channel());
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline; a network that is still
        // connecting counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Starts the timeout only when another app's activity is on top, not when this app just
        // moves to one of its own screens.
        if (isApplicationSentToBackground(this)) {
            startTimer();
            PSI_Debug.out("Home Pressed..!");
        }
    }

    void startTimer() {
        // Runs for 120000 ms with a tick every 1000 ms; ticks only log the seconds left.
        cTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                PSI_Debug.out("onUserLeaveHintseconds remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // Clearing this shared flag makes the next onStart send the user to MainActivity
                // instead of loading data.
                File_Confix_Data.check_time_out = false;
            }
        };
        cTimer.start();
    }

    void cancelTimer() {
        // cTimer is null until the first background pause, so the check keeps onStart from failing
        // on first launch.
        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every return to this screen reloads the data while the timeout flag is still set, and
        // cancels any running countdown first so it cannot expire mid-session.
        if (isOnline()) {
            if (File_Confix_Data.check_time_out) {
                cancelTimer();
                pd_Dialog.show();
                SetLoadDataNew();
            } else {
                // The timeout has expired, so no data is loaded and MainActivity is started.
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            Toast.makeText(MainActivity_Menu.this, "Not Internet", Toast.LENGTH_LONG).show();

        }
    }

    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for; an empty list gives false. Where only this app's own
        // tasks are listed, this activity still on top of them means nothing of the app replaced it.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())
                    || topActivity.getClassName().equals(context.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void GetRefreshMainPageDataFinish(HashMap<String, Object> Data) {
        // The connector's map is read by the keys "Status", "Data" and "Error"; a missing "Status"
        // would make the unboxing throw.
        boolean status = (boolean) Data.get("Status");
        if (status) {
            String data = (String) Data.get("Data");
            // "Status" reports whether the request itself succeeded, while isStatus() below is the
            // server's own result flag inside the JSON.
            final M_GetRefreshMainPageData getRefreshMainPageData = new Gson().fromJson(data.toString(),
                    M_GetRefreshMainPageData.class);
            // On success the model is stored globally before SetData reads it, and the progress
            // dialog stays open because the chain continues.
            if (getRefreshMainPageData.isStatus()) {
                File_Confix_Data.getRefreshMainPageData = getRefreshMainPageData;
                SetData();
                PSI_Debug.out("codeData 1");
                // Second step of the chain; its result arrives in GetAllChannelRatingFinish.
                httpClientList.GetAllChannelRating(this);
            } else {
                if (pd_Dialog.isShowing()) {
                    pd_Dialog.dismiss();
                }
                // The server-side error dialog is posted to the UI thread, and the chain stops
                // here.
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        new PromptDialog(MainActivity_Menu.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(getRefreshMainPageData.getResult_desc().toString())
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
            // A failed request shows its "Error" text in a dialog that only its button can close.
            popup(0, "", (String) Data.get("Error"), getString(R.string.Done));
        }
    }

    private void SetLoadDataNew() {
        // First step of the chain; the result arrives in GetRefreshMainPageDataFinish.
        httpClientList.GetRefreshMainPageData(this);
    }

    private void popup(int status, String Title, String error, String Txbutton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_Menu.this);
        builder.setCancelable(false); // prevent closing the dialog with the back button or an outside touch
        builder.setTitle(Title);
        builder.setMessage(error);
        builder.setNegativeButton(Txbutton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the activity goes, so it is not left attached to
        // a destroyed window.
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }
        clear();
        super.onDestroy();
    }

    private void clear() {
        // Only the refresh-page request is cancelled; the other two requests are not cancelled
        // here.
        httpClientList.cancelGetRefreshMainPageData(this);
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * The order matters: add_item_top1 fills mMonths, which updateValueCheckin then reads for the
     * first and last labels.
     */
    private void SetData1() {
        add_item_top1();
        updateValueCheckin();
    }

    private void add_item_top1() {
        // The label array is sized by the first channel's period count; the other channels are
        // assumed to cover the same periods.
        mMonths = new String[File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size()];
        List<List<Entry>> data = new ArrayList<>();
        float Ratingmax = 0;
        // Builds one entry list per channel, but the axis maximum and the labels come only from
        // channel 0 (c == 0).
        for (int c = 0; c < File_Confix_Data.getCompareManualChannels.getRatingData().size(); c++) {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < File_Confix_Data.getCompareManualChannels.getRatingData().get(c).getRating_by_period().size(); i++) {
                float Rating_set = Float.parseFloat(File_Confix_Data.getCompareManualChannels.getRatingData().get(c).getRating_by_period().get(i).getRating());
                if (Rating_set > Ratingmax) {
                    if (c == 0) {
                        Ratingmax = Rating_set;
                    }
                }
                // Label text depends on the chart format: "date" uses dates and "time" uses times;
                // any other format leaves the labels null.
                if ("date".equals(File_Confix_Data.getCompareManualChannels.getChartFormat())) {
                    if (c == 0) {
                        // With more than six periods each date is cut to its first five characters
                        // to save room; six or fewer keep the full date.
                        if (File_Confix_Data.getCompareManualChannels.getRatingData().get(c).getRating_by_period().size() > 6) {
                            mMonths[i] = "" + File_Confix_Data.getCompareManualChannels.getRatingData().get(c).getRating_by_period().get(i).getDate().charAt(0) +
                                    File_Confix_Data.getCompareManualChannels.getRatingData().get(c).getRating_by_period().get(i).getDate().charAt(1) +
                                    File_Confix_Data.getCompareManualChannels.getRatingData().get(c).getRating_by_period().get(i).getDate().charAt(2) +
                                    File_Confix_Data.getCompareManualChannels.getRatingData().get(c).getRating_by_period().get(i).getDate().charAt(3) +
                                    File_Confix_Data.getCompareManualChannels.getRatingData().get(c).getRating_by_period().get(i).getDate().charAt(4);
                        } else {
                            mMonths[i] = "" + File_Confix_Data.getCompareManualChannels.getRatingData().get(c).getRating_by_period().get(i).getDate();
                        }
                    }
                } else if ("time".equals(File_Confix_Data.getCompareManualChannels.getChartFormat())) {
                    if (c == 0) {
                        mMonths[i] = "" + File_Confix_Data.getCompareManualChannels.getRatingData().get(c).getRating_by_period().get(i).getTime();
                    }
                }
                // The x value is the period index i, which the axis formatter maps back to
                // mMonths[i].
                entries.add(new Entry(i, Rating_set));
            }
            data.add(entries);
        }
        // The chart gets one data set, built from data.get(0) and named after the channel at
        // potitioncharnel_p1.
        LineDataSet dataSet = new LineDataSet(data.get(0), File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p1).getChannel_name());
        dataSet.setColor(ContextCompat.getColor(this, R.color.white));
        dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.TextData1));
        dataSet.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimary));
        dataSet.setCircleColorHole(20);
        // X axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        // The font is loaded from the app's assets each time the chart is built.
        Typeface fontsType = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Kanit-Regular.ttf");
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.TextData1));
        xAxis.setTextSize(10);
        xAxis.setTypeface(fontsType);
        // Asks for one label fewer than there are periods, without forcing the count, so the chart
        // may choose fewer.
        xAxis.setLabelCount(mMonths.length - 1, false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo keeps the index inside the array; with 24 labels, a value of 24 maps
                // back to label 0.
                return mMonths[(int) value % mMonths.length];
            }
        });
        chart.invalidate();
        xAxis.setLabelRotationAngle(45);

        // Y axis
        chart.getAxisRight().setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGranularity(1f);
        // Picks the Y maximum from channel 0's peak rating, for example 2.3 rounds up to 3 and 0.7
        // up to 1.
        if (Ratingmax > 1) {
            leftAxis.setAxisMaximum((int) Math.ceil(Ratingmax));
        } else if ((Ratingmax >= 0.5) && (Ratingmax <= 1)) {
            leftAxis.setAxisMaximum((int) Math.ceil(Ratingmax));
        } else if ((Ratingmax < 0.5) && (Ratingmax > 0.1)) {
            // A peak between 0.1 and 0.5, such as 0.3, gets a fixed maximum of 0.5.
            leftAxis.setAxisMaximum(0.5f);
        } else if ((Ratingmax < 0.05) && (Ratingmax > 0.01)) {
            // A peak between 0.01 and 0.05, such as 0.03, gets 0.05.
            leftAxis.setAxisMaximum(0.05f);
        } else if ((Ratingmax < 0.005) && (Ratingmax > 0.001)) {
            // A peak between 0.001 and 0.005 gets 0.005.
            leftAxis.setAxisMaximum(0.005f);
        } else {
            // Every other peak, such as 0.07, is doubled, giving 0.14; a peak of 0 gives a maximum
            // of 0.
            leftAxis.setAxisMaximum(Ratingmax+Ratingmax);
        }
        LineData lineData = new LineData();
        lineData.addDataSet(dataSet);
        chart.setData(lineData);
        Description description = new Description();
        description.setText("COMPARE CHART");
        chart.setDescription(description);
        // The line draws left to right over 2500 ms.
        chart.animateX(2500);
        chart.invalidate();
    }

    private void updateValueCheckin() {
        // DateCheckin is the same date sent in the comparison request, formatted here as day, full
        // month name and year.
        SimpleDateFormat fmt = new SimpleDateFormat("dd MMMM yyyy");
        String date_start = fmt.format(globalvariable_rating.DateCheckin.getTime());
        // mMonths must hold at least one label, or indexing its first and last entries fails.
        title_nameTime.setText(getString(R.string.name_Duration) + " - " + date_start + " time " + mMonths[0] + " to " + mMonths[mMonths.length - 1]);
    }

    @Override
    public void GetCompareManualChannelsFinish(HashMap<String, Object> Data) {
        // Last step of the chain, so the progress dialog is dismissed before any branch runs.
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }
        boolean status = (boolean) Data.get("Status");
        if (status) {
            String data = (String) Data.get("Data");
            final M_GetCompareManualChannels getCompareManualChannels = new Gson().fromJson(data.toString(),
                    M_GetCompareManualChannels.class);
            if (getCompareManualChannels.isStatus()) {
                File_Confix_Data.getCompareManualChannels = getCompareManualChannels;
                // An empty comparison, or a first channel with no periods yet, is reported with a
                // dialog, and the chart and title keep their previous contents.
                if (File_Confix_Data.getCompareManualChannels.getRatingData().size() > 0
                        && File_Confix_Data.getCompareManualChannels.getRatingData().get(0).getRating_by_period().size() > 0) {
                    PSI_Debug.out("codeData 3");
                    SetData1();
                } else {
                    new PromptDialog(this)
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
            } else {
                new PromptDialog(this)
                        .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                        .setAnimationEnable(true)
                        .setTitleText(getCompareManualChannels.getResult_desc().toString())
                        .setContentText(" ")
                        .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        } else {
            popup(0, "", (String) Data.get("Error"), getString(R.string.Done));
        }
    }

    @Override
    public void GetAllChannelRatingFinish(HashMap<String, Object> Data) {
        PSI_Debug.out("codeData 2");
        boolean status = (boolean) Data.get("Status");
        if (status) {
            String data = (String) Data.get("Data");
            final M_GetAllChannelRating getAllChannelRating = new Gson().fromJson(data.toString(),
                    M_GetAllChannelRating.class);
            if (getAllChannelRating.isStatus()) {
                File_Confix_Data.m_login_user.getChannelRelatedCategory();
                File_Confix_Data.getAllChannelRating = getAllChannelRating;
                // For each related-category id, j, finds the channel with that id in the full list
                // and records its index as position j + 1; ids after the third are ignored, and a
                // later match overwrites an earlier one.
                for (int j = 0; j < File_Confix_Data.m_login_user.getChannelRelatedCategory().size(); j++) {
                    for (int i = 0; i < File_Confix_Data.getAllChannelRating.getChannelList().size(); i++) {
                        if (File_Confix_Data.m_login_user.getChannelRelatedCategory().get(j).intValue() == File_Confix_Data.getAllChannelRating.getChannelList().get(i).getChannel_id()) {
                            if (j == 0) {
                                potitioncharnel_p1 = i;
                            } else if (j == 1) {
                                potitioncharnel_p2 = i;
                            } else if (j == 2) {
                                potitioncharnel_p3 = i;
                            }
                        }
                    }
                }
                // Third step of the chain, started only after the positions are resolved.
                LoadGetCompareManualChannelsSelectOptions();

            } else {
                if (pd_Dialog.isShowing()) {
                    pd_Dialog.dismiss();
                }
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        new PromptDialog(MainActivity_Menu.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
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
        } else {
            if (pd_Dialog.isShowing()) {
                pd_Dialog.dismiss();
            }
            popup(0, "", (String) Data.get("Error"), getString(R.string.Done));
        }
    }


    private void LoadGetCompareManualChannelsSelectOptions() {
        SetLoadDataDat();
    }

    private void SetLoadDataDat() {
        // The request date is DateCheckin as two-digit day, two-digit month and four-digit year,
        // joined by dashes.
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
        final String date_start = fmt.format(globalvariable_rating.DateCheckin.getTime());
        HashMap<String, Object> m_data = new HashMap<>();
        // The range type is always "today"; the date field gives which day.
        m_data.put("range_type_value", "today");
        m_data.put("date", date_start);
        PSI_Debug.out("todayAsStringdate_start " + date_start);
        List<String> channel_ids = new ArrayList<>();
        // Sends exactly three channel ids, in position order, so the comparison's first rating
        // series belongs to potitioncharnel_p1.
        channel_ids.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p1).getChannel_id()));
        channel_ids.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p2).getChannel_id()));
        channel_ids.add(Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p3).getChannel_id()));
        m_data.put("channels", channel_ids);
        httpClientList.GetCompareManualChannels(this, m_data);
    }

    @Override
    public void GetCompareManualChannelsSelectOptionsFinish(HashMap<String, Object> Data) {

    }


}
