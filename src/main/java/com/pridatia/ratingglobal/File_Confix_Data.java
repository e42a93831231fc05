/*
 * Process-wide static state shared across the app. It holds constant keys and flags, the language
 * path segment that Top20 splices into API URLs, the key hash set by CMApplication, device and
 * login fields, default coordinates, 24-slot month and year arrays, and one static slot per API
 * response model. Nothing here is synchronized or reset, so values persist until other code
 * reassigns them. isApplicationSentToBackground is the only instance method, and it reads none of
 * the fields.
 */
package com.pridatia.ratingglobal;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import rating.pridatia.com.model.M_GetAllChannelRating;
import rating.pridatia.com.model.M_GetAllChannelRatingWithChannelProgram;
import rating.pridatia.com.model.M_GetAllDeviceOnlineEachProvinceByRegionName;
import rating.pridatia.com.model.M_GetAllDeviceOnlineEachRegion;
import rating.pridatia.com.model.M_GetAllProvinceRegion;
import rating.pridatia.com.model.M_GetAllSelectCountry;
import rating.pridatia.com.model.M_GetChannelGraphRatingByMonthYear;
import rating.pridatia.com.model.M_GetCompareChannelByRegion;
import rating.pridatia.com.model.M_GetCompareChannelByRegion1;
import rating.pridatia.com.model.M_GetCompareChannelTopTwentyRating;
import rating.pridatia.com.model.M_GetCompareManualChannels;
import rating.pridatia.com.model.M_GetCompareManualChannelsSelectOptions;
import rating.pridatia.com.model.M_GetDeviceLocationByProvince;
import rating.pridatia.com.model.M_GetRefreshMainPageData;
import rating.pridatia.com.model.M_GetTVProgramRating;
import rating.pridatia.com.model.M_Login;

public final class File_Confix_Data {

    /**
     * Constant key strings whose values equal their names.
     */
    public static class Extra {
        public static final String IMAGES = "IMAGES";
        public static final String IMAGE_POSITION = "IMAGE_POSITION";
    }
    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }

    public static int version_s,devices_s_potition;
    /**
     * check_time_out starts true, while set_eme and the ints declared above start at their
     * defaults, false and 0.
     */
    public static boolean check_time_out=true,set_eme;
    /**
     * Holds a single space until CMApplication.printHashKey stores a Base64 hash here.
     */
    public static String KeyHash=" ";
    public static String storage_token="";
    /**
     * Inserted between the API base string and the function name in each Top20 URL, so changing it
     * changes which paths are requested.
     */
    public static String lng="mm/";

    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the topmost task; the result is true when that task's top activity
        // belongs to another package, or, where only this app's own tasks are listed, is still the
        // given activity.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // An empty task list yields false.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())
                    || topActivity.getClassName().equals(context.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static reference to a MainActivity, null until assigned.
     */
    public static MainActivity main;
    public static M_Login m_login_user;
    public static String email="",time;
    /**
     * Response model slots like this one start null; none is assigned in this class.
     */
    public static M_GetCompareChannelByRegion getCompareChannelByRegion;
    public static M_GetCompareChannelByRegion1 getCompare1;
    public static int getProvince_id;
    public static M_GetCompareChannelTopTwentyRating getCompareChannelTopTwentyRating;

    /**
     * Fixed starting coordinates held as doubles.
     */
    public static double latitude = 13.735986,longitude=100.6407271;

    /**
     * These device and login text fields start as a single hyphen.
     */
    public static String model="-";
    public static String password = "-";
    public static String versionRelease ="-";

    public static M_GetDeviceLocationByProvince getDeviceLocationByProvince;

    public static M_GetTVProgramRating tvProgramRating;
    public static M_GetRefreshMainPageData getRefreshMainPageData;


    public static M_GetAllDeviceOnlineEachRegion getAllDeviceOnlineEachRegion;
    public static M_GetAllDeviceOnlineEachProvinceByRegionName getEachProvinceByRegionName;


    /**
     * Each of these four arrays has 24 slots; the String arrays start filled with null and the int
     * arrays with 0.
     */
    public static String[] yEAR_ = new String[24];
    public static String[] mONTH_ = new String  [24];
    public static int[] yEAR_1 = new int[24];
    public static int[] mONTH_1 = new int  [24];

    public static M_GetAllChannelRating getAllChannelRating;
    public static M_GetAllChannelRatingWithChannelProgram getAllChannelRatingProgram;
    public static M_GetAllSelectCountry getAllSelectCountry;
    public static M_GetAllProvinceRegion getAllProvinceRegion;

    //------Compare Manual Channel
    public static M_GetCompareManualChannels getCompareManualChannels;
    public static M_GetCompareManualChannelsSelectOptions getSelectOptions;
    public static M_GetChannelGraphRatingByMonthYear getGraph;

}
