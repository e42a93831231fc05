/*
 * Holds a per-province device count result: the outer object carries a status flag, a result code
 * and description, and a province_region string, while the nested ReturnDataBean wraps a list of
 * DevicesByProvinceBean rows, each with its own province_region and two integer counts. Every
 * field is reached only through a plain getter and setter pair with no checks. An object filled in
 * piece by piece keeps its defaults until each value is set: false for status, null for the
 * strings, the wrapper and the list, and zero for the counts.
 */
package rating.pridatia.com.model;

import java.util.List;

public class M_GetAllDeviceOnlineEachProvinceByRegionName {

    /**
     * Nothing ties this field to status or result_code, so a caller must test it for null before
     * reaching the device list.
     */
    private ReturnDataBean ReturnData;
    private String province_region;
    private String result_code;
    private String result_desc;
private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        // The parameter has the same name as the field, so the this. prefix is what makes the
        // assignment reach the field; without it the parameter would only be assigned to itself.
        this.ReturnData = ReturnData;
    }

    public String getProvince_region() {
        return province_region;
    }

    public void setProvince_region(String province_region) {
        this.province_region = province_region;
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

    public static class ReturnDataBean {
        private List<DevicesByProvinceBean> devices_by_province;

        public List<DevicesByProvinceBean> getDevices_by_province() {
            // Returns the stored list object itself, so adding to or removing from the result
            // changes what this bean holds.
            return devices_by_province;
        }

        public void setDevices_by_province(List<DevicesByProvinceBean> devices_by_province) {
            this.devices_by_province = devices_by_province;
        }

        public static class DevicesByProvinceBean {
            private int total_devices;
            /**
             * A row's province_region is separate from the outer one, and nothing keeps the two in
             * step.
             */
            private String province_region;
            private int count_all_devices;

            public int getTotal_devices() {
                return total_devices;
            }

            public void setTotal_devices(int total_devices) {
                this.total_devices = total_devices;
            }

            public String getProvince_region() {
                return province_region;
            }

            public void setProvince_region(String province_region) {
                this.province_region = province_region;
            }

            public int getCount_all_devices() {
                return count_all_devices;
            }

            public void setCount_all_devices(int count_all_devices) {
                this.count_all_devices = count_all_devices;
            }
        }
    }
}
