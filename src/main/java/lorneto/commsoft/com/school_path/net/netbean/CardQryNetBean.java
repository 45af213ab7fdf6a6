/*
 * Builds the signed JSON request that queries a user's cards by userid and usertype. getSendMsg
 * writes serviceno, userid and usertype, then calls getMac. getMac hashes the same three in that
 * order with Gloabs.GLOAB_MD5_KEY, so both ids must be set first.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * Describe:用户实体卡和虚拟卡信息查询请求
 */
public class CardQryNetBean {


    private String serviceno=Gloabs.CARD_QRY_SERVER;
    private String userid;
    private String usertype;
    /*
        mac传输验证标识，
加密方式MD5=serviceno+ userid + usertype +GLOAB_MD5_KEY后取摘要
     */
    private String mac;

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

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        // A missing userid or usertype is hashed as "null". For userid "42" and usertype "1", the
        // input is serviceno + "421" + key.
        mac= MD5.getMD5(serviceno +userid+usertype+Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg() {
        String str=null;
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("userid",userid);
            json.put("usertype", usertype);
            json.put("mac",getMac());
            str=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
