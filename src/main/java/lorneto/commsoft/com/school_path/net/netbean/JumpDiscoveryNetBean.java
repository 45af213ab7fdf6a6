/*
 * Builds the signed JSON request for the discovery certificate-sharing activity, identified by
 * activeid. getSendMsg writes serviceno, activeid and a mac computed from both plus the platform
 * key.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * 发现-晒证书
 */

public class JumpDiscoveryNetBean {
    private String serviceno;
    private String activeid;//活动ID
    private String mac;//md5(服务号码+activeid+平台md5密钥)

    public JumpDiscoveryNetBean() {
        // The service number is a literal here rather than a Gloabs constant. setServiceno can
        // replace it, and the mac follows.
        serviceno="10011020";
    }

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getActiveid() {
        return activeid;
    }

    public void setActiveid(String activeid) {
        this.activeid = activeid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        // For example, activeid "3" gives the digest input serviceno+"3"+key. A null activeid
        // joins as "null".
        mac= MD5.getMD5(serviceno+activeid+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("activeid",activeid);
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
