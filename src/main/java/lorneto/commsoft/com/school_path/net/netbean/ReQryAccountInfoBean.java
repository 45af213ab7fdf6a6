/*
 * Account-info reply holding serviceno and usableleft, both as Strings.
 */
package lorneto.commsoft.com.school_path.net.netbean;

/**
 * 账户信息查询
 */
public class ReQryAccountInfoBean {
    private String serviceno;
    /**
     * Kept as text; any numeric use needs parsing by the caller.
     */
    private String usableleft;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getUsableleft() {
        return usableleft;
    }

    public void setUsableleft(String usableleft) {
        this.usableleft = usableleft;
    }
}
