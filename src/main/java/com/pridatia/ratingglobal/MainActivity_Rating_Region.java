/*
 * Shows regional ratings for two TV channels side by side for a chosen month. Each time the screen
 * starts while online, it loads the full channel list through RegionConnect. That callback picks
 * the first panel's channel from the logged-in user's related category, then requests both
 * regional comparisons. Their callbacks store the parsed models in File_Confix_Data and rebuild
 * the row lists. The month picker reloads both panels, while each channel search dialog reloads
 * only its own panel. All selections are kept as indexes, so the channel list must be loaded
 * before any comparison request is built.
 */
package com.pridatia.ratingglobal;

import APIConnect.DelegateRegion;
import APIConnect.RegionConnect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.refactor.lib.colordialog.PromptDialog;

import com.google.gson.Gson;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.sample.customdialogs.models.ContactModel;
import ir.mirrajabi.searchdialog.sample.customdialogss.ContactSearchDialogCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import rating.pridatia.com.model.M_GetAllChannelRating;
import rating.pridatia.com.model.M_GetCompareChannelByRegion;
import rating.pridatia.com.model.M_GetCompareChannelByRegion1;

/**
 * Receives the three request results through the DelegateRegion callbacks; the activity passes
 * itself to RegionConnect on construction and again with every request.
 */
public class MainActivity_Rating_Region extends AppCompatActivity implements DelegateRegion {

    /**
     * A single progress dialog shared by all three requests, so whichever answer arrives first
     * hides it.
     */
    private TransparentProgressDialog pd_Dialog;
    private RegionConnect httpClientList;
    private TextView datetime1, chanel_t_1, chanel_t_2;
    private TextView name_channels1, name_channels2;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Index into File_Confix_Data.getAllChannelRating's channel list for the first panel; it is
     * also read by SetData to label that panel.
     */
    private int potitioncharnel_p1 = 0;
    private LinearLayout add_data1, add_data2;
    /**
     * Index shared by mONTH_, mONTH_1 and yEAR_; it equals the month list position because the
     * adapter is filled in array order.
     */
    int potition_id = 0;

    private void SetDialog() {
        pd_Dialog = new TransparentProgressDialog(MainActivity_Rating_Region.this, R.mipmap.ic_launcher_load_psi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_rating_region);
        // Must run before onStart, because onStart and every request path call pd_Dialog.show().
        SetDialog();
        // Created once per activity; onDestroy cancels whatever it still has pending.
        httpClientList = new RegionConnect(this);
        name_channels1 = findViewById(R.id.name_channels1);
        name_channels2 = findViewById(R.id.name_channels2);
        add_data1 = findViewById(R.id.add_data1);
        add_data2 = findViewById(R.id.add_data2);
        datetime1 = findViewById(R.id.datetime1);
        chanel_t_1 = findViewById(R.id.chanel_t_1);
        chanel_t_2 = findViewById(R.id.chanel_t_2);


        ImageView back1 = findViewById(R.id.backhome1);
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView back = findViewById(R.id.backhome);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        arrayAdapter = new ArrayAdapter<String>(MainActivity_Rating_Region.this, android.R.layout.select_dialog_singlechoice);
        // Fills the picker with the first 23 month/year pairs, so adapter position i maps straight
        // to array index i.
        for (int i = 0; i < 23; i++) {
            arrayAdapter.add(File_Confix_Data.mONTH_[i] + " " + File_Confix_Data.yEAR_[i]);
            // With potition_id still 0 here, the label shows entry 0 until a response rewrites it.
            if (potition_id == i) {
                datetime1.setText(File_Confix_Data.mONTH_[i] + " " + File_Confix_Data.yEAR_[i]);
            }
        }
        LinearLayout getAllProvinceRegion = findViewById(R.id.getAllProvinceRegion_click);
        getAllProvinceRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_Rating_Region.this);

