package com.pridatia.ratingglobal;

import android.util.Log;

/**
 * Debug output of the app, written to the log under the tag PSI_Debug.
 */
public class PSI_Debug {

    public static void out(String text) {
        Log.d("PSI_Debug", text);
    }
}
