/*
 * Getter-only fields filled by a mapper that writes fields directly; its RegionDataBean is its own
 * type, separate from the one in M_GetCompareChannelByRegion.
 */
package rating.pridatia.com.model;

import java.util.List;

/**
 * The same answer as M_GetCompareChannelByRegion, kept apart for the right pane of the region
 * screen.
 */
public class M_GetCompareChannelByRegion1 {

    private boolean status;
    private String result_desc;
    private List<RegionDataBean> RegionData;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public List<RegionDataBean> getRegionData() {
        return RegionData;
    }

    public static class RegionDataBean {
        private String name;
        /**
         * rating and watch_time arrive as text and must be parsed before any numeric comparison.
         */
        private String rating;
        private String watch_time;

        public String getName() {
            return name;
        }

        public String getRating() {
            return rating;
        }

        public String getWatch_time() {
            return watch_time;
        }
    }
}
