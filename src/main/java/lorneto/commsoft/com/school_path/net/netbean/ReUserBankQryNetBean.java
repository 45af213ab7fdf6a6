/*
 * Bank query reply: serviceno plus a list of BankBean entries.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

public class ReUserBankQryNetBean {
    private String serviceno;
    /**
     * Stored by reference; null until setResultlist is called.
     */
    private List<BankBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<BankBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<BankBean> resultlist) {
        this.resultlist = resultlist;
    }
}
