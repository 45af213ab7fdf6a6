/*
 * Builds the JSON request for the sign-in summary query with serviceno 10011040. Set userid and
 * date first; getSendMsg then adds a mac computed by getMac and returns the JSON text, or null if
 * building the object fails.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * 签到汇总查询
 */
public class QryStudentTotalCourseNetBean {
    /**
     * serviceno : 10011040
     */

    private String serviceno = "10011040";
    private String userid = "";
    private String date;
    private String mac = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        // Joined with no separator in the order serviceno, userid, date, key; reordering them
        // changes the digest, and setMac values are replaced here.
        mac = MD5.getMD5(serviceno + userid + date + Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg(){
        JSONObject json = new JSONObject();
        String msg = null;
        try {
            json.put("serviceno", serviceno);
            json.put("userid", userid);
            json.put("date", date);
            json.put("mac", getMac());
            msg = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }
}
