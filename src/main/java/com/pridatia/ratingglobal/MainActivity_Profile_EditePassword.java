/*
 * Lets the signed-in user change their password from three masked fields: current, new and
 * confirm. Each field's right-hand eye icon switches it between masked and plain text. The confirm
 * button checks the input locally against the cached password in File_Confix_Data, then shows the
 * progress dialog and calls SetPassword to post the new password as JSON. On a success status it
 * rewrites the stored row in DatabaseDeviceToken, updates the cached password and closes the
 * screen; otherwise a warning dialog shows the server's description. onCreate must run SetDialog
 * before anything can show or dismiss pd_Dialog.
 */
package com.pridatia.ratingglobal;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.refactor.lib.colordialog.PromptDialog;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pridatia.ratingglobal.database.DatabaseDeviceToken;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

import rating.pridatia.com.model.M_CheckPassWord;

public class MainActivity_Profile_EditePassword extends AppCompatActivity {
    /**
     * One flag per field: true means that field is masked right now. Each starts true to match the
     * PasswordTransformationMethod set in onCreate, and only the matching touch listener flips it.
     */
    private boolean  check_p1=true;
    private boolean  check_p2=true;
    private boolean  check_p3=true;
    private TextView username;
    private EditText password_user1;
    private EditText password_user2;
    private EditText password_user3;
    /**
     * Shown just before the request is sent and dismissed by either HTTP callback, or by onDestroy
     * if the activity closes while it is still up.
     */
    private TransparentProgressDialog pd_Dialog;
    /**
     * Called from onCreate before any listener exists, so pd_Dialog is never null when show,
     * dismiss or isShowing run.
     */
    private void SetDialog(){
        pd_Dialog=new TransparentProgressDialog(this,R.mipmap.ic_launcher_load_psi);
    }
    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its activity when the screen closes
        // mid-request.
        if(pd_Dialog.isShowing()){
            pd_Dialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Local store holding the saved login row; it is rewritten only after the server accepts the
     * new password.
     */
    private DatabaseDeviceToken storagetoken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_profile_edite_password);
        SetDialog();
        // Initial Database
        storagetoken=new DatabaseDeviceToken(this);

