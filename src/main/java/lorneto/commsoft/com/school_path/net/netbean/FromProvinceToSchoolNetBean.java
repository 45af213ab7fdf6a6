/*
 * Builds the signed JSON request that asks for the schools of one province. getSendMsg sends
 * serviceno, provinceno and a mac over both plus the platform key. No setter exists for serviceno,
 * so the constructor's value is the one signed and sent.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class FromProvinceToSchoolNetBean {
    private String serviceno;//服务号码
    private String provinceno;//省编号
    private String mac;//md5(服务号码+ provinceno+平台md5密钥)

    public FromProvinceToSchoolNetBean() {
        serviceno=Gloabs.SCHOOL_PROVINCE_SERVER;
    }

    public String getProvinceno() {
        return provinceno;
    }

    public void setProvinceno(String provinceno) {
        this.provinceno = provinceno;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        // If provinceno is never set, the digest input has the text "null" in its place.
        mac= MD5.getMD5(serviceno+provinceno+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("provinceno",provinceno);
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
