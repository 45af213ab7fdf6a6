/*
 * Read-only holder for one course entry: classroom ids and name, start and end times, the on and
 * off statuses, signtype, subject and teacher names, and a list of BluetoothBean entries. It has
 * getters only, and no field is derived from another.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

public class StudentCourseNetBean {

    private String classroomcourseid;
    private String classroomid;
    private String classroomname;
    /**
     * starttime and endtime are raw text. Nothing here parses them or checks that the start comes
     * before the end.
     */
    private String starttime;
    private String endtime;
    private String onstatus;
    private String offstatus;
    private String signtype;
    private String subjectname;
    private String teachername;
    private List<BluetoothBean> bluetoothList;

    public String getClassroomcourseid() {
        return classroomcourseid;
    }

    public String getClassroomid() {
        return classroomid;
    }

    public String getClassroomname() {
        return classroomname;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getOnstatus() {
        return onstatus;
    }

    public String getOffstatus() {
        return offstatus;
    }

    public String getSigntype() {
        return signtype;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public String getTeachername() {
        return teachername;
    }

    /**
     * Returns the stored list itself, not a copy. It is null if the list was never filled.
     */
    public List<BluetoothBean> getBluetoothList() {
        return bluetoothList;
    }
}
