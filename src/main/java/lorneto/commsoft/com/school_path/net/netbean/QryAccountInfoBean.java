/*
 * Builds the signed JSON query for a user's bound account information. Set userid and usertype (1
 * child, 2 parent), then call getSendMsg. It writes both fields with serviceno, plus a mac over
 * those three values and the platform key, in that order.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * 查询邦定帐号信息
 */

public class QryAccountInfoBean {
    private String serviceno;//服务号码
    private String    userid;//用户ID
    private String    usertype;//用户类型,1孩子，2，家长
    private String     mac;//md5(服务号码+ userid+usertype+平台md5密钥)


    public QryAccountInfoBean() {
        serviceno=Gloabs.QRY_ACCOUNT_INFO;
    }

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getMac() {
        // For example, userid "12" and usertype "1" give the digest input serviceno+"121"+key.
        // Unset values join as "null".
        mac= MD5.getMD5(serviceno+userid+usertype+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("userid",userid);
            json.put("usertype",usertype);
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
