/*
 * Reply for all provinces with their schools, keeping the ProvinceAllBean list in provincelist
 * rather than resultlist.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

/**
 * 查询所有省和其所对应的学校列表
 */
public class ReQryProvinceAndSchoolNetBean {

    private String serviceno;
    /**
     * Null until setProvincelist is called.
     */
    private List<ProvinceAllBean> provincelist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<ProvinceAllBean> getProvincelist() {
        return provincelist;
    }

    public void setProvincelist(List<ProvinceAllBean> provincelist) {
        this.provincelist = provincelist;
    }
}
