/*
 * Builds a course query keyed only by user. serviceno is the literal 10011030, and the MAC is the
 * MD5 of serviceno plus userid plus the key.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class StudentQryCourseNetBean2 {
    /**
     * serviceno: xxxxxxxxxxxxxxxx， 	必须，	业务编号
     userid: xxxxxxxxxxxxxxxx， 		必须，	传UserID
     mac: xxxxxxxxxxxxxxxx。 	  	 必须， 	 Md5检验信息。md5(serviceno + userid + md5key)

     */

    private String serviceno ="10011030";
    private String userid;
    private String mac;

    /**
     * For userid u7 the digest input is 10011030u7 followed by Gloabs.GLOAB_MD5_KEY; an unset
     * userid contributes the text null.
     */
    public String getMac() {
        mac = MD5.getMD5(this.serviceno + this.userid + Gloabs.GLOAB_MD5_KEY);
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



    /**
     * Returns the JSON text, or null after printing the stack trace on JSONException.
     */
    public String getSendMsg(){

        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            json.put("mac", getMac());
            json.put("userid", userid);

            s = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return s;
    }
}
