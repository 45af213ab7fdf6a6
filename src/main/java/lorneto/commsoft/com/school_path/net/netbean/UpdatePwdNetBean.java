/*
 * Builds a password-change request. setOldpwd and setNewpwd hash their input with MD5.getMD5 on
 * entry. getSendMsg sends the two hashes with userid, usertype and serviceno, plus a MAC over
 * serviceno, usertype, userid, the old hash, the new hash and the key, in that order.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class UpdatePwdNetBean {
    /**
     * serviceno	业务编号	 	N(20)	10011015
     userid       String(N∞)	用户账号ID		N
     oldpwd	密码	 	C(220)		  用Md5加密
     newpwd	密码	 	C(220)		  用Md5加密
     mac	                 	C(220)
     md5(serviceno+ usertype+ userid+oldpwd+newpwd+md5key)
     usertype	学生账号		N	1	1 学生 2 教师
     */
    private String serviceno = Gloabs.UPDATEPWD_SERVER;
    private String userid;//String(N∞)	用户账号ID
    private String usertype;//1 学生 2 教师
    private String oldpwd;//密码
    private String newpwd;
    private String mac;

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOldpwd() {
        return oldpwd;
    }

    /**
     * Stores only the hash, which getOldpwd returns, so passing that result back into setOldpwd
     * would hash it a second time.
     */
    public void setOldpwd(String oldpwd) {
        this.oldpwd = MD5.getMD5(oldpwd);
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = MD5.getMD5(newpwd);
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    /**
     * Uses the already-hashed passwords, so the MAC input holds the hash text, not the typed
     * password; any field never set appears as the text null.
     */
    public String getMac() {
        mac = MD5.getMD5(this.serviceno+this.usertype
               + this.userid+this.oldpwd+this.newpwd  + Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    /**
     * Returns null on JSONException after printing the stack trace.
     */
    public String getSendMsg(){

        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            json.put("oldpwd", oldpwd);
            json.put("newpwd", newpwd);
            json.put("userid", userid);

            json.put("usertype", usertype);

            json.put("mac", getMac());

            s = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return s;
    }
}
