/*
 * Holds the result of a main page refresh: a status flag, a result code and description, and one
 * MainPageDataBean with a view count, a rating, a channel count, a last-updated value and an
 * ordinal. All values are stored and returned as given, with no parsing or checks.
 */
package rating.pridatia.com.model;

public class M_GetRefreshMainPageData {

    /**
     * Null until set. The status and result fields do not guard it, so check it for null before
     * reading.
     */
    private MainPageDataBean MainPageData;
    private String result_code;
    private String result_desc;
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public MainPageDataBean getMainPageData() {
        return MainPageData;
    }

    public void setMainPageData(MainPageDataBean MainPageData) {
        this.MainPageData = MainPageData;
    }

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public void setResult_desc(String result_desc) {
        this.result_desc = result_desc;
    }

    /**
     * This type has the same five fields as M_Login.MainPageDataBean but is a separate type, so
     * one cannot be assigned to the other; values have to be copied field by field.
     */
    public static class MainPageDataBean {
        private int count_views;
        /**
         * rating and lastest_updated are kept as Strings, so any numeric or time handling is left
         * to the caller.
         */
        private String rating;
        private int all_channel;
        private String lastest_updated;
        private int ordinal;

        public int getCount_views() {
            return count_views;
        }

        public void setCount_views(int count_views) {
            this.count_views = count_views;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getLastest_updated() {
            return lastest_updated;
        }

        public void setLastest_updated(String lastest_updated) {
            this.lastest_updated = lastest_updated;
        }

        public int getAll_channel() {
            return all_channel;
        }

        public void setAll_channel(int all_channel) {
            this.all_channel = all_channel;
        }

        public int getOrdinal() {
            return ordinal;
        }

        public void setOrdinal(int ordinal) {
            this.ordinal = ordinal;
        }
    }
}
