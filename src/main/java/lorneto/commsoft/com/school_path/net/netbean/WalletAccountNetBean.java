/*
 * Builds the JSON body for a wallet-account request that names a school and a student, plus an MD5
 * mac. Callers set the three identifiers and then call getSendMsg. That call rebuilds the mac
 * through getMac, so setMac has no effect.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class WalletAccountNetBean {
	private String serviceno;
	private String schoolid;
	private String schoolno;
	private String studentno;
	private String mac;
	public WalletAccountNetBean() {
		this.serviceno = Gloabs.WALLETACCOUNT_SERVER;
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
	public void setMac(String mac){
		this.mac=mac;
	}
	public String getMac(){
		// Digest input is serviceno, schoolid, schoolno, studentno and the key, joined in that
		// order; an unset field joins as the text "null".
		this.mac= MD5.getMD5(this.serviceno+this.schoolid+this.schoolno+this.studentno+Gloabs.GLOAB_MD5_KEY);
		return this.mac;
	}
	/**
	 * Returns the JSON text, or null if any put throws JSONException.
	 */
	public String getSendMsg() {
		JSONObject json = new JSONObject();
		try {
			json.put("serviceno", serviceno);
			json.put("schoolid", schoolid);
			json.put("schoolno", schoolno);
			json.put("studentno", studentno);
			json.put("mac", this.getMac());
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
