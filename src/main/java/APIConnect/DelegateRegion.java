/*
 * Declares three callbacks taking string-keyed result maps for channel comparisons by region and
 * all-channel ratings.
 */
package APIConnect;

import java.util.HashMap;

public interface DelegateRegion {

    public void GetCompareChannelByRegionFinish(HashMap<String, Object> dataList);
    public void GetAllChannelRatingFinish(HashMap<String,Object>dataList);
    public void GetCompareChannelByRegion1Finish(HashMap<String, Object> dataList);
}
