/*
 * Holds a single sign-in time string for one dorm sign-in record, with no parsing or validation.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class DormSignBean {

    private String signtime;

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }
}
