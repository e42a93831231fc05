/*
 * Application subclass that installs MultiDex and then, at startup, records the app's
 * signing-certificate hash, formats the current time into dateS and publishes the application
 * context through a static getter.
 */
package com.pridatia.ratingglobal;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import androidx.multidex.MultiDex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CMApplication extends Application {
    String dateS;
    DateFormat df;
    String ViewTypeNotification="";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load during
        // startup.
        MultiDex.install(this);
    }

    private static Context context;
    /**
     * Returns null until onCreate has run, since only onCreate assigns it.
     */
    public static Context getContext(){
        return context;
    }

    public void printHashKey() {
        try {
            // Each signing certificate is SHA-hashed and Base64-encoded into
            // File_Confix_Data.KeyHash. With several signatures the last one overwrites the rest.
            // If the package or the algorithm is missing, the exception is swallowed and KeyHash
            // keeps its previous value.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.pridatia.ratingglobal",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                // digest() resets the digest, so compute the hash once
                String keyHash = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
                PSI_Debug.out("KeyHash "+keyHash);
                PSI_Debug.out("KeyHash "+keyHash);
                File_Confix_Data.KeyHash=  keyHash;
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        printHashKey();


                     initFont();

        // The pattern gives abbreviated weekday, day, abbreviated month, four-digit year and
        // 24-hour time, separated by runs of spaces, in the default locale.
        df= new SimpleDateFormat("EEE  d MMM yyyy   HH:mm");

        // Generate the string
        dateS=df.format(Calendar.getInstance().getTime());

        context=getApplicationContext();
    }

    private void initFont() {

    }

    }
