/*
 * Produces the signed JSON request for the card ticket service from schoolid, schoolno, studentno
 * and type. Callers set these, then getSendMsg places them with serviceno in a JSONObject and adds
 * the mac. getMac builds the mac by hashing serviceno, schoolid, schoolno, studentno, type and
 * Gloabs.GLOAB_MD5_KEY in that order.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class CardTicketNetBean {
    private String serviceno=Gloabs.CARD_TICKET_SERVER;
    /*
        mac传输验证标识，
加密方式MD5=serviceno+schoolid+schoolno+studentno+type+ GLOAB_MD5_KEY后取摘要
     */
    private String mac;
    /**
     * type, like every field here, is an unchecked string; the class applies no value rules.
     */
    private String type;
    private String schoolid;
    private String schoolno;
    private String studentno;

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

    public String getSchoolno() {
        return schoolno;
    }

    public void setSchoolno(String schoolno) {
        this.schoolno = schoolno;
    }

    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMac() {
        // schoolno comes before studentno in the hash but after it in the JSON. The JSON order
        // does not matter; the hash order does.
        mac= MD5.getMD5(serviceno +schoolid+schoolno+studentno+type+ Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getSendMsg() {
        String str=null;
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("schoolid",schoolid);
            json.put("studentno",studentno);
            json.put("schoolno",schoolno);
            json.put("type",type);
            json.put("mac",getMac());
            // A failed put leaves str null, and null is what getSendMsg then returns.
            str=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
