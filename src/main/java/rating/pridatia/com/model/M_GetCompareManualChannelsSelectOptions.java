package rating.pridatia.com.model;

import java.util.List;

/**
 * Ranges the comparison can be asked for: a name to show and the value to send back.
 */
public class M_GetCompareManualChannelsSelectOptions {

    private boolean status;
    private String result_desc;
    private List<RangeListBean> RangeList;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public List<RangeListBean> getRangeList() {
        return RangeList;
    }

    public static class RangeListBean {
        private String range_type_name;
        private String range_type_value;

        public String getRange_type_name() {
            return range_type_name;
        }

        public String getRange_type_value() {
            return range_type_value;
        }
    }
}
