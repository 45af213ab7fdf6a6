/*
 * Builds the signed JSON query for school information. The query carries only serviceno and a mac,
 * which getSendMsg obtains from getMac at send time.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class QrySchoolInfoNetBean {
    private String serviceno;//服务号码
    private String   mac;//md5(服务号码+平台md5密钥)


    public QrySchoolInfoNetBean() {
        serviceno=Gloabs.SCHOOL_INFO_SERVER;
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
        // The digest input is serviceno followed directly by the platform key. Changing serviceno
        // through its setter changes the mac too.
        mac= MD5.getMD5(serviceno+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
