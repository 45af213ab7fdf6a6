/*
 * Builds the JSON body for a version-check request, with a fixed apptype of "1" and a mac. getMac
 * recomputes the mac on each read, so setMac has no effect on the message.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class UpdateVersionNetBean {
	private String apptype;
	private String serviceno = Gloabs.UPDATE_VERSION_SERVER;
	private String mac;
	public UpdateVersionNetBean() {
		this.apptype = "1";
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getMac() {
		// The digest covers only the service number plus the shared key; apptype is not part of
		// it.
		this.mac = MD5.getMD5(this.serviceno+ Gloabs.GLOAB_MD5_KEY);
		return mac;
	}
	public String getSendMsg() {
		JSONObject json = new JSONObject();
		try {
			json.put("serviceno", serviceno);
			json.put("apptype", apptype);
			json.put("mac", this.getMac());
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
