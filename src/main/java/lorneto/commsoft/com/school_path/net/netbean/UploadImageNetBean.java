/*
 * Builds the JSON body for an image-upload request from the service number, user id, user type and
 * type, plus an MD5 mac. getSendMsg calls getMac, which recomputes the mac from the current fields
 * on every call, so any value given to setMac is replaced.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class UploadImageNetBean {
	private String serviceno;
	private String userid;
	private String usertype;
	private String type;
	private String mac;
	public UploadImageNetBean(){
		serviceno = Gloabs.UPLOAD_IMAGE_SERVER;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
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
	public void setMac(String mac){
		this.mac=mac;
	}
	public String getMac(){
		// Any field left unset joins the digest input as the text "null", and the same null is
		// written to the JSON by put.
		this.mac= MD5.getMD5(serviceno+userid+usertype+type+Gloabs.GLOAB_MD5_KEY);
		return this.mac;
	}
	public String getSendMsg() {
		JSONObject json = new JSONObject();
		try {
			json.put("serviceno", serviceno);
			json.put("userid", userid);
			json.put("usertype", usertype);
			json.put("type", type);
			json.put("mac", this.getMac());
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
