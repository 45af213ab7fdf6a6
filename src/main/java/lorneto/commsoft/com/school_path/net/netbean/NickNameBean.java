/*
 * Builds the JSON request that changes a user's nickname. Callers set userid and name and then
 * call getSendMsg. That method signs the fields with an MD5 mac over serviceno, userid, usertype,
 * name and the shared key, in that order, and returns the JSON text.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * Change the user's nickname (request).
 */
public class NickNameBean {

    private String serviceno = Gloabs.NICK_NAME_SERVERNO;
    private String userid;
    /**
     * Has no setter, so it stays null. Concatenation then puts the text "null" into the mac input,
     * and JSONObject.put drops the key when the value is null.
     */
    private String usertype;
    private String name;
    /*
        mac = MD5(serviceno + userid + usertype + name + GLOAB_MD5_KEY)
     */
    private String mac;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        // Recomputed on every call, so it always reflects the current field values.
        mac = MD5.getMD5(serviceno + userid + usertype + name + Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    public String getSendMsg() {
        String str = null;
        JSONObject json = new JSONObject();
        try {
            json.put("serviceno", serviceno);
            json.put("userid", userid);
            json.put("usertype", usertype);
            json.put("name", name);
            json.put("mac", getMac());
            str = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null only when building the JSON threw a JSONException.
        return str;
    }
}
