/*
 * Builds the user-info query request: after setUserid, getSendMsg puts serviceno 10011010, userid
 * and a mac into a JSON object and returns its text, or null on JSONException.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * 用户信息查询 Bean
 */
public class QryUserInfoNetBean {

    /**
     * serviceno : 10011010
     */

    private String serviceno = "10011010";
    private String userid = "";
    private String mac = "";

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
        // This request has no date, so the digest covers only serviceno, userid and the key, and
        // it replaces any value given to setMac.
        mac = MD5.getMD5(serviceno + userid + Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg(){
        JSONObject json = new JSONObject();
        String msg = null;
        try {
            json.put("serviceno", serviceno);
            json.put("userid", userid);
            json.put("mac", getMac());
            msg = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }
}
