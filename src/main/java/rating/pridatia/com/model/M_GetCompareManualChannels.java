package rating.pridatia.com.model;

import java.util.List;

/**
 * Ratings of the compared channels, one RatingData entry per requested channel in request order.
 * ChartFormat tells whether the periods are labelled by "time" or by "date".
 */
public class M_GetCompareManualChannels {

    private boolean status;
    private String result_desc;
    private String ChartFormat;
    private List<RatingDataBean> RatingData;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public String getChartFormat() {
        return ChartFormat;
    }

    public List<RatingDataBean> getRatingData() {
        return RatingData;
    }

    public static class RatingDataBean {
        private List<RatingByPeriodBean> rating_by_period;

        public List<RatingByPeriodBean> getRating_by_period() {
            return rating_by_period;
        }

        public static class RatingByPeriodBean {
            private String rating;
            private String date;
            private String time;

            public String getRating() {
                return rating;
            }

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
