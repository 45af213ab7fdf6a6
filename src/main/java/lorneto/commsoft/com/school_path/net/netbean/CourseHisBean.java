/*
 * Holds one course attendance history record as twelve string fields with plain getters and
 * setters. It does no parsing, signing or serialization, so every value keeps the form supplied by
 * the code that fills it.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class CourseHisBean {

    /**
     * No format is documented here for the lesson start and end times, unlike ontime and offtime;
     * nothing in this class converts or compares them.
     */
    private String lessonendtime;
    private String lessonstarttime;
    
    private  String classroomcourseid;//课表ID
    private  String classroomid;//教室ID
    private  String classroomname;//教室名称
    private  String subjectname;//科目名称
    /**
     * No field has a default, so any value that is never set stays null.
     */
    private  String ontime;//签到时间 yyyy-MM-dd hh:mi:ss
    private  String offtime;//签退时间 yyyy-MM-dd hh:mi:ss
    private  String teachername;//老师名称
    /**
     * Statuses are stored as strings, so a check has to compare against "0" or "1" as text rather
     * than as numbers.
     */
    private  String onstatus;//签到状态：0未签到 1正常签到
    private  String offstatus;//签退状态：0未签退 1正常签退
    /**
     * The sign-in codes noted here differ from the signtype values noted in
     * BluetCourseSignNetBean, so the two fields of the same name cannot be treated as one code
     * set.
     */
    private String signtype;//签到方式 8刷卡，9扫码 , 10蓝牙

    public String getLessonendtime() {
        return lessonendtime;
    }

    public void setLessonendtime(String lessonendtime) {
        this.lessonendtime = lessonendtime;
    }

    public String getLessonstarttime() {
        return lessonstarttime;
    }

    public void setLessonstarttime(String lessonstarttime) {
        this.lessonstarttime = lessonstarttime;
    }

    public String getClassroomcourseid() {
        return classroomcourseid;
    }

    public void setClassroomcourseid(String classroomcourseid) {
        this.classroomcourseid = classroomcourseid;
    }

    public String getClassroomid() {
        return classroomid;
    }

    public void setClassroomid(String classroomid) {
        this.classroomid = classroomid;
    }

    public String getClassroomname() {
        return classroomname;
    }

    public void setClassroomname(String classroomname) {
        this.classroomname = classroomname;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getOntime() {
        return ontime;
    }

    public void setOntime(String ontime) {
        this.ontime = ontime;
    }

    public String getOfftime() {
        return offtime;
    }

    public void setOfftime(String offtime) {
        this.offtime = offtime;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getOnstatus() {
        return onstatus;
    }

    public void setOnstatus(String onstatus) {
        this.onstatus = onstatus;
    }

    public String getOffstatus() {
        return offstatus;
    }

    public void setOffstatus(String offstatus) {
        this.offstatus = offstatus;
    }

    public String getSigntype() {
        return signtype;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }
}
