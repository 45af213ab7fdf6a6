/*
 * Builds a partial profile update. The JSON always carries serviceno and mac, and includes each of
 * name, idno, deptid, classid, studentno and userid only when it holds non-whitespace text. The
 * MAC always covers all six fields plus serviceno and the key. Because every field defaults to an
 * empty string, an unset field adds nothing to the MAC input.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class UpdateClassInfoNetBean {

    private String serviceno=Gloabs.UPDATE_CLASSINFO_SERVER;//	业务编号
    private String mac;//C(220)	md5(serviceno+name +idno+deptid+ classid +studentno + userid +md5key)
    private String name = "";//C(50)	XXXXX	姓名
    private String idno = "";//C(18)	XXXXXXXXXXX	国家证件
    private String deptid = "";//C(8)	XXXXX	院系代码
    private String classid = "";//C(20)	XXXXX	班级代码
    private String studentno = "";//C(10)	学号
    private String userid = "";//	C(30)	用户ID

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Example: with only userid u7 set, the input is serviceno, five empty strings and u7, then
     * the key, which comes down to serviceno followed by u7 and the key. A field set to null would
     * add the text null instead.
     */
    public String getMac() {
        mac = MD5.getMD5(this.serviceno + this.name + this.idno + this.deptid + this.classid + this.studentno + this.userid
                + Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg(){

        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            // Trims only for the emptiness test. A value with surrounding spaces is sent and
            // hashed untrimmed, and a whitespace-only value is left out of the JSON but still
            // enters the MAC.
            if(name!=null&& name.trim().length()>0) {
                json.put("name", name);
            }
            if(idno!=null&& idno.trim().length()>0) {
                json.put("idno", idno);
            }
            if(deptid!=null&& deptid.trim().length()>0) {
                json.put("deptid", deptid);
            }
            if(classid!=null&& classid.trim().length()>0) {
            json.put("classid", classid);
            }
            if(studentno!=null&& studentno.trim().length()>0) {
            json.put("studentno", studentno);

            }
            if(userid!=null&& userid.trim().length()>0) {
                json.put("userid", userid);
            }

            // Put last; the method then returns the JSON text, or null after printing the stack
            // trace on JSONException.
            json.put("mac", getMac());
            s = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return s;
    }
}
