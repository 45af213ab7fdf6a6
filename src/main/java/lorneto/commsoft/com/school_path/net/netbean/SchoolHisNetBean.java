/*
 * Builds a history query with serviceno, userid and month plus a MAC; the service number is the
 * literal 10011028 rather than a Gloabs constant.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class SchoolHisNetBean {

    /**
     *
     *mac =  serviceno userid month  Md5key
     * */
      private String mac;
     private String serviceno = "10011028";

    private String userid;
    private String month;

    /**
     * MD5 of serviceno, userid and month, concatenated in that order, then the key. For example,
     * with userid u7 and month m1 the input is 10011028u7m1 followed by Gloabs.GLOAB_MD5_KEY.
     */
    public String getMac() {
        mac = MD5.getMD5(this.serviceno+this.userid+this.month+ Gloabs.GLOAB_MD5_KEY);
        return mac;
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

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Returns null on JSONException. mac is put second here, but its position in the JSON has no
     * effect on the digest.
     */
    public String getSendMsg(){

        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            json.put("mac", getMac());
            json.put("userid", userid);
            json.put("month", month);

            s = json.toString();
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

}
