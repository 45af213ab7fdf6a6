/*
 * Builds the JSON request body for registration. The setters fill the fields, and getSendMsg
 * writes every field together with a MAC that getMac computes fresh on each call. That MAC is the
 * MD5 digest of twelve fields in a fixed order, followed by Gloabs.GLOAB_MD5_KEY. The password is
 * hashed once, on entry, by setLoginpwd, so the stored value, the JSON value and the MAC input all
 * use the hash. A setter called after getSendMsg only shows up in the output of the next
 * getSendMsg call.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class RegisterNetBean {

    private String serviceno = Gloabs.REGISTER_SERVER;
    /**
     * Fields default to empty strings rather than null, so an unset field adds nothing to the MAC
     * input instead of the text null, and it is still sent in the JSON as an empty string.
     */
    private String smscode = "";
    private String phone = "";
    private String loginpwd = "";
    private String mac = "";
    private String mobiletype = "1";
    private String mobilemac = "0";
    private String name = "";
    private String idno = "";// 国家证件

    private String deptid = "";// 院系代码
    private String classid = "";// 班级代码
    private String classname = "";
    private String studentno = ""; // 学号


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

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }

    public String getMobilemac() {
        return mobilemac;
    }

    public void setMobilemac(String mobilemac) {
        this.mobilemac = mobilemac;
    }

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getLoginpwd() {
        return loginpwd;
    }

    /**
     * Stores the MD5.getMD5 result, not the plain text, so getLoginpwd never returns the original
     * password, and the hash is what both the JSON and the MAC carry.
     */
    public void setLoginpwd(String loginpwd) {
        this.loginpwd = MD5.getMD5(loginpwd);
    }

    public void setMac(String mac) {
        this.mac = mac;
    }


    /**
     * Recomputes the MAC from the current fields on every call and overwrites mac, so a value
     * passed to setMac is replaced here. The terms are joined as serviceno, name, phone, loginpwd,
     * idno, deptid, classid, classname, studentno, mobiletype, mobilemac, smscode, then the key.
     * Reordering them changes the digest even when the values are the same.
     */
    public String getMac() {
        mac = MD5.getMD5(this.serviceno + this.name+this.phone+ this.loginpwd+this.idno+this.deptid+this.classid+this.classname
                +this.studentno +this.mobiletype+this.mobilemac + this.smscode  + Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    /**
     * Returns the serialized JSON, or null after printing the stack trace if a JSONException is
     * thrown, so callers must handle a null result rather than an exception.
     */
    public String getSendMsg() {

        String s = null;
        JSONObject json = new JSONObject();
        try {
            json.put("serviceno", serviceno);
            json.put("phone", phone);
            json.put("loginpwd", loginpwd);
            json.put("smscode", smscode);
            json.put("mac", getMac());
            json.put("name", name);
            json.put("idno", idno);
            json.put("deptid", deptid);
            json.put("classid", classid);
            json.put("classname", classname);
            json.put("studentno", studentno);
            json.put("mobiletype", mobiletype);
            json.put("mobilemac", mobilemac);


            s = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return s;
    }
}
