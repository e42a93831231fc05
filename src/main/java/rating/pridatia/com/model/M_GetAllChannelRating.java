/*
 * Holds a decoded API answer in private fields that have getters but no setters or constructor, so
 * only a mapper that writes fields directly can fill them.
 */
package rating.pridatia.com.model;

import java.util.List;

/**
 * Channel list: the id, name and logo of each channel, in the server's order.
 */
public class M_GetAllChannelRating {

    private boolean status;
    private String result_desc;
    /**
     * Null until set, so a missing list reads as null rather than as an empty list.
     */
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
         * This is an int, so an absent id reads as 0.
         */
        private int channel_id;
        private String channel_name;
        private String channel_logo;

        public int getChannel_id() {
            return channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getChannel_logo() {
            return channel_logo;
        }
    }
}
