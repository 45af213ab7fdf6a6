/*
 * Builds the signed JSON query for the campus activity list. The six filter fields have defaults:
 * "0" for ishot and type, and "" for the rest, so an untouched bean already produces a complete
 * request. getSendMsg writes the filters and serviceno into a JSONObject and attaches the mac that
 * getMac computes from them at that moment.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * Describe:全国校园活动列表查询请求
 */
public class CampusEventsQryNetBean {


    private String serviceno=Gloabs.CAMPUSEVENTS_SERVER;
    /**
     * Setters accept any string. A null passed in removes that key from the JSON, but it is still
     * hashed as "null".
     */
    private String ishot="0";//是否是热门
    private String type="0";//0全部 ,1体育，2活动，3学术，4志愿者
    /**
     * The empty defaults for distance, longitude, latitude and date add nothing to the digest
     * input. An unfiltered request with ishot "0" and type "0" therefore hashes serviceno + "00" +
     * key.
     */
    private String distance="";//查询范围
    private String longitude="";//经度
    private String latitude="";//纬度
    private String date="";//开始时间，格式为yyyy-MM-dd,如不填写查询当天以后的活动列表
    /*
        mac传输验证标识，
加密方式MD5=serviceno+ishot+type+distance+longitude+latitude+date+GLOAB_MD5_KEY后取摘要
     */
    private String mac;

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getDistance() {
        return distance;
    }
    public void setDistance(String distance) {
        this.distance = distance;
    }
    public String getLongitude() {
        return longitude;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public String getLatitude() {
        return latitude;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getIshot() {
        return ishot;
    }
    public void setIshot(String ishot) {
        this.ishot = ishot;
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
        // The hash puts ishot before type, which differs from the JSON key order in getSendMsg;
        // only this concatenation order affects the mac.
        mac= MD5.getMD5(serviceno +ishot+type+distance+longitude+latitude+date+Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg() {
        String str=null;
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("type",type);
            json.put("distance",distance);
            json.put("longitude",longitude);
            json.put("latitude",latitude);
            json.put("date",date);
            json.put("ishot",ishot);
            json.put("mac",getMac());
            str=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
