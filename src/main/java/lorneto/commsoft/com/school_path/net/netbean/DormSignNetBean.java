/*
 * Builds the signed JSON request for a Bluetooth dorm sign-in by userid and bluetoothid.
 * getSendMsg writes serviceno and the mac first, then the two ids. getMac hashes serviceno,
 * userid, bluetoothid and Gloabs.GLOAB_MD5_KEY in that order. As in the history request, the
 * service number is a literal in this class.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class DormSignNetBean {

    private String serviceno="10011025";
    private String userid;
    private String bluetoothid;
    /*
        mac传输验证标识，
加密方式MD5=serviceno+userid+bluetoothid+GLOAB_MD5_KEY后取摘要
     */
    private String mac;

    public String getMac() {
        // A null id is hashed as "null" but omitted from the JSON by put, so a request sent
        // without it still carries a mac.
        mac= MD5.getMD5(serviceno +userid+bluetoothid+ Gloabs.GLOAB_MD5_KEY);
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

    public String getSendMsg() {
        String str=null;
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("mac",getMac());
            json.put("userid",userid);
            json.put("bluetoothid",bluetoothid);
            str=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
