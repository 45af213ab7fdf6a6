/*
 * Holds a wallet ticket reply: serviceno and a list of TicketBean from the bean package.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

import lorneto.commsoft.com.school_path.bean.TicketBean;

public class ReCardTicketNetBean {
    private String serviceno;
    /**
     * Unlike the sibling reply beans this list is named walletresultlist, so its accessors are
     * getWalletresultlist and setWalletresultlist.
     */
    private List<TicketBean> walletresultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<TicketBean> getWalletresultlist() {
        return walletresultlist;
    }

    public void setWalletresultlist(List<TicketBean> walletresultlist) {
        this.walletresultlist = walletresultlist;
    }
}
