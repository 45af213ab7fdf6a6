/*
 * Builds the signed JSON request for a web page address chosen by type. getSendMsg sends
 * serviceno, type and a mac digested from serviceno, type and the platform key.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * 跳转网页
 */

public class OutUrlNetBean {
    private String serviceno;//服务号码
    private String type;//1.Pad学习系统，2.通用软件
    private String mac;//MD5值，md5(服务号码+type+平台md5密钥)


    public OutUrlNetBean() {
        serviceno=Gloabs.OUT_URL_SERVER_STRING;
    }

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        // For example, type "2" gives the digest input serviceno+"2"+key. An unset type joins as
        // "null".
        mac= MD5.getMD5(serviceno+type+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("type",type);
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
