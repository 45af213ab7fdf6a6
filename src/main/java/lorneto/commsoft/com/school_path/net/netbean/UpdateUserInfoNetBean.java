/*
 * Builds the JSON request body for a user-profile update. Callers set whichever profile fields
 * they want, then call getSendMsg, which writes the service number, each non-blank field and a mac
 * digest. getMac recomputes the mac from the current field values every time it is read, so a
 * value passed to setMac never reaches the message. Fields default to empty strings, so unset ones
 * are left out of the JSON.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * 修改用户信息
 *
 */
public class UpdateUserInfoNetBean {
    private String serviceno = Gloabs.UPDATE_USERINFO_SERVER;
    private String signature = "";
    private String nickname = "";
    private String gender = "";
    private String provinceno = "";
    private String cityno = "";
    private String idtype = "";
    private String idno = "";
    private String email = "";
    private String address = "";
    /**
     * Holds only the last digest computed; getMac overwrites it on every read.
     */
    private String mac;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvinceno() {
        return provinceno;
    }

    public void setProvinceno(String provinceno) {
        this.provinceno = provinceno;
    }

    public String getCityno() {
        return cityno;
    }

    public void setCityno(String cityno) {
        this.cityno = cityno;
    }

    public String getIdtype() {
        return idtype;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Joins the service number and all nine profile fields in this fixed order, then the shared
     * key, and hashes the result with MD5; reordering the terms changes the digest. Blank fields
     * still take part as empty text, and a field set to null joins as the text "null".
     */
    public String getMac() {
        this.mac = MD5.getMD5(this.serviceno + this.signature + this.nickname + this.gender + this.provinceno + this.cityno + this.idtype + this.idno + this.email + this.address + Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    /**
     * Returns the JSON text, or null if a put throws. serviceno and mac are always written, while
     * every other field is written only when it is non-null and not blank after trimming.
     */
    public String getSendMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("serviceno", serviceno);
            // A field holding only spaces, such as "  ", is left out of the JSON but is still part
            // of the mac input.
            if (signature != null && signature.trim().length() > 0)
                json.put("signature", signature);
            if (nickname != null && nickname.trim().length() > 0)
                json.put("nickname", nickname);
            if (gender != null && gender.trim().length() > 0)
                json.put("gender", gender);
            if (provinceno != null && provinceno.trim().length() > 0)
                json.put("provinceno", provinceno);
            if (cityno != null && cityno.trim().length() > 0)
                json.put("cityno", cityno);
            if (idtype != null && idtype.trim().length() > 0)
                json.put("idtype", idtype);
            if (idno != null && idno.trim().length() > 0)
                json.put("idno", idno);
            if (email != null && email.trim().length() > 0)
                json.put("email", email);
            if (address != null && address.trim().length() > 0)
                json.put("address", address);
            // Called last so the digest reflects every setter call made before getSendMsg.
            json.put("mac", this.getMac());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put fails, so callers must be ready for a null message.
        return null;
    }
}
