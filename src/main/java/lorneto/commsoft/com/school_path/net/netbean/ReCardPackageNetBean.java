/*
 * Carries the card top-up package reply: serviceno plus an ArrayList of CardPackageBean items.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.ArrayList;

/**
 * 卡充值套餐返回的 NetBean
 */
public class ReCardPackageNetBean {
    private String serviceno;
    /**
     * Typed as ArrayList rather than List, so setResultlist accepts only that concrete type.
     */
    private ArrayList<CardPackageBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public ArrayList<CardPackageBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(ArrayList<CardPackageBean> resultlist) {
        this.resultlist = resultlist;
    }
}
