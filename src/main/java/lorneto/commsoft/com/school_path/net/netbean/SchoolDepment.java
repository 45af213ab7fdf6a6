/*
 * Read-only holder of a department id and name together with its list of SchoolClass entries.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

public class SchoolDepment {

    private String deptid;
    private String deptname;
    private List<SchoolClass> classlist;

    public String getDeptid() {
        return deptid;
    }

    public String getDeptname() {
        return deptname;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to the list show here.
     * Returns null if the list was never set.
     */
    public List<SchoolClass> getClasslist() {
        return classlist;
    }
}
