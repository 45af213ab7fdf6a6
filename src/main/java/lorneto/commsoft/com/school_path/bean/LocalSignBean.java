/*
 * Holds one sign-in record as seventeen String fields, each with a plain getter and setter and no
 * other logic.
 */
package lorneto.commsoft.com.school_path.bean;

/**
 * Every value, including the date and time fields, is kept as raw text, so callers must parse,
 * compare or order them themselves; nothing here checks format, emptiness or null.
 */
public class LocalSignBean {
    /**
     * All fields start as null until their setter is called, and each getter returns whatever was
     * last stored, null included.
     */
    private String ddate;
    private String classroomid;
    /**
     * startime, endtime, signtime, lastTime and apptime are independent strings; no rule here
     * keeps, for example, endtime after startime.
     */
    private String startime;
    private String endtime;
    private String bluetoothid;
    private String jid;
    private String ci;
    private String areaid;
    /**
     * Stored exactly as given, with no normalisation of case or separators.
     */
    private String mac;
    private String studentid;
    private String signtime;
    private String signstatus;
    private String lastTime;
    private String classroomcourseid;
    private String apptime;
    /**
     * signtype and type are separate fields, so setting one leaves the other unchanged.
     */
    private String signtype;
    private String type;

    public String getDdate() {
        return ddate;
    }

    /**
     * Setters overwrite without validation; null or an empty string is stored as is.
     */
    public void setDdate(String ddate) {
        this.ddate = ddate;
    }

    public String getClassroomid() {
        return classroomid;
    }

    public void setClassroomid(String classroomid) {
        this.classroomid = classroomid;
    }

    public String getStartime() {
        return startime;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getBluetoothid() {
        return bluetoothid;
    }

    public void setBluetoothid(String bluetoothid) {
        this.bluetoothid = bluetoothid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

    public String getSignstatus() {
        return signstatus;
    }

    public void setSignstatus(String signstatus) {
        this.signstatus = signstatus;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getClassroomcourseid() {
        return classroomcourseid;
    }

    public void setClassroomcourseid(String classroomcourseid) {
        this.classroomcourseid = classroomcourseid;
    }

    public String getApptime() {
        return apptime;
    }

    public void setApptime(String apptime) {
        this.apptime = apptime;
    }

    public String getSigntype() {
        return signtype;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
