/*
 * Declares one callback taking a string-keyed result map for device locations.
 */
package APIConnect;

import java.util.HashMap;

public interface DelegateMaps {
    public void GetDeviceLocationByProvinceFinish(HashMap<String, Object> dataList);
}
