/*
 * Callbacks DetailChanel calls, one per request kind, each with a map holding Status, Data and
 * Error entries.
 */
package APIConnect;

import java.util.HashMap;

public interface DelegateDetailChanel {



    public void GetCompareManualChannelsSelectOptionsFinish(HashMap<String, Object> dataList);
    public void GetCompareManualChannelsFinish(HashMap<String, Object> dataList);
    public void GetAllChannelRatingFinish(HashMap<String, Object> dataList);
}
