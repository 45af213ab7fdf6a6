/*
 * Builds the signed JSON query for the latest news and pushed notices. The query is filtered by
 * type and, for incremental fetches, by date. getSendMsg writes serviceno, type and date plus a
 * mac over those three values and the platform key.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * 最新资讯和推送
 */

public class NewsAndNoticeQryBean {
    private String serviceno;//服务号码
    private String type;//留空则为首页，1、品三，2、品四，3、品创客，4编程
    private String date;//日期，用来做数据增量查询；如果date是为空，那就把所有最新的4条记录返回；如果有时间，则返回比这个时间戳更新的数据
    private String mac;//md5(服务号码+type+date+平台md5密钥)

    public NewsAndNoticeQryBean() {
        serviceno=Gloabs.NEWS_NOTICE_SERVER;
    }


    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        // A null type or date becomes the text "null" in the digest input, while JSONObject.put
        // with a null value leaves that key out of the message. Setting "" instead keeps the key
        // present and adds nothing to the digest.
        mac= MD5.getMD5(serviceno+type+date+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg(){
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("type",type);
            json.put("date",date);
            json.put("mac",getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a JSONException is thrown.
        return null;
    }
}
