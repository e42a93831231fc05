/*
 * Holds a sign-in result: a status flag, a result code and description, a storage_token string, a
 * list of integer values in ChannelRelatedCategory, and four nested beans for the user, the
 * package, the channel and the main page figures. The user and package beans carry overlapping
 * sets of int flags for menus and views, with names that differ in places (for example
 * show_tv_program_menu and show_tv_program_status). The class never combines or compares these
 * flags, so a caller that needs both sets must read each one. Every field goes through plain
 * accessors with no checks, so unset values stay at null, false or 0.
 */
package rating.pridatia.com.model;

import java.util.List;

public class M_Login {

    /**
     * status, result_code and result_desc are independent fields. Setting one never updates the
     * others, so a caller that reads only one learns nothing about the rest.
     */
    private boolean status;
    private UserDataBean UserData;
    private PackageDataBean PackageData;
    private ChannelDataBean ChannelData;
    private MainPageDataBean MainPageData;
    /**
     * A plain String, kept exactly as set; no format or length is checked here.
     */
    private String storage_token;
    private String result_code;
    private String result_desc;
    /**
     * The list holds boxed Integers, so an element can be null. Reading an element into an int
     * unboxes it, and a null element then throws NullPointerException.
     */
    private List<Integer> ChannelRelatedCategory;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public UserDataBean getUserData() {
        return UserData;
    }

    public void setUserData(UserDataBean UserData) {
        this.UserData = UserData;
    }

    public PackageDataBean getPackageData() {
        return PackageData;
    }

    public void setPackageData(PackageDataBean PackageData) {
        this.PackageData = PackageData;
    }

    public ChannelDataBean getChannelData() {
        return ChannelData;
    }

    public void setChannelData(ChannelDataBean ChannelData) {
        this.ChannelData = ChannelData;
    }

    public MainPageDataBean getMainPageData() {
        return MainPageData;
    }

    public void setMainPageData(MainPageDataBean MainPageData) {
        this.MainPageData = MainPageData;
    }

    public String getStorage_token() {
        return storage_token;
    }

