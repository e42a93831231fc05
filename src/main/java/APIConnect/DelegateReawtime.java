/*
 * Declares three callbacks, each taking a string-keyed result map, for province-region lists and
 * per-region or per-province online device data.
 */
package APIConnect;

import java.util.HashMap;

public interface DelegateReawtime {

    public void GetAllProvinceRegionFinish(HashMap<String, Object> dataList);
    public void GetAllDeviceOnlineEachRegionFinish(HashMap<String, Object> dataList);
    public void GetAllDeviceOnlineEachProvinceByRegionNameFinish(HashMap<String, Object> dataList);
}
