/*
 * Declares two callbacks, each receiving a string-keyed result map for country-list or login
 * results.
 */
package APIConnect;

import java.util.HashMap;

public interface DelegateLoginUser {

    public void GetAllSelectCountryFinish(HashMap<String, Object> dataList);
    public void GetLoginUserFinish(HashMap<String, Object> dataList);
}
