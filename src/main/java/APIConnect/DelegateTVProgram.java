/*
 * Declares two callbacks taking string-keyed result maps for TV program and channel-program
 * ratings.
 */
package APIConnect;

import java.util.HashMap;

public interface DelegateTVProgram {

    public void GetTVProgramRatingFinish(HashMap<String, Object> dataList);
    public void GetAllChannelRatingWithChannelProgramFinish(HashMap<String, Object> dataList);

}
