/*
 * School news reply: serviceno and a list of NewsAndNoticeBean from the bean package.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

import lorneto.commsoft.com.school_path.bean.NewsAndNoticeBean;

public class ReSchoolNewsQryNetBean {
    private String serviceno;
    /**
     * Named resultlist, while ReNewsAndNoticeQryBean keeps the same element type under resultist.
     */
    private List<NewsAndNoticeBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<NewsAndNoticeBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<NewsAndNoticeBean> resultlist) {
        this.resultlist = resultlist;
    }
}
