package rating.pridatia.com.model;

/**
 * Answer of the password change, with only the status fields.
 */
public class M_CheckPassWord {

    private boolean status;
    private String result_desc;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }
}
