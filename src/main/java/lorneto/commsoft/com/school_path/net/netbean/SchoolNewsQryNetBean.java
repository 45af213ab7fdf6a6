/*
 * Builds a paged news-query JSON body. type defaults to 0 and pageSize to 10, while pageNo must be
 * set by the caller. getSendMsg appends a MAC over all four paging fields and the key.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;

public class SchoolNewsQryNetBean {

    private String serviceno = Gloabs.SCHOOLNEW_SERVER;
    private String type = "0"; //0-全部;1-规章;2-校务;3-重要通知;4-普通通知
    /**
     * Has no default, so if setPageNo is never called the MAC input contains the text null for it,
     * and JSONObject.put leaves the pageNo key out of the JSON.
     */
    private String pageNo;
    private String pageSize="10";
    private String mac;


    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    /**
     * The concatenation order is serviceno, type, pageNo, pageSize, then the key. With the
     * defaults and pageNo 1, the input is the service number followed by 0110 and then the key.
     */
    public String getMac() {
        mac = MD5.getMD5(this.serviceno+this.type+this.pageNo+this.pageSize + Gloabs.GLOAB_MD5_KEY);
        return mac;
    }
    /**
     * Returns the JSON text, or null after printing the stack trace if a JSONException is thrown.
     */
    public String getSendMsg(){

        /**
         * {
         "serviceno": "xxxxxxxxxxxxxxxx",
         "type": "xxxxxxxxxxxxxxxx",
         "pageNo": "xxxxxxxxxxxxxxxx",
         "pageSize": "xxxxxxxxxxxxxxxx",
         "mac": "xxxxxxxxxxxxxxxx"
         }

         type	0	需要	Integer	新闻公告的类型，0：所有新闻；1：规章制度；2：校务政要；3：重要通知；4：普通通知；
         pageNo	1	需要	Integer	查询第几页数据
         pageSize	10	需要	Integer	每页具体属性
         */
        String s = null;
        JSONObject json = new JSONObject();
        try{
            json.put("serviceno", serviceno);
            json.put("type",type);
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);

            json.put("mac", getMac());

            s = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }


        return s;
    }
}
