/*
 * A department with its id, name and school id, plus the list of its SchoolClassBean entries.
 */
package lorneto.commsoft.com.school_path.bean;

import java.util.List;

public class SchoolDepBean {

    private String deptid;
    private String deptname;
    private String schoolid;
    /**
     * Null until setSchoolClassBeans is called, so readers should check for null before they
     * iterate.
     */
    private List<SchoolClassBean> schoolClassBeans;

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public List<SchoolClassBean> getSchoolClassBeans() {
        return schoolClassBeans;
    }

    public void setSchoolClassBeans(List<SchoolClassBean> schoolClassBeans) {
        this.schoolClassBeans = schoolClassBeans;
    }
}
