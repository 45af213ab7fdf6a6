/*
 * Reply carrying serviceno and a jifen String, the same shape as ReCreditsNetBean.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class ReSignNetBean {
    private String serviceno;
    /**
     * Null until setJifen is called.
     */
    private String jifen;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }
}
