/*
 * Builds the JSON body for a card-loss report. getSendMsg puts serviceno, userid, usertype and
 * cardsn, then a MAC from getMac: the MD5 digest of those four values in that order, followed by
 * Gloabs.GLOAB_MD5_KEY.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class ReportLossNetBean {
    /**
     * serviceno : xxxxxxxxxxxxxxxxx
     * userid : xxxxxxxxxxxxxxxxx
     * usertype : 1学生/2教师
     * cardsn : xxxxxxxxxxxxxxxxx
     * mac : xxxxxxxxxxxxxxxxx
     * */
    private String serviceno=Gloabs.LOSS_SERVER;
    /**
     * userid, usertype and cardsn start as null, so any left unset puts the text null into the MAC
     * input.
     */
    private String userid;
    private String usertype;
    private String cardsn;
    private String mac ;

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

    public String getCardsn() {
        return cardsn;
    }

    public void setCardsn(String cardsn) {
        this.cardsn = cardsn;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    /**
     * Recomputes on every call and overwrites any value given to setMac.
     */
    public String getMac() {
        //mac =  serviceno userid usertype cardsn  Md5key
        mac = MD5.getMD5(this.serviceno+this.userid+this.usertype+this.cardsn + Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    /**
     * Returns the JSON text, or null after printing the stack trace if a JSONException is thrown.
     */
    public String getSendMsg(){

        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            json.put("userid", userid);
            json.put("usertype", usertype);
            json.put("cardsn", cardsn);

            json.put("mac", getMac());

            s = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return s;
    }
}
