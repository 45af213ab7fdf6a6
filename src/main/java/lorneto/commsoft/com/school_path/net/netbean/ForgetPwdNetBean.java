/*
 * Builds the signed JSON request that resets a forgotten password. Callers set the phone, the new
 * password and the SMS code, then call getSendMsg. getSendMsg writes the fields plus a mac that
 * getMac recomputes from the current field values. The password is hashed once, inside setNewpwd,
 * so the stored field, the JSON loginpwd and the mac input all carry the hashed form.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * 忘记密码
 */

public class ForgetPwdNetBean {
    private String serviceno;//服务号码
    private String phone;//用户手机号
    private String loginpwd;//新密码	加密方式：MD5
    private String smscode;//短信验证码
    private String mac;//MD5值，md5(服务号码+phone+loginpwd+smscode+平台md5密钥)


    public ForgetPwdNetBean() {
        // serviceno is preset, so a fresh bean already has its service number. setServiceno
        // replaces it, and the mac then follows the new value.
        serviceno=Gloabs.FORGETPWD_SERVER;
    }

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getNewpwd() {
        return loginpwd;
    }

    public void setNewpwd(String newpwd) {
        // Hashes at set time, so getNewpwd returns the hash, not the plaintext. Passing an already
        // hashed value would hash it again.
        this.loginpwd= MD5.getMD5(newpwd);
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        // The five values are joined with no separator in this fixed order, then hashed. A field
        // that was never set joins as the text "null".
        mac= MD5.getMD5(serviceno+phone+loginpwd+smscode+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("phone",phone);
            json.put("loginpwd",loginpwd);
            json.put("smscode",smscode);
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so callers must handle a null message.
        return null;
    }
}
