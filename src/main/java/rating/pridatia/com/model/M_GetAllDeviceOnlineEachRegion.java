/*
 * Holds a device and viewer summary: top-level integer totals, a status flag with a result code
 * and description, one SummaryDeviceOtherRegionBean with all and active counts, one
 * SummaryViewersBean with three viewer counts, and a list of ReturnDataBean rows keyed by
 * province_region. The class only stores values. None of its totals is computed from the list or
 * from the nested beans, so a caller must fill in each one, and nothing checks that they agree.
 * Unset ints read as 0, status as false, and the nested beans and the list as null.
 */
package rating.pridatia.com.model;

import java.util.List;

public class M_GetAllDeviceOnlineEachRegion {

    /**
     * This total is not derived from OtherDevices, TotalOtherDevices or the per-row counts; each
     * total is set on its own. For example, rows with sum_all_devices of 3 and 4 leave this at 0
     * until setAllDeviceRegistered is called.
     */
    private int AllDeviceRegistered;
    private int OtherDevices;
    private SummaryDeviceOtherRegionBean SummaryDeviceOtherRegion;
    private SummaryViewersBean SummaryViewers;
    private int SummaryViewerTotals;
    private int TotalOtherDevices;
    private String result_code;
    private String result_desc;
    private boolean status;
private List<ReturnDataBean> ReturnData;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getAllDeviceRegistered() {
        return AllDeviceRegistered;
    }

    public void setAllDeviceRegistered(int AllDeviceRegistered) {
        this.AllDeviceRegistered = AllDeviceRegistered;
    }

    public int getOtherDevices() {
        return OtherDevices;
    }

    public void setOtherDevices(int OtherDevices) {
        this.OtherDevices = OtherDevices;
    }

    public int getTotalOtherDevices() {
        return TotalOtherDevices;
    }

    public void setTotalOtherDevices(int totalOtherDevices) {
        // The parameter starts with a lower-case letter and the field with an upper-case one, so
        // the bare name refers to the field and the assignment takes effect without this.
        TotalOtherDevices = totalOtherDevices;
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

    public int getSummaryViewerTotals() {
        return SummaryViewerTotals;
    }

    public void setSummaryViewerTotals(int SummaryViewerTotals) {
        this.SummaryViewerTotals = SummaryViewerTotals;
    }

    public SummaryViewersBean getSummaryViewers() {
        return SummaryViewers;
    }

    public void setSummaryViewers(SummaryViewersBean SummaryViewers) {
        this.SummaryViewers = SummaryViewers;
    }

    public SummaryDeviceOtherRegionBean getSummaryDeviceOtherRegion() {
        return SummaryDeviceOtherRegion;
    }

    public void setSummaryDeviceOtherRegion(SummaryDeviceOtherRegionBean SummaryDeviceOtherRegion) {
        this.SummaryDeviceOtherRegion = SummaryDeviceOtherRegion;
    }


    public List<ReturnDataBean> getReturnData() {
        // Returns the same list object that was set, so changes made through it are seen by every
        // holder of this bean; if the list was never set, this returns null.
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class SummaryDeviceOtherRegionBean {
        private int all_devices;
        /**
         * A plain int with no check against all_devices, so a setter can store an active count
         * above the total, or a negative value.
         */
        private int active_devices;

        public int getAll_devices() {
            return all_devices;
        }

        public void setAll_devices(int all_devices) {
            this.all_devices = all_devices;
        }

        public int getActive_devices() {
            return active_devices;
        }

        public void setActive_devices(int active_devices) {
            this.active_devices = active_devices;
        }
    }

    public static class SummaryViewersBean {
        /**
         * Three separate counts with no stored sum. SummaryViewerTotals in the outer class is set
         * independently, so counts of 2, 3 and 5 here leave it at 0 until it is set.
         */
        private int InternetTV;
        private int Youtube;
        private int Satellite;

        public int getSatellite() {
            return Satellite;
        }

        public void setSatellite(int Satellite) {
            this.Satellite = Satellite;
        }

        public int getYoutube() {
            return Youtube;
        }

        public void setYoutube(int Youtube) {
            this.Youtube = Youtube;
        }

        public int getInternetTV() {
            return InternetTV;
        }

        public void setInternetTV(int InternetTV) {
            this.InternetTV = InternetTV;
        }
    }

    public static class ReturnDataBean {
        /**
         * Each row pairs a province_region with two counts. The list can hold the same name more
         * than once, because nothing checks for duplicates.
         */
        private String province_region;
        private int sum_all_devices;
        private int count_all_devices;

        public String getProvince_region() {
            return province_region;
        }

        public void setProvince_region(String province_region) {
            this.province_region = province_region;
        }

        public int getSum_all_devices() {
            return sum_all_devices;
        }

        public void setSum_all_devices(int sum_all_devices) {
            this.sum_all_devices = sum_all_devices;
        }

        public int getCount_all_devices() {
            return count_all_devices;
        }

        public void setCount_all_devices(int count_all_devices) {
            this.count_all_devices = count_all_devices;
        }
    }
}
