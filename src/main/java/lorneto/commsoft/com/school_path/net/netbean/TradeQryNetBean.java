/*
 * Builds a transaction-history query for a user and month. The caller sets userid, usertype and
 * month, and getSendMsg writes them along with serviceno from Gloabs.TRADE_QRY_SERVER and a MAC
 * computed at that moment.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class TradeQryNetBean {

    /**
     *
     * serviceno: xxxxxxxxxxxxxxxxx， 	                        必须，	业务编号
     userid : xxxxxxxxxxxxxxxxx，	                           必须，	用户ID
     usertype : xxxxxxxxxxxxxxxxx， 	                         必须		N	1	用户类型
     mac：mac=MD5(业务编号 + userid + usertype + month + md5key)	必须		C(220)
     month: xxxxxxxxxx，		月份		C(6)

     */

    private String serviceno = Gloabs.TRADE_QRY_SERVER;
    private String userid;
    private String usertype;
    /**
     * A six-character month per the note. None of these fields has a default, so each must be set
     * before getSendMsg; an unset one is left out of the JSON and appears as the text null in the
     * MAC.
     */
    private String month;
    private String mac;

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

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    /**
     * The order is serviceno, userid, usertype, month, then the key. Swapping the userid and
     * usertype values changes the digest even though the JSON looks alike.
     */
    public String getMac() {
        mac = MD5.getMD5(this.serviceno+this.userid+this.usertype+this.month + Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg(){

        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            json.put("userid", userid);
            json.put("usertype", usertype);
            json.put("month", month);
            json.put("mac", getMac());

            s = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return s;
    }

}
