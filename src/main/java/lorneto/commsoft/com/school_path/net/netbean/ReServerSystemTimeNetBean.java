/*
 * Reply holding serviceno and systemtime as Strings; no date parsing or time-zone handling happens
 * here.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class ReServerSystemTimeNetBean {
    private String serviceno;
    private String systemtime;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getSystemtime() {
        return systemtime;
    }

    public void setSystemtime(String systemtime) {
        this.systemtime = systemtime;
    }
}
