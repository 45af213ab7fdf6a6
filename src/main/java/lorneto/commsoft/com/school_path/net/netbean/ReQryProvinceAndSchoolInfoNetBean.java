/*
 * Reply for all provinces with their schools, holding serviceno and a list of ProvinceAllBean
 * under resultlist.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

/**
 * 查询所有省和其所对应的学校列表
 */
public class ReQryProvinceAndSchoolInfoNetBean {
    private String serviceno;
    /**
     * ReQryProvinceAndSchoolNetBean holds the same element type under provincelist instead.
     */
    private List<ProvinceAllBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<ProvinceAllBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<ProvinceAllBean> resultlist) {
        this.resultlist = resultlist;
    }
}
