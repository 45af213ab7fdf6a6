/*
 * Builds the signed JSON payment request for a user's bank account. Callers set the user, bank and
 * fee fields; setTradepwd hashes the trade password as it stores it. getSendMsg writes the seven
 * fields plus a mac. getMac computes that mac over the fields in the fixed order serviceno,
 * userid, usertype, bankcode, bankaccount, tradepwd, fee, then the platform key.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class PayNetBean {
    private String serviceno;//服务号码
    private String userid;//学生id
    private String usertype;//用户类型 1：孩子 2：家长
    private String bankcode;//检查银行卡消费密码是否有效的返回码
    private String bankaccount;//检查银行卡的客户号
    private String tradepwd;//检查银行卡消费密码是否有效
    private String fee;//消费金额
    /**
     * Holds the digest from the last getMac call, which rewrites it from the seven request fields.
     */
    private String mac;


    public PayNetBean() {
        serviceno=Gloabs.PAY_SERVER;
    }

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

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

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBankaccount() {
        return bankaccount;
    }

    public void setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
    }

    public String getTradepwd() {
        return tradepwd;
    }

    public void setTradepwd(String tradepwd) {
        // Hashed at set time, so getTradepwd and the JSON both return the hash, and the mac covers
        // the hash rather than the plaintext.
        this.tradepwd = MD5.getMD5(tradepwd);
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        // The fee text enters the digest exactly as written, so "10" and "10.00" give different
        // mac values.
        this.fee = fee;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        // For example, userid "5", usertype "2", bankcode B, account A, hashed password H and fee
        // "10" give serviceno+"52"+B+A+H+"10"+key.
        mac= MD5.getMD5(serviceno+userid+usertype+bankcode+bankaccount+tradepwd+fee+ Gloabs.GLOAB_MD5_KEY);
        return mac;

    }
    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("userid",userid);
            json.put("usertype",usertype);
            json.put("bankcode",bankcode);
            json.put("bankaccount",bankaccount);
            json.put("tradepwd",tradepwd);
            json.put("fee",fee);
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
