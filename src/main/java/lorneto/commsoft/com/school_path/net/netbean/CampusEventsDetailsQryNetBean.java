/*
 * Produces the signed JSON request for one campus activity's details. getSendMsg sends serviceno
 * and activeid with a mac that getMac derives from serviceno + activeid + Gloabs.GLOAB_MD5_KEY at
 * call time.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * Describe:校园活动详情查询请求
 */
public class CampusEventsDetailsQryNetBean {


    private String serviceno=Gloabs.CAMPUSEVENTSDETAILS_SERVER;
    /**
     * Starts as an empty string rather than null, so an unset id is sent as "" and adds nothing to
     * the digest input instead of the text "null".
     */
    private String activeid="";
    /*
        mac传输验证标识，
加密方式MD5=serviceno+ activeid + GLOAB_MD5_KEY后取摘要
     */
    private String mac;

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
        mac= MD5.getMD5(serviceno +activeid+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg() {
        String str=null;
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("activeid",activeid);
            json.put("mac",getMac());
            // str stays null when a put fails, so callers receive null rather than a partial
            // message.
            str=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