    public void setStorage_token(String storage_token) {
        this.storage_token = storage_token;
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

    public List<Integer> getChannelRelatedCategory() {
        return ChannelRelatedCategory;
    }

    public void setChannelRelatedCategory(List<Integer> channelRelatedCategory) {
        // The parameter is lower-case and the field upper-case, so the bare name refers to the
        // field. The list is stored by reference and is not copied.
        ChannelRelatedCategory = channelRelatedCategory;
    }

    /**
     * One user's profile plus a group of int flags. The bean is nested statically, so it can be
     * created without an M_Login instance.
     */
    public static class UserDataBean {
        /**
         * user_id is an int, so an unset id reads as 0 rather than null; this field alone cannot
         * tell an unset id from an id of 0.
         */
        private int user_id;
        private String user_firstname;
        private String user_lastname;
        private String user_email;
        private String user_telephone;
        /**
         * admin_status and the flags that follow are ints rather than booleans. Any int value can
         * be stored, not only 0 and 1, and this class gives no meaning to any of them.
         */
        private int admin_status;
        private int show_total_device_status;
        /**
         * This flag and show_population_and_devices lack the _status suffix that the other flags
         * here carry, while the package bean uses the suffix for its fields of similar name. Code
         * that maps one set of flags to the other has to pair them by hand, not by identical
         * names.
         */
        private int show_tv_program_menu;
        private int show_population_and_devices;
        private int show_latlon_map_status;
        private int compare_channel_menu_status;
        private int top_twenty_channels_menu_status;
        private int compare_channel_by_region_menu_status;
        private int realtime_viewers_menu_status;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_firstname() {
            return user_firstname;
        }

        public void setUser_firstname(String user_firstname) {
            this.user_firstname = user_firstname;
        }

        public String getUser_lastname() {
            return user_lastname;
        }

        public void setUser_lastname(String user_lastname) {
            this.user_lastname = user_lastname;
        }

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
        }

        public String getUser_telephone() {
            return user_telephone;
        }

        public void setUser_telephone(String user_telephone) {
            this.user_telephone = user_telephone;
        }

        public int getAdmin_status() {
            return admin_status;
        }

        public void setAdmin_status(int admin_status) {
            this.admin_status = admin_status;
        }

        public int getShow_total_device_status() {
            return show_total_device_status;
        }

        public void setShow_total_device_status(int show_total_device_status) {
            this.show_total_device_status = show_total_device_status;
        }

        public int getShow_tv_program_menu() {
            return show_tv_program_menu;
        }

        public void setShow_tv_program_menu(int show_tv_program_menu) {
            this.show_tv_program_menu = show_tv_program_menu;
        }

        public int getShow_population_and_devices() {
            return show_population_and_devices;
        }

        public void setShow_population_and_devices(int show_population_and_devices) {
            this.show_population_and_devices = show_population_and_devices;
        }

        public int getShow_latlon_map_status() {
            return show_latlon_map_status;
        }

        public void setShow_latlon_map_status(int show_latlon_map_status) {
            this.show_latlon_map_status = show_latlon_map_status;
        }

        public int getCompare_channel_menu_status() {
            return compare_channel_menu_status;
        }

        public void setCompare_channel_menu_status(int compare_channel_menu_status) {
            this.compare_channel_menu_status = compare_channel_menu_status;
        }

        public int getTop_twenty_channels_menu_status() {
            return top_twenty_channels_menu_status;
        }

        public void setTop_twenty_channels_menu_status(int top_twenty_channels_menu_status) {
            this.top_twenty_channels_menu_status = top_twenty_channels_menu_status;
        }

        public int getCompare_channel_by_region_menu_status() {
            return compare_channel_by_region_menu_status;
        }

        public void setCompare_channel_by_region_menu_status(int compare_channel_by_region_menu_status) {
            this.compare_channel_by_region_menu_status = compare_channel_by_region_menu_status;
        }

        public int getRealtime_viewers_menu_status() {
            return realtime_viewers_menu_status;
        }

        public void setRealtime_viewers_menu_status(int realtime_viewers_menu_status) {
            this.realtime_viewers_menu_status = realtime_viewers_menu_status;
        }
    }

    /**
     * The package bean has its own copy of most user flags, plus a price, an image string, created
     * and updated values, and an active flag. None of these values is copied to or from
     * UserDataBean.
     */
    public static class PackageDataBean {
        private int id;
        private String name;
        private String description;
        /**
         * Only the package bean has this flag; UserDataBean has no field with this name.
         */
        private int show_hide_channels_ranking;
        private int show_total_device_status;
        private int show_tv_program_status;
        private int show_population_and_devices_status;
        private int show_latlon_map_status;
        private int compare_channel_menu_status;
        private int top_twenty_channels_menu_status;
        private int compare_channel_by_region_menu_status;
        private int realtime_viewers_menu_status;
        /**
         * Stored as an int, so a fractional price cannot be held here.
         */
        private int price_per_month;
        private String image;
        /**
         * created is a String and updated is an Object, so comparing the two requires the caller
         * to convert each one. updated accepts any type, so reading it needs an instanceof check
         * before a cast.
         */
        private String created;
        private Object updated;
        private int active;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getShow_hide_channels_ranking() {
            return show_hide_channels_ranking;
        }

        public void setShow_hide_channels_ranking(int show_hide_channels_ranking) {
            this.show_hide_channels_ranking = show_hide_channels_ranking;
        }

        public int getShow_total_device_status() {
            return show_total_device_status;
        }

        public void setShow_total_device_status(int show_total_device_status) {
            this.show_total_device_status = show_total_device_status;
        }

        public int getShow_tv_program_status() {
            return show_tv_program_status;
        }

        public void setShow_tv_program_status(int show_tv_program_status) {
            this.show_tv_program_status = show_tv_program_status;
        }

        public int getShow_population_and_devices_status() {
            return show_population_and_devices_status;
        }

        public void setShow_population_and_devices_status(int show_population_and_devices_status) {
            this.show_population_and_devices_status = show_population_and_devices_status;
        }

