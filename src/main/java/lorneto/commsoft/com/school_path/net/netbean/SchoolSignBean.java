/*
 * Read-only pair of Strings, signtime and type, with getters and no setters.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class SchoolSignBean {

    private String signtime;
    private String type;

    public String getSigntime() {
        return signtime;
    }

    public String getType() {
        return type;
    }
}
