/*
 * Holds serviceno and a list of SchoolSignBean records with plain accessors only.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

public class ReSchoolHisNetBean {
    private String serviceno;
    /**
     * Stored by reference; null until setResultlist is called.
     */
    private List<SchoolSignBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<SchoolSignBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<SchoolSignBean> resultlist) {
        this.resultlist = resultlist;
    }
}
