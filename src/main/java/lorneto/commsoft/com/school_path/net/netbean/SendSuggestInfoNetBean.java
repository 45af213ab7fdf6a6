/*
 * Builds a feedback submission. getSendMsg writes serviceno, usertype, userid and content, then a
 * MAC that getMac derives from the same four values in that order, plus Gloabs.GLOAB_MD5_KEY.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class SendSuggestInfoNetBean {


    /**
     * serviceno : xxxxxxxxxxxxxxxxx
     * mac : xxxxxxxxxxxxxxxxx
     * userid : xxxxxxxxxxxxxxxxx
     * content : xxxxxxxxxxxxxxxxx
     * usertype : xxxxxxxxxxxxxxxxx
     * */

    private String serviceno=Gloabs.FEED_BACK_SERVERNO;
    private String mac;//  md5(serviceno+usertype+userid+content+md5key) ；
    private String userid;
    private String content;
    /**
     * Defaults to 1, so callers that never call setUsertype send 1. userid and content have no
     * default and stay null until set.
     */
    private String usertype="1";

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
    /**
     * Recomputed on each call from the current fields, overwriting anything given to setMac. The
     * content text goes into the digest as-is, so any change to it, even in whitespace, yields a
     * different MAC.
     */
    public String getMac() {
        mac = MD5.getMD5(this.serviceno+this.usertype+this.userid+this.content+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }


    public String getSendMsg(){

        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            json.put("usertype", usertype) ;
            json.put("userid", userid);
            json.put("content", content);

            json.put("mac", getMac());

            s = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return s;
    }
}
