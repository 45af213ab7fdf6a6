/*
 * Builds the signed JSON request to change the phone bound to an account, carrying phone, smscode
 * and phonemac. getSendMsg writes these after serviceno, then calls getMac. getMac hashes
 * serviceno, phone, smscode and phonemac in order with Gloabs.GLOAB_MD5_KEY, so all three should
 * be set before sending.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * Describe:更换绑定手机
 */
public class ChangeBindPhoneBean {

    private String serviceno=Gloabs.BIND_PHONE_SERVERNO;
    /*
        mac传输验证标识，
加密方式MD5=serviceno+phone+smscode+phonemac+GLOAB_MD5_KEY后取摘要
     */
    private String mac;
    private String phone;
    private String smscode;
    /**
     * phonemac is separate from mac. It is sent and hashed as an input, while mac is the digest
     * computed over it.
     */
    private String phonemac;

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

    public String getPhonemac() {
        return phonemac;
    }

    public void setPhonemac(String phonemac) {
        this.phonemac = phonemac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        // The SMS code is part of the digest input, so a different code changes the digest input
        // even for the same phone.
        mac= MD5.getMD5( serviceno+phone+ smscode+phonemac+Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg() {
        String str=null;
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("phone",phone);
            json.put("smscode",smscode);
            json.put("phonemac",phonemac);
            json.put("mac",getMac());
            str=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
