/*
 * Builds the JSON body for a bank-card query for one user, from the service number, user id and
 * user type, plus an MD5 mac. getSendMsg always takes the mac from getMac, which rebuilds it from
 * the current fields.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class UserBankQryNetBean{
	private String serviceno;
	private String userid;
	private String usertype;
	private String mac;
	public UserBankQryNetBean() {
		super();
		this.serviceno = Gloabs.USER_BANK_QRY_SERVER;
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
	public String getUsertype() {
		return usertype;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	public void setMac(String mac){
		this.mac=mac;
	}
	public String getMac(){
		// The order serviceno, userid, usertype, then the key, fixes the digest; an unset field
		// contributes the text "null".
		this.mac= MD5.getMD5(serviceno+userid+usertype+Gloabs.GLOAB_MD5_KEY);
		return this.mac;
	}
	public String getSendMsg() {
		JSONObject json = new JSONObject();
		try {
			json.put("serviceno", serviceno);
			json.put("userid", userid);
			json.put("usertype", usertype);
			json.put("mac", this.getMac());
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
