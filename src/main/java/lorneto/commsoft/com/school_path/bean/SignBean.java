/*
 * One course entry to sign today, held as string fields with plain accessors. SignItemAdapter
 * builds each row from it, reading the name, teacher, address, time range, signType and
 * signAllowFlag.
 */
package lorneto.commsoft.com.school_path.bean;

public class SignBean {

    private String signName;
    private String teacher;
    private String address;
    /**
     * starttime and endtime are shown joined by a dash.
     */
    private String starttime;
    private String endtime;
    private String classroomcourseid;
    private String signFlagName;
    /**
     * SignItemAdapter compares this with "1": "1" shows the action as done, and any other value,
     * null included, shows it as not yet done.
     */
    private String signAllowFlag;
    /**
     * "1" labels the row as sign-in; any other value labels it as sign-out.
     */
    private String signType;

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getClassroomcourseid() {
        return classroomcourseid;
    }

    public void setClassroomcourseid(String classroomcourseid) {
        this.classroomcourseid = classroomcourseid;
    }

    public String getSignFlagName() {
        return signFlagName;
    }

    public void setSignFlagName(String signFlagName) {
        this.signFlagName = signFlagName;
    }

    public String getSignAllowFlag() {
        return signAllowFlag;
    }

    public void setSignAllowFlag(String signAllowFlag) {
        this.signAllowFlag = signAllowFlag;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
