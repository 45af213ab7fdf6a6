/*
 * Builds the signed JSON query for a user's course history. Set userid and date, then call
 * getSendMsg. It writes serviceno, the mac, userid and date. The mac is a digest of serviceno,
 * userid, date and the platform key.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * 课程查询
 */

public class QryCourseHisNetBean {
    private String serviceno;//服务号码
    private String    userid;//用户ID
    private String    date;//日期 格式：yyyy-MM-dd hh:mm:ss 
    private String     mac;//md5(服务号码+ userid+date+平台md5密钥)


    public QryCourseHisNetBean() {
        // The service number is a literal here. setServiceno can replace it, and the mac follows.
        serviceno="10011029";

    }

    public String getMac() {
        mac= MD5.getMD5(serviceno+userid+date+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            // The mac is put before userid and date, but getMac reads the current fields, so JSON
            // key order does not affect the digest.
            json.put("mac",getMac());
            json.put("userid",userid);
            json.put("date",date);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
