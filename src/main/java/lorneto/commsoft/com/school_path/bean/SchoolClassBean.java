/*
 * A class in a school, with string ids and a name and plain accessors. SchoolDepBean holds a list
 * of these, and both carry schoolid and deptid.
 */
package lorneto.commsoft.com.school_path.bean;

public class SchoolClassBean {

    private String classid;
    private String classname;
    private String schoolid;
    private String deptid;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }
}
