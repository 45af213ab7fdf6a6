/*
 * Reply holder for the sign-in summary query: serviceno plus five count fields. Every count is a
 * String, so nothing here checks that the values are numeric or that they agree with each other.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class ReQryStudentTotalCourseNetBean {

    private String serviceno;
    /**
     * Each count has its own setter; one that never arrives stays null, so parse these with a null
     * check.
     */
    private String actualnum;
    private String latenum;
    private String absenteeismnum;
    private String leaveearlynum;
    /**
     * Kept separate from the other counts; no total is derived here from the rest.
     */
    private String shouldnum;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getActualnum() {
        return actualnum;
    }

    public void setActualnum(String actualnum) {
        this.actualnum = actualnum;
    }

    public String getLatenum() {
        return latenum;
    }

    public void setLatenum(String latenum) {
        this.latenum = latenum;
    }

    public String getAbsenteeismnum() {
        return absenteeismnum;
    }

    public void setAbsenteeismnum(String absenteeismnum) {
        this.absenteeismnum = absenteeismnum;
    }

    public String getLeaveearlynum() {
        return leaveearlynum;
    }

    public void setLeaveearlynum(String leaveearlynum) {
        this.leaveearlynum = leaveearlynum;
    }

    public String getShouldnum() {
        return shouldnum;
    }

    public void setShouldnum(String shouldnum) {
        this.shouldnum = shouldnum;
    }
}
