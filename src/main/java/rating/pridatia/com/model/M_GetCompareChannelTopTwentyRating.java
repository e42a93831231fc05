/*
 * Getter-only holder of a decoded ranking answer, filled by a mapper that writes fields directly;
 * nothing here limits or sorts the list.
 */
package rating.pridatia.com.model;

import java.util.List;

/**
 * Channel ranking of one month. watch_time reads like "12 h 5 m 30 s".
 */
public class M_GetCompareChannelTopTwentyRating {

    private boolean status;
    private String result_desc;
    private List<ChannelListBean> ChannelList;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public List<ChannelListBean> getChannelList() {
        return ChannelList;
    }

    public static class ChannelListBean {
        /**
         * The rank is kept as sent, and the list order is not checked against it.
         */
        private int ordinal;
        private int channel_id;
        private String channel_name;
        /**
         * Text, so it must be parsed before sorting or charting, and watch_time likewise needs
         * splitting into its units.
         */
        private String rating;
        private String watch_time;

        public int getOrdinal() {
            return ordinal;
        }

        public int getChannel_id() {
            return channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getRating() {
            return rating;
        }

        public String getWatch_time() {
            return watch_time;
        }
    }
}
