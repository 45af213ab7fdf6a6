/*
 * Reply holder for the card query used by top-up, loss reporting and card replacement, pairing
 * serviceno with a list of CardBean rows.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

/**
 * 卡查询（充值、挂失、换卡）
 */
public class ReCardQryNetBean {

    private String serviceno;

    /**
     * The list reference is kept as given, so changes made through it are seen by every holder.
     */
    private List<CardBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<CardBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<CardBean> resultlist) {
        this.resultlist = resultlist;
    }
}
