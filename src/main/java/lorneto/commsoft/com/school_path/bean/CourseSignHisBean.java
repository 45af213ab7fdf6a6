/*
 * One course in a day's sign history, held as string fields with plain getters and setters. Each
 * field is null until set. CourseSignHisItemAdapter shows the name, teacher, address, the time
 * range and the two info texts.
 */
package lorneto.commsoft.com.school_path.bean;

public class CourseSignHisBean {

    private String signName;
    private String teacher;
    private String address;
    /**
     * starttime and endtime are joined with a dash to make the row's time text.
     */
    private String starttime;
    private String endtime;
    private String classroomcourseid;
    /**
     * in_flag and out_flag sit beside the info texts, but the history adapter shows only in_info
     * and out_info.
     */
    private String in_flag;
    /**
     * Shown as the text of the row's in_btn; out_info fills out_btn the same way.
     */
    private String in_info;
    private String out_flag;
    private String out_info;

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

    public String getIn_flag() {
        return in_flag;
    }

    public void setIn_flag(String in_flag) {
        this.in_flag = in_flag;
    }

    public String getIn_info() {
        return in_info;
    }

    public void setIn_info(String in_info) {
        this.in_info = in_info;
    }

    public String getOut_flag() {
        return out_flag;
    }

    public void setOut_flag(String out_flag) {
        this.out_flag = out_flag;
    }

    public String getOut_info() {
        return out_info;
    }

    public void setOut_info(String out_info) {
        this.out_info = out_info;
    }
}