        username=findViewById(R.id.username);
        password_user1=findViewById(R.id.password_user1);
        password_user2=findViewById(R.id.password_user2);
        password_user3=findViewById(R.id.password_user3);
        // The right-hand drawable must be set before any touch arrives, because the listeners read
        // slot 2 of getCompoundDrawables() and take its width.
        password_user1.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_action_see_icon1, 0);
        password_user2.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_action_see_icon1, 0);
        password_user3.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_action_see_icon1, 0);

        // Shows the cached email as the account being edited.
        username.setText(""+File_Confix_Data.email);
        password_user1.setTransformationMethod(new PasswordTransformationMethod());
        password_user1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Compound drawables come back in left, top, right, bottom order, so index 2 is
                // the eye icon.
                final int DRAWABLE_RIGHT = 2;
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Counts the tap as an icon tap when its X is within the icon's width of the
                    // field's right edge. Example: right edge 1000 px and icon 64 px wide gives a
                    // threshold of 936, so a lift at 950 toggles and one at 900 does not.
                    if(event.getRawX() >= (password_user1.getRight()- password_user1.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // A tap on the icon of an empty field is still consumed but changes
                        // nothing, so the icon and flag stay in step.
                        if (password_user1.getText().toString().length() > 0) {
                            if (check_p1 == true) {
                                check_p1 = false;
                                password_user1.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_action_see_icon2, 0);
                                // HideReturnsTransformationMethod shows the typed characters as
                                // they are; the icon changes to match the new state.
                                password_user1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                check_p1 = true;
                                password_user1.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_action_see_icon1, 0);
                                password_user1.setTransformationMethod(new PasswordTransformationMethod());
                            }
                        }
                        // Consuming the lift on the icon stops it being handled as a normal tap.
                        // Touches elsewhere return false, so the field still gets focus and cursor
                        // handling.
                        return true;
                    }
                }
                return false;
            }
        });
        //Password 2
        password_user2.setTransformationMethod(new PasswordTransformationMethod());
        // Same toggle as the first field, driven by check_p2 for the new-password field.
        password_user2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getRawX() >= (password_user2.getRight()- password_user2.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (password_user2.getText().toString().length() > 0) {
                            if (check_p2 == true) {
                                check_p2 = false;
                                password_user2.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_action_see_icon2, 0);
                                password_user2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                check_p2 = true;
                                password_user2.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_action_see_icon1, 0);
                                password_user2.setTransformationMethod(new PasswordTransformationMethod());
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        //Password 3
        password_user3.setTransformationMethod(new PasswordTransformationMethod());
        // Same toggle again, driven by check_p3 for the confirm field.
        password_user3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getRawX() >= (password_user3.getRight()- password_user3.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (password_user3.getText().toString().length() > 0) {
                            if (check_p3 == true) {
                                check_p3 = false;
                                password_user3.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_action_see_icon2, 0);
                                password_user3.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                check_p3 = true;
                                password_user3.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_action_see_icon1, 0);
                                password_user3.setTransformationMethod(new PasswordTransformationMethod());
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Both back images simply close the screen without saving anything.
        final ImageView backhome1=findViewById(R.id.backhome1);
        backhome1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final ImageView backhome=findViewById(R.id.backhome);
        backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Button confrim=findViewById(R.id.confrim);
        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in a fixed order and the first that fails decides the message.
                // Example: a 6-character current password with a 5-character new one stops at the
                // second check and shows the new-password length toast, so no request is sent.
                if(!password_user1.equals("") && password_user1!=null && password_user1.getText().length()>=6){
                    if(!password_user2.equals("") && password_user2!=null && password_user2.getText().length()>=6){
                        if(!password_user3.equals("") && password_user3!=null && password_user3.getText().length()>=6){
                            // The current password is checked against the value cached in
                            // File_Confix_Data, not against the server.
                            if(password_user1.getText().toString().equals(File_Confix_Data.password)){
                                // The confirm field must match the new field exactly; letter case
                                // and spaces count.
                                if(password_user3.getText().toString().equals(password_user2.getText().toString())){
                                    //Call Password
                                    if(isOnline()){
                                        // The dialog is shown before the asynchronous call, and
                                        // only the callbacks in SetPassword dismiss it.
                                        pd_Dialog.show();
                                        // The value sent is taken from the new-password field,
                                        // which the check above has just shown equals the confirm
                                        // field.
                                        SetPassword(password_user2.getText().toString());
                                    }else{
                                        Toast.makeText(MainActivity_Profile_EditePassword.this,"กรุณาเชื่อมต่ออินเตอร์เน็ต",Toast.LENGTH_LONG).show();
                                    }

                                }else{
                                    Toast.makeText(MainActivity_Profile_EditePassword.this,"ยืนยันรหัสผ่านใหม่ ไม่เหมือนกัน",Toast.LENGTH_LONG).show();
                                }
                            }else {
                                password_user1.setError("กรอก รหัสผ่านปัจจุบัน ไม่ถูกต้อง");
                                Toast.makeText(MainActivity_Profile_EditePassword.this,"กรอก รหัสผ่านปัจจุบัน ไม่ถูกต้อง",Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(MainActivity_Profile_EditePassword.this,"กรอก ยืนยันรหัสผ่านใหม่มากกว่า 6",Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(MainActivity_Profile_EditePassword.this,"กรอก รหัสผ่านใหม่มากกว่า 6",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(MainActivity_Profile_EditePassword.this,"กรอก รหัสผ่านปัจจุบัน",Toast.LENGTH_LONG).show();
                }



            }
        });
        // Clears all three fields but leaves the visibility flags and icons as they were.
        Button crel=findViewById(R.id.crel);
        crel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                password_user1.setText("");
                password_user2.setText("");
                password_user3.setText("");
            }
        });
    }

    /**
     * Sends the new password for the logged-in user. On success it keeps the local store and the
     * cache in step with the server; on any failure local state is left unchanged.
     */
    private void SetPassword(final String NewPassword) {

        //Setup API
        String url = getString(R.string.url_Api)+getString(R.string.function_SetNewPassword);
        // The JSON body has two keys: user_id, read from the logged-in user, and new_password.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(File_Confix_Data.m_login_user.getUserData().getUser_id()));
        params.put("new_password", NewPassword);
        JSONObject postparams=new JSONObject(params);
        StringEntity entity = null;
        try {
            // Encodes the body as UTF-8 JSON. If encoding throws, entity stays null and the post
            // goes out with that null entity.
            entity=new StringEntity(postparams.toString(), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client=new AsyncHttpClient();
        // The timeout is 120000 ms, so a slow server can leave the progress dialog up for two
        // minutes before onFailure runs.
        client.setURLEncodingEnabled(true);
        client.setTimeout(120000);
        // Every request carries these four headers from string resources. The function header
        // repeats the function name that is also appended to the URL.
        client.addHeader("username",getString(R.string.username_));
        client.addHeader("password",getString(R.string.password_));
        client.addHeader("secretkey",getString(R.string.secretkey_));
        client.addHeader("function",getString(R.string.function_SetNewPassword));

        client.post(this, url,entity,"application/json",new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the raw body as UTF-8 before it is logged and parsed.
                String result = null;
                try {
                    result = new String(responseBody, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                PSI_Debug.out("onSuccess "+result);
                pd_Dialog.dismiss();
                Gson gson=new Gson();
                // Gson maps the reply onto M_CheckPassWord, whose status flag picks the branch
                // below.
                M_CheckPassWord m_checkPassWord = gson.fromJson(result.toString(), M_CheckPassWord.class);

                if(m_checkPassWord.isStatus() == true){
                    // Reads row 0 of the store and writes each column back unchanged, except the
                    // fourth value, which becomes NewPassword. The saved login then matches the
                    // password the server now holds.
                    storagetoken.UpdateData(storagetoken.SelectAllData().get(0).get("Code"),
                            storagetoken.SelectAllData().get(0).get("col1"),
                            storagetoken.SelectAllData().get(0).get("col2"),
                            NewPassword,
                            storagetoken.SelectAllData().get(0).get("col4"),
                            storagetoken.SelectAllData().get(0).get("col5"),
                            storagetoken.SelectAllData().get(0).get("col6"),
                            storagetoken.SelectAllData().get(0).get("col7"),
                            storagetoken.SelectAllData().get(0).get("col8"),
                            storagetoken.SelectAllData().get(0).get("col9"),
                            storagetoken.SelectAllData().get(0).get("col10"));

                    // Updating the cache lets a second change in this session check the current
                    // password against the new value.
                    File_Confix_Data.password=NewPassword;
                    password_user1.setText("");
                    password_user2.setText("");
                    password_user3.setText("");

                    // Closes the screen only after the store and the cache have both been updated.
                    finish();
                }else {
                    // A rejected change shows the server's result_desc as a warning title and
                    // keeps the typed values so the user can retry.
                    PromptDialog dialog = new PromptDialog(MainActivity_Profile_EditePassword.this);
                    dialog.setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                            .setAnimationEnable(true)
                            .setTitleText(m_checkPassWord.getResult_desc().toString())
                            .setContentText(" ")
                            .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any HTTP or network failure dismisses the dialog and shows a connection-error
                // toast; no stored or cached value changes.
                pd_Dialog.dismiss();
                Toast.makeText(MainActivity_Profile_EditePassword.this, getString(R.string.Connection_Error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns true only when an active network exists and is connected or connecting.
     * getActiveNetworkInfo returns null when there is no network, so that case returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(
                getApplicationContext().CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isOnline();

    }
}
