/*
 * Runs the app's login flow on its entry screen. onResume loads any saved token row, checks the
 * store version when online, and then reqActive either logs in again with the saved credentials or
 * shows the login form. LoginUser requests report back through GetLoginUserFinish and
 * GetAllSelectCountryFinish. These callbacks fill the shared static fields in File_Confix_Data,
 * save login state to SharedPreferences and the token table, and open MainActivity_Menu on
 * success. onCreate also fills the static 24-month year and month arrays and sets today's default
 * check-in window on the Rating_Global singleton.
 */
package com.pridatia.ratingglobal;

import APIConnect.DelegateLoginUser;
import APIConnect.LoginUser;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.SimpleDateFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.refactor.lib.colordialog.PromptDialog;

import com.google.gson.Gson;
import com.pridatia.ratingglobal.database.DatabaseDeviceToken;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import rating.pridatia.com.model.M_GetAllSelectCountry;
import rating.pridatia.com.model.M_Login;

/**
 * Registers itself as the DelegateLoginUser, so the LoginUser client created in onCreate reports
 * login and country-list results back to this activity.
 */
public class MainActivity extends AppCompatActivity implements DelegateLoginUser {

    private LinearLayout mButton ;
    private TextView mResult ;
    /**
     * Country names for the dropdown, in the same order as getSelectCountry(), so a chosen index
     * maps straight back to that country's id.
     */
    private String listItems[];
    /**
     * Local token table; only row 0 is read, with col1 as the storage token, col2 the email, col3
     * the password and col4 the lng prefix, matching the order used in InsertData.
     */
    private DatabaseDeviceToken storagetoken ;
    private TransparentProgressDialog pd_Dialog;
    private LoginUser httpClientListlogin ;
    private EditText username,password_user;
    private boolean check_p1=true;
    /**
     * Shared singleton that later screens read; Setdata_DatTime writes its date and time fields.
     */
    private  Rating_Global globalvariable_loginuser ;
    private void SetDialog() {
        pd_Dialog = new TransparentProgressDialog(MainActivity.this, R.mipmap.ic_launcher_load_psi);
    }

    /**
     * Sets the default range to a whole day, 00:00 in to 23:59 out. Both dates come from DateToDay
     * through DateCalculate, the check-out date being offset by AmountDate, which is set to 0 just
     * before.
     */
    private void Setdata_DatTime() {
        globalvariable_loginuser.Time_HOUR_OF_DAY_In = 0;
        globalvariable_loginuser.Time_MINUTE_In = 0;
        globalvariable_loginuser.Time_HOUR_OF_DAY_Out = 23;
        globalvariable_loginuser.Time_MINUTE_Out = 59;
        globalvariable_loginuser.AmountDate = 0;
        GregorianCalendar gregorianCalendar = Rating_DateUtilities.DateCalculate(Rating_DateUtilities.DateToDay(), 0);
        GregorianCalendar gregorianCalendar_out = Rating_DateUtilities.DateCalculate(Rating_DateUtilities.DateCalculate(Rating_DateUtilities.DateToDay(), 0), globalvariable_loginuser.AmountDate);
        globalvariable_loginuser.DateCheckin = gregorianCalendar;
        globalvariable_loginuser.DateCheckOut = gregorianCalendar_out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
           // Locks the screen to landscape; the layouts set later assume this orientation.
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        storagetoken = new DatabaseDeviceToken(this);
        httpClientListlogin = new LoginUser(MainActivity.this);
        globalvariable_loginuser = Rating_Global.getInstance();

        // Must run after getInstance above, because it writes into globalvariable_loginuser.
        Setdata_DatTime();
        Date to_day = new Date();
        Calendar mcal = Calendar.getInstance();
        mcal.setTime(to_day);
        // The day of the month is kept fixed while the loop below steps year and month backwards.
        int Date_T = mcal.get(Calendar.DATE);
        int year = mcal.get(Calendar.YEAR);
        int month = mcal.get(Calendar.MONTH);

        String[] monthName = {getString(R.string.January), getString(R.string.February),
                getString(R.string.March), getString(R.string.April), getString(R.string.May), getString(R.string.June),
                getString(R.string.July), getString(R.string.August), getString(R.string.September),
                getString(R.string.October), getString(R.string.November), getString(R.string.December)};
        // Fill the last 24 months, newest first
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            for(int i = 0; i < 24; i++) {
                SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
                SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM");
                Calendar cal = Calendar.getInstance();
                // Each pass reads the decremented year and month, so entry i is i months before
                // the current one.
                cal.set(year, month, Date_T);
                File_Confix_Data.yEAR_[i] = sdfYear.format(cal.getTime());
                // The month name comes from the string resources, not from sdfMonth, so it follows
                // the app's localized names; mONTH_1 keeps the 1-based number.
                File_Confix_Data.mONTH_[i] = monthName[month];
                File_Confix_Data.yEAR_1[i] = year;
                File_Confix_Data.mONTH_1[i] =  month+1;
                PSI_Debug.out(File_Confix_Data.yEAR_[i] + "  " + File_Confix_Data.mONTH_[i]);
                PSI_Debug.out(sdfMonth.format(cal.getTime()));
                PSI_Debug.out("mONTH : " + month);
                // Wraps January back to December of the previous year. Example, starting in
                // February (index 1) of year Y: pass 0 stores Y and 2, pass 1 stores Y and 1, then
                // month becomes 12 and year Y-1, and the decrement gives 11, so pass 2 stores Y-1
                // and 12.
                if (month == 0) {
                    year--;
                    month = 12;
                }
                month--;
            }
        }