        public int getShow_latlon_map_status() {
            return show_latlon_map_status;
        }

        public void setShow_latlon_map_status(int show_latlon_map_status) {
            this.show_latlon_map_status = show_latlon_map_status;
        }

        public int getCompare_channel_menu_status() {
            return compare_channel_menu_status;
        }

        public void setCompare_channel_menu_status(int compare_channel_menu_status) {
            this.compare_channel_menu_status = compare_channel_menu_status;
        }

        public int getTop_twenty_channels_menu_status() {
            return top_twenty_channels_menu_status;
        }

        public void setTop_twenty_channels_menu_status(int top_twenty_channels_menu_status) {
            this.top_twenty_channels_menu_status = top_twenty_channels_menu_status;
        }

        public int getCompare_channel_by_region_menu_status() {
            return compare_channel_by_region_menu_status;
        }

        public void setCompare_channel_by_region_menu_status(int compare_channel_by_region_menu_status) {
            this.compare_channel_by_region_menu_status = compare_channel_by_region_menu_status;
        }

        public int getRealtime_viewers_menu_status() {
            return realtime_viewers_menu_status;
        }

        public void setRealtime_viewers_menu_status(int realtime_viewers_menu_status) {
            this.realtime_viewers_menu_status = realtime_viewers_menu_status;
        }

        public int getPrice_per_month() {
            return price_per_month;
        }

        public void setPrice_per_month(int price_per_month) {
            this.price_per_month = price_per_month;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        /**
         * Returns whatever was set, typed as Object. A cast to the wrong type fails with
         * ClassCastException in the caller.
         */
        public Object getUpdated() {
            return updated;
        }

        public void setUpdated(Object updated) {
            this.updated = updated;
        }

        public int getActive() {
            return active;
        }

        public void setActive(int active) {
            this.active = active;
        }
    }

    /**
     * Holds a single channel, not a list. Mixed field types mean some values come back as Object
     * and must be cast before use.
     */
    public static class ChannelDataBean {
        private int channel_id;
        private String channel_name;
        private String channel_logo;
        /**
         * channel_frq, channel_sym and both pid fields are typed Object, while channel_pol is a
         * String. The four Object fields accept any value and return it unchanged, so callers must
         * cast each one.
         */
        private Object channel_frq;
        private Object channel_sym;
        private String channel_pol;
        private Object channel_vdo_pid;
        private Object channel_ado_pid;

        public int getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_logo() {
            return channel_logo;
        }

        public void setChannel_logo(String channel_logo) {
            this.channel_logo = channel_logo;
        }

        public Object getChannel_frq() {
            return channel_frq;
        }

        public void setChannel_frq(Object channel_frq) {
            this.channel_frq = channel_frq;
        }

        public Object getChannel_sym() {
            return channel_sym;
        }

        public void setChannel_sym(Object channel_sym) {
            this.channel_sym = channel_sym;
        }

        public String getChannel_pol() {
            return channel_pol;
        }

        public void setChannel_pol(String channel_pol) {
            this.channel_pol = channel_pol;
        }

        public Object getChannel_vdo_pid() {
            return channel_vdo_pid;
        }

        public void setChannel_vdo_pid(Object channel_vdo_pid) {
            this.channel_vdo_pid = channel_vdo_pid;
        }

        public Object getChannel_ado_pid() {
            return channel_ado_pid;
        }

        public void setChannel_ado_pid(Object channel_ado_pid) {
            this.channel_ado_pid = channel_ado_pid;
        }
    }

    /**
     * This type has the same five fields as the MainPageDataBean in M_GetRefreshMainPageData but
     * is a separate type, so values move between the two only field by field.
     */
    public static class MainPageDataBean {
        /**
         * count_views and all_channel are ints that default to 0, while rating and lastest_updated
         * are Strings that default to null. A partly filled bean therefore mixes zero and null for
         * unset values.
         */
        private int count_views;
        private String rating;
        private int all_channel;
        private String lastest_updated;
        /**
         * A plain int; nothing in this class relates it to a position in any list.
         */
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
