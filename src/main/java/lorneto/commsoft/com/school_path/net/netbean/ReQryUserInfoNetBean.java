/*
 * Read-only holder of a user's name, contact, id, department, class and photo values, all Strings.
 * It has getters but no setters or constructor.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class ReQryUserInfoNetBean {

    /**
     * Nothing in this class assigns these private fields. They stay null unless something writes
     * them directly, for example through reflection.
     */
    private String name;
    private String phone;
    private String idno;
    private String studentno;
    private String deptid;
    private String deptname;
    private String classid;
    private String classname;
    private String isbandykt;
    private String photo;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdno() {
        return idno;
    }

    public String getStudentno() {
        return studentno;
    }

    public String getDeptid() {
        return deptid;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getIsbandykt() {
        return isbandykt;
    }

    public String getPhoto() {
        return photo;
    }
}