                builder.setTitle(getString(R.string.Select_Month_year));
                builder.setNegativeButton(getString(R.string.Select_Canceled), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        // Stored before the online check, so even an offline choice changes the
                        // month used by later requests, such as the next onStart reload.
                        potition_id = which;
                        // Both panels are reloaded for the new month; each request reads
                        // potition_id when it builds its parameters.
                        if (isOnline()) {
                            pd_Dialog.show();
                            SetLoadGetCompareChannelByRegion();
                            SetLoadGetCompare1();
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    new PromptDialog(MainActivity_Rating_Region.this)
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
                });
                builder.show();
            }
        });

        // Both panel headers open a channel search dialog; only the clicked panel is reloaded
        // after a pick.
        LinearLayout chanel_click_1 = findViewById(R.id.chanel_click_1);
        chanel_click_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogCharnel(0);
            }
        });

        LinearLayout chanel_click_2 = findViewById(R.id.chanel_click_2);
        chanel_click_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogCharnel1(0);
            }
        });
    }

    /**
     * Opens a searchable list of channel names and logos, then maps the chosen title back to an
     * index in the channel list. The first panel is reloaded only when a name matched.
     */
    private void DialogCharnel(final int poti) {
        ContactSearchDialogCompat<ContactModel> dialog = new ContactSearchDialogCompat<>(this, getString(R.string.name_Search_TV_channels),
                getString(R.string.name_Search_TV)
                , null, createSampleContacts(),
                new SearchResultListener<ContactModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, ContactModel item, int position) {
                        // The loop has no break, so when two channels share a title the last one
                        // wins; for example, titles A, B, A with A chosen give index 2.
                        int my_position = 0;
                        boolean no = false;
                        for (int i = 0; i < File_Confix_Data.getAllChannelRating.getChannelList().size(); i++) {
                            if (File_Confix_Data.getAllChannelRating.getChannelList().get(i).getChannel_name().equals(item.getTitle())) {
                                my_position = i;
                                no = true;
                            }
                        }
                        // The only caller passes 0, so the found index is always stored; when
                        // nothing matched, it is set to 0 without a reload.
                        if (poti == 0) {
                            potitioncharnel_p1 = my_position;
                        }
                        // Shows the progress dialog first; GetCompareChannelByRegionFinish hides
                        // it when the answer comes back.
                        if (no) {
                            pd_Dialog.show();
                            SetLoadGetCompareChannelByRegion();
                        }
                        dialog.dismiss();

                    }
                });
        dialog.show();
    }

    /**
     * Same lookup as DialogCharnel, but it writes compare1 and reloads only the second panel
     * through SetLoadGetCompare1.
     */
    private void DialogCharnel1(final int poti) {
        ContactSearchDialogCompat<ContactModel> dialog = new ContactSearchDialogCompat<>(this, getString(R.string.name_Search_TV_channels),
                getString(R.string.name_Search_TV)
                , null, createSampleContacts(),
                new SearchResultListener<ContactModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, ContactModel item, int position) {
                        int my_position = 0;
                        boolean no = false;
                        for (int i = 0; i < File_Confix_Data.getAllChannelRating.getChannelList().size(); i++) {
                            if (File_Confix_Data.getAllChannelRating.getChannelList().get(i).getChannel_name().equals(item.getTitle())) {
                                my_position = i;
                                no = true;
                            }
                        }
                        if (poti == 0) {

                            // The only caller passes 0, so compare1 always takes the matched
                            // index, or 0 if no title matched.
                            compare1 = my_position;
                        }

                        if (no) {
                            pd_Dialog.show();
                            SetLoadGetCompare1();
                        }
                        dialog.dismiss();

                    }
                });
        dialog.show();
    }

    /**
     * Rebuilds the first panel from File_Confix_Data.getCompareChannelByRegion, one inflated row
     * per region, then labels the panel with the channel at potitioncharnel_p1.
     */
    private void SetData() {
        // Clears old rows first, so a reload replaces the list instead of appending to it.
        add_data1.removeAllViews();

        try {
            for (int i = 0; i < File_Confix_Data.getCompareChannelByRegion.getRegionData().size(); i++) {

                LayoutInflater inflater = (LayoutInflater) this.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                View myview = inflater.inflate(R.layout.android_rating_region_item, null);
                TextView name_region11 = myview.findViewById(R.id.name_region11);
                TextView rating11 = myview.findViewById(R.id.rating11);
                TextView p11 = myview.findViewById(R.id.p11);
                name_region11.setText("" + File_Confix_Data.getCompareChannelByRegion.getRegionData().get(i).getName());
                // watch_time has the form "<h> <..> <m> <..> <s> ..."
                String[] arr = File_Confix_Data.getCompareChannelByRegion.getRegionData().get(i).getWatch_time().split(" ");
                // Tokens 0, 2 and 4 are hours, minutes and seconds. For example, "1234 x 5 y 30"
                // becomes "1,234 h 5 m 30 s" in a locale using comma grouping, since
                // decimalFormatString adds a trailing space.
                p11.setText(decimalFormatString(arr[0]) + "h " + decimalFormatString(arr[2]) + "m " + decimalFormatString(arr[4]) + "s");
                rating11.setText("" + File_Confix_Data.getCompareChannelByRegion.getRegionData().get(i).getRating());
                add_data1.addView(myview);
            }
            // Runs only if every row parsed; an exception in the loop skips these labels.
            chanel_t_1.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p1).getChannel_name());
            name_channels1.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p1).getChannel_name());
        } catch (Exception e) {

            // Fewer than five tokens or a non-integer token throws here. The rows already added
            // stay on screen, and the channel labels keep their old text.
            e.printStackTrace();
        }
    }

    /**
     * Mirror of SetData for the second panel, reading File_Confix_Data.getCompare1 and labelling
     * with the channel at compare1.
     */
    private void SetData2() {
        add_data2.removeAllViews();

        try {
            for (int i = 0; i < File_Confix_Data.getCompare1.getRegionData().size(); i++) {

                LayoutInflater inflater = (LayoutInflater) this.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                View myview = inflater.inflate(R.layout.android_rating_region_item, null);
                TextView name_region11 = myview.findViewById(R.id.name_region11);
                TextView rating11 = myview.findViewById(R.id.rating11);
                TextView p11 = myview.findViewById(R.id.p11);
                name_region11.setText(File_Confix_Data.getCompare1.getRegionData().get(i).getName());

                String[] arr = File_Confix_Data.getCompare1.getRegionData().get(i).getWatch_time().split(" ");
                // Same hours/minutes/seconds parsing as SetData; a short or non-numeric watch_time
                // ends the loop through the catch below.
                p11.setText(decimalFormatString(arr[0]) + "h " + decimalFormatString(arr[2]) + "m " + decimalFormatString(arr[4]) + "s");


                rating11.setText(File_Confix_Data.getCompare1.getRegionData().get(i).getRating());
                add_data2.addView(myview);
            }
            // Reads the channel name from the shared channel list at compare1, not from the
            // response model.
            chanel_t_2.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(compare1).getChannel_name());
            name_channels2.setText(File_Confix_Data.getAllChannelRating.getChannelList().get(compare1).getChannel_name());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Builds the first panel's request. It needs File_Confix_Data.m_login_user and
     * getAllChannelRating already set, and potitioncharnel_p1 within the channel list.
     */
    private void SetLoadGetCompareChannelByRegion() {
        HashMap<String, Object> maplogin = new HashMap<String, Object>();
        maplogin.put("user_id", File_Confix_Data.m_login_user.getUserData().getUser_id());
        // The channel id is sent as a decimal string, while user_id is put as returned.
        maplogin.put("channel_id", Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(potitioncharnel_p1).getChannel_id()));
        // The request uses mONTH_1 for the month, while the labels display mONTH_; both are read
        // at the same potition_id.
        maplogin.put("month", File_Confix_Data.mONTH_1[potition_id]);
        maplogin.put("year", File_Confix_Data.yEAR_[potition_id]);
        httpClientList.GetCompareChannelByRegion(this, maplogin);

    }

    /**
     * Returns true when a network is connected or still connecting; a null active network means
     * offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Runs on every return to the foreground, so the channel list and both panels are fetched
     * again each time. When offline, nothing is requested and no dialog is shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isOnline()) {
            pd_Dialog.show();
            LoadData_GetAllChannelRating();
        }
    }

    /**
     * Builds name/logo pairs in channel-list order for the search dialog; matching back is done by
     * name, not by this list's position.
     */
    private ArrayList<ContactModel> createSampleContacts() {
        ArrayList<ContactModel> c = new ArrayList<>();

        for (int i = 0; i < File_Confix_Data.getAllChannelRating.getChannelList().size(); i++) {
            c.add(new ContactModel(File_Confix_Data.getAllChannelRating.getChannelList().get(i).getChannel_name(),
                    File_Confix_Data.getAllChannelRating.getChannelList().get(i).getChannel_logo()));
        }

        return c;
    }

    /**
     * The answer arrives in GetAllChannelRatingFinish, which starts both comparison requests.
     */
    private void LoadData_GetAllChannelRating() {
        httpClientList.GetAllChannelRating(this);
    }

    /**
     * Index into the channel list for the second panel; it starts at the first channel until the
     * user picks one.
     */
    int compare1 = 0;

    /**
     * Same parameters as SetLoadGetCompareChannelByRegion, but with the channel at compare1 and
     * sent to the second endpoint, whose answer goes to GetCompareChannelByRegion1Finish.
     */
    private void SetLoadGetCompare1() {
        HashMap<String, Object> maplogin = new HashMap<String, Object>();
        maplogin.put("user_id", File_Confix_Data.m_login_user.getUserData().getUser_id());
        maplogin.put("channel_id", Integer.toString(File_Confix_Data.getAllChannelRating.getChannelList().get(compare1).getChannel_id()));
        maplogin.put("month", File_Confix_Data.mONTH_1[potition_id]);
        maplogin.put("year", File_Confix_Data.yEAR_[potition_id]);
        httpClientList.GetCompareChannelByRegion1(this, maplogin);
    }

    /**
     * Parses an integer string and groups thousands with the default locale, for example "12500"
     * becomes "12,500 ". A non-integer or empty value throws NumberFormatException, which the
     * calling loops catch.
     */
    public static String decimalFormatString(String value) {
        int checkInt = Integer.parseInt(value);
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(checkInt) + " ";
    }

    /**
     * Non-cancelable, so the dialog closes only through its single button.
     */
    private void popup(final int tag, String title, String text, String btnOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_Rating_Region.this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setNegativeButton(btnOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @Override
    protected void onDestroy() {
        // Hides the progress dialog so it is not left attached to the finishing activity.
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }
        clear();
        super.onDestroy();
    }

    private void clear() {
        // Asks RegionConnect to cancel this activity's pending requests, so no callback is meant
        // to touch views after destruction.
        httpClientList.cancelhttpClientList(this);
    }

    /**
     * Handles the first panel's answer. The result map carries "Status" as a boolean, "Data" as a
     * JSON string on success and "Error" as a message on failure.
     */
    @Override
    public void GetCompareChannelByRegionFinish(final HashMap<String, Object> result) {
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }

        // Transport-level success; a false value goes to popup with the error text.
        if ((boolean) result.get("Status")) {
            String code = (String) result.get("Data");

            PSI_Debug.out("codeDataGetCompareChannelByRegionFinish  " + code);

            // Gson maps the JSON body onto the model; isStatus below is the server's own success
            // flag inside that body.
            final M_GetCompareChannelByRegion b = new Gson().fromJson(code.toString(), M_GetCompareChannelByRegion.class);
            if (b.isStatus()) {
                // Stored in the shared File_Confix_Data field, because SetData reads it from there
                // instead of receiving it as an argument.
                File_Confix_Data.getCompareChannelByRegion = b;
                // The date label is refreshed from potition_id as it is now, when the response
                // arrives.
                datetime1.setText(File_Confix_Data.mONTH_[potition_id] + " " + File_Confix_Data.yEAR_[potition_id]);
                SetData();
            } else {
                new PromptDialog(MainActivity_Rating_Region.this)
                        .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                        .setAnimationEnable(true)
                        .setTitleText(b.getResult_desc().toString())
                        .setContentText(" ")
                        .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        } else {
            // A network or transport failure shows the error text in a dialog that only the Done
            // button closes.
            popup(0, "", (String) result.get("Error"), getString(R.string.Done));
        }
    }

    /**
     * Handles the channel list. It stores the list, chooses the first panel's channel, then starts
     * both comparison requests. Neither panel can load before this succeeds.
     */
    @Override
    public void GetAllChannelRatingFinish(final HashMap<String, Object> result) {
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }

        if ((boolean) result.get("Status")) {
            String code = (String) result.get("Data");

            final M_GetAllChannelRating b = new Gson().fromJson(code.toString(), M_GetAllChannelRating.class);
            if (b.isStatus()) {
                File_Confix_Data.getAllChannelRating = b;
                // Looks for the channel whose id equals the first entry of the user's related
                // categories. The last match wins, and with no match potitioncharnel_p1 keeps its
                // previous value.
                for (int i = 0; i < File_Confix_Data.getAllChannelRating.getChannelList().size(); i++) {
                    if (File_Confix_Data.getAllChannelRating.getChannelList().get(i).getChannel_id() ==
                            File_Confix_Data.m_login_user.getChannelRelatedCategory().get(0)) {
                        potitioncharnel_p1 = i;
                    }
                }
                // Both requests are sent back to back, but the progress dialog was already hidden
                // above.
                SetLoadGetCompareChannelByRegion();
                SetLoadGetCompare1();
            } else {
                pd_Dialog.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        new PromptDialog(MainActivity_Rating_Region.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(b.getResult_desc().toString())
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
            popup(0, "", (String) result.get("Error"), getString(R.string.Done));
        }
    }

    /**
     * Handles the second panel's answer with the same Status, Data and Error keys as
     * GetCompareChannelByRegionFinish.
     */
    @Override
    public void GetCompareChannelByRegion1Finish(final HashMap<String, Object> result) {
        if (pd_Dialog.isShowing()) {
            pd_Dialog.dismiss();
        }

        if ((boolean) result.get("Status")) {
            String code = (String) result.get("Data");

            PSI_Debug.out("codeData " + code);

            final M_GetCompareChannelByRegion1 b = new Gson().fromJson(code.toString(), M_GetCompareChannelByRegion1.class);
            if (b.isStatus()) {
                // Stored in the shared field that SetData2 reads.
                File_Confix_Data.getCompare1 = b;
                // Both comparison callbacks write the same date label, so whichever finishes last
                // sets it; both read the same potition_id.
                datetime1.setText(File_Confix_Data.mONTH_[potition_id] + " " + File_Confix_Data.yEAR_[potition_id]);
                SetData2();
            } else {

                runOnUiThread(new Runnable() {
                    public void run() {
                        new PromptDialog(MainActivity_Rating_Region.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(b.getResult_desc().toString())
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
            // Transport failure for the second panel shows the same non-cancelable error popup.
            popup(0, "", (String) result.get("Error"), getString(R.string.Done));
        }
    }
}
