/*
 * Reply holder for the card-swipe summary query, carrying serviceno and an htmlip String instead
 * of summary figures.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class ReQryStudentCardTradeTotalNetBean {

    private String serviceno;
    /**
     * Null until setHtmlip is called.
     */
    private String htmlip;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getHtmlip() {
        return htmlip;
    }

    public void setHtmlip(String htmlip) {
        this.htmlip = htmlip;
    }
}
