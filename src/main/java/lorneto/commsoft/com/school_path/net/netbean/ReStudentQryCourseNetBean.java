/*
 * Course query reply: serviceno plus a list of StudentCourseNetBean.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

/**
 * 课程查询 返回数据NetBean
 */
public class ReStudentQryCourseNetBean {
    private String serviceno;
    /**
     * Reference kept as given; getResultlist returns null until setResultlist runs.
     */
    private List<StudentCourseNetBean> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<StudentCourseNetBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<StudentCourseNetBean> resultlist) {
        this.resultlist = resultlist;
    }
}
