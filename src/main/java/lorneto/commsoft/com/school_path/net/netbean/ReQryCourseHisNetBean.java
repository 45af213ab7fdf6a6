/*
 * Course-list reply: serviceno plus a list of CourseHisBean entries.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

/**
 * 课程列表信息
 */
public class ReQryCourseHisNetBean {
    private String serviceno;
    /**
     * Reference stored as given; null until setResultlist runs.
     */
    private List<CourseHisBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<CourseHisBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<CourseHisBean> resultlist) {
        this.resultlist = resultlist;
    }
}
