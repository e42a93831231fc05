/*
 * Holds the decoded answer for a month chart, split into RatingData for the chart series and
 * PieChartData for audience shares. All fields are private with getters only, so a mapper that
 * writes fields directly fills them. Any part missing from the answer stays null, 0 or false.
 */
package rating.pridatia.com.model;

import java.util.List;

/**
 * One channel's rating per day of a month, with its viewers by gender and by age group.
 */
public class M_GetChannelGraphRatingByMonthYear {

    private boolean status;
    private String result_desc;
    private RatingDataBean RatingData;
    /**
     * Null when absent, so code that reads the pie must check it before calling getGenderData.
     */
    private PieChartDataBean PieChartData;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public RatingDataBean getRatingData() {
        return RatingData;
    }

    public PieChartDataBean getPieChartData() {
        return PieChartData;
    }

    public static class RatingDataBean {
        private String channel_name;
        private List<RatingByPeriodBean> rating_by_period;

        public String getChannel_name() {
            return channel_name;
        }

        public List<RatingByPeriodBean> getRating_by_period() {
            return rating_by_period;
        }

        public static class RatingByPeriodBean {
            private String date;
            /**
             * The rating is text rather than a number, so it has to be parsed before charting, and
             * date is text as well.
             */
            private String rating;

            public String getDate() {
                return date;
            }

            public String getRating() {
                return rating;
            }
        }
    }

    public static class PieChartDataBean {
        private GenderDataBean GenderData;
        private List<AgeDataBean> AgeData;

        public GenderDataBean getGenderData() {
            return GenderData;
        }

        public List<AgeDataBean> getAgeData() {
            return AgeData;
        }

        public static class GenderDataBean {
            private int male;
            private int female;
            private int notSpecify;
            /**
             * Read as sent: nothing here checks that male, female and notSpecify add up to totals.
             */
            private int totals;

            public int getMale() {
                return male;
            }

            public int getFemale() {
                return female;
            }

            public int getNotSpecify() {
                return notSpecify;
            }

            public int getTotals() {
                return totals;
            }
        }

        /**
         * Holds only a count with no label, so list position is the only thing that tells the age
         * groups apart.
         */
        public static class AgeDataBean {
            private int totals;

            public int getTotals() {
                return totals;
            }
        }
    }
}
