/*
 * Province-list reply: serviceno and a list of ProvinceBean, with nothing beyond plain accessors.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

/**
 * 查询省列表
 */
public class ReQryProvinceInfoNetBean {
    private String serviceno;
    /**
     * Elements are ProvinceBean, not the ProvinceAllBean used by the province-and-school replies.
     */
    private List<ProvinceBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<ProvinceBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<ProvinceBean> resultlist) {
        this.resultlist = resultlist;
    }
}
