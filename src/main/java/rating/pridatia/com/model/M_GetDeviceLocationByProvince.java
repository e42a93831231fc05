package rating.pridatia.com.model;

/**
 * Held by File_Confix_Data.getDeviceLocationByProvince; no screen reads it.
 */
public class M_GetDeviceLocationByProvince {
}
