/*
 * Builds a signed JSON request that carries a service number, a type and an amount. getSendMsg
 * puts the three fields into a JSONObject and adds the result of getMac. getMac hashes serviceno,
 * type and amount in that order, followed by Gloabs.GLOAB_MD5_KEY. The digest is taken when
 * getSendMsg runs, so the fields must be set before that call.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class AirPurseNetBean {

    private String serviceno=Gloabs.AIR_PURSE_SERVER;
    /*
        mac传输验证标识，
加密方式MD5=serviceno+type+amount+GLOAB_MD5_KEY后取摘要
     */
    private String mac;
    private String type;        //1:线上圈存余额qc2:线下圈存
    private String amount;      //发送的余额  以分为单位
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getAmount() {
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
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
        // The strings are joined with no separator, and a null field becomes the text "null". For
        // example, type "1" and amount "500" hash serviceno + "1500" + key.
        mac= MD5.getMD5(serviceno +type+amount+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg() {
        String str=null;
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("amount",amount);
            json.put("type",type);
            json.put("mac",getMac());
            str=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
