/*
 * Builds the signed JSON request for the card-binding service named by Gloabs.BINGCARD_SERVER.
 * Callers set schoolid, studentno, nickname and idno, then call getSendMsg. getSendMsg writes
 * those four and serviceno into a JSONObject and appends a mac computed at that moment from the
 * same five values and the shared key.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * Describe:绑卡NetBean
 */
public class BindCardNetBean {
    private String serviceno=Gloabs.BINGCARD_SERVER;
    private String schoolid;
    private String studentno;
    private String mac;
    private String nickname;
    private String idno;
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getServiceno() {
        return serviceno;
    }
    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }
    public String getSchoolid() {
        return schoolid;
    }
    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }
    public String getStudentno() {
        return studentno;
    }
    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        // The digest input runs serviceno, schoolid, studentno, nickname, idno, key. Changing that
        // order or adding a field changes every mac, while the JSON key order has no effect on it.
        mac= MD5.getMD5(serviceno +schoolid+studentno+nickname+idno+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg() {
        String str=null;
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("schoolid",schoolid);
            json.put("studentno",studentno);
            // A null nickname or idno is dropped from the JSON by put, yet it is still hashed as
            // the text "null".
            json.put("nickname",nickname);
            json.put("idno",idno);
            json.put("mac",getMac());
            str=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
