/*
 * Holds a news-and-notice reply: serviceno and a list of NewsAndNoticeBean.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;
import lorneto.commsoft.com.school_path.bean.NewsAndNoticeBean;

public class ReNewsAndNoticeQryBean {
    private String serviceno;
    /**
     * Field and accessors use resultist, while ReSchoolNewsQryNetBean carries the same element
     * type under resultlist.
     */
    private List<NewsAndNoticeBean> resultist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<NewsAndNoticeBean> getResultist() {
        return resultist;
    }

    public void setResultist(List<NewsAndNoticeBean> resultist) {
        this.resultist = resultist;
    }
}
