/*
 * Holds one user account record as 23 String fields: ids and names, contact details, school,
 * region and session values. Each field is read and written only through a matching getter and
 * setter pair. Neither method checks, converts or derives anything, so the object returns exactly
 * what was last stored in it.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class ReLoginNetBean {

    /**
     * Every field starts as null and stays null until its setter is called. Ids and codes are kept
     * as text, so comparisons are by exact characters: "1001" and "01001" count as different
     * values.
     */
    private String userid;
    private String nickname;
    private String phone;
    private String studentno;
    private String idno;
    /**
     * Each id is stored next to its name (deptid with deptname, classid with classname). Nothing
     * here keeps a pair consistent, so setting one leaves the other unchanged.
     */
    private String deptid;
    private String deptname;
    private String classid;
    private String classname;
    private String photo;
    /**
     * Held as plain text like the other fields. This class neither checks nor refreshes it, so it
     * keeps whatever value was set last.
     */
    private String sessionid;
    private String schoolcode;
    private String schoolname;
    /**
     * Kept as a String even when the content looks numeric, so any arithmetic on it needs a parse
     * by the caller.
     */
    private String jifen;
    private String isbandykt;
    private String idtype;
    private String signature;
    /**
     * The province and city fields each come as an ...no and ...name pair, and each half is set on
     * its own. A caller that changes the region has to set both halves to keep them matching.
     */
    private String provinceno;
    private String provincename;
    private String cityno;
    private String cityname;
    private String email;
    private String address;

    /**
     * Each getter returns its field directly with no default, so a field that was never set yields
     * null, not an empty string.
     */
    public String getUserid() {
        return userid;
    }

    /**
     * Each setter overwrites its field without validation and accepts null, which clears the
     * value. Strings are immutable, so the caller cannot change the stored value afterwards.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getIsbandykt() {
        return isbandykt;
    }

    public void setIsbandykt(String isbandykt) {
        this.isbandykt = isbandykt;
    }

    public String getIdtype() {
        return idtype;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProvinceno() {
        return provinceno;
    }

    public void setProvinceno(String provinceno) {
        this.provinceno = provinceno;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityno() {
        return cityno;
    }

    public void setCityno(String cityno) {
        this.cityno = cityno;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
