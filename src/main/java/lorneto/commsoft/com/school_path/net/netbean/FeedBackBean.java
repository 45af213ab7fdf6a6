/*
 * Builds the signed JSON request that submits user feedback. Callers set usertype, userid and
 * content, then getSendMsg writes them with serviceno and appends the mac. getMac computes the mac
 * by hashing serviceno, usertype, userid, content and Gloabs.GLOAB_MD5_KEY in that order.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * Describe:意见反馈请求
 */
public class FeedBackBean {

    private String serviceno= Gloabs.FEED_BACK_SERVERNO;
    /*
        mac传输验证标识，
    加密方式MD5=serviceno+usertype+userid+content+GLOAB_MD5_KEY后取摘要
     */
    private String mac;
    private String usertype;
    private String userid;
    /**
     * The whole feedback text is part of the digest input, so any change to content, even in
     * whitespace, changes that input.
     */
    private String content;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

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

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        // usertype comes before userid here, the reverse of CardQryNetBean, so the digest inputs
        // of the two classes are not built the same way.
        mac= MD5.getMD5(serviceno +usertype+userid+content+Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg() {
        String str=null;
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("usertype",usertype);
            json.put("userid",userid);
            json.put("content",content);
            json.put("mac",getMac());
            str=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

}
