/*
 * Holds a reply made of serviceno and a list of DormSignBean records, passed through by reference
 * with no validation.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

public class ReDormHisNetBean {
    private String serviceno;
    /**
     * getResultlist returns null when the list was never set.
     */
    private List<DormSignBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<DormSignBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<DormSignBean> resultlist) {
        this.resultlist = resultlist;
    }
}
