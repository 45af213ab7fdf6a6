/*
 * Builds the signed JSON request for the package query. The request carries only serviceno and a
 * mac, which getMac derives from serviceno followed by Gloabs.GLOAB_MD5_KEY.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

/**
 * Describe:套餐查询请求
 */
public class CardPackageNetBean {


    private String serviceno=Gloabs.CARDPACKAGE_SERVER;
    /*
        mac传输验证标识，
加密方式MD5=serviceno+GLOAB_MD5_KEY后取摘要
     */
    private String mac;
    public String getMac() {
        // With no other inputs, the digest input is the same on every call while serviceno and the
        // key stay unchanged.
        mac= MD5.getMD5(serviceno +Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    public String getSendMsg() {
        String str=null;
        JSONObject json=new JSONObject();
        try {
            json.put("serviceno",serviceno);
            json.put("mac",getMac());
            str=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
