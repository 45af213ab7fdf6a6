/*
 * Builds the request for the server time. The JSON holds only serviceno, taken from
 * Gloabs.SYSTEMTIME_SERVER, and a MAC computed over it.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class ServerSystemTimeNetBean {
    /**
     * mac = MD5(serviceno + Md5key)
     * */
    private String serviceno = Gloabs.SYSTEMTIME_SERVER;
    private String mac;


    /**
     * With no per-request fields, the MAC is the MD5 of serviceno plus the key, so it comes out
     * the same on every call.
     */
    public String getMac() {
        mac = MD5.getMD5(this.serviceno+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg(){

        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            json.put("mac", getMac());

            s = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return s;
    }

}
