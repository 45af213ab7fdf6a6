/*
 * Builds the request that asks for an SMS code for a phone number. type selects the purpose, and
 * getSendMsg appends a MAC over serviceno, phone and type plus the key.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class SmsNetBean {
    /**
     *
     * serviceno	业务编号	 	N(20)	10011017
     phone	手机号	 	N(20)
     type	1注册		N	1
     2找回密码
     3修改密码
     mac	mac=MD5(serviceno phone type   Md5key)；	 	C(220)

     * */
    private String serviceno = Gloabs.SMS_SERVER;
    private String phone;
    private String type;//1注册   2找回密码  3修改密码
    private String mac;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Recomputes on each call, overwriting the value from setMac. For example, phone 123 and type
     * 1 give an input of serviceno followed by 1231 and then the key.
     */
    public String getMac() {

//            mac=MD5(serviceno phone type   Md5key)；
        mac =  MD5.getMD5(this.serviceno+this.phone+this.type + Gloabs.GLOAB_MD5_KEY);
        return mac;
    }

    /**
     * Builds the JSON with the MAC put last and returns its text, or null after printing the stack
     * trace if a JSONException is thrown.
     */
    public String getSendMsg(){

        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            json.put("phone",phone);
            json.put("type", type);
            json.put("mac", getMac());

            s = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return s;
    }
}
