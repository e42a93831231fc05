/*
 * Shows the logged-in user's profile: the saved email, the user data and the package data from the
 * static File_Confix_Data.m_login_user, which must already have been set by a successful login.
 * Glide loads the package image, showing a placeholder until it arrives. Taps open the
 * password-change screen or the terms screen. Both back icons simply finish the activity.
 */
package com.pridatia.ratingglobal;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class MainActivity_Profile extends AppCompatActivity {

    private TextView username,check_password,name_PACKAGE,firstname,lastname,phone_text,email_;
    private TransparentProgressDialog pd_Dialog;
    private ImageView image_pankget;
    private void SetDialog() {
        pd_Dialog = new TransparentProgressDialog(MainActivity_Profile.this, R.mipmap.ic_launcher_load_psi);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog if it is showing before the activity goes, so its window
        // is not leaked.
        if(pd_Dialog.isShowing()){
            pd_Dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_profile);
        SetDialog();
        username= findViewById(R.id.username);
        check_password= findViewById(R.id.check_password);
        TextView verstionapp= findViewById(R.id.verstionapp);
        verstionapp.setText(BuildConfig.VERSION_NAME);
        firstname = findViewById(R.id.firstname);
        lastname = findViewById(R.id.lastname);
        phone_text = findViewById(R.id.phone_text);
        email_ = findViewById(R.id.email_);
        name_PACKAGE = findViewById(R.id.name_PACKAGE);
        image_pankget = findViewById(R.id.image_pankget);
        // String concatenation turns a null value into the text "null" instead of throwing.
        username.setText(""+ File_Confix_Data.email);
        firstname.setText(""+ File_Confix_Data.m_login_user.getUserData().getUser_firstname());
        lastname.setText(File_Confix_Data.m_login_user.getUserData().getUser_lastname());
        phone_text.setText(""+ File_Confix_Data.m_login_user.getUserData().getUser_telephone());
        email_.setText(""+ File_Confix_Data.m_login_user.getUserData().getUser_email());
        name_PACKAGE.setText(""+ File_Confix_Data.m_login_user.getPackageData().getName());
        // INVISIBLE hides the package name but keeps its space in the layout.
        name_PACKAGE.setVisibility(View.INVISIBLE);
        Glide.with(MainActivity_Profile.this)
                .load(File_Confix_Data.m_login_user.getPackageData().getImage())
                .placeholder(R.drawable.logo_psi_load)
                .into(image_pankget);
        LinearLayout cheng_password = findViewById(R.id.cheng_password);
        cheng_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent CallActivity = new Intent(MainActivity_Profile.this, MainActivity_Profile_EditePassword.class);
                startActivity(CallActivity);
            }
        });
        LinearLayout onclick_PACKAGE = findViewById(R.id.onclick_PACKAGE);
        onclick_PACKAGE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent CallActivity = new Intent(MainActivity_Profile.this, Termandconnition.class);
                startActivity(CallActivity);
            }
        });

        ImageView backhome = findViewById(R.id.backhome1);
        backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView backhome_ = findViewById(R.id.backhome);
        backhome_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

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


    @Override
    protected void onStart() {
        super.onStart();
        isOnline();
    }
}
