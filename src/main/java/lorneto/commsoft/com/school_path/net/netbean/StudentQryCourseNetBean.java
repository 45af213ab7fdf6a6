/*
 * Builds a course query for one user and date. serviceno is the literal 10011009, and the MAC is
 * the MD5 of serviceno, userid and date concatenated in that order with the key appended.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class StudentQryCourseNetBean {
    /**
     * {
     "serviceno": "xxxxxxxxxxxxxxxx",
     "mac": "xxxxxxxxxxxxxxxx",
     "userid": "xxxxxxxxxxxxxxxx",
     "date": "xxxxxxxxxxxxxxxx"
     }
     */

    private String serviceno = "10011009";
    private String userid;
    /**
     * Sent as a string with no format check here. Its exact text enters the digest, so two
     * spellings of the same day give different MACs.
     */
    private String date;
    private String mac;



    public String getMac() {
        mac = MD5.getMD5(this.serviceno+this.userid+this.date + Gloabs.GLOAB_MD5_KEY);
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }



    /**
     * Returns the JSON text, or null after printing the stack trace if a JSONException is thrown.
     */
    public String getSendMsg(){

        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            json.put("mac", getMac());
            json.put("userid", userid);
            json.put("date", date);

            s = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return s;
    }

}
