/*
 * Declares four callbacks that each take a string-keyed result map: one for the main-page refresh
 * and three mirroring the channel request results.
 */
package APIConnect;

import java.util.HashMap;

public interface DelegateMainMenu {

    public void GetRefreshMainPageDataFinish(HashMap<String, Object> dataList);


    public void GetCompareManualChannelsSelectOptionsFinish(HashMap<String, Object> dataList);
    public void GetCompareManualChannelsFinish(HashMap<String, Object> dataList);
    public void GetAllChannelRatingFinish(HashMap<String, Object> dataList);
}
