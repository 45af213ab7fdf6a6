/*
 * Holds the campus-events reply: serviceno plus a list of CampusEventsBean entries, stored and
 * returned as the same reference.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

/**
 * 校园事件信息
 */
public class ReCampusEventsQryNetBean {
    private String serviceno;
    /**
     * Stays null until setResultlist is called, and getResultlist then returns null.
     */
    private List<CampusEventsBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<CampusEventsBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<CampusEventsBean> resultlist) {
        this.resultlist = resultlist;
    }
}
