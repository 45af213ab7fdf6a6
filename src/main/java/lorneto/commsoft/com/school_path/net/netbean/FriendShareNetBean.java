/*
 * Builds the signed JSON request that shares content to the friend feed. Callers set type and
 * content, then call getSendMsg. It writes serviceno, type and content, plus a mac over those
 * three values and the platform key. getSendMsg calls getMac itself, so the digest matches the
 * field values at send time.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * 朋友圈分享
 */

public class FriendShareNetBean {
    private String serviceno;//服务号码
    private String type;//1手机   2 平板  3电脑
    private String content;//分享内容
    private String mac;//MD5值，md5(服务号码+type+content+平台md5密钥)


    public FriendShareNetBean() {
        serviceno=Gloabs.FRIENDSHARE_SERVER;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        // For example, type "1" and content "hi" give the digest input serviceno+"1hi"+key. Unset
        // fields join as "null".
        this.mac= MD5.getMD5(serviceno+type+content+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("type",type);
            json.put("content",content);
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
