/*
 * Holds one lazily created, process-wide instance; getInstance is synchronized so concurrent first
 * calls still create only one.
 */
package GlobalData;

public class Global_LoginUser {

    private static  Global_LoginUser instance=null;

    private Global_LoginUser(){}
    public static synchronized  Global_LoginUser getInstance(){
        if(instance == null){
            instance =  new Global_LoginUser();
        }

        return instance;
    }
}
