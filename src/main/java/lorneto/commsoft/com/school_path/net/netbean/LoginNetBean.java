/*
 * Builds the signed JSON login request from phone, password and device identifier. setLoginpwd
 * hashes the password as it stores it, so getLoginpwd, the JSON and the mac all carry the hash.
 * getSendMsg sends the device identifier under the key "mobilemac". getMac digests serviceno,
 * phone, the hashed password, imei and the platform key, in that order.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class LoginNetBean {
    private String loginpwd;//加密方式：MD5
    private String serviceno;//服务号码
    private String mac;//MD5值，md5(服务号码+ phone+loginpwd+imei+平台md5密钥)
    private String phone;//用户手机号
    private String imei;

    public LoginNetBean() {
        serviceno=Gloabs.LOGIN_SERVER;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getServiceno() {
        return serviceno;
    }

    public String getLoginpwd() {
        return loginpwd;
    }

    public void setLoginpwd(String loginpwd) {
        // Each call hashes its argument, so pass the plaintext; an already hashed value would be
        // hashed twice.
        this.loginpwd= MD5.getMD5(loginpwd);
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

    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        this.mac= MD5.getMD5(serviceno+phone+loginpwd+imei+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("phone",phone);
            json.put("loginpwd",loginpwd);
            // The JSON key differs from the field name imei. Keep this key if the field is
            // renamed.
            json.put("mobilemac",imei);
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
