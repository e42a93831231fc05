/*
 * Callbacks CharnelAllConnect calls with each request's result map holding Status, Data and Error
 * entries.
 */
package APIConnect;

import java.util.HashMap;

public interface DelegateCharnelAllConnect {



    public void GetCompareManualChannelsSelectOptionsFinish(HashMap<String, Object> dataList);
    public void GetCompareManualChannelsFinish(HashMap<String, Object> dataList);
    public void GetAllChannelRatingFinish(HashMap<String, Object> dataList);
}