            // The progress dialog must exist before onResume, because reqActive and the login
            // button call pd_Dialog.show().
            SetDialog();


    }

    @Override
    protected void onStart() {
        super.onStart();

    }



    @Override
    protected void onResume() {
        super.onResume();

        // Reset first, so with no saved row the token stays empty rather than keeping a value from
        // an earlier session.
        File_Confix_Data.storage_token ="";
        if(storagetoken.SelectAllData().size() > 0) {
            File_Confix_Data.storage_token = storagetoken.SelectAllData().get(0).get("col1");
            File_Confix_Data.lng = storagetoken.SelectAllData().get(0).get("col4");
        }

        if (isOnline()) {
            // VersionChecker runs asynchronously; the flow only continues to reqActive from
            // onPostExecute, and offline devices skip the check.
            VersionChecker checkVersion = new VersionChecker() {
                @Override
                protected void onPostExecute(String latestVersion) {
                    PSI_Debug.out("latestVersion " + latestVersion);
                    PSI_Debug.out("versionName " + BuildConfig.VERSION_NAME);
                    // A null or empty result, for example when the lookup failed, is treated like
                    // a matching version, so login goes ahead.
                    if(latestVersion != null && !latestVersion.isEmpty()) {
                        // Any difference from VERSION_NAME, not just a newer number, opens the
                        // update prompt, and login then waits for the user's choice.
                        if(!latestVersion.equals(BuildConfig.VERSION_NAME)) {
                            popupUpdateVersion(latestVersion);
                        } else {
                            PSI_Debug.out("latestVersion " + latestVersion);
                            PSI_Debug.out("versionName " + BuildConfig.VERSION_NAME);
                            reqActive();
                        }
                    } else {
                        PSI_Debug.out("latestVersion " + latestVersion);
                        PSI_Debug.out("versionName " + BuildConfig.VERSION_NAME);
                        reqActive();
                    }
                }
            };
            checkVersion.execute();

        } else {
            reqActive();
        }

    }

    /**
     * Decides between an automatic login and the login form. It auto-logs in only when the
     * LOGINUSER flag is the string "true" and a token row exists. Offline with a saved login, it
     * only shows a toast and sets no layout.
     */
    private void reqActive(){
        SharedPreferences prefs_s = getSharedPreferences("LOGINUSER",MODE_PRIVATE);
        String restoredText_s = prefs_s.getString("loginuser", "");
        if(restoredText_s.equals("true")){
            if(storagetoken.SelectAllData().size() > 0) {
                if (isOnline()) {
                    pd_Dialog.show();
                    // Logs in again with the stored email (col2) and password (col3); the result
                    // arrives in GetLoginUserFinish.
                    SetLogin(storagetoken.SelectAllData().get(0).get("col2"),
                            storagetoken.SelectAllData().get(0).get("col3"));
                } else {
                    Toast.makeText(MainActivity.this, "Please connect to the internet.", Toast.LENGTH_LONG).show();
                }
            } else{
                setContentView(R.layout.activity_main_login);
                SetDataLogin();
            }
        } else{
            setContentView(R.layout.activity_main_login);
            SetDataLogin();
        }
    }

    /**
     * Binds the login form and must be called after setContentView(R.layout.activity_main_login).
     * It starts the country-list request first; the reply fills the dropdown through
     * SetDialogDataCounty, which uses mButton and mResult assigned at the end of this method.
     */
    private void SetDataLogin() {

        GetAllSelectCountry();
        Date to_day = new Date();
        Calendar mcal = Calendar.getInstance();
        mcal.setTime(to_day);
        int year = mcal.get(Calendar.YEAR);
        TextView power_by = findViewById(R.id.textView3);

        // The footer shows the previous and current year, e.g. Y-1 - Y.
        power_by.setText("Power by "+(year-1)+" - "+year+" Acme Sample Corp");
        username  = findViewById(R.id.username);
        password_user = findViewById(R.id.password_user);
        Button login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String check_username = username.getText().toString();
                String check_password = password_user.getText().toString();
                    // The password is checked only when the username is not empty, so only one
                    // error marker shows at a time.
                    if (check_username.equals("") || check_username == null) {
                        username.setError("Username");
                    } else {
                        if (check_password.equals("") || check_password == null) {
                            password_user.setError("Password");
                        } else {
                            if (isOnline()) {
                                pd_Dialog.show();
                                SetLogin(username.getText().toString(), password_user.getText().toString());
                            } else {
                                Toast.makeText(MainActivity.this, "Please connect to the internet.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
            }
        });
        TextView contact = findViewById(R.id.contact_us);
        contact.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent CallActivity = new Intent(MainActivity.this, Termandconnition.class);
                startActivity(CallActivity);
            }
        });

        mButton = findViewById(R.id.dropdownselect);
        mResult = findViewById(R.id.chanel_t_1);
    }

    private void SetLogin(String username,String password){
        httpClientListlogin.LoginUser_httpClient(MainActivity.this,username,password);

    }

    private void GetAllSelectCountry(){
        httpClientListlogin.GetAllSelectCountry_httpClient(MainActivity.this);

    }

    /**
     * Returns false when there is no active network, and true when one is connected or still
     * connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }



    /**
     * Posts to the UI thread because it is called from the version checker's callback. The dialog
     * cannot be cancelled, so the user must choose: Not continues with reqActive, while Update
     * only opens the store page and does not continue the login.
     */
    private void popupUpdateVersion(final String version) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);

                builder1.setTitle("Update version app rating");
                builder1.setCancelable(false);
                builder1.setMessage("New app  "+getString(R.string.app_name)+" version "+version);

                builder1.setNegativeButton(
                        "Not",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                reqActive();
                                dialog.dismiss();

                            }
                        });

                builder1.setPositiveButton(
                        "Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String appPackageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
                // getButton returns the buttons only after show(), so the colours are set after
                // the dialog is shown.
                alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);

            }
        });
    }

    /**
     * Handles the login reply. Status false shows the Error text. Otherwise Data is parsed as
     * M_Login JSON: on success the credentials and profile are saved and the menu opens; on
     * failure the saved token rows are wiped.
     */
    @Override
    public void GetLoginUserFinish(final HashMap<String, Object> output) {
        pd_Dialog.dismiss();
        if ((Boolean) output.get("Status")) {

            String codeData = (String) output.get("Data");
            PSI_Debug.out(" codeData " + codeData);
            final M_Login m_login_ = new Gson().fromJson(codeData.toString(), M_Login.class);
            if (m_login_.isStatus()) {
                String email = (String) output.get("email");
                String password = (String) output.get("password");

                SharedPreferences.Editor editor = getSharedPreferences("EMAILS", MODE_PRIVATE).edit();
                editor.putString("email", email);
                editor.commit();
                SharedPreferences.Editor editor_password = getSharedPreferences("PASSWORDS", MODE_PRIVATE).edit();
                editor_password.putString("password", password);
                editor_password.commit();
                File_Confix_Data.email = email;
                File_Confix_Data.password = password;
                // An existing row is left as it is; only the first successful login inserts the
                // token, the credentials and the currently selected lng.
                if(storagetoken.SelectAllData().size() > 0) {

                }else{
                     storagetoken.InsertData(null, m_login_.getStorage_token(), email,
                             password, File_Confix_Data.lng, "", "", "", "", "", "");
                }
                File_Confix_Data.m_login_user = m_login_;
                // Setting this flag makes the next onResume log in automatically through
                // reqActive.
                SharedPreferences.Editor editorw = getSharedPreferences("LOGINUSER", MODE_PRIVATE).edit();
                editorw.putString("loginuser", "true");
                editorw.commit();
                SharedPreferences.Editor editorw_s = getSharedPreferences("FROFILE", MODE_PRIVATE).edit();
                editorw_s.putString("profileuser", codeData);
                editorw_s.commit();
                File_Confix_Data.check_time_out = true;
                Intent intent = new Intent(MainActivity.this, MainActivity_Menu.class);
                startActivity(intent);

            } else {
                // Result code "-10" resets to the login form and deletes every token row at once,
                // before the warning is shown.
                if(m_login_.getResult_code().equals("-10")){
                    setContentView(R.layout.activity_main_login);
                    SetDataLogin();
                    File_Confix_Data.storage_token ="";
                    for (HashMap<String, String> row : storagetoken.SelectAllData()) {
                        storagetoken.DeleteData(row.get("Code"));
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For any failed result, pressing OK also shows the login form and deletes
                        // all token rows, so the next resume cannot log in again automatically.
                        new PromptDialog(MainActivity.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(m_login_.getResult_desc().toString())
                                .setPositiveListener(
                                        getString(R.string.ok),
                                        new PromptDialog.OnPositiveListener() {
                                            @Override
                                            public void onClick(PromptDialog dialog) {
                                                dialog.dismiss();
                                                setContentView(R.layout.activity_main_login);
                                                SetDataLogin();
                                                File_Confix_Data.storage_token ="";
                                                for (HashMap<String, String> row : storagetoken.SelectAllData()) {
                                                    storagetoken.DeleteData(row.get("Code"));
                                                }
                                            }
                                        }).show();
                    }
                });

            }
        } else {
            popup(0, "", (String) output.get("Error"), getString(R.string.Done));
        }
    }

    /**
     * Handles the country-list reply. It dismisses the progress dialog only if it is showing,
     * because this request can finish while a login is still in progress.
     */
    @Override
    public void GetAllSelectCountryFinish(final HashMap<String, Object> output) {
        if(pd_Dialog.isShowing()){
            pd_Dialog.dismiss();
        }
        if ((Boolean) output.get("Status")) {

            String codeData = (String) output.get("Data");
            final M_GetAllSelectCountry m_getAllSelectCountry_ = new Gson().fromJson(codeData.toString(), M_GetAllSelectCountry.class);
            if (m_getAllSelectCountry_.isStatus()) {
                File_Confix_Data.getAllSelectCountry = m_getAllSelectCountry_;
                // An empty list shows a warning and leaves the dropdown unbound, so lng keeps its
                // previous value.
                if(File_Confix_Data.getAllSelectCountry.getSelectCountry().size() > 0){
                    SetDialogDataCounty();
                } else {
                    new PromptDialog(MainActivity.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                            .setAnimationEnable(true)
                            .setTitleText(getString(R.string.name_searched_))
                            .setContentText(" ")
                            .setPositiveListener(
                                    getString(R.string.ok),
                                    new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                }
            }else {
                new PromptDialog(MainActivity.this)
                        .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                        .setAnimationEnable(true)
                        .setTitleText(m_getAllSelectCountry_.getResult_desc().toString())
                        .setContentText(" ")
                        .setPositiveListener(
                                getString(R.string.ok),
                                new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
            }
        } else {
            popup(0, "", (String) output.get("Error"), getString(R.string.Done));
        }
    }

    /**
     * Fills listItems and selects the first country as the default. lng becomes the country id
     * plus a slash, e.g. id 5 gives "5/". Precondition: getSelectCountry() is not empty, since
     * index 0 is read.
     */
    private void SetDialogDataCounty(){
        listItems = new String[File_Confix_Data.getAllSelectCountry.getSelectCountry().size()];
        for(int i = 0; i< File_Confix_Data.getAllSelectCountry.getSelectCountry().size();i++){
            listItems[i] = File_Confix_Data.getAllSelectCountry.getSelectCountry().get(i).getName();
        }
        File_Confix_Data.lng =File_Confix_Data.getAllSelectCountry.getSelectCountry().get(0).getId()+"/";
        mResult.setText(File_Confix_Data.getAllSelectCountry.getSelectCountry().get(0).getName());
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Select country");
                // Single-choice items, none checked initially
                builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        File_Confix_Data.lng =File_Confix_Data.getAllSelectCountry.getSelectCountry().get(item).getId()+"/";
                        mResult.setText(listItems[item]);
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Left empty, so the back key is ignored on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog before the activity goes away, so its window is not
        // leaked.
        if(pd_Dialog.isShowing()){
            pd_Dialog.dismiss();
        }
        clear();
        super.onDestroy();

    }

    private void clear(){
        // Asks the login client to cancel its pending requests, so no callback reaches this
        // activity after it is destroyed.
        httpClientListlogin.cancelListBookingLoad(getApplicationContext());
    }
    /**
     * Shows a message that cannot be cancelled and has a single button, which only dismisses it.
     */
    private void popup(final int tags, String Header, String message, String negativeText) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(false);
        builder1.setTitle(Header);
        builder1.setMessage(message);
        builder1.setNegativeButton(
                negativeText,
                (dialog, id) -> dialog.dismiss());
        builder1.show();
    }
}
