/*
 * Builds the signed JSON record sent when a user logs in or goes offline. The constructor presets
 * serviceno, phonetype "1" and operatetype "1". Callers fill phoneid, userid and username and may
 * override the presets. getSendMsg writes all six fields plus a mac that getMac computes over the
 * same six values, in a fixed order, followed by the platform key.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class LoadLogNetBean {
    private String serviceno;//服务号码
    private String phonetype;//默认为1,手机，2,pad，3,电脑
    private String phoneid;//手机imei或者电脑的ip
    private String userid;//用户ID
    private String username;//用户姓名
    private String operatetype;//默认为1登录，2为下线
    private String mac;//md5(服务号码+ phonetype + phoneid +userid+username+operatetype+平台md5密钥)


    public LoadLogNetBean() {
        serviceno=Gloabs.LOADLOG_SERVER_STRING;
        // By the field comments these defaults mean a phone device and a login action. Set
        // operatetype to "2" to report going offline.
        phonetype="1";
        operatetype="1";
    }

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public String getPhoneid() {
        return phoneid;
    }

    public void setPhoneid(String phoneid) {
        this.phoneid = phoneid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOperatetype() {
        return operatetype;
    }

    public void setOperatetype(String operatetype) {
        this.operatetype = operatetype;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        // The values are joined without separators, so the receiving side must concatenate in this
        // same order. For example, the defaults with phoneid P, userid "7" and username N give
        // serviceno+"1"+P+"7"+N+"1"+key.
        mac= MD5.getMD5(serviceno+phonetype+phoneid+userid+username+operatetype+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("phonetype",phonetype);
            json.put("phoneid",phoneid);
            json.put("userid",userid);
            json.put("username",username);
            json.put("operatetype",operatetype);
            // The mac is computed here, after the fields are read, so it covers every setter
            // called before getSendMsg.
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
