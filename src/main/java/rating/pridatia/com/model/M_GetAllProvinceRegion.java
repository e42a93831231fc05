/*
 * Holds a province and region listing: a status flag, a result code and description, and a list of
 * ProvinceRegionBean entries. Each entry has one String slot per named area, fourteen in all, and
 * each slot is read and written through its own getter and setter pair. An entry can therefore
 * carry any mix of set values and unset (null) values. The outer class never looks inside the
 * list, so callers must walk it and read the slots they need.
 */
package rating.pridatia.com.model;

import java.util.List;

public class M_GetAllProvinceRegion {

    private String result_code;
    private String result_desc;
    private boolean status;
    /**
     * Stored as given and returned as the same list object, so no copy separates the caller from
     * this bean; null until setProvinceRegion is called.
     */
    private List<ProvinceRegionBean> ProvinceRegion;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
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

    public List<ProvinceRegionBean> getProvinceRegion() {
        return ProvinceRegion;
    }

    public void setProvinceRegion(List<ProvinceRegionBean> ProvinceRegion) {
        this.ProvinceRegion = ProvinceRegion;
    }

    public static class ProvinceRegionBean {
        /**
         * The field order here differs from the order of the getters and setters below. Each
         * accessor names its field directly, so the order has no effect on behaviour.
         */
        private String Ayeyarwady;
        private String Sagaing;
        private String Rakhine;
        private String Bago;
        private String Kachin;
        private String Shan;
        private String Kayah;
        private String TaninThayi;
        private String Magway;
        private String Chin;
        private String Mon;
        private String Kayin;
        private String Yangon;
        private String Mandalay;

        /**
         * Every slot is a String, so a caller that expects a number or code in it must parse the
         * value; a slot that was never set returns null.
         */
        public String getYangon() {
            return Yangon;
        }

        public void setYangon(String Yangon) {
            this.Yangon = Yangon;
        }

        public String getMandalay() {
            return Mandalay;
        }

        public void setMandalay(String Mandalay) {
            this.Mandalay = Mandalay;
        }

        public String getMagway() {
            return Magway;
        }

        public void setMagway(String Magway) {
            this.Magway = Magway;
        }

        public String getSagaing() {
            return Sagaing;
        }

        public void setSagaing(String Sagaing) {
            this.Sagaing = Sagaing;
        }

        public String getBago() {
            return Bago;
        }

        public void setBago(String Bago) {
            this.Bago = Bago;
        }

        public String getAyeyarwady() {
            return Ayeyarwady;
        }

        public void setAyeyarwady(String Ayeyarwady) {
            this.Ayeyarwady = Ayeyarwady;
        }

        /**
         * The accessor names follow the field's mixed case, TaninThayi, unlike the single-capital
         * names of the other slots.
         */
        public String getTaninThayi() {
            return TaninThayi;
        }

        public void setTaninThayi(String TaninThayi) {
            this.TaninThayi = TaninThayi;
        }

        public String getKachin() {
            return Kachin;
        }

        public void setKachin(String Kachin) {
            this.Kachin = Kachin;
        }

        public String getKayah() {
            return Kayah;
        }

        public void setKayah(String Kayah) {
            this.Kayah = Kayah;
        }

        public String getKayin() {
            return Kayin;
        }

        public void setKayin(String Kayin) {
            this.Kayin = Kayin;
        }

        public String getChin() {
            return Chin;
        }

        public void setChin(String Chin) {
            this.Chin = Chin;
        }

        public String getMon() {
            return Mon;
        }

        public void setMon(String Mon) {
            this.Mon = Mon;
        }

        public String getRakhine() {
            return Rakhine;
        }

        public void setRakhine(String Rakhine) {
            this.Rakhine = Rakhine;
        }

        public String getShan() {
            return Shan;
        }

        public void setShan(String Shan) {
            this.Shan = Shan;
        }
    }
}
