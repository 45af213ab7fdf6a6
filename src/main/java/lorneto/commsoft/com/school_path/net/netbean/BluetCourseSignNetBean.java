/*
 * Assembles the signed JSON request for the Bluetooth course sign-in service. getSendMsg writes
 * serviceno and five caller-set values (bluetoothid, classroomcourseid, userid, type, signtype) to
 * a JSONObject. getMac hashes them in the same order and appends Gloabs.GLOAB_MD5_KEY. There is no
 * setter for mac, so the mac sent is the one getMac computes during getSendMsg.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * Describe:
 * <br/>类似课程签到
 */
public class BluetCourseSignNetBean {


    private String serviceno = Gloabs.BLUET_COURSE_SIGN_SERVER;
    private String bluetoothid;//蓝牙ID
    private String classroomcourseid;//课表ID
    private String userid;//用户ID
    private String type;//类型：1为点名，2为抢课
    private String signtype;//签到类型(教室UUID) 1为考勤签到 2为热身，3为上课，4为下课

    public String getSigntype() {
        return signtype;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }

    private String mac;

    public String getMac() {
        // Values are joined with no separator, so type "1" with signtype "3" gives the same digest
        // input as type "13" with an empty signtype.
        mac= MD5.getMD5(serviceno +bluetoothid+ classroomcourseid +userid+type+signtype+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg() {
        String str=null;
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("bluetoothid",bluetoothid);
            json.put("classroomcourseid", classroomcourseid);
            json.put("userid",userid);
            json.put("type",type);
            json.put("signtype", signtype);
            json.put("mac",getMac());
            // If any put throws JSONException, the trace is printed and null is returned instead
            // of a message.
            str=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    public String getBluetoothid() {
        return bluetoothid;
    }

    public void setBluetoothid(String bluetoothid) {
        this.bluetoothid = bluetoothid;
    }

    public String getClassroomcourseid() {
        return classroomcourseid;
    }

    public void setClassroomcourseid(String classroomcourseid) {
        this.classroomcourseid = classroomcourseid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
