/*
 * Builds the JSON body for a gate sign-in or sign-out carrying userid, type and bluetoothid. The
 * service number is the literal 10011026, and the MAC covers serviceno, userid, type and
 * bluetoothid in that order, followed by the key.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class ShoolDoorSignNetBean {

    /**
     * serviceno: xxxxxxxxxxxxxxxx， 	必须，	业务编号
     mac: xxxxxxxxxxxxxxxx。 	   必须， 	Md5检验信息。MD5(业务编号 + userid + type + bluetoothid + md5key)
     userid: xxxxxxxxxxxxxxxx， 	必须，	用户ID
     type: xxxxxxxxxxxxxxxx， 	必须，	进校/出校
     bluetoothid: xxxxxxxxxxxxxxxx。必须，	蓝牙ID
     */

    private String serviceno = "10011026" ;
    private String mac ;
    /**
     * All three request fields start as null. Any left unset becomes the text null inside the MAC
     * input, and JSONObject.put drops its key from the JSON.
     */
    private String userid ;
    private String bluetoothid ;
    private String type ;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMac() {
        // mac =  serviceno userid type bluetoothid    Md5key
        mac = MD5.getMD5(this.serviceno+this.userid+this.type+this.bluetoothid + Gloabs.GLOAB_MD5_KEY);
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

    public String getBluetoothid() {
        return bluetoothid;
    }

    public void setBluetoothid(String bluetoothid) {
        this.bluetoothid = bluetoothid;
    }


    /**
     * Calls getMac while building, so the MAC matches the field values at that moment; returns
     * null on JSONException.
     */
    public String getSendMsg(){

        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            json.put("mac", getMac());
            json.put("userid", userid);
            json.put("type", type);
            json.put("bluetoothid", bluetoothid);
            s = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return s;
    }
}
