/*
 * Only getters are declared, so nothing in the class assigns the fields; status stays false and
 * the rest null unless filled from outside. Each programme keeps its start time, name and average
 * rating as strings, so callers must parse the rating themselves.
 */
package rating.pridatia.com.model;

import java.util.List;

/**
 * The programmes of one channel on one day, with their average rating.
 */
public class M_GetTVProgramRating {

    private boolean status;
    private String result_desc;
    private List<TVProgramsBean> TVPrograms;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public List<TVProgramsBean> getTVPrograms() {
        return TVPrograms;
    }

    public static class TVProgramsBean {
        private String start_time;
        private String program_name;
        private String avg_rating;

        public String getStart_time() {
            return start_time;
        }

        public String getProgram_name() {
            return program_name;
        }

        public String getAvg_rating() {
            return avg_rating;
        }
    }
}
