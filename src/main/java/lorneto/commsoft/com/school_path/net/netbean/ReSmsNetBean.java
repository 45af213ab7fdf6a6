/*
 * Reply holding serviceno, smscode and timeout, all as Strings.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class ReSmsNetBean {
    private String serviceno;
    private String smscode;
    /**
     * Stored as text; its unit and format are not interpreted here, so callers must parse it
     * themselves.
     */
    private String timeout;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }
}
