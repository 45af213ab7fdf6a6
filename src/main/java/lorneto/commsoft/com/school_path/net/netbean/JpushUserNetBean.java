/*
 * Builds the signed JSON request that binds a push token to the user. Set the token, then call
 * getSendMsg. It sends serviceno, token and a mac digested from serviceno, token and the platform
 * key, in that order.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * 极光推送绑定用户
 */

public class JpushUserNetBean {
    private String serviceno;//服务号码 10011015
    private String token;//用户绑定的jpush的token
    private String mac;//md5(服务号码+token+平台md5密钥)

    public JpushUserNetBean() {
        serviceno=Gloabs.JPUSH_USER_SERVER;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        // Recomputed on every call and stored over any value given to setMac.
        mac= MD5.getMD5(serviceno+token+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("token",token);
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
