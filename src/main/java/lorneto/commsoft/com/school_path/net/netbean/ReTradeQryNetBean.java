/*
 * Trade query reply holding serviceno and a list of TradeBean records.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

public class ReTradeQryNetBean {
    private String serviceno;
    /**
     * Stored by reference; null until setResultlist is called.
     */
    private List<TradeBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<TradeBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<TradeBean> resultlist) {
        this.resultlist = resultlist;
    }
}
