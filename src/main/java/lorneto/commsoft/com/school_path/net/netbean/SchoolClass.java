/*
 * Read-only holder of a classid and classname, with no setters.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class SchoolClass {

    private String classid;
    private String classname;

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }
}
