/*
 * Declares two callbacks taking string-keyed result maps for top-twenty comparisons and monthly
 * graph ratings.
 */
package APIConnect;

import java.util.HashMap;

public interface DelegateTop20 {

    public void GetCompareChannelTopTwentyRatingFinish(HashMap<String, Object> dataList);
    public void GetChannelGraphRatingByMonthYearFinish(HashMap<String, Object> dataList);
}
