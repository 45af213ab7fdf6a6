/*
 * Plain data holder for a payment order, made of nine String fields with matching getters and
 * setters and no logic, so values come back exactly as they were set and all start as null.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class ReAirPurseNetBean {
    private String serviceno;
    private String orderid;
    private String orderPaymentId;
    /**
     * Amount kept as text; nothing here parses it, checks its sign or fixes a unit, so any
     * conversion is left to the caller.
     */
    private String tranAmount;
    private String commondityName;
    /**
     * Time is stored unparsed, with no format enforced.
     */
    private String tranTime;
    /**
     * The notify address is stored as given, without any validation.
     */
    private String notifyUrl;
    /**
     * Passed through unchanged as a String.
     */
    private String payInfo;
    private String phone;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderPaymentId() {
        return orderPaymentId;
    }

    public void setOrderPaymentId(String orderPaymentId) {
        this.orderPaymentId = orderPaymentId;
    }

    public String getTranAmount() {
        return tranAmount;
    }

    public void setTranAmount(String tranAmount) {
        this.tranAmount = tranAmount;
    }

    public String getCommondityName() {
        return commondityName;
    }

    public void setCommondityName(String commondityName) {
        this.commondityName = commondityName;
    }

    public String getTranTime() {
        return tranTime;
    }

    public void setTranTime(String tranTime) {
        this.tranTime = tranTime;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
