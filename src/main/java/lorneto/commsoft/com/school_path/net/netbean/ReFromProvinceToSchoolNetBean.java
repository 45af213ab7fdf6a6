/*
 * Reply to the query for the schools of one province: serviceno plus a list of SchoolBean.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

/**
 * 查询某个省所属的学校
 */
public class ReFromProvinceToSchoolNetBean {
    private String serviceno;
    /**
     * Same element type as the other school-list replies, so the same SchoolBean handling applies.
     */
    private List<SchoolBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<SchoolBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<SchoolBean> resultlist) {
        this.resultlist = resultlist;
    }
}
