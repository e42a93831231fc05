package rating.pridatia.com.model;

import java.util.List;

/**
 * Country list of the login screen; each id is the path prefix of that country's API.
 */
public class M_GetAllSelectCountry {

    private boolean status;
    private String result_desc;
    private List<SelectCountryBean> SelectCountry;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public List<SelectCountryBean> getSelectCountry() {
        return SelectCountry;
    }

    public static class SelectCountryBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
